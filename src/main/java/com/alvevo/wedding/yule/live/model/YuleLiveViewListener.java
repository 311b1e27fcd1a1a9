/*
 * Callbacks a live-room view raises to its host: taps on user info, on settings or on a chat user,
 * incoming custom messages, and a notice that the view has updated.
 */
package com.alvevo.wedding.yule.live.model;

import com.alvevo.wedding.message.ClickUserBean;
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean;
import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;

public interface YuleLiveViewListener {
    void onUserInfoClick(@NotNull UserInfoBean userInfoBean);

    void onSettingClick();

    void onChatUserClick(@NotNull ClickUserBean user);

    void onCustomMessage(@NotNull BaseCustomMsgBean msg);

    void onViewUpdated();
}
