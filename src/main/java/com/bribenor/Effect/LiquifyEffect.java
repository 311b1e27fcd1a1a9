/*
 * Replaces the base effect's default render with a liquify render on demand, so that at most one
 * of the two sits between the source and target surfaces. init runs a setup step through the base
 * class: it rejects a null source, builds the default render and stores the detectors. openLiquify
 * must run on the work thread. It swaps in a LiquifyRender built from a resources folder and the
 * stored detectors, and restores the default render if that fails. unInit releases the liquify
 * render and drops the detectors before the base teardown.
 */
package com.bribenor.Effect;

import android.content.Context;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.Effect.EffectRender.LiquifyRender;
import com.bribenor.Pipeline.PipelineUtils;
import com.bribenor.SourceBaseSurface;

public class LiquifyEffect extends BaseEffect implements EffectUtils.LiquifyInterface {

    private static final String TAG = "bribenor.Effect.LiquifyEffect";

    public LiquifyEffect(Context context, BaseGLRenderer renderer) {
        super(context, renderer);
    }

    private LiquifyRender mLiquifyRender;
    /**
     * Set by init and read when the liquify render is built, so openLiquify before init builds it
     * with whatever value is here, null at first.
     */
    private PipelineUtils.DetectorsInterface mDetectors;

    @Override
    protected boolean createDefaultRender() {
        // The liquify render is released first so that it and the default render are never both
        // attached.
        destroyLiquifyRender();
        return super.createDefaultRender();
    }

    /**
     * Releases the default render, then builds the liquify render only if none exists; an existing
     * one is kept, and the new resourcesFolderPath is ignored.
     */
    private boolean createLiquifyRender(String resourcesFolderPath) {
        destroyDefaultRender();

        if (null == mLiquifyRender) {
            mLiquifyRender = (LiquifyRender) mRenderer.addBaseRender(mSource, new LiquifyRender(resourcesFolderPath, mDetectors, null), mTarget, false);
            if (null == mLiquifyRender) {
                LogDebug.e(TAG, "createLiquifyRender() error! (mLiquifyRender == null)");
                return false;
            }
            // The viewport covers the whole target at its current size.
            mLiquifyRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, mTarget.getSurfaceWidth(), mTarget.getSurfaceHeight());
        }

        return true;
    }

    private void destroyLiquifyRender() {
        if (null != mLiquifyRender) {
            mLiquifyRender.release();
            mLiquifyRender = null;
        }
    }

    public int init(SourceBaseSurface source, BaseSurface target, PipelineUtils.DetectorsInterface detectors) {
        return super.init(source, target, ()->{
            if (source == null) {
                LogDebug.e(TAG, "init() error! (source == null)");
                return -1;
            }

            if (!createDefaultRender()) {
                return -1;
            }

            mDetectors = detectors;

            return 0;
        });
    }

    @Override
    public int openLiquify(String resourcesFolderPath) {
        if (!onWorkThread()) {
            LogDebug.e(TAG, "openLiquify() error! (!onWordThread())");
            return -1;
        }

        if (createLiquifyRender(resourcesFolderPath)) {
            return 0;
        } else {
            // Puts the default render back so a render is attached again after the liquify render
            // could not be added.
            createDefaultRender();
            return -1;
        }
    }

    @Override
    protected void unInit() {
        destroyLiquifyRender();
        mDetectors = null;

        super.unInit();
    }
}
