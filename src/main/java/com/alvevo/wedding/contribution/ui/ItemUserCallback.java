/*
 * Single-method callback through which a user list item passes the chosen UserItemBean to its
 * listener.
 */
package com.alvevo.wedding.contribution.ui;

import com.alvevo.wedding.user.model.UserItemBean;

import org.jetbrains.annotations.Nullable;

public interface ItemUserCallback {
    /**
     * 用户item的回调
     *
     * @param user 当前用户，可能为null
     */
    void onUserSelected(@Nullable UserItemBean user);
}
