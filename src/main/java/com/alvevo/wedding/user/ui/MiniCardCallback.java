/*
 * Callbacks from a user mini card: the avatar and info clicks receive the full UserInfoBean, the
 * chat click receives only a uid, and card actions receive the UserMiniCardBean.
 */
package com.alvevo.wedding.user.ui;

import com.alvevo.wedding.user.model.UserInfoBean;
import com.alvevo.wedding.user.model.UserMiniCardBean;

import org.jetbrains.annotations.NotNull;

public interface MiniCardCallback {
    void onAvatarClick(@NotNull UserInfoBean userInfo);
    void onInfoClick(@NotNull UserInfoBean userInfo);
    void onChatClick(@NotNull String uid);
    void onCardAction(@NotNull UserMiniCardBean miniCard);
}
