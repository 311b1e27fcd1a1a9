package com.google.mediapipe.framework;

import android.content.Context;

/**
 * Stand-in for MediaPipe's AndroidAssetUtil. The native graph library is not in this build, so
 * its asset manager cannot be set up and graphs are not started.
 */
public final class AndroidAssetUtil {
    private AndroidAssetUtil() {
    }

    public static boolean initializeNativeAssetManager(Context context) {
        return false;
    }

    public static void initializeNativeEnvPath(String path) {
    }
}
