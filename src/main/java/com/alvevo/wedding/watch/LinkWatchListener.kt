package com.alvevo.wedding.watch

import com.alvevo.wedding.user.model.UserInfoBean

/**
 * What LinkWatchManager asks of the room page that hosts the link seats.
 */
interface LinkWatchListener {
    /** A linked user's gift button. */
    fun onGiftUserClick(userInfoBean: UserInfoBean)

    /** A linked user's seat: show the user's card. */
    fun onUserInfoShow(userInfoBean: UserInfoBean)

    /** The viewer's own seat settings. */
    fun onSettingClick()

    fun sendGiftTo(userInfoBean: UserInfoBean?)

    /** True while the link is being set up. */
    fun onLinkWatchStateChanged(loading: Boolean)

    fun onRoomLimitDismiss()

    /** The hang-up button of the viewer's own seat. */
    fun onPrimaryAction()

    fun onTipsCleared()

    fun onUserActionClick(userInfoBean: UserInfoBean)

    fun onRefreshRequested()
}
