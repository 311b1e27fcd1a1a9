/*
 * Callback for tapping a related feed item annotated as non-null.
 */
package com.alvevo.wedding.home.ui;

import com.alvevo.wedding.live.model.UserFeedBean;

import org.jetbrains.annotations.NotNull;

public interface RelatedClickListener {
    void onRelatedClick(@NotNull UserFeedBean feed);
}
