/*
 * Switches the target between a default render and a lighting render, both fed from the source
 * surface given to init. openLighting tears down the default render and builds the lighting one,
 * and falls back to the default render if that fails. closeEffect and that fallback go through the
 * overridden createDefaultRender, which drops the lighting render first, so at most one of the two
 * is held. Calls only act on the work thread recorded by init.
 */
package com.bribenor.Effect;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseRender;
import com.bribenor.Effect.EffectRender.AWLightingRender;

public class AWLightingEffect extends BaseEffect implements EffectUtils.AWLightingInterface {
    private static final String TAG = "bribenor.Effect.AWLightingEffect";

    private AWLightingRender mLightingRender;

    public AWLightingEffect(BaseGLRenderer renderer) {
        super(null, renderer);
    }

    private boolean createLightingRender() {
        // Drop the default render first so only the lighting render stays attached to the target.
        destroyDefaultRender(); // 销毁DefaultRender
        // A repeated openLighting keeps the existing lighting render, and with it the level
        // already set.
        if (mLightingRender == null) {
            mLightingRender = (AWLightingRender) mRenderer.addBaseRender(mSource, new AWLightingRender(null), mTarget, false);
            if (mLightingRender == null) {
                LogDebug.e(TAG, "createLightingRender() error! (mLightingRender == null)");
                return false;
            }
            // The viewport is set once, to the target's full surface size at creation time.
            mLightingRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, mTarget.getSurfaceWidth(), mTarget.getSurfaceHeight());
        }
        return true;
    }

    private void destroyLightingRender() {
        if (mLightingRender != null) {
            mLightingRender.release();
            mLightingRender = null;
        }
    }

    @Override
    protected boolean createDefaultRender() {
        destroyLightingRender(); // 销毁LightingRender
        return super.createDefaultRender(); // 创建DefaultRender
    }

    @Override
    public int openLighting() {
        if (!onWorkThread()) {
            LogDebug.e(TAG, "openLighting() error! (!onWordThread())");
            return -1;
        }
        if (createLightingRender()) return 0;
        // The default render was destroyed in createLightingRender, so restore it to keep the
        // target from being left with no render.
        createDefaultRender();
        return -1;
    }

    @Override
    public void setLevel(float level) {
        if (onWorkThread()) {
            // Off the work thread, or before a successful openLighting, the level is silently
            // dropped.
            if (mLightingRender != null) mLightingRender.setLevel(level);
        }
    }

    @Override
    protected void unInit() {
        // Release the lighting render while the work thread is still recorded; base unInit then
        // clears source, target and thread.
        destroyLightingRender(); // 销毁LightingRender
        super.unInit();
    }
}
