package com.faceunity.core.model.facebeauty;

import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.enumeration.FUFaceBeautyMultiModePropertyEnum;
import com.faceunity.core.enumeration.FUFaceBeautyPropertyModeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the beauty SDK's face beauty model: it keeps the values set on it (nothing draws
 * them). Members keep the short names the engine calls them by; each setter's comment names the
 * engine setting that uses it, where the engine names one.
 */
public class FaceBeauty {
    public final FUBundleData bundle;
    private final Map<String, Object> params = new HashMap<>();
    private int mode;

    public FaceBeauty(FUBundleData bundle) {
        this.bundle = bundle;
    }

    /** Filter name. */
    public void H(String name) {
        params.put("H", name);
    }

    /** Mode (the engine sets 2 or 3 by face confidence); k() reads it. */
    public void o(int mode) {
        this.mode = mode;
    }

    public int k() {
        return mode;
    }

    public void y(boolean on) {
        params.put("y", on);
    }

    /** Property mode of a multi-mode property. */
    public void j(FUFaceBeautyMultiModePropertyEnum property, FUFaceBeautyPropertyModeEnum mode) {
        params.put(property.name(), mode);
    }

    /** color_level */
    public void x(double value) {
        params.put("x", value);
    }

    /** blur_level */
    public void n(double value) {
        params.put("n", value);
    }

    /** red_level */
    public void R(double value) {
        params.put("R", value);
    }

    /** sharpen / face_shape_level */
    public void U(double value) {
        params.put("U", value);
    }

    /** eye_bright */
    public void z(double value) {
        params.put("z", value);
    }

    /** tooth_whiten */
    public void W(double value) {
        params.put("W", value);
    }

    /** remove_pouch_strength */
    public void T(double value) {
        params.put("T", value);
    }

    /** remove_nasolabial_folds_strength */
    public void S(double value) {
        params.put("S", value);
    }

    /** cheek_thinning */
    public void u(double value) {
        params.put("u", value);
    }

    /** cheek_v */
    public void v(double value) {
        params.put("v", value);
    }

    /** cheek_narrow */
    public void r(double value) {
        params.put("r", value);
    }

    /** cheek_short */
    public void s(double value) {
        params.put("s", value);
    }

    /** cheek_small */
    public void t(double value) {
        params.put("t", value);
    }

    /** intensity_cheekbones */
    public void q(double value) {
        params.put("q", value);
    }

    /** intensity_lower_jaw */
    public void L(double value) {
        params.put("L", value);
    }

    /** eye_enlarging */
    public void B(double value) {
        params.put("B", value);
    }

    /** intensity_eye_circle */
    public void A(double value) {
        params.put("A", value);
    }

    /** intensity_chin */
    public void w(double value) {
        params.put("w", value);
    }

    /** intensity_forehead */
    public void I(double value) {
        params.put("I", value);
    }

    /** intensity_nose */
    public void O(double value) {
        params.put("O", value);
    }

    /** intensity_mouth */
    public void M(double value) {
        params.put("M", value);
    }

    /** intensity_canthus */
    public void p(double value) {
        params.put("p", value);
    }

    /** intensity_eye_space */
    public void E(double value) {
        params.put("E", value);
    }

    /** intensity_eye_rotate */
    public void D(double value) {
        params.put("D", value);
    }

    /** intensity_long_nose */
    public void K(double value) {
        params.put("K", value);
    }

    /** intensity_philtrum */
    public void Q(double value) {
        params.put("Q", value);
    }

    /** intensity_smile */
    public void V(double value) {
        params.put("V", value);
    }

    /** filter intensity */
    public void G(double value) {
        params.put("G", value);
    }

    public void F(double value) {
        params.put("F", value);
    }

    public void C(double value) {
        params.put("C", value);
    }

    public void P(double value) {
        params.put("P", value);
    }

    public void J(double value) {
        params.put("J", value);
    }

    public void N(double value) {
        params.put("N", value);
    }
}
