/*
 * Maixu click events: the maixu itself, a user item, a VIP chat user, and releasing a user item.
 */
package com.alvevo.wedding.party.ui;

import com.alvevo.wedding.party.model.ChatVipBean;
import com.alvevo.wedding.user.model.UserItemBean;

import org.jetbrains.annotations.NotNull;

public interface PartyMaixuClickListener {
    void onMaixuClick();

    void onMaixuUserClick(@NotNull UserItemBean item);

    void onMaixuVipClick(@NotNull ChatVipBean chatUser);

    void onMaixuUserRelease(@NotNull UserItemBean item);
}
