/*
 * Opens the signing H5 popup for the given url, passing the current user id plus the matchmaker
 * uid and live id from the fragment's live info. It only runs while the fragment is rendering.
 */
package com.alvevo.wedding.yule.watch

import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils

/** 打开签约H5弹窗的Runnable */
class YuleWatchSignDialogRunnable(private val url: String, private val fragment: YuleWatchFragment) : Runnable {

    override fun run() {
        if (fragment.rendering) {
            val currentUserId = UserUtils.getUid()
            // Null when live info or matchmaker info has not loaded.
            val matchmakerId = fragment.viewModel?.liveInfoData?.value?.matchmaker_info?.uid
            val liveId = fragment.viewModel?.liveInfoData?.value?.live_id ?: ""
            JumpUtils.PopupH5Inner.create(url)
                .setUserId(currentUserId)
                .setAuthorId(matchmakerId)
                .setLiveId(liveId)
                .launchWithContext(fragment.context)
        }
    }
}
