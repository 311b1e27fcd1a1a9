/*
 * Renders its first source through one chroma-key filter and exposes that filter's settings.
 * onConfigGLResource checks the sources, adds a new GreenScreenChromeKeyFilter to the filter group
 * and then defers to the base class, and sourceSurfaceSizeChanged keeps the filter's texel size in
 * step with the source. Each setter acts only on the render work thread, returning -1 elsewhere
 * and 0 once it has forwarded the value. Every setter casts the group's main filter, which assumes
 * it is the chroma-key filter added here.
 */
package com.bribenor;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseFilter.GreenScreenChromeKeyFilter;

/**
 * 绿屏或蓝屏抠图 Render
 */
public class GreenScreenChromaKeyBaseRender extends SquareTexturesBaseRender {

    private static final String TAG = "BaseRender.GreenScreenChromaKeyBaseRender";

    public GreenScreenChromaKeyBaseRender() {
        super(null);
    }

    @Override
    protected int onConfigGLResource(SourceBaseSurface[] sources) {
        // Fails with -1 before any filter is added when the first source is missing.
        if (sources == null || sources.length < 1 || sources[0] == null) {
            LogDebug.e(TAG, "onConfigGLResource() error! (sources == null || sources.length < 1 || sources[0] == null)");
            return -1;
        }

        GreenScreenChromeKeyFilter filter = new GreenScreenChromeKeyFilter();
        // Added first so the filter is already in the group when super.onConfigGLResource runs.
        mBaseFilterGroup.addBaseFilter(filter);

        return super.onConfigGLResource(sources);

    }

    @Override
    protected void preDrawTargetSurface() {
        super.preDrawTargetSurface();
    }

    @Override
    protected void sourceSurfaceSizeChanged(SourceBaseSurface sourceSurface) {
        // 设置过滤器的SourceSize
        GreenScreenChromeKeyFilter greenScreenChromeKeyFilter = (GreenScreenChromeKeyFilter) mBaseFilterGroup.getMainBaseFilter();
        // Sizes of zero or less are ignored by setSourceSize, which keeps the previous texel
        // offsets.
        greenScreenChromeKeyFilter.setSourceSize(sourceSurface.getSurfaceWidth(), sourceSurface.getSurfaceHeight());
    }

    // ---------------------------过滤器参数更改接口-----------------------------------------------

    /**
     * 设置透明度
     *
     * @param alpha 透明度 [1,100]
     */
    public int setAlpha(float alpha) {
        // Off the work thread the call is refused and the filter left untouched; the same check
        // guards every setter below.
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setAlpha() error! (mWorkThread != Thread.currentThread())");
            return -1;
        }

        GreenScreenChromeKeyFilter greenScreenChromeKeyFilter = (GreenScreenChromeKeyFilter) mBaseFilterGroup.getMainBaseFilter();
        // The filter clamps to [1, 100] and uploads alpha / 100, so 50 halves the keyed alpha.
        greenScreenChromeKeyFilter.setAlpha(alpha);

