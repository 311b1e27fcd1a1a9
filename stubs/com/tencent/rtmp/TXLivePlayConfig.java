package com.tencent.rtmp;

/** Stand-in for the live SDK's play settings. */
public class TXLivePlayConfig {
    public void setAutoAdjustCacheTime(boolean auto) {}
}
