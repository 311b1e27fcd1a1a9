package com.qihu.mobile.lbs.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the 360 location SDK (not served, and it needs a device's radios). There is no
 * location source here, so every request is answered on the caller's looper with the error
 * ERROR_NO_LOCATION, as on a phone whose location is switched off.
 */
public class QHLocationManager {
    public static final int ERROR_NO_LOCATION = 62;

    private Handler handler;
    private IQHLocationListener listener;

    /** Turns on the SDK's privacy agreement; nothing to do here. */
    public static void i(boolean agreed) {
    }

    public static QHLocationManager r(Context context) {
        return new QHLocationManager();
    }

    /** Starts updates for the listener, reported on the looper. */
    public void t(QHLocationClientOption option, IQHLocationListener listener, Looper looper) {
        this.listener = listener;
        handler = new Handler(looper);
        handler.post(() -> {
            if (this.listener == listener) {
                listener.a(ERROR_NO_LOCATION);
            }
        });
    }

    /** Stops updates. */
    public void g() {
        listener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
