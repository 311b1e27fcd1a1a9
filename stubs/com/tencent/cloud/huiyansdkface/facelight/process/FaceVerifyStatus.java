package com.tencent.cloud.huiyansdkface.facelight.process;

// Part of the face-verification SDK stand-in (see WbCloudFaceVerifySdk).

public class FaceVerifyStatus {
    public enum Mode { GRADE }
}
