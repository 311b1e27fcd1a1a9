/*
 * When run, and only if the fragment reports isRendered, opens the given URL as a half-screen H5
 * page for the current user, with the live info's matchmaker uid and live id, using the fragment's
 * context.
 */
package com.alvevo.wedding.proom.watch

import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils

private class ProomWatchSignRunnable(
    private val url: String,
    private val fragment: ProomWatchFragment
) : Runnable {
    override fun run() {
        if (fragment.isRendered) {
            val selfUid = UserUtils.getUid()
            val anchorUid = fragment.viewModel?.liveInfo?.value?.matchmaker_info?.uid
            val liveId = fragment.viewModel?.liveInfo?.value?.live_id ?: ""
            JumpUtils.HalfH5Inner.create(url)
                .setUserId(selfUid)
                .setAuthorId(anchorUid)
                .setLiveId(liveId)
                .setShowTitle(false)
                .launchWithContext(fragment.context)
        }
    }
}
