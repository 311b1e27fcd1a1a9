/*
 * Reads the map returned by Alipay's payV2 into three strings under the keys resultStatus, result
 * and memo. A null map leaves all three null, and toString joins them for the log line written
 * when a result arrives.
 */
package com.alvevo.wedding.wallet.model;

import java.util.Map;

/**
 * The map that Alipay's payV2 answers, read into its status, result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
