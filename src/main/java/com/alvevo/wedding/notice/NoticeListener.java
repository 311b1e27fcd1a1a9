/*
 * Callbacks a notice view reports: shown, visibility changes and window detachment.
 */
package com.alvevo.wedding.notice;

public interface NoticeListener {
    void onNoticeShown();

    void onNoticeVisibilityChanged(boolean visible);

    void onDetachedFromWindow();
}
