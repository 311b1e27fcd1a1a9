/*
 * Keeps the face-beauty values as one string under the key face_beauty_values in the private
 * beauty.config preferences file, which is opened once on first use.
 */
package com.faceunity.nama.repo;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralefen.env.AppEnv;

import java.util.Objects;

/**
 * DESC：美颜值缓存
 */
public class FaceBeautySharedPreferences {
    private static volatile SharedPreferences sPrefs;

    public static String getValues() {
        return getPrefs().getString("face_beauty_values", null);
    }

    public static void saveValues(String value) {
        getPrefs().edit().putString("face_beauty_values", value).apply();
    }

    private static SharedPreferences getPrefs() {
        // Double-checked locking on the volatile field creates the instance once across threads;
        // requireNonNull throws if AppEnv has no context yet.
        if (sPrefs == null) {
            synchronized (FaceBeautySharedPreferences.class) {
                if (sPrefs == null) {
                    sPrefs = Objects.requireNonNull(AppEnv.getContext()).getSharedPreferences("beauty.config", Context.MODE_PRIVATE);
                }
            }
        }
        return sPrefs;
    }
}
