/*
 * Applies face beautification to camera texture frames through the FaceUnity render kit. A static
 * initializer sets a flag shared by the whole process once the library reports success. The
 * constructor builds a FaceBeauty from bundle files under modelPath, gives it starting values and
 * maps string attribute keys to its setters. onInitEffect prepares the AI kit and attaches the
 * beauty object to a render kit, and onDrawEffect renders each frame into a new texture.
 * onReleaseEffect drops the render kit so a later init builds a fresh one, and
 * updateParamIntensity turns a 0-to-1 factor into a value for each key through
 * modelAttributeRange.
 */
package com.bribenor.Effect.EffectRender;

import android.content.Context;

import com.faceunity.core.callback.OperateCallback;
import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.entity.FURenderInputData;
import com.faceunity.core.entity.FURenderOutputData;
import com.faceunity.core.enumeration.FUAITypeEnum;
import com.faceunity.core.enumeration.FUExternalInputEnum;
import com.faceunity.core.enumeration.FUFaceBeautyMultiModePropertyEnum;
import com.faceunity.core.enumeration.FUFaceBeautyPropertyModeEnum;
import com.faceunity.core.enumeration.FUInputTextureEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;
import com.faceunity.core.faceunity.FUAIKit;
import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.faceunity.FURenderManager;
import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.bribenor.Effect.EffectUtils;
import com.bribenor.Pipeline.PipelineUtils;
import com.bribenor.Utils.BaseUtils;
import com.bribenor.Utils.FUConfig;

import java.io.File;
import java.util.HashMap;

public class FUMakeupRender extends MakeupRender {

    /**
     * Path of the face processor bundle, built from modelPath in the constructor and passed to
     * mFUAIKit.k on every onInitEffect call.
     */
    private final String BUNDLE_AI_FACE;

    /**
     * Static, so it is shared by all instances; once it is true, later initFuLibrary calls skip
     * the library call entirely.
     */
    private static boolean gInited = false;

    private final FUAIKit mFUAIKit = FUAIKit.g();
    private final FaceBeauty defaultFaceBeauty;
    /**
     * Told on each drawn frame whether a face is being tracked; it may be null, in which case
     * trackStatus reports nothing.
     */
    private EffectUtils.OnTrackingListener mTrackingListener;
    /**
     * Null until onInitEffect and again after onReleaseEffect; onDrawEffect refuses to draw while
     * it is null.
     */
    private FURenderKit mFURenderKit;

    /**
     * Returns gInited as it stands when the method returns. The flag turns true only in onSuccess
     * with code 200, and onFail leaves it unchanged, so a false result can be followed by another
     * call.
     */
    public static boolean initFuLibrary(final Context context, final byte[] authPack) {
        if (!gInited)
            FURenderManager.c(context, authPack, new OperateCallback() {
                @Override
                public void onFail(int i, String errMsg) {

                }

                @Override
                public void onSuccess(int code, String msg) {
                    if (code == 200) {
                        gInited = true;
                    }
                }
                });
        return gInited;
    }

    /**
     * Picks other modes for four multi-mode properties; the constructor applies this only when
     * FUConfig.DEVICE_LEVEL is above 1, the same threshold that gates the extra steps in
     * onInitEffect and onDrawEffect.
     */
    private static void setFaceBeautyPropertyMode(FaceBeauty faceBeauty) {
        faceBeauty.j(FUFaceBeautyMultiModePropertyEnum.REMOVE_POUCH_INTENSITY, FUFaceBeautyPropertyModeEnum.MODE2);
        faceBeauty.j(FUFaceBeautyMultiModePropertyEnum.REMOVE_NASOLABIAL_FOLDS_INTENSITY, FUFaceBeautyPropertyModeEnum.MODE2);
        faceBeauty.j(FUFaceBeautyMultiModePropertyEnum.EYE_ENLARGING_INTENSITY, FUFaceBeautyPropertyModeEnum.MODE3);
        faceBeauty.j(FUFaceBeautyMultiModePropertyEnum.MOUTH_INTENSITY, FUFaceBeautyPropertyModeEnum.MODE3);
    }

