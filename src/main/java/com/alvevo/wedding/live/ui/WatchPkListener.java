/*
 * Callback for the start of watching a PK, or a click on a non-null PK user.
 */
package com.alvevo.wedding.live.ui;

import com.alvevo.wedding.live.model.PKUserBean;

import org.jetbrains.annotations.NotNull;

public interface WatchPkListener {
    void onWatchPkStart();
    void onWatchPkUserClicked(@NotNull PKUserBean user);
}
