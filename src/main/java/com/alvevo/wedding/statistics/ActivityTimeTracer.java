/*
 * Times one named event at a time, using static state guarded by class-level synchronization.
 * startTracing records an elapsed-realtime start and a wall-clock start, first reporting any
 * different event that is still running. The stop methods report only when the name matches the
 * current event, then clear it. reportEvent sends the elapsed seconds through EventManager, with a
 * richer map for the live-watch event.
 */
package com.alvevo.wedding.statistics;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 跟踪整个Activity的时长
 * 目前只支持一个，一旦有新的被trace的Activity出现，都会自动停止上一个trace
 */
public class ActivityTimeTracer {
    private static String eventName = null;
    private static boolean tracing = false;
    private static long startElapsed = 0;
    private static long startWallTime = 0;

    //开始trace。
    //如果上一个没有停止，则先停止上一个
    public static synchronized void startTracing(String name) {
        if (name == null) {
            return;
        }
        // Starting the same name again keeps the original start times.
        boolean repeatTracing = tracing && name.equals(eventName);
        if (!repeatTracing) {
            if (tracing && eventName != null && !eventName.equals(name)) {
                // Must run before eventName is overwritten, because reportEvent reads it to name
                // the report.
                reportEvent(0, null, null);
            }
            eventName = name;
            // Elapsed realtime is monotonic, so durations ignore wall-clock changes; the wall time
            // is used only for the start_time field.
            ActivityTimeTracer.startElapsed = SystemClock.elapsedRealtime();
            ActivityTimeTracer.startWallTime = System.currentTimeMillis();
            tracing = true;
        }
    }

    //停止trace
    public static synchronized void stopTracing(String name) {
        if (name == null) {
            return;
        }
        boolean tracingThisActivity = tracing && name.equals(eventName);
        if (tracingThisActivity) {
            reportEvent(0, null, null);
            tracing = false;
            eventName = null;
        }
    }

    public static synchronized void stopTracingWithIds(String name, int liveType,String liveId,String authorId) {
        if (name == null) {
            return;
        }
        boolean tracingThisActivity = tracing && name.equals(eventName);
        if (tracingThisActivity) {
            reportEvent(liveType,liveId,authorId);
            tracing = false;
            eventName = null;
        }
    }

    private static void reportEvent(int liveType,String liveId,String authorId) {
        // startElapsed is zeroed after reporting, so a second report for the same run sends
        // nothing.
        if (startElapsed > 0) {
            if ("living_watch_time_event".equals(eventName)) {
                HashMap<String, String> map = new HashMap<>();
                // Integer division truncates: 2500 ms is sent as "2".
                map.put("value", String.valueOf((SystemClock.elapsedRealtime() - startElapsed) / 1000));
                map.put("start_time", String.valueOf(startWallTime / 1000));
                map.put("end_time", String.valueOf(System.currentTimeMillis() / 1000));
                // stopTracing passes 0 and nulls, so these keys are left out on that path.
                if (liveType > 0) {
                    map.put("live_type", String.valueOf(liveType));
                }
                if (!TextUtils.isEmpty(liveId)) {
                    map.put("liveId", liveId);
                }
                if (!TextUtils.isEmpty(authorId)) {
                    map.put("authorId", authorId);
                }
                EventManager.reportEventMap(eventName, map);
            } else {
                EventManager.reportEventValue(eventName, String.valueOf((SystemClock.elapsedRealtime() - startElapsed) / 1000));
            }
            startElapsed = 0;
            startWallTime = 0;
        }
    }
}
