/*
 * Drives an external lighting effect that draws each source frame straight into the framebuffer
 * bound on entry, since renderToTexture is not overridden. onInitEffect builds the API object
 * once, with a fully set mask and a zero level. onDrawEffect pushes the mask and level before
 * every drawFrame call. onReleaseEffect destroys the API, so a later init builds a new one.
 */
package com.bribenor.Effect.EffectRender;

import com.aiworks.awlighting.AwLightingApi;
import com.nativecore.utils.LogDebug;
import com.bribenor.Utils.BaseUtils;

import java.util.Arrays;

public class AWLightingRender extends BaseEffectRender {
    private static final String TAG = "bribenor.Effect.AWLightingRender";

    /**
     * Side length of the square mask: 112 * 112 gives a 12544-byte buffer, passed with both
     * dimensions on every draw.
     */
    private static final int LOW_PRECISION = 112;

    private AwLightingApi mAwLightingApi;
    private byte[] mMask;
    private float mLevel;

    public AWLightingRender(BaseUtils.OnErrorListener listener) {
        super(listener);
    }

    @Override
    protected int onDrawEffect(BaseUtils.SourceSurface sourceSurface, BaseUtils.TargetSurface targetSurface) {
        if (mAwLightingApi == null) {
            return -1;
        }
        if (sourceSurface == null || targetSurface == null) {
            return -1;
        }
        mAwLightingApi.setLevel(mLevel);
        mAwLightingApi.setMask(mMask, LOW_PRECISION, LOW_PRECISION);
        mAwLightingApi.drawFrame(sourceSurface.texture, sourceSurface.textureMatrix,
                sourceSurface.width, sourceSurface.height,
                targetSurface.width, targetSurface.height,
                targetSurface.framebuffer, false);
        return 0;
    }

    @Override
    protected int onInitEffect() {
        if (mAwLightingApi == null) {
            mAwLightingApi = new AwLightingApi();
            int ret;
            if ((ret = mAwLightingApi.init()) != 0) {
                LogDebug.e(TAG, "onInitEffect() error!  mAwLightingApi.init() = " + ret);
                // Clearing the reference keeps onDrawEffect returning -1 and lets the next init
                // retry with a new object.
                mAwLightingApi = null;
                return -1;
            }
            mMask = new byte[LOW_PRECISION * LOW_PRECISION];
            Arrays.fill(mMask, (byte)0xFF);
            // A level set before the first init, or before a re-init after release, is overwritten
            // with 0 here.
            mLevel = (float) 0.0;
        }
        return 0;
    }

    @Override
    protected void onReleaseEffect() {
        if (mAwLightingApi != null) {
            mAwLightingApi.destroy();
            mAwLightingApi = null;
        }
        mMask = null;
    }

    public void setLevel(float level) {
        // Clamped to [0, 1]: 1.5 becomes 1.0 and -0.2 becomes 0.0; it reaches the API only on the
        // next drawn frame.
        level = Math.min((float)1.0, Math.max((float) 0.0, level));
        mLevel = level;
    }

    @Override
    protected int errorType() {
        return 11;
    }
}
