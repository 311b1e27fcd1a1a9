/*
 * Prepares the native editing runtime once per process. initContext loads the native libraries in
 * a fixed order, then builds and initializes a ContextCtrl with a log level taken from the build's
 * debug flag, and finally sets native logging. The initialized flag is set only after every step
 * succeeds, so a failed call can be retried later.
 */
package com.bralefen.editvideo.sdk;

import android.util.Log;

import com.bralefen.env.AppEnv;
import com.nativecore.utils.LogDebug;
import com.qihoo.makeup.gpu.QhMakeUpApi;
import com.uictr.ContextCtrl;

public class BaseProc {
    private static final boolean debugBuild = AppEnv.debugMode;
    private static final int logLevel = debugBuild ? 1 : 0;
    private static boolean initialized = false;
    // 上下文控制模块
    private static ContextCtrl contextCtrl = null;

    /**
     * Loads the libraries one by one. The first missing library stops the sequence and leaves the
     * earlier ones loaded; the method then returns -1 instead of throwing.
     */
    public static int loadNativeLibraries() {
        int ret = 0;
        try {
            System.loadLibrary("effect");
            System.loadLibrary("effect_jni");
            System.loadLibrary("llcore");
            System.loadLibrary("carentry");
            System.loadLibrary("SOLoder");
            System.loadLibrary("aisoften");
            System.loadLibrary("nativeEGL");
            System.loadLibrary("yuv2");
            ret = 0;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            ret = -1;
            Log.e("Render_BaseProc", "load library failed", e);
        }
        return ret;
    }

    public static int initContext() {

        if (initialized) {
            return 0;
        }

        int ret = loadNativeLibraries();

        if (ret < 0) {
            return ret;
        }

        contextCtrl = new ContextCtrl();
        if (contextCtrl == null) {
            return -1;
        }

        ret = contextCtrl.init("", logLevel, "", 0);
        if (ret != 0) {
            return -1;
        }

        if (debugBuild) {
            LogDebug.SetDebug();
        } else {
            QhMakeUpApi.setLogable(false);
        }

        initialized = true;
        return 0;
    }
}
