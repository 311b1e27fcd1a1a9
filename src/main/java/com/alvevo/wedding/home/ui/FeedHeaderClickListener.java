/*
 * Feed header callbacks; the follow action reports its outcome through the supplied Boolean
 * callback.
 */
package com.alvevo.wedding.home.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface FeedHeaderClickListener {
    void onAvatarClick();

    void onFollowClick(@NotNull Function1<? super Boolean, Unit> isSuccess);

    void onHeaderClick();
}
