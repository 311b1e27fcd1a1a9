/*
 * Callbacks for a tap and a long press on a feed item; either one may receive a null item.
 */
package com.alvevo.wedding.home.ui;

import com.alvevo.wedding.live.model.UserFeedBean;

import org.jetbrains.annotations.Nullable;

public interface CPItemClickListener {
    void onCpItemClick(@Nullable UserFeedBean feedZhongCP);

    void onCpItemLongClick(@Nullable UserFeedBean feedZhongCP);
}
