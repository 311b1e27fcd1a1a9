/*
 * Opens the given url through JumpUtils.PopupH5Inner from the fragment's context, but only while
 * fragment.rendering is true; otherwise running it does nothing. It sends the current user, the
 * room's matchmaker uid as author, and the live id, which is empty when unknown.
 */
package com.alvevo.wedding.meetroom.watch

import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils

private class SignDialogRunnable(
    private val url: String,
    private val fragment: MeetRoomWatchFragment
) : Runnable {
    override fun run() {
        if (fragment.rendering) {
            val uid = UserUtils.getUid()
            val anchorUid =
                fragment.viewModel?.liveInfo?.value?.matchmaker_info?.uid
            val liveId =
                fragment.viewModel?.liveInfo?.value?.live_id ?: ""
            JumpUtils.PopupH5Inner.create(url)
                .setUserId(uid)
                .setAuthorId(anchorUid)
                .setLiveId(liveId)
                .setShowTitle(false)
                .launchWithContext(fragment.context)
        }
    }
}
