package com.alvevo.wedding.message.tencentim.chat;

/**
 * Slot in a title bar: left, middle or right.
 */
public enum ITitleBarLayout$POSITION {
    LEFT,
    MIDDLE,
    RIGHT
}
