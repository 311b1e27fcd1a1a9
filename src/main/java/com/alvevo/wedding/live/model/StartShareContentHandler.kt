/*
 * Sends the prepared content through ShareUtil as a web share, to the session for WX or to the
 * timeline for WX_GROUP, with the model's startShareListener receiving the outcome.
 */
package com.alvevo.wedding.live.model

import com.alvevo.wedding.share.ShareContentBean
import com.alvevo.wedding.share.ShareUtil
import com.alvevo.wedding.share.WDShareType

internal class StartShareContentHandler(private val handler: StartShareHandler) {
    fun shareToPlatform(shareContent: ShareContentBean) {
        // The share type is compared with enum ordinals, so reordering WDShareType changes the
        // routing, and any other type shares nothing.
        if (handler.model.getShareType() == WDShareType.WX.ordinal) {
            ShareUtil.shareWebToSession(handler.activity, shareContent, handler.model.startShareListener)
        } else if (handler.model.getShareType() == WDShareType.WX_GROUP.ordinal) {
            ShareUtil.shareWebToTimeline(handler.activity, shareContent, handler.model.startShareListener)
        }
    }
}
