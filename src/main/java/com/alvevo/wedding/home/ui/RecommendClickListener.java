/*
 * Callback for tapping a recommended feed item, which may be null.
 */
package com.alvevo.wedding.home.ui;

import com.alvevo.wedding.live.model.UserFeedBean;

import org.jetbrains.annotations.Nullable;

public interface RecommendClickListener {
    void onRecommendClick(@Nullable UserFeedBean feed);
}
