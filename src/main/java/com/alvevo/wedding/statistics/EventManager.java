/*
 * Static helpers that build a string map of event properties and pass it to
 * EventAgentWrapper.onEvent, together with the context from AppEnv. Most helpers fix the property
 * keys ("from", "value", "liveId", "role"), and some fix the event name too. reportEvent sends no
 * map, and reportEventMap forwards a map the caller built. Only reportBannerClick checks its
 * inputs: it skips the event when either string is empty.
 */
package com.alvevo.wedding.statistics;

import android.text.TextUtils;

import com.bralefen.env.AppEnv;
import com.bralefen.statistics.EventAgentWrapper;
import com.bralefen.utils.LivingLog;

import java.util.HashMap;

/**
 * 数据统计中心
 */
public class EventManager {

    public static void reportAppStart() {
        // Logs an error-level marker through LivingLog before sending the event.
        LivingLog.logError("jiadui-event", "onAppStart", null);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("test", "alvevo");
        EventAgentWrapper.onEvent(AppEnv.getContext(), "app_startover", map);
    }

    public static void reportLogon(boolean gotFriendUid, int logonType) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The boolean is encoded as "1" or "0".
        map.put("identity", gotFriendUid ? "1" : "0");
        // logonType is stored as a decimal string under the "sex" key.
        map.put("sex", String.valueOf(logonType));
        EventAgentWrapper.onEvent(AppEnv.getContext(), "app_start_logon", map);
    }

    public static void reportBannerClick(String from, String info) {
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(info)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("from", from);
            map.put("name", info);
            EventAgentWrapper.onEvent(AppEnv.getContext(), "home_feed_banner_click", map);
        }
    }


    /**
     * Passes a null map, so the event carries no properties.
     */
    public static void reportEvent(String event) {
        EventAgentWrapper.onEvent(AppEnv.getContext(), event, null);
    }

    public static void reportEventFrom(String event, String from) {
        HashMap<String, String> map = new HashMap<String, String>();
        // HashMap accepts a null from, and the value is passed on unchanged.
        map.put("from", from);
        EventAgentWrapper.onEvent(AppEnv.getContext(), event, map);
    }

    public static void reportEventFromValue(String event, String from, String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", from);
        map.put("value", value);
        EventAgentWrapper.onEvent(AppEnv.getContext(), event, map);
    }

    public static void reportLiveEvent(String event, String value, String liveId, String authorId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("value", value);
        map.put("liveId", liveId);
        map.put("authorId", authorId);
        EventAgentWrapper.onEvent(AppEnv.getContext(), event, map);
    }


    /**
     * The caller's map is forwarded as is; ActivityTimeTracer uses this path for the live-watch
     * event.
     */
    public static void reportEventMap(String event, HashMap<String, String> map) {
        EventAgentWrapper.onEvent(AppEnv.getContext(), event, map);
    }

    public static void reportRoleEvent(String event, String role, String from) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("role", role);
        // The from argument is stored under "value", not "from".
        map.put("value", from);
        EventAgentWrapper.onEvent(AppEnv.getContext(), event, map);
    }


    /**
     * Both tracers send their durations through this method.
     */
    public static void reportEventValue(String event, String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("value", value);
        EventAgentWrapper.onEvent(AppEnv.getContext(), event, map);
    }

    public static void reportPublishClick(String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("value", value);
        EventAgentWrapper.onEvent(AppEnv.getContext(), "publish_trends_click", map);
    }

}
