package com.pridalio.game.engine.utils;

import android.opengl.GLES10;
import android.opengl.GLES30;

public class GLUtils {
    /**
     * Reads one error flag with glGetError and prints its name. GL can hold several flags, so
     * repeated calls are needed to drain them all. Returns silently on GL_NO_ERROR.
     */
    public static void checkGLErrors() {
        /*
         GL_NO_ERROR	                        No error
         GL_INVALID_ENUM                    Enum argument out of range
         GL_INVALID_VALUE                   Numeric argument out of range
         GL_INVALID_OPERATION	                Invalid operation in current state
         GL_INVALID_FRAMEBUFFER_OPERATION	    The command is trying to render to or read from the framebuffer while the currently bound framebuffer is not framebuffer complete
         GL_OUT_OF_MEMORY	                    There is not enough memory left to execute the command
         GL_STACK_UNDERFLOW	                    An attempt has been made to perform an operation that would cause an internal stack to underflow
         GL_STACK_OVERFLOW                      An attempt has been made to perform an operation that would cause an internal stack to overflow
         */
        int error = GLES30.glGetError();
        switch (error){
            case GLES30.GL_NO_ERROR:
                return;
            case GLES30.GL_INVALID_ENUM:
                System.out.println("GL_INVALID_ENUM");
                break;
            case GLES30.GL_INVALID_VALUE:
                System.out.println("GL_INVALID_VALUE");
                break;
            case GLES30.GL_INVALID_OPERATION:
                System.out.println("GL_INVALID_OPERATION");
                break;
            case GLES30.GL_INVALID_FRAMEBUFFER_OPERATION:
                System.out.println("GL_INVALID_FRAMEBUFFER_OPERATION");
                break;
            case GLES30.GL_OUT_OF_MEMORY:
                System.out.println("GL_OUT_OF_MEMORY");
                break;
            case GLES10.GL_STACK_UNDERFLOW:
                System.out.println("GL_STACK_UNDERFLOW");
                break;
            case GLES10.GL_STACK_OVERFLOW:
                System.out.println("GL_STACK_OVERFLOW");
                break;
            // An unlisted code prints UNKNOWN without its value.
            default:
                System.out.println("UNKNOWN");
        }
    }
}