    /**
     * modelPath is joined directly to "graphics" and "model" with no separator in between, so it
     * must end with one; a path ending in a slash yields .../model/ai_face_processor_lite.bundle.
     */
    public FUMakeupRender(String modelPath, EffectUtils.OnTrackingListener trackingListener, PipelineUtils.DetectorsInterface sets, BaseUtils.OnErrorListener listener) {
        super(sets, listener);
        mTrackingListener = trackingListener;
        String bundleFaceBeautification = modelPath + "graphics" + File.separator + "face_beautification.bundle";
        BUNDLE_AI_FACE = modelPath + "model" + File.separator + "ai_face_processor_lite.bundle";
        // init face beauty from face_beautification.bundle
        FUBundleData fuBundleData = new FUBundleData(bundleFaceBeautification);
        // Several of the starting values below equal the defaultV entries in modelAttributeRange
        // for the keys mapped to the same setter, e.g. n(4.2) for blur_level, x(0.3) for
        // color_level and F(1.0) for face_shape_level.
        defaultFaceBeauty = new FaceBeauty(fuBundleData);
        defaultFaceBeauty.H("ziran1");
        defaultFaceBeauty.G(0.4);
        defaultFaceBeauty.o(2);

        defaultFaceBeauty.U(0.2);
        defaultFaceBeauty.x(0.3);
        defaultFaceBeauty.R(0.3);
        defaultFaceBeauty.n(4.2);
        defaultFaceBeauty.F(1.0);

        defaultFaceBeauty.C(0.4);
        defaultFaceBeauty.v(0.5);
        defaultFaceBeauty.P(0.5);

        defaultFaceBeauty.J(0.3);
        defaultFaceBeauty.N(0.4);
        defaultFaceBeauty.w(0.3);

        if (FUConfig.DEVICE_LEVEL > 1) {
            setFaceBeautyPropertyMode(defaultFaceBeauty);
        }

        // faceBeautySetMapping is set up by a field initializer, so it already exists here
        // although it is declared below the constructor. Every key put here must also have a
        // modelAttributeRange entry, since updateParamIntensity reads the range without checking
        // for it. Keys found only in the range table, such as cheek_long and cheek_circle, are
        // ignored by updateParamIntensity.
        faceBeautySetMapping.put("color_level", defaultFaceBeauty::x);
        faceBeautySetMapping.put("blur_level", defaultFaceBeauty::n);
        faceBeautySetMapping.put("red_level", defaultFaceBeauty::R);
        faceBeautySetMapping.put("sharpen", defaultFaceBeauty::U);
        faceBeautySetMapping.put("eye_bright", defaultFaceBeauty::z);
        faceBeautySetMapping.put("tooth_whiten", defaultFaceBeauty::W);
        faceBeautySetMapping.put("remove_pouch_strength", defaultFaceBeauty::T);
        faceBeautySetMapping.put("remove_nasolabial_folds_strength", defaultFaceBeauty::S);

        faceBeautySetMapping.put("face_shape_level", defaultFaceBeauty::F);
        faceBeautySetMapping.put("cheek_thinning", defaultFaceBeauty::u);

        faceBeautySetMapping.put("cheek_v", defaultFaceBeauty::v);
        faceBeautySetMapping.put("cheek_narrow", defaultFaceBeauty::r);
        faceBeautySetMapping.put("cheek_short", defaultFaceBeauty::s);
        faceBeautySetMapping.put("cheek_small", defaultFaceBeauty::t);
        faceBeautySetMapping.put("intensity_cheekbones", defaultFaceBeauty::q);
        faceBeautySetMapping.put("intensity_lower_jaw", defaultFaceBeauty::L);
        faceBeautySetMapping.put("eye_enlarging", defaultFaceBeauty::B);
        faceBeautySetMapping.put("intensity_eye_circle", defaultFaceBeauty::A);
        faceBeautySetMapping.put("intensity_chin", defaultFaceBeauty::w);
        faceBeautySetMapping.put("intensity_forehead", defaultFaceBeauty::I);
        faceBeautySetMapping.put("intensity_nose", defaultFaceBeauty::O);
        faceBeautySetMapping.put("intensity_mouth", defaultFaceBeauty::M);
        faceBeautySetMapping.put("intensity_canthus", defaultFaceBeauty::p);
        faceBeautySetMapping.put("intensity_eye_space", defaultFaceBeauty::E);
        faceBeautySetMapping.put("intensity_eye_rotate", defaultFaceBeauty::D);
        faceBeautySetMapping.put("intensity_long_nose", defaultFaceBeauty::K);
        faceBeautySetMapping.put("intensity_philtrum", defaultFaceBeauty::Q);
        faceBeautySetMapping.put("intensity_smile", defaultFaceBeauty::V);
    }

    @Override
    protected boolean renderToTexture() {
        return true;
    }

    /**
     * Queries the render kit on every drawn frame and reports any nonzero result as a tracked
     * face; it needs mFURenderKit to be non-null, which onDrawEffect checks before calling it.
     */
    private void trackStatus() {
        int isTracking = mFURenderKit.e().j();
        if (mTrackingListener != null) {
            mTrackingListener.onTrackingFace(isTracking != 0);
        }
    }

