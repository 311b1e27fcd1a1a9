/*
 * Keeps at most one render attached between the source and target surfaces: either a default
 * SquareTexturesBaseRender or one of three makeup renders (BD, RI, FU). Each create method first
 * releases the other makeup renders and the default render. createDefaultRender releases all three
 * makeup renders. init runs a setup step through the base class that rejects a null source, builds
 * the default render and stores the detectors and error listener, which every makeup render
 * receives at construction. The open methods, the setters and setMakeupParameters act only on the
 * work thread. The setters and setMakeupParameters route values to whichever makeup render is
 * active, and do nothing when only the default render exists.
 */
package com.bribenor.Effect;

import android.content.Context;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.Effect.EffectRender.BDMakeupRender;
import com.bribenor.Effect.EffectRender.FUMakeupRender;
import com.bribenor.Effect.EffectRender.RIMakeupRender;
import com.bribenor.Pipeline.PipelineUtils;
import com.bribenor.SourceBaseSurface;
import com.bribenor.SquareTexturesBaseRender;
import com.bribenor.Utils.BaseUtils;
import com.rendering.base.RenderManager;
import com.rendering.utils.EffectParams;
import com.rendering.utils.RenderErrCb;

import java.io.File;
import java.util.Map;

public class MakeupEffect extends BaseEffect implements EffectUtils.MakeupEffectInterface {

    private static final String TAG = "bribenor.Effect.MakeupEffect";

    /**
     * Composer node keys looked up in the caller's map by setMakeupParameters and applied under
     * the reshape resource path.
     */
    private static final String INTERNAL_DEFORM_FACE = "Internal_Deform_Face";
    private static final String INTERNAL_DEFORM_CUTFACE = "Internal_Deform_CutFace";
    private static final String INTERNAL_DEFORM_ZOOM_CHEEKBONE = "Internal_Deform_Zoom_Cheekbone";
    private static final String INTERNAL_DEFORM_ZOOM_JAWBONE = "Internal_Deform_Zoom_Jawbone";
    private static final String INTERNAL_DEFORM_NOSE = "Internal_Deform_Nose";
    private static final String INTERNAL_DEFORM_MOVNOSE = "Internal_Deform_MovNose";
    private static final String INTERNAL_DEFORM_CHIN = "Internal_Deform_Chin";
    private static final String INTERNAL_DEFORM_FOREHEAD = "Internal_Deform_Forehead";
    private static final String INTERNAL_DEFORM_ROTATEEYE = "Internal_Deform_RotateEye";
    private static final String INTERNAL_DEFORM_ZOOMMOUTH = "Internal_Deform_ZoomMouth";
    private static final String INTERNAL_DEFORM_MOUTHCORNER = "Internal_Deform_MouthCorner";
    private static final String INTERNAL_DEFORM_SPACING = "Internal_Eye_Spacing";

    private static final String INTERNAL_DEFORM_EYE_MOVE = "Internal_Deform_Eye_Move";

    private static final String INTERNAL_DEFORM_MOVMOUTH = "Internal_Deform_MovMouth";

    /*** 4项美肤参数身美牙Internal_WhiteTeeth身亮眼 闪白Internal_SmoothWrinkle身去法令纹Internal_SmoothNasolabialFolds身去眼袋Internal_SmoothPouch***/
    private static final String BEF_BEAUTY_WHITEN_TEETH = "BEF_BEAUTY_WHITEN_TEETH";
    /**
     * Keys looked up in the same map but applied under the four-item resource path.
     */
    private static final String BEF_BEAUTY_BRIGHTEN_EYE = "BEF_BEAUTY_BRIGHTEN_EYE";
    private static final String BEF_BEAUTY_SMILES_FOLDS = "BEF_BEAUTY_SMILES_FOLDS";
    private static final String BEF_BEAUTY_REMOVE_POUCH = "BEF_BEAUTY_REMOVE_POUCH";

    /**
     * At most one of these is non-null at a time, because each create method releases the other
     * two first.
     */
    private BDMakeupRender mBDMakeupRender;
    private RIMakeupRender mRIMakeupRender;
    private FUMakeupRender mFUMakeupRender;

