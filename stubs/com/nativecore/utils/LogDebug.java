package com.nativecore.utils;

import android.util.Log;

/** Stand-in for the maker's media SDK logger: writes to android.util.Log (d and i only after SetDebug). */
public class LogDebug {
    private static boolean debug;

    /** Turns on the d and i lines. */
    public static void SetDebug() {
        debug = true;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