    /**
     * Maps the factor linearly onto the attribute's range. For blur_level (0 to 6), a factor of
     * 0.7 gives 0 + 6 × 0.7 = 4.2, its default. The factor is not clamped, so inputs outside 0 to
     * 1 give values outside the range.
     */
    private double getValue(double valueFacor, ModelAttributeData modelAttributeData) {
        // 获取实际使用的 value
        double max = modelAttributeData.maxRange;
        double min = modelAttributeData.minRange;
        return min + (max - min) * valueFacor;
    }

    /**
     * Switches the render kit's f() object between two settings, depending on whether the
     * confidence from mFUAIKit.f(0) reaches FUConfig.FACE_CONFIDENCE_SCORE. The k() check means
     * the o and y calls are made only when the setting changes, not on every frame.
     */
    private void cheekFaceConfidenceScore() {
        float faceConfidence = mFUAIKit.f(0);
        if (faceConfidence >= FUConfig.FACE_CONFIDENCE_SCORE) {
            if (mFURenderKit != null && mFURenderKit.f() != null && mFURenderKit.f().k() != 3) {
                mFURenderKit.f().o(3);
                mFURenderKit.f().y(true);
            }
        } else {
            if (mFURenderKit != null && mFURenderKit.f() != null && mFURenderKit.f().k() != 2) {
                mFURenderKit.f().o(2);
                mFURenderKit.f().y(false);
            }
        }
    }

    /**
     * Adds display rotation and sensor orientation, then adds 45 before truncating to a multiple
     * of 90, so the sum rounds to the nearest quarter turn; the result wraps at 360. Example: 90 +
     * 270 + 45 = 405, 405 / 90 = 4, 4 × 90 = 360, and 360 % 360 = 0. A sum of 10 + 90 gives 145,
     * which becomes 90.
     */
    private int getInputOrientation(BaseUtils.SourceSurface source) {
        int senserOrientation = source.senserOrientation;
        int orientation = source.displayRotation;
        orientation += senserOrientation;
        orientation += 45;
        return (orientation / 90) * 90 % 360;
    }

    @Override
    protected int onDrawEffect(BaseUtils.SourceSurface source, BaseUtils.TargetSurface dest) {
        if (mFURenderKit == null) {
            return ERROR_DRAW_ERROR;
        }

        if (source == null) {
            return ERROR_DRAW_ERROR;
        }

        // The confidence check runs before rendering so that the setting it picks applies to this
        // frame.
        if (FUConfig.DEVICE_LEVEL > 1) {
            cheekFaceConfidenceScore();
        }
        trackStatus();

        // Feeds the source texture in as video input, with its orientation from
        // getInputOrientation and both transform matrices left at CCROT0.
        FURenderInputData input = new FURenderInputData(source.width, source.height);
        final FURenderInputData.FUTexture inputTex = new FURenderInputData.FUTexture(FUInputTextureEnum.FU_ADM_FLAG_COMMON_TEXTURE, source.texture);
        input.f(inputTex);

        FURenderInputData.FURenderConfig renderConfig = input.c();
        renderConfig.k(FUExternalInputEnum.EXTERNAL_INPUT_TYPE_VIDEO);
        renderConfig.l(getInputOrientation(source));
        renderConfig.m(FUTransformMatrixEnum.CCROT0);
        renderConfig.n(FUTransformMatrixEnum.CCROT0);
        FURenderOutputData outputData = mFURenderKit.m(input);
        // When the kit yields no output texture or an id that is not positive, the untouched
        // source texture is returned so the frame still passes through.
        if (outputData.a() == null || outputData.a().a() <= 0) {
            return source.texture;
        } else {
            return outputData.a().a();
        }
    }

    @Override
    protected int errorType() {
        return 3;
    }

    @Override
    protected int onInitEffect() {
        // These AI kit calls repeat on every init, including after onReleaseEffect has called
        // mFUAIKit.l().
        mFUAIKit.k(BUNDLE_AI_FACE, FUAITypeEnum.FUAITYPE_FACEPROCESSOR);
        mFUAIKit.c(FUConfig.DEVICE_LEVEL);
        if (FUConfig.DEVICE_LEVEL > 1) {
            mFUAIKit.e(true);
        }

        // The render kit is created only when none is held, and defaultFaceBeauty is attached at
        // that point. Settings changed through setFilter or updateParamIntensity therefore carry
        // over across a release and re-init.
        if (mFURenderKit == null) {
            mFURenderKit = FURenderKit.g();
            mFURenderKit.s(defaultFaceBeauty);
        }
        return 0;
    }

