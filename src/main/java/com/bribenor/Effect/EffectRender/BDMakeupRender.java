/*
 * Wraps a RenderManager that applies composer-based makeup and filters to the source texture,
 * writing into the base class's intermediate framebuffer texture because renderToTexture returns
 * true. The manager is built lazily in onInitEffect from the model, license and composer paths
 * given at construction, and it is released and cleared in onReleaseEffect. setFilter and
 * updateComposerNodes act on it only while it exists. On each frame onDrawEffect processes the
 * texture with a rotation derived from the sensor and display angles. The base class then draws
 * the framebuffer texture to the target using the flipped matrix from getTextureMatrix.
 */
package com.bribenor.Effect.EffectRender;

import android.content.Context;
import android.opengl.Matrix;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.bytedance.labcv.effectsdk.RenderManager;
import com.nativecore.utils.LogDebug;
import com.bribenor.Pipeline.PipelineUtils;
import com.bribenor.Utils.BaseUtils;

import java.lang.ref.WeakReference;

public class BDMakeupRender extends MakeupRender {
    private static final String TAG = "bribenor.Effect.BDMakeupRender";

    /**
     * Held weakly so this renderer does not keep the context from being collected; if it has been
     * collected, init receives null.
     */
    private final WeakReference<Context> mWeakContext;
    private final String mModelPath;
    private final String mLicensePath;
    private final String mComposerPath;
    private final String[] mComposerNodes;
    private RenderManager mRenderManager;

    public BDMakeupRender(Context context, String modelPath, String licensePath, String composerPath, String[] composerNodes, PipelineUtils.DetectorsInterface detectorInterface, BaseUtils.OnErrorListener listener) {
        super(detectorInterface, listener);
        mWeakContext = new WeakReference<>(context);
        mModelPath = modelPath;
        mLicensePath = licensePath;
        mComposerPath = composerPath;
        mComposerNodes = composerNodes;
    }

    // Sensor orientation plus display rotation, rounded to the nearest quarter turn
    private BytedEffectConstants.Rotation getRotation(BaseUtils.SourceSurface sourceSurface) {
        // Worked example: 270 + 90 + 45 = 405, 405 / 90 = 4, 4 * 90 = 360, 360 % 360 = 0; a sum of
        // -200 gives -155 / 90 = -1, then -90, which falls to the default case.
        int rotation = (sourceSurface.senserOrientation + sourceSurface.displayRotation + 45) / 90 * 90 % 360;
        switch (rotation) {
            case 0:
            default:
                return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_0;
            case 90:
                return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_90;
            case 180:
                return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_180;
            case 270:
                return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_270;
        }
    }

    @Override
    protected boolean renderToTexture() {
        return true;
    }

    @Override
    protected void getTextureMatrix(float[] textureMatrix) {
        Matrix.setIdentityM(textureMatrix, 0);
        // In the column-major matrix, element 5 scales t by -1 and element 13 adds 1, so t maps to
        // 1 - t and the framebuffer texture is flipped vertically when drawn to the target.
        textureMatrix[5] = -1;
        textureMatrix[13] = 1;
    }

    @Override
    protected int onDrawEffect(BaseUtils.SourceSurface sourceSurface, BaseUtils.TargetSurface targetSurface) {
        if (mRenderManager == null) {
            return ERROR_DRAW_ERROR;
        }
        if (sourceSurface == null || targetSurface == null) {
            return ERROR_DRAW_ERROR;
        }

        // Writes into targetSurface.texture, which the base class sets to its framebuffer texture;
        // returning 0 then makes the base class draw that framebuffer texture to the target.
        if (!mRenderManager.processTexture(sourceSurface.texture, targetSurface.texture,
                sourceSurface.width, sourceSurface.height,
                getRotation(sourceSurface), sourceSurface.timestamp)) {
            return ERROR_DRAW_ERROR;
        }

        return 0;
    }

    @Override
    protected int onInitEffect() {
        // Each of the three steps must return 0. On any failure the base class calls
        // onReleaseEffect, which calls release() and clears mRenderManager, so the next init starts from
        // a new instance.
        if (mRenderManager == null) {
            mRenderManager = new RenderManager();
            int ret;
            if ((ret = mRenderManager.init(mWeakContext.get(), mModelPath, mLicensePath)) != 0) {
                LogDebug.e(TAG, "mRenderManager.init() Error! ret = " + ret);
                return ERROR_INVALID_MODEL;
            }
            if ((ret = mRenderManager.setComposer(mComposerPath)) != 0) {
                LogDebug.e(TAG, "mRenderManager.setComposer() Error! ret = " + ret);
                return ERROR_INVALID_MODEL;
            }
            if ((ret = mRenderManager.setComposerNodes(mComposerNodes)) != 0) {
                LogDebug.e(TAG, "mRenderManager.setComposerNodes() Error! ret = " + ret);
                return ERROR_INVALID_MODEL;
            }
        }
        return 0;
    }

    @Override
    protected void onReleaseEffect() {
        if (mRenderManager != null) {
            mRenderManager.release();
            // Nulled so onDrawEffect returns an error, setFilter and updateComposerNodes do
            // nothing, and the next onInitEffect constructs a new manager.
            mRenderManager = null;
        }
    }

    /**
     * Ignored before init and after release; updateIntensity() runs only when setFilter() succeeds.
     */
    public void setFilter(String filter, float level) {
        if (mRenderManager != null) {
            if (!mRenderManager.setFilter(filter)) {
                LogDebug.e(TAG, "mRenderManager.setFilter() Error!");
            } else {
                if (!mRenderManager.updateIntensity(BytedEffectConstants.IntensityType.Filter.getId(), level)) {
                    LogDebug.e(TAG, "mRenderManager.updateIntensity() Error!");
                }
            }
        }
    }

    public void updateComposerNodes(String path, String tags, float intensity) {
        if (mRenderManager != null) {
            // Failures are only logged; the caller gets no result back.
            int ret = mRenderManager.updateComposerNodes(path, tags, intensity);
            if (ret != 0) {
                LogDebug.e(TAG, "mRenderManager.updateComposerNodes() Error! ret = " + ret);
            }
        }
    }

    @Override
    protected int errorType() {
        return 2;
    }
}
