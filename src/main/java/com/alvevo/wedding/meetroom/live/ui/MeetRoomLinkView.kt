/*
 * Holds at most one video view, created on first request to fill the frame and reused after that;
 * releaseVideoView removes all children and drops the reference, so the next getVideoView creates
 * a fresh one.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.rtmp.ui.TXCloudVideoView

class MeetRoomLinkView : FrameLayout {

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    private var videoView: TXCloudVideoView? = null

    fun getVideoView(): TXCloudVideoView {
        if (videoView == null) {
            videoView = TXCloudVideoView(context)
            val params = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Added only once, when it is created, so repeated calls never stack views.
            addView(videoView, params)
        }
        return videoView!!
    }

    fun releaseVideoView() {
        removeAllViews()
        videoView = null
    }
}
