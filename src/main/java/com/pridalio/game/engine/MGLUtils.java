/*
 * Logs any pending OpenGL error under the engine tag, with the operation name and the error code
 * in hex.
 */
package com.pridalio.game.engine;

import android.opengl.GLES20;
import android.util.Log;

public class MGLUtils {

	public static void checkGlError(String op) {
		int error = GLES20.glGetError();
		if (error != GLES20.GL_NO_ERROR) {
			Log.e(EngineConst.TAG, op + ": glError 0x" + Integer.toHexString(error));
		}
	}
}
