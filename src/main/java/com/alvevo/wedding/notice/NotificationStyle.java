/*
 * Broadcast layout styles, each mapped to a fixed integer from 1 to 8 and returned by getValue.
 */
package com.alvevo.wedding.notice;

/**
 * @Description 广播样式
 */
public enum NotificationStyle {
    NOTICE_STYLE_DEFAULT(1),
    /**
     * 普通广播
     */
    NOTICE_STYLE_NORMAL(2),
    /**
     * 单行(嵌入底部1)
     */
    NOTICE_STYLE_SINGLE_BOTTOM1(3),
    /**
     * 单行(嵌入底部2)
     */
    NOTICE_STYLE_SINGLE_BOTTOM2(4),
    /**
     * 双行(嵌入顶部居中)
     */
    NOTICE_STYLE_DUAL_TOP_CENTER(5),
    /**
     * 双行(嵌入顶部靠右)
     */
    NOTICE_STYLE_DUAL_TOP_RIGHT(6),
    /**
     * 双行(嵌入顶部以及礼物栏)
     */
    NOTICE_STYLE_DUAL_AND_GIFT(7),
    /**
     * 双行(顶部居中以及礼物栏)
     */
    NOTICE_STYLE_DUAL_CENTER_AND_GIFT(8);

    /**
     * Assigned only in the constructor; it is always one more than ordinal(), so
     * NOTICE_STYLE_DEFAULT is 1 while its ordinal is 0.
     */
    private final int value;
    public final int getValue() {
        return value;
    }
    private NotificationStyle(int index) {
        this.value = index;
    }
}
