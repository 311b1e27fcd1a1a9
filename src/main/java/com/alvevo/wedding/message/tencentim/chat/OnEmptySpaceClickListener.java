/*
 * Single-method callback for a click on empty space, taking no arguments.
 */
package com.alvevo.wedding.message.tencentim.chat;

public interface OnEmptySpaceClickListener {
    void onClick();
}
