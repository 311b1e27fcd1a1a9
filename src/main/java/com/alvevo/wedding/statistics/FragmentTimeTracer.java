/*
 * Uses the same single-slot scheme as ActivityTimeTracer, but reports raw milliseconds rather than
 * seconds and keeps no wall-clock start.
 */
package com.alvevo.wedding.statistics;

import android.os.SystemClock;

/**
 * 跟踪整个Fragment的活跃时长。
 * 目前只是单进单出，不支持同时有多个fragment被trace。
 */
public class FragmentTimeTracer {
    private static String eventName = null;
    private static boolean tracing = false;
    private static long startElapsed = 0;

    //开始trace
    public static synchronized void startTracing(String name) {
        if (name == null) {
            return;
        }
        // Starting the same name again keeps the first start time.
        boolean repeatTracing = tracing && name.equals(eventName);
        if (!repeatTracing) {
            if (tracing && eventName != null && !eventName.equals(name)) {
                // Runs before eventName is replaced, so the previous fragment's time goes under
                // its own name.
                reportElapsed();
            }
            eventName = name;
            startElapsed = SystemClock.elapsedRealtime();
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
            reportElapsed();
            tracing = false;
            eventName = null;
        }
    }

    private static void reportElapsed() {
        if (startElapsed > 0) {
            // No division is applied: a 1500 ms visit is sent as "1500".
            EventManager.reportEventValue(eventName, String.valueOf((SystemClock.elapsedRealtime() - startElapsed)));
            startElapsed = 0;
        }
    }
}
