/*
 * Two callbacks: one with no argument, one carrying the tapped user item.
 */
package com.alvevo.wedding.proom.live.ui;

import com.alvevo.wedding.user.model.UserItemBean;

import org.jetbrains.annotations.NotNull;

public interface ProomMaixuClickListener {

    void onMaixuClick();

    void onMaixuUserClick(@NotNull UserItemBean user);

}
