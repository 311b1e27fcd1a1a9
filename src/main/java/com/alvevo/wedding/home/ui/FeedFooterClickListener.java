/*
 * Callbacks for the comment, share and load-more actions in a feed footer.
 */
package com.alvevo.wedding.home.ui;

public interface FeedFooterClickListener {
    void onCommentClick();

    void onShareClick();

    void onLoadMoreClick();
}
