/*
 * Measures a TextureView so it keeps the video's aspect ratio within the parent's measure specs.
 * setVideoSize and setRotation each call requestLayout only when their value changes, and that
 * leads to onMeasure.
 */
package com.alvevo.wedding.video

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class WDVideoTextureView constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs) {

    /**
     * Both stay zero until setVideoSize is called. While either one is zero, onMeasure takes the
     * plain default size from the specs.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    /**
     * Stores the size and requests a re-measure only when width or height differs from the
     * stored values.
     */
    fun setVideoSize(width: Int, height: Int) {
        if (this.videoWidth != width || this.videoHeight != height) {
            this.videoWidth = width
            this.videoHeight = height
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var _w = widthMeasureSpec
        var _h = heightMeasureSpec
        val rotation = getRotation()
        // Rotated by a quarter turn: measure with swapped specs
        if (rotation == 90f || rotation == 270f) {
            val tempSpec = _w
            _w = _h
            _h = tempSpec
        }
        var width = getDefaultSize(videoWidth, _w)
        var height = getDefaultSize(videoHeight, _h)
        if (videoWidth > 0 && videoHeight > 0) {
            val widthSpecMode = MeasureSpec.getMode(_w)
            width = MeasureSpec.getSize(_w)
            val heightSpecMode = MeasureSpec.getMode(_h)
            height = MeasureSpec.getSize(_h)
            // With both sides fixed, the side that is too long for the ratio shrinks. For example,
            // a 1920x1080 video in 1080x1080 gives 1920*1080 > 1080*1080, so height =
            // 1080*1080/1920 = 607 after integer division.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                if (videoWidth * height < width * videoHeight) {
                    width = videoWidth * height / videoHeight
                } else if (videoWidth * height > width * videoHeight) {
                    height = videoHeight * width / videoWidth
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // With only the width fixed, the height follows the ratio. If an AT_MOST height is
                // smaller than that, the width shrinks instead. For example, width 720 for a
                // 1920x1080 video gives height 405.
                val tempHeight = videoHeight * width / videoWidth
                if (heightSpecMode == MeasureSpec.AT_MOST && tempHeight > height) {
                    width = videoWidth * height / videoHeight
                } else {
                    height = tempHeight
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                val tempWidth = videoWidth * height / videoHeight
                if (widthSpecMode == MeasureSpec.AT_MOST && tempWidth > width) {
                    height = videoHeight * width / videoWidth
                } else {
                    width = tempWidth
                }
            } else {
                // With no exact side, the video's own size is scaled down to each AT_MOST limit.
                // For example, 1920x1080 under AT_MOST 1080x1920 keeps height 1080; then width
                // 1920 exceeds 1080, so height becomes 1080*1080/1920 = 607 and width becomes
                // 1080.
                val tempWidth = videoWidth
                val tempHeight = videoHeight
                val newWidth: Int
                if (heightSpecMode == MeasureSpec.AT_MOST && tempHeight > height) {
                    newWidth = height * tempWidth / tempHeight
                } else {
                    newWidth = tempWidth
                    height = tempHeight
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && newWidth > width) {
                    height = tempHeight * width / tempWidth
                } else {
                    width = newWidth
                }
            }
        }
        setMeasuredDimension(width, height)
    }

    override fun setRotation(rotation: Float) {
        val rotationNow = getRotation()
        // Skipping an unchanged angle avoids an extra layout pass.
        if (rotation != rotationNow) {
            super.setRotation(rotation)
            requestLayout()
        }
    }
}
