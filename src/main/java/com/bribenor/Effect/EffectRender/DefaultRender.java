/*
 * Passes source surfaces through to the target without any shader work: no GL resources are
 * created, the source-drawing step is skipped, and each source's passthroughSurface is called at
 * target-draw time. The viewport is always the full target, set through super.setViewport after
 * init and on every resize. The public setViewport override refuses outside changes by returning
 * -1.
 */
package com.bribenor.Effect.EffectRender;

import com.bribenor.BaseModel;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.SourceBaseSurface;

public class DefaultRender extends BaseRender {
    @Override
    public int init(BaseModel[] models, SourceBaseSurface[] sourceBaseSurfaces, BaseSurface targetBaseSurface, boolean verticalFlip) {
        int ret = super.init(models, sourceBaseSurfaces, targetBaseSurface, verticalFlip);
        if (ret < 0) {
            return ret;
        }

        super.setViewport(DisplayMode.FULL, 0, 0, mTargetBaseSurface.getSurfaceWidth(), mTargetBaseSurface.getSurfaceHeight());
        return 0;
    }

    @Override
    public int setViewport(DisplayMode displayMode, int x, int y, int width, int height) {
        // do nothing for DefaultRender
        return -1;
    }

    @Override
    protected boolean isGLResourceInited() {
        // Reports ready at all times because there is nothing to initialize.
        return true;
    }

    @Override
    protected void onInitGLResource() {

    }

    @Override
    protected int onConfigGLResource(SourceBaseSurface[] sourceBaseSurfaces, BaseSurface targetBaseSurface) {
        return 0;
    }

    @Override
    protected void sourceSurfaceSizeChanged(SourceBaseSurface surface) {
        // do nothing for passthrough
    }

    @Override
    protected void preDrawTargetSurface(long timestamp) {
        // do nothing for passthrough
    }

    @Override
    protected int drawSourceSurfaces(long timestamp) {
        // Records 0 in the shared result field as well as returning it.
        mDrawSourceSurfacesRet = 0;
        return 0;
    }

    @Override
    protected void onDrawTargetSurface(long timestamp) {
        if (mSourceBaseSurfaces != null) {
            // Nothing is drawn when the array is empty, and a null array is skipped above.
            for (SourceBaseSurface source: mSourceBaseSurfaces) {
                source.passthroughSurface(timestamp);
            }
        }
    }

    @Override
    protected void onReleaseGLResource() {

    }

    @Override
    protected void targetSurfaceSizeChanged() {
        super.targetSurfaceSizeChanged();
        super.setViewport(DisplayMode.FULL, 0, 0, mTargetBaseSurface.getSurfaceWidth(), mTargetBaseSurface.getSurfaceHeight());
    }
}
