// Stand-in for the TPNS push SDK (not served). This device has no push service, so registering
// fails and no token is handed out; binding an account needs a registered device and fails too.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
    static final int ERR_NO_PUSH_SERVICE = 10004;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        fail(callback, null, "no push service on this device");
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        fail(callback, account, XGPushConfig.getToken(context) == null ? "device not registered" : "no push service");
    }

    private static void fail(XGIOperateCallback callback, Object data, String msg) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFail(data, ERR_NO_PUSH_SERVICE, msg));
        }
    }
}
