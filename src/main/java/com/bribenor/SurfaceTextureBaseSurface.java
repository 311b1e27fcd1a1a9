/*
 * Wraps one external-OES GL texture in a SurfaceTexture, so frames that a producer writes to it
 * can be sampled as a texture. Call init first: until then, and again after release, getTextureID
 * and getTextureMatrix return -1. Before each draw, updateTexImage tells the listener and then
 * latches the newest frame. In release, the listener's answer decides whether the SurfaceTexture
 * is released here or left to the listener.
 */
package com.bribenor;

import android.graphics.SurfaceTexture;
import android.os.Handler;

/**
 * A source surface fed through a SurfaceTexture (a camera, a decoder). init makes the texture on
 * the current (GL) thread and reports it created; release reports it destroyed.
 */
public class SurfaceTextureBaseSurface extends SourceBaseSurface {
    public interface SurfaceTextureListener {
        void onFrameAvailable(SurfaceTexture surfaceTexture);

        void onSurfaceTextureUpdating(SurfaceTexture surfaceTexture);

        void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);

        /** Returns true when this surface is to release the texture itself. */
        boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture);
    }

    protected SurfaceTexture mSurfaceTexture;
    private SurfaceTextureListener listener;
    private int[] textures;

    public int init(Handler handler, SurfaceTextureListener listener) {
        // A null listener, or a second init while a texture still exists, returns -1 and changes
        // nothing; after release the field is null, so init can run again.
        if (listener == null || mSurfaceTexture != null) {
            return -1;
        }
        this.listener = listener;
        textures = BaseGLUtils.genTextures(1, BaseGLUtils.TextureType.TEXTURE_EXTERNAL_OES);
        SurfaceTexture surfaceTexture = new SurfaceTexture(textures[0]);
        // The size comes from the inherited fields and is applied only when both are positive;
        // otherwise the buffer keeps its default size.
        if (surfaceWidth > 0 && surfaceHeight > 0) {
            surfaceTexture.setDefaultBufferSize(surfaceWidth, surfaceHeight);
        }
        // Frame-available callbacks arrive on the handler's thread and go straight to the
        // listener.
        surfaceTexture.setOnFrameAvailableListener(listener::onFrameAvailable, handler);
        // The field is set before the created callback, so the listener can already use
        // getSurfaceTexture and getTextureMatrix.
        mSurfaceTexture = surfaceTexture;
        listener.onSurfaceTextureCreated(surfaceTexture);
        return 0;
    }

    @Override
    public int getTextureID() {
        return textures == null ? -1 : textures[0];
    }

    @Override
    public BaseGLUtils.TextureType getTextureType() {
        return BaseGLUtils.TextureType.TEXTURE_EXTERNAL_OES;
    }

    @Override
    public int getTextureMatrix(float[] matrix) {
        // The field is read once, so the null check and the call use the same object even if
        // release clears the field in between.
        SurfaceTexture surfaceTexture = mSurfaceTexture;
        if (surfaceTexture == null) {
            return -1;
        }
        // The matrix array must hold at least 16 floats.
        surfaceTexture.getTransformMatrix(matrix);
        return 0;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /** Latches the newest frame before the surface is drawn. */
    public void updateTexImage() {
        SurfaceTexture surfaceTexture = mSurfaceTexture;
        if (surfaceTexture != null && listener != null) {
            listener.onSurfaceTextureUpdating(surfaceTexture);
            // updateTexImage needs the GL context that owns the texture to be current on the
            // calling thread.
            surfaceTexture.updateTexImage();
        }
    }

    @Override
    public void release() {
        super.release();
        SurfaceTexture surfaceTexture = mSurfaceTexture;
        // The field is cleared before the destroyed callback, so later calls see no texture.
        mSurfaceTexture = null;
        // If the listener returns false, it keeps the SurfaceTexture; the GL texture is deleted
        // either way.
        if (surfaceTexture != null && listener != null && listener.onSurfaceTextureDestroyed(surfaceTexture)) {
            surfaceTexture.release();
        }
        BaseGLUtils.deleteTextures(textures);
        textures = null;
    }
}
