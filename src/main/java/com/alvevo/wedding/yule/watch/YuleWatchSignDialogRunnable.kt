package com.alvevo.wedding.yule.watch

import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils

/** 打开签约H5弹窗的Runnable */
class YuleWatchSignDialogRunnable(private val url: String, private val fragment: YuleWatchFragment) : Runnable {

    override fun run() {
        // Opens only while the fragment is rendering. Otherwise the run does nothing.
        if (fragment.isRendering()) {
            val currentUserId = UserUtils.getUid()
            val matchmakerId = fragment.getViewModel()?.liveInfo?.value?.matchmaker_info?.uid
            // With no live info, the matchmaker id stays null and the live id becomes an empty
            // string.
            val liveId = fragment.getViewModel()?.liveInfo?.value?.live_id ?: ""
            JumpUtils.createH5Inner(url)
                .setUserId(currentUserId)
                .setAnchorId(matchmakerId)
                .setLiveId(liveId)
                .setFullScreen(false)
                .setShowAsDialog(true)
                .dispatch(fragment.context)
        }
    }
}
