/*
 * Gives static, typed access to the MMKV store named default_preferences, covering boolean, float,
 * int, long and string values plus key removal. Every method fetches the store through
 * getPreferences. That method is public, so callers can also use the SharedPreferences directly.
 * When the store is null, getters fall back to the supplied default, and put or remove calls
 * return without writing. Each write commits at once and discards commit's result.
 */
package com.bralefen.manager;

import android.content.SharedPreferences;

public class PreferenceManager {
    public static void remove(String key) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return defaultValue;
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Requires HJMMKVManager.init to have run, because MMKV must be initialized before a store is
     * opened.
     */
    public static SharedPreferences getPreferences() {
        return HJMMKVManager.getPreferences("default_preferences");
    }

    public static float getFloat(String key, float defaultValue) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return defaultValue;
        return sp.getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return defaultValue;
        return sp.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return defaultValue;
        return sp.getLong(key, defaultValue);
    }

    /**
     * A missing key reads as the empty string, not null. To tell an absent key from a stored empty
     * value, call getStringWithDefault with a different default.
     */
    public static String getString(String key) {
        return getStringWithDefault(key, "");
    }

    public static String getStringWithDefault(String key, String defaultValue) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return defaultValue;
        return sp.getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putFloat(String key, float value) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
