/*
 * Callbacks a watcher implements to hear link start, end, user connection, user change and close
 * events.
 */
package com.alvevo.wedding.meetroom.watch;

import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MeetRoomLinkWatchListener {
    void onLinkStart();

    void onLinkEnd();

    void onLinkUserConnected(@NotNull UserInfoBean user);

    /**
     * Implementations must accept null here, unlike onLinkUserConnected.
     */
    void onLinkUserChanged(@Nullable UserInfoBean user);

    void onLinkClosed();
}