        return 0;
    }

    /**
     * 设置亮度 默认为0.0(代表没有进行亮度调节)
     *
     * @param brightness 亮度 [%-100, %100]
     */
    public int setBrightness(float brightness) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setBrightness() error! (mWorkThread != Thread.currentThread())");
            return -1;
        }

        GreenScreenChromeKeyFilter greenScreenChromeKeyFilter = (GreenScreenChromeKeyFilter) mBaseFilterGroup.getMainBaseFilter();
        // Expects a fraction in [-1, 1] despite the percentage wording; the filter adds half of
        // it, so 0.4 brightens each channel by 0.2.
        greenScreenChromeKeyFilter.setBrightness(brightness);

        return 0;
    }

    /**
     * 设置衰减，默认100
     *
     * @param colorSpillReduction 衰减 [1, 1000]
     */
    public int setColorSpillReduction(int colorSpillReduction) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setColorSpillReduction() error! (mWorkThread != Thread.currentThread())");
            return -1;
        }

        GreenScreenChromeKeyFilter greenScreenChromeKeyFilter = (GreenScreenChromeKeyFilter) mBaseFilterGroup.getMainBaseFilter();
        // Clamped to [1, 1000] and divided by 1000; 100 gives the default 0.1 spill width.
        greenScreenChromeKeyFilter.setColorSpillReduction(colorSpillReduction);

        return 0;
    }

    /**
     * 设置对照度 默认为0.0(代表没有进行对比度调节)
     *
     * @param contrast 对照度 [%-100, %100]
     */
    public int setContrast(float contrast) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setContrast() error! (mWorkThread != Thread.currentThread())");
            return -1;
        }

        GreenScreenChromeKeyFilter greenScreenChromeKeyFilter = (GreenScreenChromeKeyFilter) mBaseFilterGroup.getMainBaseFilter();
        // A fraction in [-1, 1]; the filter turns -1 into a 0.5 multiplier, 0 into 1 and 1 into 2.
        greenScreenChromeKeyFilter.setContrast(contrast);

        return 0;
    }

    /**
     * 设置伽玛值 默认为0.0(代表没有进行伽玛值调节)
     *
     * @param gamma 伽玛值 [%-100, %100]
     */
    public int setGamma(float gamma) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setGamma() error! (mWorkThread != Thread.currentThread())");
            return -1;
        }

        GreenScreenChromeKeyFilter greenScreenChromeKeyFilter = (GreenScreenChromeKeyFilter) mBaseFilterGroup.getMainBaseFilter();
        // A fraction in [-1, 1]; the filter turns it into an exponent running from 2 at -1 to 0.5
        // at 1.
        greenScreenChromeKeyFilter.setGamma(gamma);

        return 0;
    }

    /**
     * 设置Key Color的RGB数值
     *
     * @param r R [0,255]
     * @param g G [0,255]
     * @param b B [0,255]
     */
    public int setKeyColor(int r, int g, int b) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setKeyColor() error! (mWorkThread != Thread.currentThread())");
            return -1;
        }

        GreenScreenChromeKeyFilter greenScreenChromeKeyFilter = (GreenScreenChromeKeyFilter) mBaseFilterGroup.getMainBaseFilter();
        // Channels are clamped to [0, 255] and the filter recomputes the chroma pair the shader
        // compares against.
        greenScreenChromeKeyFilter.setKeyColor(r, g, b);

        return 0;
    }

    /**
     * 更改关键颜色
     *
     * @param keyColorType (green||blue||magenta) 关键颜色种类
     */
    public int setKeyColorType(String keyColorType) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setKeyColorType() error! (mWorkThread != Thread.currentThread())");
            return -1;
        }

        GreenScreenChromeKeyFilter greenScreenChromeKeyFilter = (GreenScreenChromeKeyFilter) mBaseFilterGroup.getMainBaseFilter();
        // Returns 0 even for a name other than green, blue or magenta, in which case the key stays
        // as it was.
        greenScreenChromeKeyFilter.setKeyColorType(keyColorType);

        return 0;
    }

    /**
     * 设置不透明度 默认为100(代表不透明)
     *
     * @param opacity [0,100]
     */
    public int setOpacity(int opacity) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setOpacity() error! (mWorkThread != Thread.currentThread())");
            return -1;
        }

        GreenScreenChromeKeyFilter greenScreenChromeKeyFilter = (GreenScreenChromeKeyFilter) mBaseFilterGroup.getMainBaseFilter();
        // Clamped to [0, 100]; 0 makes the whole frame transparent and 100 is the default.
        greenScreenChromeKeyFilter.setOpacity(opacity);

        return 0;
    }

    /**
     * 设置色彩距离敏感度 默认为400
     *
     * @param similarity [1,1000]
     */
    public int setSimilarity(int similarity) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setSimilarity() error! (mWorkThread != Thread.currentThread())");
            return -1;
        }

        GreenScreenChromeKeyFilter greenScreenChromeKeyFilter = (GreenScreenChromeKeyFilter) mBaseFilterGroup.getMainBaseFilter();
        // Clamped to [1, 1000]; the default 400 becomes a 0.4 chroma-distance threshold.
        greenScreenChromeKeyFilter.setSimilarity(similarity);

        return 0;
    }

    /**
     * 设置平滑 默认80
     *
     * @param smoothness [1,1000]
     */
    public int setSmoothness(int smoothness) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setSmoothness() error! (mWorkThread != Thread.currentThread())");
            return -1;
        }

        GreenScreenChromeKeyFilter greenScreenChromeKeyFilter = (GreenScreenChromeKeyFilter) mBaseFilterGroup.getMainBaseFilter();
        // Clamped to [1, 1000]; the default 80 gives a 0.08-wide soft edge above the similarity
        // threshold.
        greenScreenChromeKeyFilter.setSmoothness(smoothness);

        return 0;
    }

}
