package com.qihoo.livecloud.sdk;

/** Stand-in for the live cloud SDK's entry point (native): init keeps the settings and reports none to a server. */
public class QHVCSdk {
    private static final QHVCSdk INSTANCE = new QHVCSdk();
    private QHVCSdkConfig config;

    public static QHVCSdk getInstance() {
        return INSTANCE;
    }

    public void init(QHVCSdkConfig config) {
        this.config = config;
    }
}
