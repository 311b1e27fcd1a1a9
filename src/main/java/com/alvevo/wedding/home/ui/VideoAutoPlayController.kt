/*
 * Plays one feed video at a time while a RecyclerView scrolls. onScrolled records how many items
 * are visible, and pauses and forgets the playing VideoViewHolder once its top leaves the band
 * between topLimit and bottomLimit. When scrolling goes idle, onScrollStateChanged plays the first
 * attached video view that fits the visible area and pauses the previous one, using the count that
 * onScrolled stored.
 */
package com.alvevo.wedding.home.ui

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.utils.DisplayUtils

class VideoAutoPlayController(
    private var layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    private var firstVisiblePosition = 0
    private var lastVisiblePosition = 0
    /**
     * Last visible position minus first visible position, so one less than the number of visible
     * items.
     */
    private var visibleItemCount = 0

    private var currentVideoHolder: VideoViewHolder? = null
    private val topLimit = -DisplayUtils.dpToPx(60F)
    private val edgeOffset = DisplayUtils.dpToPx(60F)
    private val bottomLimit = topLimit + DisplayUtils.getMaxScreenSide()

    private var visibleRect = Rect()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 当RecyclerView空闲时，播放第一个处于可见范围内的视频
        if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount >= 0) {
            // 可见范围的矩形
            recyclerView.getLocalVisibleRect(visibleRect)

            // The range is inclusive: first 3 and last 5 give a count of 2, so children 0 to 2 are
            // checked, and null children are skipped.
            for (i in 0..visibleItemCount) {
                val view = layoutManager.getChildAt(i)
                if (view != null) {
                    val viewHolder = recyclerView.getChildViewHolder(view)
                    if (viewHolder is VideoViewHolder) {
                        val viewTop = view.top
                        val viewBottom = view.bottom
                        if (viewTop > topLimit && viewBottom < visibleRect.bottom) {
                            if (currentVideoHolder != viewHolder) {
                                currentVideoHolder?.pause()
                            }
                            currentVideoHolder = viewHolder
                            currentVideoHolder?.play()
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // 找到当前可视区域第一个和最后一个view的位置
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        visibleItemCount = lastVisiblePosition - firstVisiblePosition
        // With no current holder this gives 0, which is inside the limits, so nothing is paused.
        val topY = currentVideoHolder?.rootView?.top ?: 0
        if (topY < topLimit || topY > bottomLimit) {
            currentVideoHolder?.pause()
            currentVideoHolder = null
        }
    }
}
