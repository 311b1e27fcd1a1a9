/*
 * Callbacks from a feed item for follow, share, like, tag, poster and user actions, each
 * identified by an id or a model object.
 */
package com.alvevo.wedding.home.ui;

import com.alvevo.wedding.live.model.FeedBean;
import com.alvevo.wedding.live.model.FeedPosterBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface FeedItemListener {
    /**
     * The implementer passes to onDone whether the follow succeeded, which lets the item update
     * its own state.
     */
    void onFollowRequest(@NotNull String uid, @NotNull Function1<? super Boolean, Unit> onDone);

    void onFeedShare(@NotNull String feedId);

    void onFeedLikeChanged(@NotNull FeedBean feed, boolean isLiked);

    void onTagClick(@NotNull String tagId);

    void onPosterClick(@NotNull FeedPosterBean poster);

    void onUserClick(@NotNull String uid);
}
