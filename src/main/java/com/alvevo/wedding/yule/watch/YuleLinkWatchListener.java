/*
 * Callbacks a link-watch host implements: whether watching is active, refresh and retry requests,
 * users joining, leaving or changing (a changed user may be null), and a link starting or ending.
 */
package com.alvevo.wedding.yule.watch;

import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface YuleLinkWatchListener {
    boolean isWatching();

    void onRefresh();

    void onUserJoin(@NotNull UserInfoBean userInfo);

    void onUserLeave(@NotNull UserInfoBean userInfo);

    void onUserChanged(@Nullable UserInfoBean userInfo);

    void onLinkStart();

    void onLinkEnd();

    void onRetry();

}
