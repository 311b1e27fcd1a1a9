/*
 * Builds a tooltip bubble: a rounded box with an optional image and a text, plus a small arrow on
 * one of four sides. setBubbleRes and setBubbleUrl both call addBubble first, which does nothing
 * once children exist. So the first call fixes direction, alignment and whether an image view
 * exists, and later calls only change the text and, when an image view exists, the image. direct
 * and align are compared with the ordinals of WDBubbleDirect and WDBubbleAlign.
 */
package com.alvevo.wedding.base

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R

/**
 * WD气泡
 */
class WDBubbleView constructor(context: Context, attrs: AttributeSet?) :
        RelativeLayout(context, attrs) {
    private var imageView: SimpleDraweeView? = null
    private var textView: TextView? = null
    private var arrowView: View? = null
    /**
     * Positions the arrow along the box's side. CENTER centers it in the parent on the cross axis:
     * vertically for left or right arrows, horizontally for top or bottom ones. LEFT, RIGHT, TOP
     * and BOTTOM align the arrow's edge with the same edge of the box (llId) and inset it by
     * margin. Any other value adds no rule.
     */
    private fun applyAlignRule(lp: LayoutParams, llId: Int, vertical: Boolean, align: Int, margin: Int) {
        if (align == WDBubbleAlign.CENTER.ordinal) {
            if (vertical) {
                lp.addRule(CENTER_VERTICAL)
            } else {
                lp.addRule(CENTER_HORIZONTAL)
            }
        } else if (align == WDBubbleAlign.LEFT.ordinal) {
            lp.addRule(ALIGN_LEFT, llId)
            lp.leftMargin = margin
        } else if (align == WDBubbleAlign.RIGHT.ordinal) {
            lp.addRule(ALIGN_RIGHT, llId)
            lp.rightMargin = margin
        } else if (align == WDBubbleAlign.TOP.ordinal) {
            lp.addRule(ALIGN_TOP, llId)
            lp.topMargin = margin
        } else if (align == WDBubbleAlign.BOTTOM.ordinal) {
            lp.addRule(ALIGN_BOTTOM, llId)
            lp.bottomMargin = margin
        }
    }

    private fun addBubble(hasImage:Boolean, direct: Int, align: Int, margin: Int) {
        //已经添加完了
        if (childCount > 0) {
            return
        }
        val llParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val ll = LinearLayout(context)
        ll.layoutParams = llParams
        ll.orientation = LinearLayout.HORIZONTAL
        ll.gravity = Gravity.CENTER_VERTICAL
        //背景
        ll.setBackgroundResource(R.drawable.bubble_bg_left)


        // The generated id lets the arrow's RIGHT_OF, BELOW and ALIGN_* rules refer to the box.
        val llId = ViewCompat.generateViewId()
        ll.id = llId

        //Image
        if (hasImage) {
            // The image is a 36dp square placed before the text; the text gets a 6dp left margin
            // only when there is an image.
            val imgSize = DisplayUtils.dpToPx(36f)
            imageView = SimpleDraweeView(context)
            imageView!!.layoutParams = LinearLayout.LayoutParams(imgSize, imgSize)
            ll.addView(imageView)
        }

        //Text
        textView = TextView(context)
        val textPLParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (hasImage) {
            textPLParams.leftMargin = DisplayUtils.dpToPx(6f)
        }
        textView!!.layoutParams = textPLParams
        textView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        textView!!.setTextColor(Color.WHITE)
        // Adds 2dp of extra spacing between lines of wrapped text.
        textView!!.setLineSpacing(DisplayUtils.dpToPx(2f).toFloat(), 1f)
        ll.addView(textView)

        //arrowView
        arrowView = View(context)
        // Left: a 7x14dp arrow is pinned to the parent's left edge and the box is placed to its
        // right, so the arrow needs its own id. A direct matching no branch adds no children, so
        // the next setter call builds the bubble again.
        if (direct == WDBubbleDirect.LEFT.ordinal) { // 左
            val arrowId = ViewCompat.generateViewId()
            arrowView!!.id = arrowId
            val arrowLp = LayoutParams(
                DisplayUtils.dpToPx(7f), DisplayUtils.dpToPx(14f)
            )
            arrowLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            applyAlignRule(arrowLp, llId, true, align, margin)
            arrowView!!.layoutParams = arrowLp
            arrowView!!.setBackgroundResource(R.drawable.bubble_arrow_left)
            addView(arrowView)

            val llLp = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // This replaces the box's earlier llParams, which are not used in this branch.
            llLp.addRule(RelativeLayout.RIGHT_OF, arrowView!!.id)

            ll.layoutParams = llLp
            addView(ll)

        } else if (direct == WDBubbleDirect.RIGHT.ordinal) { //右

            // Right: the box is added first and the arrow is placed to its right.
            addView(ll)
            val arrowLp = LayoutParams(
                DisplayUtils.dpToPx(7f), DisplayUtils.dpToPx(14f)
            )
            arrowLp.addRule(RelativeLayout.RIGHT_OF, llId)
            applyAlignRule(arrowLp, llId, true, align, margin)
            arrowView!!.layoutParams = arrowLp
            arrowView!!.setBackgroundResource(R.drawable.bubble_arrow_right)
            addView(arrowView)

        } else if (direct == WDBubbleDirect.TOP.ordinal) { //上

            // Top: a 14x7dp arrow with no vertical rule sits at the top, and the box is placed
            // below it.
            val arrowLp = LayoutParams(
                DisplayUtils.dpToPx(14f), DisplayUtils.dpToPx(7f)
            )
            val arrowId = ViewCompat.generateViewId()
            arrowView!!.id = arrowId
            applyAlignRule(arrowLp, llId, false, align, margin)
            arrowView!!.layoutParams = arrowLp
            arrowView!!.setBackgroundResource(R.drawable.bubble_arrow_top)
            addView(arrowView)

            val llLp = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            llLp.addRule(RelativeLayout.BELOW, arrowView!!.id)
            ll.layoutParams = llLp
            addView(ll)

        } else if (direct == WDBubbleDirect.BOTTOM.ordinal) {//下
            // Bottom: the arrow goes below the box.
            addView(ll)
            val arrowLp = LayoutParams(
                    DisplayUtils.dpToPx(14f), DisplayUtils.dpToPx(7f)
            )
            arrowLp.addRule(RelativeLayout.BELOW, llId)
            applyAlignRule(arrowLp, llId, false, align, margin)
            arrowView!!.layoutParams = arrowLp
            arrowView!!.setBackgroundResource(R.drawable.bubble_arrow_bottom)
            addView(arrowView)

        }
    }


    /**
     * An image of 0 means no image. If the first call built the bubble without an image, imageView
     * stays null and later image ids are ignored.
     */
    fun setBubbleRes(image: Int, text: CharSequence, direct: Int, align: Int, margin: Int) {
        addBubble(image != 0, direct, align, margin)
        if(image!= 0){
            imageView?.also {
                FrescoImageLoader.getInstance().loadResource(it, image)
            }
        }
        textView?.text = text
    }

    /**
     * A null or empty URL means no image; the !! runs only after the emptiness check has passed.
     */
    fun setBubbleUrl(image: String?, text: CharSequence, direct: Int, align: Int, margin: Int) {

        addBubble(!TextUtils.isEmpty(image), direct, align, margin)
        if (!TextUtils.isEmpty(image)){
            imageView?.also {
                FrescoImageLoader.getInstance().loadImage(it, image!!,"bubble")
            }
        }
        textView?.text = text
    }

}
