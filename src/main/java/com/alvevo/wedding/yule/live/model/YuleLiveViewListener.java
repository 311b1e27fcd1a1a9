package com.alvevo.wedding.yule.live.model;

import com.alvevo.wedding.message.ClickUserBean;
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean;
import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks that the live view raises to its host. User and message arguments are declared
 * non-null.
 */
public interface YuleLiveViewListener {
    void onClose();

    void onRefresh();

    void onUserAvatarClick(@NotNull UserInfoBean user);

    void onCustomMsgReceived(@NotNull BaseCustomMsgBean msgBean);

    void onClickUser(@NotNull ClickUserBean clickUserBean);
}
