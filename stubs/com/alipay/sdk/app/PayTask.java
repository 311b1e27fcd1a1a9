package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's SDK (not served on Maven Central). No Alipay app or cashier is reachable
 * here, so every payment ends unpaid: payV2 answers resultStatus 6001 (closed by the user) with
 * an empty result, as when the cashier is left without paying.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "Payment not completed");
        result.put("result", "");
        return result;
    }
}
