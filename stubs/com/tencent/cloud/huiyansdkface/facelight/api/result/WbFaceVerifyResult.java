/*
 * The liveness rate and the similarity always give null here, where the real SDK reports scores.
 */
package com.tencent.cloud.huiyansdkface.facelight.api.result;

// Part of the face-verification SDK stand-in (see WbCloudFaceVerifySdk).

public class WbFaceVerifyResult {
    private final boolean success;
    private final String orderNo;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String orderNo, WbFaceError error) {
        this.success = success;
        this.orderNo = orderNo;
        this.error = error;
    }

    public boolean isSuccess() { return success; }

    public String getOrderNo() { return orderNo; }

    public WbFaceError getError() { return error; }

    public String getLiveRate() { return null; }

    public String getSimilarity() { return null; }
}
