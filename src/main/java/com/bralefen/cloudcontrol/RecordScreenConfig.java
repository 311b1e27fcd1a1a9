/*
 * Reads a JSON recording configuration from preferences, parses it once, and keeps the result in a
 * static field for later getters.
 */
package com.bralefen.cloudcontrol;

import android.text.TextUtils;

import com.bralefen.manager.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordScreenConfig {
    private static JSONObject config;

    /**
     * Returns true once a parsed config is cached. An empty or malformed stored string returns
     * false and caches nothing, so parsing is tried again on the next call.
     */
    private static boolean loadConfig() {
        if (config != null) return true;
        String cfg = PreferenceManager.getString("watch_record_screen_video_config");
        if (TextUtils.isEmpty(cfg)) return false;
        try {
            config = new JSONObject(cfg);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public static int getRecordWidth() {
        if (loadConfig()) {
            int width = config.optInt("record_width", 480);
            // Forces an even width, so 481 becomes 480. The width falls back to 480 when the key
            // or the whole config is missing.
            return width % 2 != 0 ? width - 1 : width;
        } else {
            return 480;
        }
    }
}
