/*
 * Five share sources, each holding a private int code set from 0 through 4 in declaration order.
 */
package com.alvevo.wedding.share;

/**
 * 分享的来源
 */
public enum ShareSource {
    SHARE_TYPE_UNSPECIFIED(0),
    SHARE_TYPE_LIVE_START(1),
    SHARE_TYPE_LIVING(2),
    SHARE_TYPE_LIVE_STOP(3),
    SHARE_TYPE_CHAT_GROUP(4);

    ShareSource(int code) {
        this.code = code;
    }
    private final int code;

}
