/*
 * Turns the BaseRender lifecycle into an effect contract of init, release, draw and error type
 * that subclasses implement. onInitRender creates a FramebufferCore when renderToTexture is true,
 * and onInitGLResource runs onInitEffect and records success in mEffectInited. Each frame,
 * onDrawTargetSurface describes the first source and the chosen target in reused SourceSurface and
 * TargetSurface objects, calls onDrawEffect, and restores the framebuffer binding. It then reports
 * a negative result to the listener or, in texture mode, draws the intermediate texture to the
 * target with a default filter.
 */
package com.bribenor.Effect.EffectRender;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseFilter.BaseFilter2;
import com.bribenor.BaseGLUtils;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.FramebufferCore;
import com.bribenor.SourceBaseSurface;
import com.bribenor.Utils.BaseUtils;

public abstract class BaseEffectRender extends BaseRender {
    private static final String TAG = "bribenor.Effect.BaseEffectRender";
    // Interface
    protected final BaseUtils.OnErrorListener mListener;
    // Source
    protected final BaseUtils.SourceSurface mSourceSurface = new BaseUtils.SourceSurface();
    // Target
    protected final BaseUtils.TargetSurface mTargetSurface = new BaseUtils.TargetSurface();
    /**
     * True only after onInitEffect returned a non-negative value; it gates GL resource release and
     * is what isGLResourceInited reports.
     */
    private boolean mEffectInited;
    private final BaseFilter2 mDefaultFilter = new BaseFilter2();
    protected final float[] mVertexMatrix = new float[16];
    protected final float[] mTextureMatrix = new float[16];
    /**
     * Created only when renderToTexture is true, and resized along with the target surface.
     */
    protected FramebufferCore mFramebuffer;

    protected BaseEffectRender(BaseUtils.OnErrorListener listener) {
        mListener = listener;
    }

    protected abstract int onInitEffect();
    protected abstract void onReleaseEffect();
    protected abstract int onDrawEffect(BaseUtils.SourceSurface sourceSurface, BaseUtils.TargetSurface targetSurface);
    protected abstract int errorType();

    // Whether the effect draws into an intermediate framebuffer texture that is then drawn to the target surface
    protected boolean renderToTexture() {
        return false;
    }

    protected void getTextureMatrix(float[] textureMatrix) {
        Matrix.setIdentityM(textureMatrix, 0);
    }


    // override
    @Override
    protected boolean isGLResourceInited() {
        return mEffectInited;
    }

    @Override
    protected int onConfigGLResource(SourceBaseSurface[] sources, BaseSurface target) {
        if (sources == null || sources.length < 1) {
            LogDebug.e(TAG, "onConfigGLResource() error! (sources == null || sources.length < 1)");
            return -1;
        }
        return 0;
    }

    @Override
    protected void preDrawTargetSurface(long timestamp) {

    }

    @Override
    protected void onDrawTargetSurface(long timestamp) {
        int[] curCurFramebuffer = new int[1];
        // Saved before the effect runs so it can be restored afterwards and, in direct mode, used
        // as the effect's target framebuffer.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, curCurFramebuffer, 0);

        // Only the first source surface is used
        BaseUtils.SourceSurface sourceSurface = null;
        // With no source the effect receives null; both effects in this package treat that as a
        // draw error.
        if (mSourceBaseSurfaces != null && mSourceBaseSurfaces.length >= 1) {
            sourceSurface = mSourceSurface;
            sourceSurface.texture = mSourceBaseSurfaces[0].getTextureID();
            sourceSurface.width = mSourceBaseSurfaces[0].getSurfaceWidth();
            sourceSurface.height = mSourceBaseSurfaces[0].getSurfaceHeight();
            if (mSourceBaseSurfaces[0].getTextureType() == BaseGLUtils.TextureType.TEXTURE_EXTERNAL_OES) {
                sourceSurface.target = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            } else {
                sourceSurface.target = GLES20.GL_TEXTURE_2D;
            }
            mSourceBaseSurfaces[0].getTextureMatrix(sourceSurface.textureMatrix);

            sourceSurface.timestamp = timestamp;
        }

        if (renderToTexture()) {
            mTargetSurface.texture = mFramebuffer.getTextureID();
            mTargetSurface.framebuffer = mFramebuffer.getFramebufferID();
            mTargetSurface.width = mFramebuffer.getFramebufferWidth();
            mTargetSurface.height = mFramebuffer.getFramebufferHeight();
        } else {
            // Direct mode: a texture ID of 0 marks that there is no intermediate texture, and the
            // effect draws into the framebuffer bound on entry.
            mTargetSurface.texture = 0;
            mTargetSurface.framebuffer = curCurFramebuffer[0];
            mTargetSurface.width = mTargetBaseSurface.getSurfaceWidth();
            mTargetSurface.height = mTargetBaseSurface.getSurfaceHeight();
        }
        int ret = onDrawEffect(sourceSurface, mTargetSurface);
        // Rebinds the framebuffer saved on entry whatever the effect left bound, so later drawing
        // in this pass goes to the original target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, curCurFramebuffer[0]);
        if (ret < 0) {
            if (mListener != null) {
                mListener.onError(3, errorType(), ret, null);
            }
        } else {
            if (renderToTexture()) {
                // The effect's return value is passed as a texture ID: 0 selects the intermediate
                // framebuffer texture, and any positive value is drawn as that texture instead.
                onDrawTextureToTarget(ret);
            }
        }
    }

