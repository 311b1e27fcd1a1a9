/*
 * Draws a circular progress ring as two stroked arcs. A full translucent white circle is the
 * track, and a pale yellow arc on top starts at the top and sweeps clockwise. onMeasure fits the
 * arc bounds to the view size, setProgress turns a fraction into a sweep angle, and onDraw paints
 * both arcs from that shared state.
 */
package com.alvevo.wedding.mission.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R

class GiftMissionProgressView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    private var progressPaint = Paint()
    private var backgroundPaint = Paint()
    private var arcBounds = RectF()
    /**
     * Canvas angles start at three o'clock and run clockwise, so -90 starts the arc at twelve
     * o'clock.
     */
    private var startAngle = -90f
    private var sweepAngle = 0f
    /**
     * The bounds are inset by half the stroke width so the stroke is not clipped at the view
     * edges.
     */
    private val halfStrokeWidth = DisplayUtils.dpToPx(2f).toFloat() / 2

    init {
        val strokeWidth = DisplayUtils.dpToPx(2f).toFloat()
        backgroundPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = resources.getColor(R.color.white_38)
            this.strokeWidth = strokeWidth
        }
        progressPaint.apply {
            color = Color.parseColor("#ffeda7")
            isAntiAlias = true
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
        }
    }

    fun setProgress(progress: Float) {
        // Progress is a fraction, so 0.25 gives a 90-degree sweep. Values are not clamped, so 1.5
        // would give 540.
        sweepAngle = if (progress == 1f) {
            360f
        } else {
            360 * progress
        }
        // postInvalidate may be called off the main thread, so progress can be set from any
        // thread.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //draw bg
        canvas?.drawArc(arcBounds, 0f, 360f, false, backgroundPaint)
        //draw progress
        canvas?.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (width > 0 && height > 0) {
            // This sets left, top, right and bottom. With a 4 px stroke on a 100x100 view, the
            // bounds become (2,2,98,98). If either size is zero the bounds stay empty and nothing
            // visible is drawn.
            arcBounds[halfStrokeWidth, halfStrokeWidth, width * 1.0f - halfStrokeWidth] = height * 1.0f - halfStrokeWidth
        }
    }

}
