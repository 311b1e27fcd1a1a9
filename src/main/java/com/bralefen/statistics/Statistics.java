package com.bralefen.statistics;

import android.content.Context;
import android.provider.Settings;

import com.bralefen.utils.MD5Util;

/**
 * Device ids for statistics. oaid stays null where the device offers no advertising-id service.
 */
public class Statistics {

    public static String oaid;

    private static String extraTag;

    public interface OaidCallback {
        void onOaid(String oaid);
    }

    /** A stable id for this device: the MD5 of its Android id, "" when there is none. */
    public static String getM2Id(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : MD5Util.md5(androidId);
    }

    public static void setExtraTag(Context context, String tag) {
        extraTag = tag;
    }

    public static void disableSafeMode(Context context) {
    }

    /** No advertising-id provider is reachable from here, so oaid is left as it is. */
    public static void fetchOaid(Context context, OaidCallback callback) {
        if (callback != null) callback.onOaid(oaid);
    }
}
