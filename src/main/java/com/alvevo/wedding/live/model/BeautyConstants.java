/*
 * Maps beauty types 1 to 4 to preference keys and default strengths. A stored strength is read
 * with its default as the fallback, and reset writes all four defaults back.
 */
package com.alvevo.wedding.live.model;

import android.util.SparseArray;

import com.bralefen.manager.PreferenceManager;

public class BeautyConstants {
	public static SparseArray<String> beautyKeys = new SparseArray<String>();
	public static SparseArray<Float> beautyDefaults = new SparseArray<Float>();

	static {
		beautyKeys.put(1, "key_beauty_nenfu");
		beautyKeys.put(2, "key_beauty_meibai");
		beautyKeys.put(3, "key_beauty_dayan");
		beautyKeys.put(4, "key_beauty_shoulian");

		beautyDefaults.put(1, 0.9f);
		beautyDefaults.put(2, 0.6f);
		beautyDefaults.put(3, 0.0f);
		beautyDefaults.put(4, 0.0f);
	}

	/**
	 * The type must be 1 to 4. For any other type, get returns null and unboxing it to float
	 * throws.
	 */
	public static float getDefaultValue(int type) {
		return BeautyConstants.beautyDefaults.get(type);
	}

	public static float getBeautyValue(int type) {
		return PreferenceManager.getFloat(beautyKeys.get(type), BeautyConstants.beautyDefaults.get(type));
	}

	/**
	 * These keys and values repeat the static tables, so any change there must also be made here.
	 */
	public static void resetDefaults() {
		PreferenceManager.putFloat("key_beauty_nenfu", 0.9f);
		PreferenceManager.putFloat("key_beauty_meibai", 0.6f);
		PreferenceManager.putFloat("key_beauty_dayan", 0.0f);
		PreferenceManager.putFloat("key_beauty_shoulian", 0.0f);
	}
}
