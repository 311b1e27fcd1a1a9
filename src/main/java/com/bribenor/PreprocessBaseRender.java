/*
 * Renders a preprocessing pass into an offscreen framebuffer and hands its texture to the rest of
 * the render as the current texture. Subclasses draw that pass in onDraw, and set up and tear down
 * their own resources in onInit and onRelease, which run after the base GL setup and before the
 * base GL release.
 */
package com.bribenor;

import android.opengl.Matrix;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseFilter.BaseFilter;

public abstract class PreprocessBaseRender extends SquareTexturesBaseRender {
    private static final String TAG = "BaseRender.PreprocessBaseRender";

    protected abstract void onInit();

    protected abstract void onRelease();

    protected abstract void onDraw();

    protected int getPreFramebufferID() {
        return mPreFramebuffers[0].getFramebufferID();
    }

    @Override
    protected void getTextureMatrix() {
        Matrix.setIdentityM(mTextureMatrix, 0);
    }

    @Override
    protected int onConfigGLResource(SourceBaseSurface[] sources, BaseSurface target) {
        if (sources == null || sources.length < 1 || sources[0] == null) {
            LogDebug.e(TAG, "onConfigGLResource() error! (sources == null || sources.length < 1 || sources[0] == null)");
            return -1;
        }

        // The framebuffer size is the first source's size divided by mPreFramebufferScale using
        // integer division; for example, 1280x720 with scale 2 gives 640x360.
        mPreFramebuffers = new FramebufferCore[1];
        mPreFramebuffers[0] = new FramebufferCore();
        mPreFramebufferWidth = sources[0].getSurfaceWidth() / mPreFramebufferScale;
        mPreFramebufferHeight = sources[0].getSurfaceHeight() / mPreFramebufferScale;

        // A plain 2D-texture filter is added only for a single source. With several sources, a
        // main filter must already be set or configuration fails.
        if (mBaseFilterGroup.getMainBaseFilter() == null && sources.length == 1) {
            mBaseFilterGroup.addBaseFilter(new BaseFilter(BaseGLUtils.TextureType.TEXTURE_2D));
        }

        if (mBaseFilterGroup.getMainBaseFilter() == null) {
            LogDebug.e(TAG, "onConfigGLResource() error! (mBaseFilterGroup.getMainBaseFilter() == null)");
            return -1;
        }

        return 0;
    }

    @Override
    protected void onInitGLResource() {
        super.onInitGLResource();

        onInit();
    }

    @Override
    protected void onReleaseGLResource() {
        onRelease();

        super.onReleaseGLResource();
    }

    @Override
    protected void preDrawTargetSurface(long timestamp) {
        mBaseFilterGroup.runPendingOnDrawTasks();

        // The previously bound framebuffer is restored after onDraw, so the target draw that
        // follows goes where it went before.
        int lastFramebuffer = BaseGLUtils.getBindingFramebuffer();
        BaseGLUtils.bindFramebuffer(mPreFramebuffers[0].getFramebufferID());
        BaseGLUtils.viewport(0, 0, mPreFramebufferWidth, mPreFramebufferHeight);
        onDraw();
        BaseGLUtils.bindFramebuffer(lastFramebuffer);

        // Later stages read the pre-pass output instead of the source texture.
        mCurrentTextureId = mPreFramebuffers[0].getTextureID();
    }
}
