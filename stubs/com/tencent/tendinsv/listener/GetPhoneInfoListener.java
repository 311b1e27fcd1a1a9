package com.tencent.tendinsv.listener;

/** Stand-in for the one-key login SDK's phone-info callback (not served). */
public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
