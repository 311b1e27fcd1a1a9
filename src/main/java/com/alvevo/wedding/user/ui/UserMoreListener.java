/*
 * Callbacks for a show/hide toggle and for report and block actions.
 */
package com.alvevo.wedding.user.ui;

public interface UserMoreListener {
    void onToggle(boolean show);
    void onReportClick();
    void onBlockClick();
}
