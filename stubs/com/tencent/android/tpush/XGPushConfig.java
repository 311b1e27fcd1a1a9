// Stand-in for the TPNS push SDK (not served): this device never registers, so it has no token.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static String getToken(Context context) {
        return null;
    }
}
