/*
 * Broadcast display scopes, each carrying a fixed integer read through getValue.
 */
package com.alvevo.wedding.notice;

/**
 * @Description 广播显示范围
 */
public enum NotificationDisplay {
    NOTICE_DISPLAY_SINGLE(1),
    /**
     * 直播间
     */
    NOTICE_DISPLAY_LIVE(15),
    /**
     * 广场
     */
    NOTICE_DISPLAY_SQUARE(240),
    /**
     * 所有
     */
    NOTICE_DISPLAY_ALL(255);

    /**
     * Set once by the constructor and not the ordinal, e.g. NOTICE_DISPLAY_ALL holds 255.
     */
    private final int value;
    public final int getValue() {
        return value;
    }

    private NotificationDisplay(int index) {
        this.value = index;
    }
}
