package com.tencent.tendinsv.listener;

/** Stand-in for the one-key login SDK's token callback (not served). */
public interface LoginAuthListener {
    void getLoginTokenStatus(int code, String result);
}