    /**
     * Built by openBDMakeup from the caller's root folder and passed as resource paths to the BD
     * render in setMakeupParameters; null until openBDMakeup has run.
     */
    private String mBeautyPath;
    private String mReshapePath;
    private String mBeauty4itemPath;

    private PipelineUtils.DetectorsInterface mDetectors;
    /**
     * Package-private; set by init and handed to each makeup render's constructor, so it must be
     * set before any open call.
     */
    BaseUtils.OnErrorListener mListener;

    public MakeupEffect(Context context, BaseGLRenderer renderer) {
        super(context, renderer);
    }

    @Override
    protected boolean createDefaultRender() {
        destroyBDMakeupRender();
        destroyRIMakeupRender();
        destroyFUMakeupRender();

        // An existing default render is reused; a new one is an anonymous subclass so its viewport
        // can follow the target size.
        if (null == mDefaultRender) {
            mDefaultRender = mRenderer.addBaseRender(mSource, new SquareTexturesBaseRender() {
                @Override
                protected void targetSurfaceSizeChanged() {
                    super.targetSurfaceSizeChanged();
                    // Resets the full-target viewport on every target size change; the viewport
                    // set after creation only fits the size at that moment.
                    setViewport(BaseRender.DisplayMode.FULL, 0, 0, MakeupEffect.this.mTarget.getSurfaceWidth(), MakeupEffect.this.mTarget.getSurfaceHeight());
                }
            }, mTarget, false);
            if (null == mDefaultRender) {
                LogDebug.e(TAG, "createDefaultRender() error! (mDefaultRender == null)");
                return false;
            }
            mDefaultRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, mTarget.getSurfaceWidth(), mTarget.getSurfaceHeight());
        }

