/*
 * Gives callers static level-named, formatted and event-style log calls that need no instance;
 * since the bodies are empty, callers still build their message strings but nothing is recorded,
 * including the errors PictureUtils passes to logError.
 */
package com.bralefen.utils;

import java.util.Hashtable;

// Logging is switched off: every method is a no-op.
public class LivingLog {
    private static final Hashtable<String, Long> timestamps = new Hashtable<String, Long>();

    public static void logVerbose(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logWarn(String tag, String message) {
    }

    public static void logError(String tag, String message, Throwable e) {
    }

    public static void logException(String tag, String message, Throwable e) {
    }

    public static void logFormat(String tag, Object... args) {
    }

    public static final void logEvent(String event) {
    }

    public static final void logEventWith(String event, String startEvent) {
    }
}
