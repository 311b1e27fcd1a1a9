/*
 * Names three positions, left, middle and right, as a nested enum.
 */
package com.alvevo.wedding.message.tencentim.chat;

public interface ITitleBarLayout {
    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }
}
