/*
 * Opens the given URL as a transparent, untitled H5 page. It passes the current uid, plus the
 * matchmaker uid and live id taken from the fragment's current liveInfo. Nothing happens unless
 * the fragment is still active when the runnable runs.
 */
package com.alvevo.wedding.watch.ui

import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils

internal class WatchDetailSignDialogRunnable(
    val url: String,
    val fragment: WatchDetailItemFragment
) : Runnable {
    override fun run() {
        if (fragment.isActive()) {
            val uid = UserUtils.getUid()
            val toUid = fragment.getDetailViewModel()?.liveInfo?.value?.matchmaker_info?.uid
            // The live id falls back to an empty string when liveInfo or its live_id is null; the
            // matchmaker uid is passed through as null.
            val liveId = fragment.getDetailViewModel()?.liveInfo?.value?.live_id ?: ""
            JumpUtils.createH5Inner(url)
                .setUid(uid)
                .setMatchmakerUid(toUid)
                .setLiveId(liveId)
                .setShowTitle(false)
                .setTransparent(true)
                .open(fragment.context)
        }
    }
}
