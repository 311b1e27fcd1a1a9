/*
 * Top-level helpers that build a string map of live-room attributes and pass it with an event key
 * to EventAgentWrapper. The bean variants read the live ID and the matchmaker's uid from a
 * LiveInfoBean, while the WithIds variants take both as plain strings. Either way a key is left
 * out when its value is null, so the map holds only known values. Watch time goes to
 * ActivityTimeTracer instead.
 */
package com.alvevo.wedding.watch

import android.text.TextUtils
import com.bralefen.env.AppEnv
import com.bralefen.statistics.EventAgentWrapper
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.statistics.ActivityTimeTracer

fun trackLiveEvent(key: String, liveType: String, recFrom: String?, bean: LiveInfoBean?) {
    val map = hashMapOf<String, String>()
    map["live_type"] = liveType
    // rec_from is added only when it is neither null nor empty; the elvis fallback only satisfies
    // the map's non-null value type.
    if (!TextUtils.isEmpty(recFrom)) {
        map["rec_from"] = recFrom ?: ""
    }
    bean?.live_id?.let { map["liveId"] = it }
    bean?.matchmaker_info?.uid?.let { map["authorId"] = it }
    EventAgentWrapper.onEvent(AppEnv.getContext(), key, map)
}

fun trackLiveEventWithIds(key: String, liveType: String, recFrom: String?,
                          liveId: String?, authorId: String?) {
    val map = hashMapOf<String, String>()
    map["live_type"] = liveType
    if (!TextUtils.isEmpty(recFrom)) {
        map["rec_from"] = recFrom ?: ""
    }
    liveId?.let { map["liveId"] = it }
    authorId?.let { map["authorId"] = it }
    EventAgentWrapper.onEvent(AppEnv.getContext(), key, map)
}

fun trackWatchTime(time: Int, bean: LiveInfoBean?) {
    // Stops tracing the watch-time event with the given time, and passes null IDs through when
    // bean or its matchmaker_info is null.
    ActivityTimeTracer.stopTracingWithIds("living_watch_time_event", time, bean?.live_id, bean?.matchmaker_info?.uid)
}

fun trackLigatureTime(value: String, liveType: String, bean: LiveInfoBean?) {
    val map = hashMapOf<String, String>()
    map["value"] = value
    map["live_type"] = liveType
    bean?.live_id?.let { map["liveId"] = it }
    bean?.matchmaker_info?.uid?.let { map["authorId"] = it }
    EventAgentWrapper.onEvent(AppEnv.getContext(), "living_ligature_time_event", map)
}

fun trackLigatureTimeWithIds(value: String, liveType: String, liveId: String?, authorId: String?) {
    val map = hashMapOf<String, String>()
    map["value"] = value
    map["live_type"] = liveType
    liveId?.let { map["liveId"] = it }
    authorId?.let { map["authorId"] = it }
    EventAgentWrapper.onEvent(AppEnv.getContext(), "living_ligature_time_event", map)
}
