package com.alvevo.wedding.watch

import android.content.Context
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils

/**
 * countdown is in seconds. For example, 3 delays the jump by 3000 ms, and zero or less opens the
 * room at once.
 */
fun enterLiveRoom(context: Context, countdown: Int, schema: String, authorId: String, liveId: String) {
    if (countdown > 0) { // 入场倒计时
        ThreadUtils.postMainDelayedSafed({
            JumpUtils.h5Inner(schema).setUserId(UserUtils.getUid()).setAuthorId(authorId).setLiveId(liveId).setFullScreen(false)
                .setShowTitle(true)
                .start(context)
        }, countdown * 1000L)
    } else { // 直接进入直播间
        JumpUtils.h5Inner(schema).setUserId(UserUtils.getUid()).setAuthorId(authorId).setLiveId(liveId).setFullScreen(false).setShowTitle(true)
            .start(context)
    }
}
