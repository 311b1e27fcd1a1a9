/*
 * Reads and writes boolean, string and long values in the MMKV store named cache_preferences,
 * which is kept apart from default_preferences. Each call looks up the store again. When the store
 * is null, reads return the caller's default and writes do nothing.
 */
package com.bralefen.manager;

import android.content.SharedPreferences;

public class PreferenceCacheManager {
    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return defaultValue;
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Depends on HJMMKVManager.init having run first.
     */
    private static SharedPreferences getPreferences() {
        return HJMMKVManager.getPreferences("cache_preferences");
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return defaultValue;
        return sp.getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // The boolean returned by commit is ignored, so callers get no write status.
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