    protected void onDrawTextureToTarget(int textureID) {
        if (textureID == 0) {
            textureID = mFramebuffer.getTextureID();
        }

        GLES20.glViewport(0, 0, mTargetBaseSurface.getSurfaceWidth(), mTargetBaseSurface.getSurfaceHeight());
        BaseGLUtils.checkGLError("glViewport()");

        Matrix.setIdentityM(mVertexMatrix, 0);
        if (isVerticalFlip()) {
            // Negates the second row of the column-major matrix, the row that yields y; on
            // identity only element 5 changes, from 1 to -1, mirroring the quad vertically.
            mVertexMatrix[1] = -mVertexMatrix[1];
            mVertexMatrix[5] = -mVertexMatrix[5];
            mVertexMatrix[9] = -mVertexMatrix[9];
            mVertexMatrix[13] = -mVertexMatrix[13];
        }
        getTextureMatrix(mTextureMatrix);
        mDefaultFilter.onDraw(textureID,
                BaseGLUtils.getDefaultPosition(), mVertexMatrix,
                BaseGLUtils.getDefaultTextureCoordinate(), mTextureMatrix);
    }

    @Override
    protected void onInitGLResource() {
        int ret = onInitEffect();
        // Any non-negative result counts as success; on failure the effect is released at once so
        // partly built state does not remain.
        mEffectInited = (ret >= 0);
        if (!mEffectInited) {
            onReleaseEffect();
            if (mListener != null) {
                mListener.onError(3, errorType(), ret, null);
            }
        } else {
            // Framebuffer GL objects and the blit filter are set up only in texture mode, when
            // mFramebuffer exists.
            if (mFramebuffer != null) {
                mFramebuffer.initGLResource();
                mDefaultFilter.init();
            }
        }
    }

    @Override
    protected void sourceSurfaceSizeChanged(SourceBaseSurface surface) {

    }

    @Override
    protected int onInitRender() {
        if (renderToTexture()) {
            if (mFramebuffer == null) {
                mFramebuffer = new FramebufferCore();
                mFramebuffer.init(mTargetBaseSurface.getSurfaceWidth(), mTargetBaseSurface.getSurfaceHeight());
            }
        }
        return 0;
    }

    @Override
    protected void onReleaseGLResource() {
        if (mEffectInited) {
            mDefaultFilter.release();
            if (mFramebuffer != null) {
                // Frees only GL objects; the FramebufferCore itself remains until onReleaseRender,
                // so a later GL init reinitializes the same object.
                mFramebuffer.releaseGLResource();
            }
            onReleaseEffect();
            mEffectInited = false;
        }
    }

    @Override
    protected void onReleaseRender() {
        if (mFramebuffer != null) {
            mFramebuffer.release();
            mFramebuffer = null;
        }
    }

    @Override
    protected void targetSurfaceSizeChanged() {
        super.targetSurfaceSizeChanged();
        int width = mTargetBaseSurface.getSurfaceWidth();
        int height = mTargetBaseSurface.getSurfaceHeight();
        if (mFramebuffer != null) {
            // Keeps the intermediate texture matching the target size, which onDrawTextureToTarget
            // also uses as its viewport.
            mFramebuffer.setFramebufferSize(width, height);
        }
        this.setViewport(DisplayMode.FULL, 0, 0, width, height);
    }
}
