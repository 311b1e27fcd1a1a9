package com.tencent.tendinsv.listener;

/** Stand-in for the one-key login SDK's init callback (not served). */
public interface InitListener {
    void getInitStatus(int code, String result);
}
