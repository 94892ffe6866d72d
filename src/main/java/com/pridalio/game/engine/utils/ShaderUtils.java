package com.pridalio.game.engine.utils;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

public class ShaderUtils {

    /**
     * Create shader program from vertex and fragment shaders
     * @param vertexShader vertex shader
     * @param fragmentShader fragment shader
     * @return shader program id
     */
    public static int createProgram(int vertexShader, int fragmentShader) {
        Log.d("BOB-ENGINE", "createProgram v="+vertexShader+" f="+fragmentShader);
        int programId = GLES20.glCreateProgram();
        if (programId == 0) {
            Log.w("BOB-ENGINE", "glCreateProgram returns 0");
            return 0;
        }
        Log.d("BOB-ENGINE", "glCreateProgram returns " + programId);

        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);

        GLES20.glLinkProgram(programId);
        final int[] testLinkStatus = new int[1];
        // glLinkProgram reports failure only through this status flag.
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, testLinkStatus, 0);
        if (testLinkStatus[0] == 0) {
            Log.w("BOB-ENGINE", "glGetProgramiv linkStatus returns 0");
            GLES20.glDeleteProgram(programId);
            return 0;
        }
        Log.d("BOB-ENGINE", "createProgram p="+programId);
        return programId;
    }

    /**
     * Create shader from text representation. Loading from raw resources
     * @param context application context
     * @param shaderType shader type
     * @param shaderResourceId resource id
     * @return created shader id
     */
    public static int createShader(Context context, int shaderType, int shaderResourceId) {
        // Reads the shader source from a raw resource, then compiles it.
        String shaderSource = FileUtils.readTextFromRaw(context, shaderResourceId);
        return ShaderUtils.createShader(shaderType, shaderSource);
    }

    /**
     * Create shader object from text input
     * @param shaderType shader type
     * @param shaderSource source code
     * @return shader id
     */
    private static int createShader(final int shaderType, final String shaderSource) {
        int glShaderId  = GLES20.glCreateShader(shaderType);
        if (glShaderId  != 0) {
            GLES20.glShaderSource(glShaderId , shaderSource);
            GLES20.glCompileShader(glShaderId );
            final int[] testCompileStatus = new int[1];
            GLES20.glGetShaderiv(glShaderId , GLES20.GL_COMPILE_STATUS, testCompileStatus, 0);
            if (testCompileStatus[0] == 0) {
                Log.d("BOB-ENGINE", "createShader compile shader error.");
                GLES20.glDeleteShader(glShaderId );
                glShaderId  = 0;
            }else{
                Log.d("BOB-ENGINE", "createShader shaderId="+glShaderId +"");
            }
        }
        return glShaderId ;
    }

}
