/*
 * Replaces the default render with a filter render whose inputs are the source surface plus one to
 * five PNG images held in reusable BitmapBaseSurface slots. openFilter decodes images only when
 * the path differs from the cached mFilterPath, and rebuilds the filter render only when the index
 * differs from mFilterIndex, so repeated calls with the same path and index are cheap. Any
 * failure, and closeEffect, go through the overridden createDefaultRender, which releases every
 * filter render and slot before the default render returns.
 */
package com.bribenor.Effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseFilterBaseRender;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseRender;
import com.bribenor.BitmapBaseSurface;
import com.bribenor.SourceBaseSurface;

public class FilterEffect extends BaseEffect implements EffectUtils.FilterEffectInterface {
    private static final String TAG = "bribenor.Effect.FilterEffect";

    private String mFilterPath;
    /**
     * Fixed five slots; pngNumber may not exceed this length.
     */
    private final BitmapBaseSurface[] mFilterBitmapBaseSurfaces = new BitmapBaseSurface[5];
    private BaseRender mFilterRender;
    private int mFilterIndex;

    public FilterEffect(BaseGLRenderer renderer) {
        super(null, renderer);
    }

    private void closeFilterEffect() {
        destroyFilterRender();
        for (int i = 0; i < mFilterBitmapBaseSurfaces.length; i++) {
            if (mFilterBitmapBaseSurfaces[i] != null) {
                mRenderer.releaseBaseSurface(mFilterBitmapBaseSurfaces[i]);
                mFilterBitmapBaseSurfaces[i] = null;
            }
        }
        // Clearing the path forces the next openFilter to decode its images again.
        mFilterPath = null;
    }

    private void destroyFilterRender() {
        if (mFilterRender != null) { // 销毁FilterRender
            mFilterRender.release();
            mFilterRender = null;
        }
        // Resetting the index means the next openFilter does not treat the old index as already
        // built.
        mFilterIndex = 0;
    }

    @Override
    protected boolean createDefaultRender() {
        closeFilterEffect(); // 销毁FilterEffect
        return super.createDefaultRender(); // 创建DefaultRender
    }

    @Override
    public int openFilter(String filterPath, int filterIndex, int pngNumber) {
        if (!onWorkThread()) {
            LogDebug.e(TAG, "openFilter() error! (!onWordThread())");
            return -1;
        }
        if (filterPath == null) {
            LogDebug.e(TAG, "openFilter() error! (filterPath == null)");
            return -1;
        }
        // Indices at or above FILTER_INDEX_BASE_FILTER_GROUP are rejected.
        if (filterIndex >= BaseFilterBaseRender.FILTER_INDEX_BASE_FILTER_GROUP) {
            LogDebug.e(TAG, "openFilter() error! (filterIndex >= BaseFilterBaseRender.FILTER_INDEX_BASE_FILTER_GROUP)");
            return -1;
        }
        // Valid range is 1 to 5 images.
        if (pngNumber < 1 || pngNumber > mFilterBitmapBaseSurfaces.length) {
            LogDebug.e(TAG, "openFilter() error! (pngNumber < 1 || pngNumber > mFilterBitmapBaseSurfaces.length)");
            return -1;
        }
        if (((BaseEffect.OpenEffect) () -> {
            destroyDefaultRender(); // 销毁DefaultRender
            // Slot 0 is the source surface and slots 1..pngNumber are the images; for example,
            // pngNumber 3 gives an array of 4.
            SourceBaseSurface[] sources = new SourceBaseSurface[pngNumber + 1];
            sources[0] = mSource;
            if (!filterPath.equals(mFilterPath)) {
                for (int i = 0; i < mFilterBitmapBaseSurfaces.length; i++) {
                    if (i < pngNumber) {
                        Bitmap bitmap;
                        // Index 142 loads the single file path + ".png" for every slot. Other
                        // indices load numbered files, so path "x" with pngNumber 2 gives
                        // "x_1.png" and "x_2.png".
                        if (filterIndex == 142) {
                            bitmap = BitmapFactory.decodeFile((filterPath + ".png"));
                        } else
                            bitmap = BitmapFactory.decodeFile((filterPath + "_" + (i + 1) + ".png"));
                        if (bitmap == null || bitmap.isRecycled()) {
                            LogDebug.e(TAG, "openFilter() error! (bitmap == null || bitmap.isRecycled())");
                            return false;
                        }
                        int rc;
                        // An existing slot is reused with setBitmap; an empty slot gets a new
                        // surface through init.
                        if (mFilterBitmapBaseSurfaces[i] == null) {
                            mFilterBitmapBaseSurfaces[i] = new BitmapBaseSurface();
                            rc = mFilterBitmapBaseSurfaces[i].init(bitmap, true);
                        } else
                            rc = mFilterBitmapBaseSurfaces[i].setBitmap(bitmap, true);
                        if (rc < 0) return false;
                        sources[i + 1] = mFilterBitmapBaseSurfaces[i];
                    } else {
                        // Slots at or past pngNumber are released so only the images in use stay
                        // allocated.
                        if (mFilterBitmapBaseSurfaces[i] != null) {
                            mRenderer.releaseBaseSurface(mFilterBitmapBaseSurfaces[i]);
                            mFilterBitmapBaseSurfaces[i] = null;
                        }
                    }
                }
                // The path is cached only after every image loaded; on an earlier failure the
                // caller's createDefaultRender closes all slots anyway.
                mFilterPath = filterPath;
            }
            // Also fills sources when the path was cached and no image was decoded this time.
            for (int i = 0; i < pngNumber; i++) {
                sources[i + 1] = mFilterBitmapBaseSurfaces[i];
            }
            // A different index needs a new render built with that index. With the same index the
            // existing render stays, and new bitmaps set into the same slot surfaces keep feeding
            // it.
            if (filterIndex != mFilterIndex) destroyFilterRender(); // 销毁FilterRender
            if (mFilterRender == null) { // 创建FilterRender
                mFilterRender = mRenderer.addBaseRender(sources, new BaseFilterBaseRender(filterIndex) {
                    @Override
                    protected void targetSurfaceSizeChanged() {
                        super.targetSurfaceSizeChanged();
                        setViewport(BaseRender.DisplayMode.FULL, 0, 0, FilterEffect.this.mTarget.getSurfaceWidth(),
                                FilterEffect.this.mTarget.getSurfaceHeight());
                    }
                }, mTarget, false);
                if (mFilterRender == null) {
                    LogDebug.e(TAG, "createAuxFilter() error! (mFilterRender == null)");
                    return false;
                }
                mFilterIndex = filterIndex;
                mFilterRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, mTarget.getSurfaceWidth(), mTarget.getSurfaceHeight());
            }
            return true;
        }).openEffect()) return 0;
        // The default render was destroyed at the start of the open step; recreating it also
        // closes any partial filter state through the override.
        createDefaultRender();
        return -1;
    }

    @Override
    protected void unInit() {
        // Filter render and slots go before base unInit clears the work thread and target.
        closeFilterEffect(); // 销毁FilterEffect
        super.unInit();
    }
}
