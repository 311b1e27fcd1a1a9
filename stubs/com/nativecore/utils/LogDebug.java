package com.nativecore.utils;

import android.util.Log;

/** Stand-in for the maker's media SDK logger: writes to android.util.Log. */
public class LogDebug {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
