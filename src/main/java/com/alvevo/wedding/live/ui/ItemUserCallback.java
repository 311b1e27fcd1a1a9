/*
 * Callback receiving the selected UserInviteBean from a user item; the bean may be null.
 */
package com.alvevo.wedding.live.ui;

import com.alvevo.wedding.user.model.UserInviteBean;

import org.jetbrains.annotations.Nullable;

public interface ItemUserCallback {
    void onUserSelected(@Nullable UserInviteBean userInvite);
}
