/*
 * Handles the result of a match check before link-watching starts. On a match, it opens a
 * transparent, untitled H5 sign page for the current user and matchmaker, then starts link watch.
 * Otherwise, it clears the fragment's sign dialog and starts link watch. Each step runs only while
 * the fragment is still active.
 */
package com.alvevo.wedding.watch.ui

import com.bralefen.constants.H5UrlConstants
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import kotlin.jvm.internal.Ref

internal class WatchDetailOnInitResultCallback(
    val liveId: String,
    val fragment: WatchDetailItemFragment,
    private val ref: Ref.ObjectRef<String>
) : (Boolean) -> Unit {
    override fun invoke(isMatch: Boolean) {
        if (isMatch) {
            if (fragment.isActive()) {
                val uid = UserUtils.getUid()
                val toUid = fragment.getDetailViewModel()?.liveInfo?.value?.matchmaker_info?.uid
                // This local shadows the constructor's liveId. The match branch uses the live id
                // from the view model's liveInfo, or "" if there is none. The else branch uses the
                // constructor value.
                val liveId = fragment.getDetailViewModel()?.liveInfo?.value?.live_id ?: ""
                val url = H5UrlConstants.SIGN_URL
                JumpUtils.createH5Inner(url)
                    .setUid(uid)
                    .setMatchmakerUid(toUid)
                    .setLiveId(liveId)
                    .setShowTitle(false)
                    .setTransparent(true)
                    .open(fragment.context)
                fragment.getLinkWatchManager().startLinkWatch(liveId, ref.element, fragment.getStatusCode())
            }
        } else {
            // Cleared even when the fragment is no longer active; only the link-watch start is
            // gated.
            fragment.setSignStartDialog(null)
            if (fragment.isActive()) {
                fragment.getLinkWatchManager().startLinkWatch(liveId, ref.element, fragment.getStatusCode())
            }
        }
    }
}
