/*
 * Supplies the face-beauty configuration: built-in default values per attribute key, the ordered
 * face-shape and skin item lists that pair each key with a label and two icons, and the saved
 * values read back from FaceBeautySharedPreferences. loadSavedValues parses the stored JSON string
 * into a key-to-double map, using a per-key fallback for unreadable values and a full default set
 * when parsing fails; toFloatMap converts that map to floats. The same default number for each key
 * is written in three places (getDefaultValues, the fallback chain and the catch block), so a
 * change to one must be copied to the other two.
 */
package com.faceunity.nama.repo;

import android.util.ArrayMap;

import com.faceunity.nama.R;
import com.faceunity.nama.entity.FaceBeautyBean;
import com.faceunity.nama.entity.ModelAttributeData;
import com.bralefen.utils.LivingLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class FaceBeautySource {

    /**
     * Returns a new map on each call with 27 keys, one more than the two item lists hold together,
     * because face_shape_level has no item. Each first argument equals the fallback
     * loadSavedValues uses for that key.
     */
    public static HashMap<String, ModelAttributeData> getDefaultValues() {
        HashMap<String, ModelAttributeData> beautyAttrs = new HashMap<>();
        beautyAttrs.put("color_level", new ModelAttributeData(0.3, 0.0, 0.0, 1.0));
        beautyAttrs.put("blur_level", new ModelAttributeData(0.7, 0.0, 0.0, 1.0));
        beautyAttrs.put("red_level", new ModelAttributeData(0.3, 0.0, 0.0, 1.0));
        beautyAttrs.put("sharpen", new ModelAttributeData(0.2, 0.0, 0.0, 1.0));
        beautyAttrs.put("eye_bright", new ModelAttributeData(0.0, 0.0, 0.0, 1.0));
        beautyAttrs.put("tooth_whiten", new ModelAttributeData(0.0, 0.0, 0.0, 1.0));
        beautyAttrs.put("remove_pouch_strength", new ModelAttributeData(0.0, 0.0, 0.0, 1.0));
        beautyAttrs.put("remove_nasolabial_folds_strength", new ModelAttributeData(0.0, 0.0, 0.0, 1.0));
        beautyAttrs.put("face_shape_level", new ModelAttributeData(1.0, 0.0, 0.0, 1.0));
        beautyAttrs.put("cheek_thinning", new ModelAttributeData(0.0, 0.0, 0.0, 1.0));
        beautyAttrs.put("cheek_v", new ModelAttributeData(0.5, 0.0, 0.0, 1.0));
        // cheek_narrow and cheek_small are the only entries whose last argument is 0.5 instead of
        // 1.0.
        beautyAttrs.put("cheek_narrow", new ModelAttributeData(0.0, 0.0, 0.0, 0.5));
        beautyAttrs.put("cheek_small", new ModelAttributeData(0.0, 0.0, 0.0, 0.5));
        beautyAttrs.put("intensity_cheekbones", new ModelAttributeData(0.0, 0.0, 0.0, 1.0));
        beautyAttrs.put("intensity_lower_jaw", new ModelAttributeData(0.0, 0.0, 0.0, 1.0));
        beautyAttrs.put("eye_enlarging", new ModelAttributeData(0.4, 0.0, 0.0, 1.0));
        beautyAttrs.put("intensity_eye_circle", new ModelAttributeData(0.0, 0.0, 0.0, 1.0));

        // From here on, chin, forehead, mouth, eye_space, eye_rotate, long_nose and philtrum take
        // 0.5 as the second argument; every other entry in the map takes 0.0.
        beautyAttrs.put("intensity_chin", new ModelAttributeData(0.3, 0.5, 0.0, 1.0));
        beautyAttrs.put("intensity_forehead", new ModelAttributeData(0.3, 0.5, 0.0, 1.0));
        beautyAttrs.put("intensity_nose", new ModelAttributeData(0.5, 0.0, 0.0, 1.0));
        beautyAttrs.put("intensity_mouth", new ModelAttributeData(0.4, 0.5, 0.0, 1.0));
        beautyAttrs.put("intensity_canthus", new ModelAttributeData(0.0, 0.0, 0.0, 1.0));
        beautyAttrs.put("intensity_eye_space", new ModelAttributeData(0.5, 0.5, 0.0, 1.0));
        beautyAttrs.put("intensity_eye_rotate", new ModelAttributeData(0.5, 0.5, 0.0, 1.0));
        beautyAttrs.put("intensity_long_nose", new ModelAttributeData(0.5, 0.5, 0.0, 1.0));
        beautyAttrs.put("intensity_philtrum", new ModelAttributeData(0.5, 0.5, 0.0, 1.0));
        beautyAttrs.put("intensity_smile", new ModelAttributeData(0.0, 0.0, 0.0, 1.0));
        return beautyAttrs;
    }

    /**
     * Builds a fresh list of 18 face-shape items in insertion order; each item's key also appears
     * in getDefaultValues and the fallback chain of loadSavedValues.
     */
    public static ArrayList<FaceBeautyBean> getFaceBeautyBeans() {
        ArrayList<FaceBeautyBean> mFaceBeanAList = new ArrayList<>();
        // One variable is reused for every item; each add stores the object just created, so
        // reassigning the variable leaves earlier entries unchanged.
        FaceBeautyBean facePosition = null;

        // Each FaceBeautyBean takes the attribute key, a label string resource and two drawable
        // resources.
        facePosition = new FaceBeautyBean("cheek_thinning", R.string.facebeauty_face_cheek_thinning, R.drawable.ic_face_beauty_2_45, R.drawable.ic_face_beauty_2_41);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("cheek_v", R.string.facebeauty_face_cheek_v, R.drawable.ic_face_beauty_2_56, R.drawable.ic_face_beauty_2_52);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("cheek_narrow", R.string.facebeauty_face_cheek_narrow, R.drawable.ic_face_beauty_2_54, R.drawable.ic_face_beauty_2_50);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("cheek_small", R.string.facebeauty_face_cheek_small, R.drawable.ic_face_beauty_2_44, R.drawable.ic_face_beauty_2_40);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("intensity_cheekbones", R.string.facebeauty_face_intensity_cheekbones, R.drawable.ic_face_beauty_2_20, R.drawable.ic_face_beauty_2_16);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("intensity_lower_jaw", R.string.facebeauty_face_intensity_lower_jaw, R.drawable.ic_face_beauty_2_62, R.drawable.ic_face_beauty_2_58);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("eye_enlarging", R.string.facebeauty_face_eye_enlarging, R.drawable.ic_face_beauty_2_09, R.drawable.ic_face_beauty_2_05);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("intensity_eye_circle", R.string.facebeauty_face_intensity_eye_circle, R.drawable.ic_face_beauty_2_67, R.drawable.ic_face_beauty_2_63);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("intensity_chin", R.string.facebeauty_face_intensity_chin, R.drawable.ic_face_beauty_2_13, R.drawable.ic_face_beauty_2_14);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("intensity_forehead", R.string.facebeauty_face_intensity_forehead, R.drawable.ic_face_beauty_2_27, R.drawable.ic_face_beauty_2_23);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("intensity_nose", R.string.facebeauty_face_intensity_nose, R.drawable.ic_face_beauty_2_35, R.drawable.ic_face_beauty_2_31);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("intensity_mouth", R.string.facebeauty_face_intensity_mouth, R.drawable.ic_face_beauty_2_37, R.drawable.ic_face_beauty_2_33);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("intensity_canthus", R.string.facebeauty_face_intensity_canthus, R.drawable.ic_face_beauty_2_65, R.drawable.ic_face_beauty_2_61);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("intensity_eye_space", R.string.facebeauty_face_intensity_eye_space, R.drawable.ic_face_beauty_2_11, R.drawable.ic_face_beauty_2_07);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("intensity_eye_rotate", R.string.facebeauty_face_intensity_eye_rotate, R.drawable.ic_face_beauty_2_00, R.drawable.ic_face_beauty_2_04);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("intensity_long_nose", R.string.facebeauty_face_intensity_long_nose, R.drawable.ic_face_beauty_2_69, R.drawable.ic_face_beauty_long_nose_alt);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("intensity_philtrum", R.string.facebeauty_face_intensity_philtrum, R.drawable.ic_face_beauty_2_77, R.drawable.ic_face_beauty_2_73);
        mFaceBeanAList.add(facePosition);

        facePosition = new FaceBeautyBean("intensity_smile", R.string.facebeauty_face_intensity_smile, R.drawable.ic_face_beauty_2_81, R.drawable.ic_face_beauty_smile_alt);
        mFaceBeanAList.add(facePosition);

        return mFaceBeanAList;
    }


    /**
     * Builds a fresh list of the 8 skin items in insertion order; as in the face list, every key
     * is also a key of getDefaultValues.
     */
    public static ArrayList<FaceBeautyBean> getSkinBeautyBeans() {
        ArrayList<FaceBeautyBean> mSkinBeanAList = new ArrayList<>();
        FaceBeautyBean skinPosition = null;

        skinPosition = new FaceBeautyBean("blur_level", R.string.facebeauty_item_skin_blurring_level, R.drawable.ic_face_beauty_44, R.drawable.ic_face_beauty_40);
        mSkinBeanAList.add(skinPosition);
        skinPosition = new FaceBeautyBean("color_level", R.string.facebeauty_item_skin_whitening_level, R.drawable.ic_face_beauty_46, R.drawable.ic_face_beauty_42);
        mSkinBeanAList.add(skinPosition);
        skinPosition = new FaceBeautyBean("red_level", R.string.facebeauty_item_skin_rosy, R.drawable.ic_face_beauty_58, R.drawable.ic_face_beauty_54);
        mSkinBeanAList.add(skinPosition);
        skinPosition = new FaceBeautyBean("sharpen", R.string.facebeauty_item_skin_sharpen, R.drawable.ic_face_beauty_60, R.drawable.ic_face_beauty_56);
        mSkinBeanAList.add(skinPosition);
        skinPosition = new FaceBeautyBean("eye_bright", R.string.facebeauty_item_skin_eye_bright, R.drawable.ic_face_beauty_eye_bright, R.drawable.ic_face_beauty_50);
        mSkinBeanAList.add(skinPosition);
        skinPosition = new FaceBeautyBean("tooth_whiten", R.string.facebeauty_item_skin_tooth_whiten, R.drawable.ic_face_beauty_62, R.drawable.ic_face_beauty_tooth_whiten_alt);
        mSkinBeanAList.add(skinPosition);
        skinPosition = new FaceBeautyBean("remove_pouch_strength", R.string.facebeauty_item_skin_remove_pouch_strength, R.drawable.ic_face_beauty_remove_pouch, R.drawable.ic_face_beauty_48);
        mSkinBeanAList.add(skinPosition);
        skinPosition = new FaceBeautyBean("remove_nasolabial_folds_strength", R.string.facebeauty_item_skin_remove_nasolabial_folds_strength, R.drawable.ic_face_beauty_nasolabial_folds, R.drawable.ic_face_beauty_64);
        mSkinBeanAList.add(skinPosition);
        return mSkinBeanAList;
    }

    /**
     * Reads and parses the saved string again on every call, then narrows each double to float,
     * e.g. 0.7 becomes 0.7f; a NaN fallback stays NaN. Neither map's iteration order carries
     * meaning.
     */
    public static ArrayMap<String, Float> toFloatMap() {
        HashMap<String, Double> values = loadSavedValues();
        ArrayMap<String, Float> map = new ArrayMap<>();
        for (Map.Entry<String, Double> entry : values.entrySet()) {
            map.put(entry.getKey(), entry.getValue().floatValue());
        }
        return map;
    }

    /**
     * 获取美颜美型的值
     */
    public static HashMap<String, Double> loadSavedValues() {
        // Null here means nothing has been saved yet.
        String valuesS = FaceBeautySharedPreferences.getValues();
        HashMap<String, Double> values = new HashMap<>();
        try {

            // Logs the raw saved string, or null, at error level on every load.
            LivingLog.logError("FaceBeautySource", "SUB_TYPE_NETWORK_CHANGE" + valuesS, null);
            // With nothing saved, the empty string fails to parse, so the first load lands in the
            // catch block and returns the full default set.
            JSONObject object = new JSONObject(valuesS != null ? valuesS : "");
            // Only keys present in the saved JSON are returned; a known key that is missing from
            // it is not filled with its default, so callers can get fewer than 27 entries.
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // NaN stays the fallback for any key not listed below, so an unknown key with a
                // non-numeric value comes back as NaN.
                double def = Double.NaN;
                // These per-key fallbacks must match getDefaultValues and the catch block.
                if ("color_level".equals(key)) {//skin
                    def = 0.3;
                } else if ("blur_level".equals(key)) {//skin
                    def = 0.7;
                } else if ("red_level".equals(key)) {//skin
                    def = 0.3;
                } else if ("sharpen".equals(key)) {//skin
                    def = 0.2;
                } else if ("eye_bright".equals(key)) {//skin
                    def = 0;
                } else if ("tooth_whiten".equals(key)) {//skin
                    def = 0;
                } else if ("remove_pouch_strength".equals(key)) {//skin
                    def = 0;
                } else if ("remove_nasolabial_folds_strength".equals(key)) {//skin
                    def = 0;
                } else if ("face_shape_level".equals(key)) {
                    def = 1;
                } else if ("cheek_thinning".equals(key)) {
                    def = 0;
                } else if ("cheek_v".equals(key)) {
                    def = 0.5;
                } else if ("cheek_narrow".equals(key)) {
                    def = 0;
                } else if ("cheek_small".equals(key)) {
                    def = 0;
                } else if ("intensity_cheekbones".equals(key)) {
                    def = 0;
                } else if ("intensity_lower_jaw".equals(key)) {
                    def = 0;
                } else if ("eye_enlarging".equals(key)) {
                    def = 0.4;
                } else if ("intensity_eye_circle".equals(key)) {
                    def = 0;
                } else if ("intensity_chin".equals(key)) {
                    def = 0.3;
                } else if ("intensity_forehead".equals(key)) {
                    def = 0.3;
                } else if ("intensity_nose".equals(key)) {
                    def = 0.5;
                } else if ("intensity_mouth".equals(key)) {
                    def = 0.4;
                } else if ("intensity_canthus".equals(key)) {
                    def = 0;
                } else if ("intensity_eye_space".equals(key)) {
                    def = 0.5;
                } else if ("intensity_eye_rotate".equals(key)) {
                    def = 0.5;
                } else if ("intensity_long_nose".equals(key)) {
                    def = 0.5;
                } else if ("intensity_philtrum".equals(key)) {
                    def = 0.5;
                } else if ("intensity_smile".equals(key)) {
                    def = 0;
                }
                // optDouble returns a stored number or a numeric string's value, otherwise def;
                // e.g. {"blur_level":"x","foo":2} yields blur_level 0.7 and foo 2.0.
                values.put(key, object.optDouble(key, def));
            }
            return values;
        } catch (Exception e) {
            e.printStackTrace();
            values.put("color_level", 0.3);
            values.put("blur_level", 0.7);
            values.put("red_level", 0.3);
            values.put("sharpen", 0.2);
            values.put("eye_bright", 0d);
            values.put("tooth_whiten", 0d);
            values.put("remove_pouch_strength", 0d);
            values.put("remove_nasolabial_folds_strength", 0d);
            values.put("face_shape_level", 1d);
            values.put("cheek_thinning", 0d);
            values.put("cheek_v", 0.5d);
            values.put("cheek_narrow", 0d);
            values.put("cheek_small", 0d);
            values.put("intensity_cheekbones", 0d);
            values.put("intensity_lower_jaw", 0d);
            values.put("eye_enlarging", 0.4d);
            values.put("intensity_eye_circle", 0d);
            values.put("intensity_chin", 0.3d);
            values.put("intensity_forehead", 0.3d);
            values.put("intensity_nose", 0.5d);
            values.put("intensity_mouth", 0.4d);
            values.put("intensity_canthus", 0d);
            values.put("intensity_eye_space", 0.5d);
            values.put("intensity_eye_rotate", 0.5d);
            values.put("intensity_long_nose", 0.5d);
            values.put("intensity_philtrum", 0.5d);
            values.put("intensity_smile", 0d);
            // The error is logged after the defaults are filled in, and the map is returned
            // instead of rethrowing, so callers get defaults rather than a parse error.
            LivingLog.logError("FaceBeautySource", "" + e.toString(), null);
            return values;
        }
    }

}
