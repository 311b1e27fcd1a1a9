/*
 * Callback for share, report, setting and close actions, all without arguments.
 */
package com.alvevo.wedding.live.ui;

public interface LiveMoreListener {
    void onShareClicked();

    void onReportClicked();

    void onSettingClicked();

    void onCloseClicked();
}