    /**
     * Passes name and intensity to the same two calls the constructor uses for its starting values
     * ("ziran1", 0.4). It touches only defaultFaceBeauty, so it can be called before or after
     * init.
     */
    public void setFilter(String name, double intensity) {
        defaultFaceBeauty.H(name);
        defaultFaceBeauty.G(intensity);
    }

    @Override
    protected void onReleaseEffect() {
        // Clearing the reference makes onDrawEffect return ERROR_DRAW_ERROR until the next
        // onInitEffect.
        if (mFURenderKit != null) {
            mFURenderKit.l();
            mFURenderKit = null;
        }

        mFUAIKit.l();
    }

    /**
     * Unknown keys are ignored. intensity is treated as a factor, which getValue scales into the
     * key's range before the mapped setter is called.
     */
    public void updateParamIntensity(String modelAttribute, double intensity) {
        if (faceBeautySetMapping.containsKey(modelAttribute)) {
            faceBeautySetMapping.get(modelAttribute)
                    .setValue(getValue(intensity, modelAttributeRange.get(modelAttribute)));
        }
    }

    /**
     * Lets the mapping hold setter method references such as defaultFaceBeauty::x.
     */
    private interface FaceBeautySetParamInterface {
        void setValue(double value);
    }

    private final HashMap<String, FaceBeautySetParamInterface> faceBeautySetMapping = new HashMap<>();

    /**
     * minRange and maxRange bound the value that getValue computes for a key.
     */
    private static class ModelAttributeData {
        double defaultV;
        double minRange;
        double maxRange;

        public ModelAttributeData(double defaultV, double minRange, double maxRange) {
            this.defaultV = defaultV;
            this.minRange = minRange;
            this.maxRange = maxRange;
        }
    }

    /**
     * Holds the default and range for each key, and every key in faceBeautySetMapping has an entry
     * here; blur_level is the one range wider than 0 to 1.
     */
    public final HashMap<String, ModelAttributeData> modelAttributeRange = new HashMap<String, ModelAttributeData>() {{
        put("color_level", new ModelAttributeData(0.3, 0.0, 1.0));
        put("blur_level", new ModelAttributeData(4.2, 0.0, 6.0));
        put("red_level", new ModelAttributeData(0.3, 0.0, 1.0));
        put("sharpen", new ModelAttributeData(0.2, 0.0, 1.0));
        put("eye_bright", new ModelAttributeData(0.0, 0.0, 1.0));
        put("tooth_whiten", new ModelAttributeData(0.0, 0.0, 1.0));

        put("remove_pouch_strength", new ModelAttributeData(0.0, 0.0, 1.0));
        put("remove_nasolabial_folds_strength", new ModelAttributeData(0.0, 0.0, 1.0));

        put("face_shape_level", new ModelAttributeData(1.0, 0.0, 1.0));
        put("cheek_thinning", new ModelAttributeData(0.0, 0.0, 1.0));
        put("cheek_long", new ModelAttributeData(0.0, 0.0, 1.0));
        put("cheek_circle", new ModelAttributeData(0.0, 0.0, 1.0));
        put("cheek_v", new ModelAttributeData(0.5, 0.0, 1.0));
        put("cheek_narrow", new ModelAttributeData(0.0, 0.0, 1.0));
        put("cheek_short", new ModelAttributeData(0.0, 0.0, 1.0));
        put("cheek_small", new ModelAttributeData(0.0, 0.0, 1.0));
        put("intensity_cheekbones", new ModelAttributeData(0.0, 0.0, 1.0));
        put("intensity_lower_jaw", new ModelAttributeData(0.0, 0.0, 1.0));

        put("eye_enlarging", new ModelAttributeData(0.4, 0.0, 1.0));
        put("intensity_eye_circle", new ModelAttributeData(0.0, 0.0, 1.0));
        put("intensity_chin", new ModelAttributeData(0.3, 0.0, 1.0));
        put("intensity_forehead", new ModelAttributeData(0.3, 0.0, 1.0));
        put("intensity_nose", new ModelAttributeData(0.5, 0.0, 1.0));
        put("intensity_mouth", new ModelAttributeData(0.4, 0.0, 1.0));

        put("intensity_canthus", new ModelAttributeData(0.0, 0.0, 1.0));
        put("intensity_eye_space", new ModelAttributeData(0.5, 0.0, 1.0));
        put("intensity_eye_rotate", new ModelAttributeData(0.5, 0.0, 1.0));
        put("intensity_long_nose", new ModelAttributeData(0.5, 0.0, 1.0));
        put("intensity_philtrum", new ModelAttributeData(0.5, 0.0, 1.0));
        put("intensity_smile", new ModelAttributeData(0.0, 0.0, 1.0));
    }};
}
