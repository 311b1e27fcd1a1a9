package com.faceunity.core.faceunity;

import android.content.Context;

import com.faceunity.core.callback.OperateCallback;

/**
 * Stand-in for the beauty SDK's setup and licence check (native, licensed). The licence check always
 * refuses: the SDK is not in this build, so no key is accepted and the engine keeps its default
 * render.
 */
public class FURenderManager {
    public static final int AUTH_REFUSED = 10001;

    /** Registers the SDK with an auth pack; always reports a failure. */
    public static void c(Context context, byte[] authPack, OperateCallback callback) {
        if (callback != null) {
            callback.onFail(AUTH_REFUSED, "beauty SDK licence refused: SDK not available");
        }
    }
}
