/*
 * Link-session callbacks in which start, stop, error and retry carry no data, user events carry a
 * user, and only onUserChanged may receive null.
 */
package com.alvevo.wedding.proom.watch;

import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProomLinkWatchListener {
    
    void onLinkStart();

    void onLinkStop();

    void onUserAccept(@NotNull UserInfoBean user);

    void onUserChanged(@Nullable UserInfoBean user);

    void onUserLeave(@NotNull UserInfoBean user);

    void onError();

    void onRetry();

}
