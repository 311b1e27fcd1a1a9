package com.bribenor;

import android.opengl.GLES20;

/**
 * A source surface drawn from an offscreen framebuffer: the renders whose target it is draw into
 * the framebuffer, and its colour texture is the picture drawn onto its own targets.
 */
public class FramebufferBaseSurface extends SourceBaseSurface {
    protected final FramebufferCore mFramebufferCore = new FramebufferCore();
    private final boolean mClear;

    public FramebufferBaseSurface() {
        this(true, false);
    }

    /** clear: cleared to the background colour before each draw; verticalFlip: the picture is read upside down. */
    public FramebufferBaseSurface(boolean clear, boolean verticalFlip) {
        super(verticalFlip);
        mClear = clear;
    }

    /** Sizes the framebuffer (0x0 until setSurfaceSize); with an EGL context given, its GL resources are made now. */
    public int init(Object eglContext, int width, int height) {
        if (super.init() < 0 || width < 0 || height < 0) {
            return -1;
        }
        surfaceWidth = width;
        surfaceHeight = height;
        mFramebufferCore.init(width, height);
        if (eglContext != null) {
            drawSurface(0);
        }
        return 0;
    }

    @Override
    public int setSurfaceSize(int width, int height) {
        if (width > 0 && height > 0) {
            mFramebufferCore.setFramebufferSize(width, height);
        }
        return super.setSurfaceSize(width, height);
    }

    @Override
    protected void onInitGLResource() {
        mFramebufferCore.initGLResource();
    }

    @Override
    protected void onReleaseGLResource() {
        mFramebufferCore.releaseGLResource();
    }

    @Override
    protected int onDrawSurface(long timestamp) {
        if (surfaceWidth <= 0 || surfaceHeight <= 0) {
            return 2;
        }
        int bound = BaseGLUtils.getBindingFramebuffer();
        BaseGLUtils.bindFramebuffer(mFramebufferCore.getFramebufferID());
        drawRenders(timestamp);
        BaseGLUtils.bindFramebuffer(bound);
        return 0;
    }

    /** Draws its renders straight into the target bound now instead of its framebuffer. */
    @Override
    public int passthroughSurface(long timestamp) {
        drawRenders(timestamp);
        return 0;
    }

    private void drawRenders(long timestamp) {
        if (mClear) {
            float[] color = getBackgroundColor();
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
            GLES20.glClearColor(color[0], color[1], color[2], color[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        for (BaseRender render : getTargetRenders()) {
            if (render.isVisible()) {
                render.draw(timestamp);
            }
        }
    }

    @Override
    public int getTextureID() {
        int id = mFramebufferCore.getTextureID();
        return id == 0 ? -1 : id;
    }

    @Override
    public int getTextureMatrix(float[] matrix) {
        if (!mVerticalFlip) {
            return -1;
        }
        android.opengl.Matrix.setIdentityM(matrix, 0);
        matrix[5] = -1f;
        matrix[13] = 1f;
        return 0;
    }

    @Override
    public void release() {
        super.release();
        mFramebufferCore.release();
    }
}
