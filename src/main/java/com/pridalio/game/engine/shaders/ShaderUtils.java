/*
 * Compiles GLSL shader text and links shaders into a program on the current GL context. Each
 * method returns the new object id, or 0 on any failure, so callers can test a single value.
 * Failures are logged under the BOB-ENGINE tag, and the partly built object is deleted before
 * returning.
 */
package com.pridalio.game.engine.shaders;

import android.content.Context;
import android.util.Log;

import com.pridalio.game.engine.utils.FileUtils;

import static android.opengl.GLES20.*;

public class ShaderUtils {

    /**
     * Reads the shader text from a raw resource, then compiles it exactly like the String
     * overload.
     */
    public static int createShader(Context context, int type, int shaderTextResource) {
        return createShader(type, FileUtils.readTextFromRaw(context, shaderTextResource));
    }

    public static int createShader(int type, String text) {
        int shaderId = glCreateShader(type);

        // 0 means GL could not create the shader object, so nothing is compiled and callers get
        // the same 0 used for failures.
        if(shaderId == 0) {
            return 0;
        }
        glShaderSource(shaderId, text);
        glCompileShader(shaderId);
        final int[] compileStatus = new int[1];
        glGetShaderiv(shaderId, GL_COMPILE_STATUS, compileStatus, 0);
        // A compile status of 0 means failure; the info log is read before the delete because the
        // log belongs to the shader object.
        if(compileStatus[0] == 0) {
            Log.d("BOB-ENGINE", "createShader compile shader error: " + glGetShaderInfoLog(shaderId));
            glDeleteShader(shaderId);
            return 0;
        }
        Log.d("BOB-ENGINE", "createShader shaderId=" + shaderId);

        return shaderId;
    }

    public static int createProgram(int vertexShaderId, int fragmentShaderId) {
        Log.d("BOB-ENGINE", "createProgram v=" + vertexShaderId + " f=" + fragmentShaderId);

        int programId = glCreateProgram();
        if(programId == 0) {
            Log.w("BOB-ENGINE", "glCreateProgram returns 0");
            return 0;
        }

        Log.d("BOB-ENGINE", "glCreateProgram returns " + programId);

        glAttachShader(programId, vertexShaderId);
        glAttachShader(programId, fragmentShaderId);

        glLinkProgram(programId);
        final int[] linkStatus = new int[1];
        glGetProgramiv(programId, GL_LINK_STATUS, linkStatus, 0);
        // A failed link deletes only the program; the two shader ids passed in are left untouched.
        if(linkStatus[0] == 0) {
            Log.w("BOB-ENGINE", "glGetProgramiv linkStatus returns 0");
            glDeleteProgram(programId);
            return 0;
        }
        Log.d("BOB-ENGINE", "createProgram p=" + programId);

        return programId;
    }
}
