/*
 * Starts the xCrash crash-capture library with the given app version and logs the outcome.
 */
package com.alvevo.wedding.xcrash;

import android.content.Context;

import com.bralefen.utils.LivingLog;

import xcrash.XCrash;

public class WeddingXCrash {
    public static final void init(Context context, String version) {
        int errno = XCrash.init(context, new XCrash.InitParameters()
                .setAppVersion(version)
        );
        // errno 0 is logged as success; any other value is logged as false together with the code.
        LivingLog.logInfo("xCrash", "init xCrash success: " + (errno == 0) + ",errno:" + errno);
    }
}
