package com.bytedance.apm.agent.v2.instrumentation;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the APM SDK's activity tracing (not served): it times each traced lifecycle method
 * on this device and logs the time, reporting nothing.
 */
public class ActivityAgent {
    private static final Map<String, Long> STARTS = new HashMap<>();

    public static synchronized void onTrace(String activityName, String methodName, boolean isStart) {
        String key = activityName + "#" + methodName;
        if (isStart) {
            STARTS.put(key, SystemClock.uptimeMillis());
            return;
        }
        Long start = STARTS.remove(key);
        if (start != null) {
            Log.d("ActivityAgent", key + " took " + (SystemClock.uptimeMillis() - start) + " ms");
        }
    }
}