        return true;
    }

    /**
     * Releases the RI, FU and default renders, then builds the BD render only if none exists; an
     * existing one is kept and the new arguments are ignored.
     */
    private boolean createBDMakeupRender(String license, String modelsFolderPath, String md5, String[] resourcesFolderPaths) {
        destroyRIMakeupRender();
        destroyFUMakeupRender();
        destroyDefaultRender();

        if (null == mBDMakeupRender) {
            // The Context is held weakly, so get() can return null once it has been collected.
            mBDMakeupRender = (BDMakeupRender) mRenderer.addBaseRender(mSource, new BDMakeupRender(mWeakContext.get(), license, modelsFolderPath, md5, resourcesFolderPaths, mDetectors, mListener), mTarget, false);
            if (null == mBDMakeupRender) {
                LogDebug.e(TAG, "createRIMakeupRender() error! (mRIMakeupRender == null)");
                return false;
            }
            mBDMakeupRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, mTarget.getSurfaceWidth(), mTarget.getSurfaceHeight());
        }

        return true;
    }

    private void destroyBDMakeupRender() {
        if (null != mBDMakeupRender) {
            mBDMakeupRender.release();
            mBDMakeupRender = null;
        }
    }

    /**
     * Releases the other renders before the library setup, so a failed setup leaves no render
     * attached until the caller restores the default.
     */
    private boolean createFUMakeupRender(final String resourcesFolderPath, final byte[] license, EffectUtils.OnTrackingListener listener) {
        destroyRIMakeupRender();
        destroyBDMakeupRender();
        destroyDefaultRender();

        // The library setup with the license runs on every call, even when an FU render already
        // exists.
        if (!FUMakeupRender.initFuLibrary(mWeakContext.get(), license)) {
            return false;
        }

        // Only the first successful call builds the render; later calls keep it and ignore the new
        // folder and listener.
        if (null == mFUMakeupRender) {
            mFUMakeupRender = (FUMakeupRender) mRenderer.addBaseRender(mSource, new FUMakeupRender(resourcesFolderPath, listener, mDetectors, mListener), mTarget, false);
            if (null == mFUMakeupRender) {
                LogDebug.e(TAG, "createFUMakeupRender() error! (mFUMakeupRender == null)");
                return false;
            }
            mFUMakeupRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, mTarget.getSurfaceWidth(), mTarget.getSurfaceHeight());
        }
        return true;

    }

    private void destroyFUMakeupRender() {
        if (null != mFUMakeupRender) {
            mFUMakeupRender.release();
            mFUMakeupRender = null;
        }
    }

    /**
     * Same pattern as the other create methods: release the BD, FU and default renders, then build
     * the RI render once from the resources folder, detectors and listener.
     */
    private boolean createRIMakeupRender(String resourcesFolderPath) {
        destroyBDMakeupRender();
        destroyFUMakeupRender();
        destroyDefaultRender();

        if (null == mRIMakeupRender) {
            mRIMakeupRender = (RIMakeupRender) mRenderer.addBaseRender(mSource, new RIMakeupRender(resourcesFolderPath, mDetectors, mListener), mTarget, false);
            if (null == mRIMakeupRender) {
                LogDebug.e(TAG, "createRIMakeupRender() error! (mRIMakeupRender == null)");
                return false;
            }
            mRIMakeupRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, mTarget.getSurfaceWidth(), mTarget.getSurfaceHeight());
        }

        return true;
    }

    private void destroyRIMakeupRender() {
        if (null != mRIMakeupRender) {
            mRIMakeupRender.release();
            mRIMakeupRender = null;
        }
    }

    public int init(SourceBaseSurface source, BaseSurface target, PipelineUtils.DetectorsInterface detectors, BaseUtils.OnErrorListener onErrorListener) {
        // The lambda is the setup step handed to the base init; its int result, 0 or -1, reports
        // success.
        return super.init(source, target, ()->{
            if (source == null) {
                LogDebug.e(TAG, "init() error! (source == null)");
                return -1;
            }

            // Builds the default render before detectors and listener are stored; the makeup
            // renders are only built later by the open methods, which read both fields.
            if (!createDefaultRender()) {
                return -1;
            }

            mDetectors = detectors;
            mListener = onErrorListener;

            return 0;
        });
    }

    @Override
    public int openBDMakeup(String license, String modelsFolderPath, String md5, String resourcesFolderRootPath, RenderErrCb renderErrCb) {
        if (!onWorkThread()) {
            LogDebug.e(TAG, "openBDMakeup() error! (!onWordThread())");
            return -1;
        }
        final String srcSession = resourcesFolderRootPath;

        // With a root R, these become R/ComposeMakeup/beauty_Android_live,
        // R/ComposeMakeup/reshape_live and R/ComposeMakeup/beauty_4Items.
        mBeautyPath = srcSession + File.separator + "ComposeMakeup/beauty_Android_live";
        mReshapePath = srcSession + File.separator + "ComposeMakeup/reshape_live";
        mBeauty4itemPath = srcSession + File.separator + "ComposeMakeup/beauty_4Items";

        // The array order is beauty, reshape, four-item.
        if (createBDMakeupRender(license, modelsFolderPath, md5, new String[]{mBeautyPath, mReshapePath, mBeauty4itemPath})) {
            return 0;
        }
        // Restores the default render after a failed BD setup so a render is attached again.
        createDefaultRender();
        return 0;
    }

    @Override
    public int openFUMakeup(String resourcesFolderPath, byte[] fuLicense, EffectUtils.OnTrackingListener onTrackingListener) {
        if (!onWorkThread()) {
            LogDebug.e(TAG, "openFUMakeup() error! (!onWordThread())");
            return -1;
        }
        // On failure the default render is restored and -1 is returned.
        if (createFUMakeupRender(resourcesFolderPath, fuLicense, onTrackingListener)) {
            return 0;
        }
        createDefaultRender();
        return -1;
    }

    @Override
    public int openRIMakeup(String resourcesFolderPath, RenderErrCb renderErrCb) {
        if (!onWorkThread()) {
            LogDebug.e(TAG, "openRIMakeup() error! (!onWordThread())");
            return -1;
        }
        // On failure the default render is restored below.
        if (createRIMakeupRender(resourcesFolderPath)) {
            return 0;
        }
        createDefaultRender();
        return 0;
    }

    @Override
    public void setBDFilter(final String module, final float weight) {
        // Off the work thread, or when the BD render is not active, the call has no effect.
        if (!onWorkThread()) {
            return;
        }

        if (mBDMakeupRender != null) {
            mBDMakeupRender.setFilter(module, weight);
        }
    }

    @Override
    public void setFUFilter(final String module, final double weight) {
        // Same rule as setBDFilter, for the FU render.
        if (!onWorkThread()) {
            return;
        }

        if (mFUMakeupRender != null) {
            mFUMakeupRender.setFilter(module, weight);
        }
    }

    @Override
    public void setMakeupParameters(EffectParams effectParams, Map<String, Float> bdEffectParams) {
        // Routing order is RI, then BD, then FU. RI receives the whole EffectParams. BD receives
        // two EffectParams entries under the reshape path, the map keys, then three EffectParams
        // entries under the beauty path. FU receives either the map keys or, when the map is null,
        // four EffectParams entries. effectParams is read on every path except FU with a non-null
        // map.
        if (!onWorkThread()) {
            return;
        }
        if (null != mRIMakeupRender) {
            mRIMakeupRender.setEffectParams(effectParams);

        } else if (null != mBDMakeupRender) {
            if (null != mBDMakeupRender) {
                // EffectParams entries 8 and 5 set two reshape nodes that have no map key.
                mBDMakeupRender.updateComposerNodes(mReshapePath, "Internal_Deform_Eye", effectParams.get_effect_param(8));
            }
            if (null != mBDMakeupRender) {
                mBDMakeupRender.updateComposerNodes(mReshapePath, "Internal_Deform_Overall", effectParams.get_effect_param(5));
            }

            // A null map skips all named keys; any key missing from the map leaves that node
            // untouched by this call.
            if (bdEffectParams != null){
                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_FACE);
                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_CUTFACE);
                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_ZOOM_CHEEKBONE);
                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_ZOOM_JAWBONE);

                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_NOSE);
                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_MOVNOSE);
                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_CHIN);
                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_FOREHEAD);
                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_ROTATEEYE);
                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_ZOOMMOUTH);

                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_MOUTHCORNER);

                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_SPACING);
                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_EYE_MOVE);

                updateComposerNodes(bdEffectParams, mReshapePath, INTERNAL_DEFORM_MOVMOUTH);

                // These four keys go to the four-item path rather than the reshape path.
                updateComposerNodes(bdEffectParams, mBeauty4itemPath, BEF_BEAUTY_WHITEN_TEETH);
                updateComposerNodes(bdEffectParams, mBeauty4itemPath, BEF_BEAUTY_BRIGHTEN_EYE);
                updateComposerNodes(bdEffectParams, mBeauty4itemPath, BEF_BEAUTY_SMILES_FOLDS);
                updateComposerNodes(bdEffectParams, mBeauty4itemPath, BEF_BEAUTY_REMOVE_POUCH);
            }

            if (null != mBDMakeupRender) {
                // EffectParams entries 2, 1 and 10 set the beauty nodes whiten, smooth and sharp.
                mBDMakeupRender.updateComposerNodes(mBeautyPath, "whiten", effectParams.get_effect_param(2));
            }

            if (null != mBDMakeupRender) {
                mBDMakeupRender.updateComposerNodes(mBeautyPath, "smooth", effectParams.get_effect_param(1));
            }

            if (null != mBDMakeupRender) {
                mBDMakeupRender.updateComposerNodes(mBeautyPath, "sharp", effectParams.get_effect_param(10));
            }

        } else if (null != mFUMakeupRender) {
            if (null != mFUMakeupRender) {
                // When a map is given, FU takes its values only from it and ignores effectParams.
                if (bdEffectParams != null){

                    updateParamIntensity(bdEffectParams, "color_level");
                    updateParamIntensity(bdEffectParams, "blur_level");
                    updateParamIntensity(bdEffectParams, "red_level");
                    updateParamIntensity(bdEffectParams, "sharpen");
                    updateParamIntensity(bdEffectParams, "eye_bright");
                    updateParamIntensity(bdEffectParams, "tooth_whiten");
                    updateParamIntensity(bdEffectParams, "remove_pouch_strength");
                    updateParamIntensity(bdEffectParams, "remove_nasolabial_folds_strength");

                    updateParamIntensity(bdEffectParams, "face_shape_level");
                    updateParamIntensity(bdEffectParams, "cheek_thinning");
                    updateParamIntensity(bdEffectParams, "cheek_v");
                    updateParamIntensity(bdEffectParams, "cheek_narrow");
                    updateParamIntensity(bdEffectParams, "cheek_short");
                    updateParamIntensity(bdEffectParams, "cheek_small");
                    updateParamIntensity(bdEffectParams, "intensity_cheekbones");
                    updateParamIntensity(bdEffectParams, "intensity_lower_jaw");
                    updateParamIntensity(bdEffectParams, "eye_enlarging");
                    updateParamIntensity(bdEffectParams, "intensity_eye_circle");
                    updateParamIntensity(bdEffectParams, "intensity_chin");
                    updateParamIntensity(bdEffectParams, "intensity_forehead");
                    updateParamIntensity(bdEffectParams, "intensity_nose");
                    updateParamIntensity(bdEffectParams, "intensity_mouth");
                    updateParamIntensity(bdEffectParams, "intensity_canthus");
                    updateParamIntensity(bdEffectParams, "intensity_eye_space");
                    updateParamIntensity(bdEffectParams, "intensity_eye_rotate");
                    updateParamIntensity(bdEffectParams, "intensity_long_nose");
                    updateParamIntensity(bdEffectParams, "intensity_philtrum");
                    updateParamIntensity(bdEffectParams, "intensity_smile");
                }else {
                    // Fallback without a map: EffectParams entries 2, 1, 8 and 5 feed the four
                    // keys color_level, blur_level, eye_enlarging and cheek_thinning.
                    mFUMakeupRender.updateParamIntensity("color_level", effectParams.get_effect_param(2));
                    mFUMakeupRender.updateParamIntensity("blur_level", effectParams.get_effect_param(1));
                    mFUMakeupRender.updateParamIntensity("eye_enlarging", effectParams.get_effect_param(8));
                    mFUMakeupRender.updateParamIntensity("cheek_thinning", effectParams.get_effect_param(5));
                }

            }
        }
    }

    /**
     * Only called from the BD branch, so mBDMakeupRender is non-null here; a missing key or a null
     * value both give null from get and are skipped.
     */
    private void updateComposerNodes(Map<String, Float> params, String resPath, String key) {
        Float value = params.get(key);
        if (null != value)
            mBDMakeupRender.updateComposerNodes(resPath, key, value);
    }

    /**
     * Values in the map must be non-null: a present key with a null value is unboxed to float on
     * the next line and throws NullPointerException.
     */
    private void updateParamIntensity(Map<String, Float> params, String key) {
        if (params.containsKey(key)) {
            float value = params.get(key);
            mFUMakeupRender.updateParamIntensity(key, value);
        }
    }

    @Override
    public void setMakeupProtection(boolean isMakeupProtection, RenderManager.GaussianBlurCallback gaussianBlurCallback) {
        if (!onWorkThread()) {
            return;
        }

        // Applied to the first active render in the order BD, RI, FU; with only the default render
        // attached nothing changes.
        if (null != mBDMakeupRender) {
            mBDMakeupRender.setUseGaussianBlur(isMakeupProtection, gaussianBlurCallback);
        } else if (null != mRIMakeupRender) {
            mRIMakeupRender.setUseGaussianBlur(isMakeupProtection, gaussianBlurCallback);
        } else if (null != mFUMakeupRender) {
            mFUMakeupRender.setUseGaussianBlur(isMakeupProtection, gaussianBlurCallback);
        }
    }

    @Override
    protected void unInit() {
        // All three makeup renders are released before the base teardown runs.
        destroyBDMakeupRender();
        destroyRIMakeupRender();
        destroyFUMakeupRender();
        mDetectors = null;

        super.unInit();
    }
}
