/*
 * Callback for a tap that should trigger a refresh.
 */
package com.alvevo.wedding.home.ui;

public interface TapRefreshListener {
    void onTapRefresh();
}
