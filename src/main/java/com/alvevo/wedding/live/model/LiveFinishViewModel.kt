/*
 * Shares a live session to a chat or a timeline and reports the share result. shareLive fetches
 * share content for liveId and shows a toast if that fails. Otherwise it hands the content to the
 * share helper along with liveShareListener, which reports the result back through shareService.
 * liveId must be set before shareLive is called, or the call does nothing.
 */
package com.alvevo.wedding.live.model

import android.app.Activity

import androidx.lifecycle.ViewModel

import com.bralefen.env.AppEnv
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.lib.share.base.ShareResult
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.share.ShareSource
import com.alvevo.wedding.share.ShareUtil
import com.alvevo.wedding.share.WDShareType

class LiveFinishViewModel : ViewModel() {
    private val shareService = ShareService()
    /**
     * Set by the caller; while null, shareLive returns early and no result is reported.
     */
    var liveId: String? = null

    //分享回调，上报分享结果
    private val liveShareListener = object : ShareCallBackListener {
        // Reports on any result, null included, as long as liveId is set; both outcomes of the
        // report are ignored.
        override fun onShareResult(shareResult: ShareResult?) {
            if (liveId != null) {
                shareService.shareResult(ShareSource.SHARE_TYPE_LIVE_STOP.ordinal,
                        liveId) { either ->
                    either.either({

                                  },
                                  {

                                  })
                }
            }
        }
    }

    fun shareLive(context: Activity, shareType: Int) {
        if (liveId == null) {
            return
        }

        shareService.getShareContent(ShareSource.SHARE_TYPE_LIVE_STOP.ordinal, liveId) {
            it.either({ failure ->
                          ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                      },
                      { shareContent ->
                          val userId = UserUtils.getUid()
                          val map = HashMap<String, String>()
                          map["liveId"] = liveId!!
                          map["authorId"] = userId
                          map["userId"] = userId

                          //会话分享
                          if (shareType == WDShareType.WX.ordinal) {
                              ShareUtil.shareWebToSession(context, shareContent, liveShareListener)
                          }
                          //朋友圈分享
                          else if (shareType == WDShareType.WX_GROUP.ordinal) {
                              ShareUtil.shareWebToTimeline(context, shareContent, liveShareListener)
                          }
                      })
        }
    }

}
