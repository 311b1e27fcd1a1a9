/*
 * Callback with two argument-free click hooks: onBlackClick and onUnblackClick.
 */
package com.alvevo.wedding.setting.view;

public interface BlackActionListener {
    void onBlackClick();
    void onUnblackClick();
}
