package com.bribenor;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

/** Small GL helpers of the render engine. */
public class BaseGLUtils {
    public enum TextureType {
        TEXTURE_2D, TEXTURE_EXTERNAL_OES
    }

    /** How a transparent source is blended: colours already multiplied by alpha (ONE) or not (ALPHA). */
    public enum BlendSrcType {
        BLEND_SRC_ONE, BLEND_SRC_ALPHA
    }

    /** Logs the pending GL error after op; returns it, 0 when none. */
    public static int checkGLError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("BaseGLUtils", op + ": glError 0x" + Integer.toHexString(error));
        }
        return error;
    }

    /** Generates textures of the given type, with linear filtering and edge clamping. */
    public static int[] genTextures(int count, TextureType type) {
        int[] textures = new int[count];
        GLES20.glGenTextures(count, textures, 0);
        int target = type == TextureType.TEXTURE_EXTERNAL_OES ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        for (int texture : textures) {
            GLES20.glBindTexture(target, texture);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glBindTexture(target, 0);
        return textures;
    }

    public static void deleteTextures(int[] textures) {
        if (textures != null && textures.length > 0) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
        }
    }
}
