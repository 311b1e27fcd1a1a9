package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

// Part of the face-verification SDK stand-in (see WbCloudFaceVerifySdk).

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;

public interface WbCloudFaceVerifyLoginListener {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
