package com.alvevo.wedding.meetroom.watch

import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils

private class SignDialogRunnable(
    private val url: String,
    private val fragment: MeetRoomWatchFragment
) : Runnable {
    /**
     * Does nothing if the page is no longer active when it runs. The anchor uid may be null. A
     * missing live id becomes an empty string.
     */
    override fun run() {
        if (fragment.isPageActive) {
            val uid = UserUtils.getUid()
            val anchorUid =
                fragment.viewModel?.getLiveInfo()?.value?.matchmaker_info?.uid
            val liveId =
                fragment.viewModel?.getLiveInfo()?.value?.live_id ?: ""
            JumpUtils.createH5Inner(url)
                .setUserId(uid)
                .setAuthorId(anchorUid)
                .setLiveId(liveId)
                .setShowTitle(false)
                .setTransparent(true)
                .dispatch(fragment.context)
        }
    }
}
