/*
 * Concrete makeup effect that draws through a GPUImageFilterQhSoften built from a model path.
 * onInitEffect creates the filter once and onReleaseEffect destroys it. In between, onDrawEffect
 * points the filter at the target framebuffer and feeds it the source texture, the face points in
 * mPts, and the current mode and levels. setEffectParams replaces the mode and the ten levels, and
 * the next onDrawEffect reads the new values.
 */
package com.bribenor.Effect.EffectRender;

import com.bralefen.live.hd.GPUImageFilterQhSoften;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLUtils;
import com.bribenor.Pipeline.PipelineUtils;
import com.bribenor.Utils.BaseUtils;
import com.rendering.utils.EffectParams;

public class RIMakeupRender extends MakeupRender {
    private static final String TAG = "bribenor.Effect.RIMakeupRender";

    private final String mModelPath;
    private GPUImageFilterQhSoften m_gpubeauty;
    /**
     * Defaults used until setEffectParams is called: mode 1, ratio 0.6 and every other level 0.
     */
    private int makeupMode = 1;
    private float ratioLevel = 0.6f;
    private float softLevel = 0f;
    private float whiteLevel = 0f;
    private float saturateLevel = 0f;
    private float contrastLevel = 0f;
    private float slLevel = 0f;
    private float xlLevel = 0f;
    private float sbLevel = 0f;
    private float eyeLevel = 0f;
    private float cubeLevel = 0f;

    public RIMakeupRender(String model, PipelineUtils.DetectorsInterface detectors, BaseUtils.OnErrorListener listener) {
        super(detectors, listener);
        mModelPath = model;
    }

    @Override
    protected int errorType() {
        // The base class passes this as the second argument of onError when drawing fails.
        return 1;
    }

    @Override
    protected int onDrawEffect(BaseUtils.SourceSurface sourceSurface, BaseUtils.TargetSurface targetSurface) {
        int ret = -1;

        // Without the filter, or with a null surface, the frame fails with ERROR_DRAW_ERROR and
        // the base class reports it.
        if(m_gpubeauty == null)
            return ERROR_DRAW_ERROR;

        if (sourceSurface == null || targetSurface == null) {
            return ERROR_DRAW_ERROR;
        }

        m_gpubeauty.set_frame_buffer(targetSurface.framebuffer);
        // The first two arguments are a quarter of the source size, matching the quarter-size
        // frame the base class checks face points against; mPts is null when no face was found.
        ret = m_gpubeauty.onDraw(sourceSurface.width / 4,
                sourceSurface.height / 4,
                0,
                0,
                0,
                sourceSurface.width,
                sourceSurface.height,
                sourceSurface.texture,
                BaseGLUtils.getDefaultPosition(),
                BaseGLUtils.getDefaultTextureCoordinate(),
                sourceSurface.textureMatrix, mPts, makeupMode, ratioLevel, softLevel, whiteLevel,
                saturateLevel, contrastLevel, slLevel, xlLevel, sbLevel, eyeLevel, cubeLevel);
        // Success returns 0 rather than a texture ID, so the base class draws from its own
        // framebuffer texture.
        if (ret < 0)
            return ERROR_DRAW_ERROR;
        return 0;
    }

    @Override
    protected int onInitEffect() {
        if(m_gpubeauty == null) {
            // A null or empty model path yields ERROR_INVALID_MODEL; an existing filter is kept,
            // so repeated calls don't rebuild it.
            if(mModelPath == null || mModelPath.equals(""))
                return ERROR_INVALID_MODEL;
            m_gpubeauty = new GPUImageFilterQhSoften(mModelPath);
            m_gpubeauty.set_use_oes(0);
        }
        return 0;
    }

    @Override
    protected void onReleaseEffect() {
        if(m_gpubeauty != null) {
            m_gpubeauty.onDestroy();
            // Clearing the field lets a later onInitEffect create a fresh filter.
            m_gpubeauty = null;
        }
    }

    public void setEffectParams(EffectParams effectParams) {
        // A null argument leaves all current values unchanged.
        if(effectParams == null)
            return;

        makeupMode = effectParams.get_makeup_mode();
        // Effect parameter indices 0 to 9 map in order onto the ratio, soft, white, saturate,
        // contrast, sl, xl, sb, eye and cube levels.
        ratioLevel = effectParams.get_effect_param(0);
        softLevel = effectParams.get_effect_param(1);
        whiteLevel = effectParams.get_effect_param(2);
        saturateLevel = effectParams.get_effect_param(3);
        contrastLevel = effectParams.get_effect_param(4);
        slLevel = effectParams.get_effect_param(5);
        xlLevel = effectParams.get_effect_param(6);
        sbLevel = effectParams.get_effect_param(7);
        eyeLevel = effectParams.get_effect_param(8);
        cubeLevel = effectParams.get_effect_param(9);

        LogDebug.i(TAG, "setEffectParams mode " + makeupMode + " ratioLevel " + ratioLevel + " softLevel " + softLevel +
                " whiteLevel " + whiteLevel + " saturateLevel " + saturateLevel + " contrastLevel " + contrastLevel +
                " slLevel " + slLevel + " xlLevel " + xlLevel + " sbLevel " + sbLevel + " eyeLevel " + eyeLevel +
                " cubeLevel " + cubeLevel);
    }
}
