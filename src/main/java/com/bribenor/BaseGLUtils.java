package com.bribenor;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/** Small GL helpers of the render engine. */
public class BaseGLUtils {
    public enum TextureType {
        TEXTURE_2D, TEXTURE_EXTERNAL_OES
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
