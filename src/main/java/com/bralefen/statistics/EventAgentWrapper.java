package com.bralefen.statistics;

import android.content.Context;

import com.bralefen.manager.LogManager;

import java.util.Map;

/**
 * Records statistics events in the app log, tagged with the signed-in user.
 */
public class EventAgentWrapper {

    private static String uid;

    public static void setUid(String uid) {
        EventAgentWrapper.uid = uid;
    }

    public static void onEvent(Context context, String key, Map<String, String> params) {
        LogManager.getInstance().logEvent("event:" + key + ", uid:" + uid + ", params:" + params);
    }
}
