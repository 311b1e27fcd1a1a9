package com.faceunity.core.callback;

/** Stand-in for the beauty SDK's result callback (see FURenderManager). */
public interface OperateCallback {
    void onSuccess(int code, String msg);

    void onFail(int errCode, String errMsg);
}
