/*
 * Runs or schedules Runnables on the Android main thread through one shared Handler bound to the
 * main Looper; runOnMainThread runs the task inline when the caller is already on that thread.
 */
package com.bralefen.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程工具类
 */
public class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static long getCurrentThreadId() {
        return Thread.currentThread().getId();
    }

    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Thread ids are compared so that a main-thread caller runs the task synchronously before
        // returning, not on a later loop turn.
        if (getCurrentThreadId() == Looper.getMainLooper().getThread().getId()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    //安全版本的postmain,runnable为空时直接返回
    public static void postMainDelayedSafe(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        mainHandler.postDelayed(runnable, delayMillis);
    }

}
