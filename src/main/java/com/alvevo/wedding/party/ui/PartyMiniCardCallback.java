/*
 * Mini card events: showing a card, reporting by uid and name, following a user with a position,
 * and an int-coded action on a user.
 */
package com.alvevo.wedding.party.ui;

import com.alvevo.wedding.user.model.UserInfoBean;
import com.alvevo.wedding.user.model.UserMiniCardBean;

import org.jetbrains.annotations.NotNull;

public interface PartyMiniCardCallback {
    void onMiniCardShow(@NotNull UserMiniCardBean card);

    void onMiniCardReport(@NotNull String uid, @NotNull String uname);

    void onMiniCardFollow(@NotNull UserInfoBean user, int position);

    void onMiniCardAction(@NotNull UserInfoBean user, int action);
}
