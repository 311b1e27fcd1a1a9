/*
 * Callbacks from a live room view to its host: the close button, clicks on users and avatars,
 * follows, the room closing, and custom messages.
 */
package com.alvevo.wedding.live;

import com.alvevo.wedding.message.ClickUserBean;
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean;
import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;

public interface LiveViewListener {

	void onCloseClick();

	void onClickUser(@NotNull ClickUserBean user);

	void onRoomClose();

	void onUserAvatarClick(@NotNull UserInfoBean user);

	void onUserFollow(@NotNull UserInfoBean user);

	void onCustomMsg(@NotNull BaseCustomMsgBean bean);
}
