/*
 * Host screens must implement the user-tap, custom-message and seat or host refresh callbacks. The
 * settings and reset callbacks default to doing nothing, so implementers may skip them.
 */
package com.alvevo.wedding.proom.live.model;

import com.alvevo.wedding.message.ClickUserBean;
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean;
import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks that a room's live view raises to its host screen.
 */
public interface ProomLiveViewListener {
    void onUserInfoClick(@NotNull UserInfoBean userInfoBean);

    void onUserClick(@NotNull ClickUserBean user);

    void onCustomMsg(@NotNull BaseCustomMsgBean msg);

    void onSeatRefresh();

    void onHostUpdate();

    default void onSettingClick() {
    }

    default void onReset() {
    }
}
