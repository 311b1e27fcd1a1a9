package com.tencent.tendinsv;

import android.content.Context;

import com.tencent.tendinsv.listener.GetPhoneInfoListener;
import com.tencent.tendinsv.listener.InitListener;
import com.tencent.tendinsv.listener.LoginAuthListener;

/**
 * Stand-in for the one-key (carrier) login SDK (not served; it needs a SIM and the carrier's
 * gateway). Init succeeds, but no carrier answers: the phone number can't be had and login is
 * cancelled, so the app's own phone login is the way in.
 */
public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) {
            listener.getInitStatus(1022, "{\"message\":\"init ok\"}");
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener != null) {
            listener.getPhoneInfoStatus(1023, "{\"message\":\"no carrier network\"}");
        }
    }

    public void loginAuth(LoginAuthListener listener) {
        if (listener != null) {
            listener.getLoginTokenStatus(1011, "{\"message\":\"cancelled\"}");
        }
    }
}
