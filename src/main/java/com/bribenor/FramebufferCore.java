/*
 * Holds the size and GL ids of one offscreen RGBA framebuffer whose colour attachment is a 2D
 * texture. init only records the size; initGLResource must then run on the GL thread to make the
 * texture, allocate its storage and attach it, restoring the caller's framebuffer binding
 * afterwards. Both ids read 0 until they are made and again after release.
 */
package com.bribenor;

import android.opengl.GLES20;

/** An offscreen RGBA framebuffer with its colour texture. */
public class FramebufferCore {
    private int width;
    private int height;
    private int framebufferId;
    private int textureId;

    /** Sets the size; returns -1 for an empty size. */
    public int init(int width, int height) {
        if (width <= 0 || height <= 0) {
            return -1;
        }
        this.width = width;
        this.height = height;
        return 0;
    }

    public void initGLResource() {
        // The ids array is reused: it first holds the texture id, then glGenFramebuffers
        // overwrites it with the framebuffer id.
        int[] ids = BaseGLUtils.genTextures(1, BaseGLUtils.TextureType.TEXTURE_2D);
        textureId = ids[0];
        allocate();
        GLES20.glGenFramebuffers(1, ids, 0);
        framebufferId = ids[0];
        int bound = BaseGLUtils.getBindingFramebuffer();
        BaseGLUtils.bindFramebuffer(framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        BaseGLUtils.bindFramebuffer(bound);
    }

    /**
     * Reserves width x height RGBA storage with no pixel data, then unbinds so later texture calls
     * do not change this texture.
     */
    private void allocate() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void setFramebufferSize(int width, int height) {
        // init refuses an empty size and keeps the old one; before initGLResource only the size is
        // stored, and allocation waits until the texture exists.
        if (init(width, height) == 0 && textureId != 0) {
            allocate();
        }
    }

    public int getFramebufferID() {
        return framebufferId;
    }

    public int getTextureID() {
        return textureId;
    }

    public int getFramebufferWidth() {
        return width;
    }

    public int getFramebufferHeight() {
        return height;
    }

    public void releaseGLResource() {
        if (framebufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
            framebufferId = 0;
        }
        if (textureId != 0) {
            BaseGLUtils.deleteTextures(new int[]{textureId});
            textureId = 0;
        }
    }

    public void release() {
        releaseGLResource();
    }
}
