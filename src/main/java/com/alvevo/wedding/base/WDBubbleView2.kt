/*
 * Draws a speech-bubble container: the single child declared in XML gets the content background,
 * and a small arrow View is added beside it using RelativeLayout rules. The constructor reads
 * attributes for the arrow's side, its alignment along that side, an offset margin, five drawables
 * and the arrow's size. onFinishInflate then uses those fields to build and place the arrow.
 * Direction and alignment are stored as ordinals of WDBubbleDirect and WDBubbleAlign, so integer
 * values coming from XML must follow those enum orders.
 */
package com.alvevo.wedding.base

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R

class WDBubbleView2(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Ordinal of WDBubbleDirect for the side of the child where the arrow sits; it stays LEFT
     * unless the attribute at index 5 is set.
     */
    private var direction: Int = WDBubbleDirect.LEFT.ordinal
    /**
     * Ordinal of WDBubbleAlign for where the arrow sits along that side; with CENTER, margin is
     * ignored.
     */
    private var align: Int = WDBubbleAlign.CENTER.ordinal
    /**
     * Pixel offset that is applied to the arrow only when align is not CENTER.
     */
    private var margin: Int = 0

    // drawable resource ids
    private var contentBackground = R.drawable.bubble_content_bg
    /**
     * Each side has its own drawable, but only the one that matches direction is set on the arrow
     * view.
     */
    private var leftBackground = R.drawable.bubble_left_bg
    private var rightBackground = R.drawable.bubble_right_bg
    private var topBackground = R.drawable.bubble_top_bg
    private var bottomBackground = R.drawable.bubble_bottom_bg

    /**
     * Arrow size along the child's edge: this becomes the height for LEFT/RIGHT arrows and the
     * width for TOP/BOTTOM ones.
     */
    private var arrowLength = DisplayUtils.dpToPx(14f)
    /**
     * The other dimension of the arrow's box; with the defaults a LEFT arrow is 7dp wide and 14dp
     * tall.
     */
    private var arrowThickness = DisplayUtils.dpToPx(7f)
    /**
     * Null until onFinishInflate adds the arrow, so setBubbleMargin does nothing before then.
     */
    private var arrowView: View? = null

    init {
        // All fields are set here, in the constructor, because onFinishInflate reads them
        // afterwards to build the arrow.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.WDBubbleView2)
        try {
            // These three values are read directly first and then read again by the loop below, so
            // the loop's value is the one that is kept.
            direction =
                typedArray.getInt(5, WDBubbleDirect.LEFT.ordinal)
            align = typedArray.getInt(0, WDBubbleAlign.CENTER.ordinal)
            margin = typedArray.getDimensionPixelSize(2, 0)
            // The loop visits only attributes that are present, so a field whose attribute is
            // absent keeps its initializer default.
            for (i in 0 until typedArray.indexCount) {
                val index = typedArray.getIndex(i)
                if (index == 5) {
                    direction = typedArray.getInt(index, WDBubbleDirect.LEFT.ordinal)
                    setDirection(direction)
                } else if (index == 0) {
                    align = typedArray.getInt(index, WDBubbleAlign.CENTER.ordinal)
                    setAlign(align)
                } else if (index == 2) {
                    margin = typedArray.getDimensionPixelSize(index, 0)
                    setMargin(margin)
                } else if (index == 7) {
                    contentBackground = typedArray.getResourceId(index, R.drawable.bubble_content_bg)
                    setContentBackground(contentBackground)
                } else if (index == 6) {
                    leftBackground = typedArray.getResourceId(index, R.drawable.bubble_left_bg)
                    setLeftBackground(leftBackground)
                } else if (index == 8) {
                    rightBackground = typedArray.getResourceId(index, R.drawable.bubble_right_bg)
                    setRightBackground(rightBackground)
                } else if (index == 9) {
                    topBackground = typedArray.getResourceId(index, R.drawable.bubble_top_bg)
                    setTopBackground(topBackground)
                } else if (index == 4) {
                    bottomBackground = typedArray.getResourceId(index, R.drawable.bubble_bottom_bg)
                    setBottomBackground(bottomBackground)
                } else if (index == 3) {
                    arrowLength = typedArray.getDimensionPixelSize(index, DisplayUtils.dpToPx(14f))
                } else if (index == 1) {
                    arrowThickness =
                        typedArray.getDimensionPixelSize(index, DisplayUtils.dpToPx(7f))
                }
            }
        } catch (e: Exception) {

        } finally {
            // Recycled in finally, so the TypedArray is released even when a read throws.
            typedArray.recycle()
        }
    }

    /**
     * Changes one margin on the existing arrow's layout params, with align choosing the edge;
     * CENTER or an unknown value changes nothing, and missing params cause an early return.
     */
    fun setBubbleMargin(align: Int, margin: Int) {
        arrowView?.let {
            val lp = it.layoutParams as RelativeLayout.LayoutParams? ?: return
            if (align == WDBubbleAlign.LEFT.ordinal) {
                lp.leftMargin = margin
            } else if (align == WDBubbleAlign.RIGHT.ordinal) {
                lp.rightMargin = margin
            } else if (align == WDBubbleAlign.TOP.ordinal) {
                lp.topMargin = margin
            } else if (align == WDBubbleAlign.BOTTOM.ordinal) {
                lp.bottomMargin = margin
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The arrow is positioned against one specific child, so zero children or several children
        // throw here.
        if (childCount != 1) {
            throw  RuntimeException("should be only one child")
        }
        val childView = getChildAt(0)
        if (childView != null) {
            // A generated id gives the arrow's LEFT_OF, ABOVE and ALIGN_* rules something to refer
            // to, even when the XML child has no id.
            var llId = ViewCompat.generateViewId()
            childView.id = llId
            childView.setBackgroundResource(contentBackground)
            addBubbleView(llId, direction, align, margin)
        }
    }

    /**
     * direct picks the side rule, the box orientation and the drawable, and applyAlignRule places
     * the arrow along that side. For example, RIGHT with TOP alignment and margin 10 gives
     * RIGHT_OF child, ALIGN_TOP child and topMargin 10.
     */
    private fun addBubbleView(llId: Int, direct: Int, align: Int, margin: Int) {
        val bubble = View(context)
        arrowView = bubble
        if (direct == WDBubbleDirect.LEFT.ordinal) {
            var bubbleLp = LayoutParams(arrowThickness, arrowLength)
            bubbleLp.addRule(LEFT_OF, llId)
            applyAlignRule(bubbleLp, llId, true, align, margin)
            bubble.layoutParams = bubbleLp
            bubble.setBackgroundResource(leftBackground)
        } else if (direct == WDBubbleDirect.RIGHT.ordinal) {
            var bubbleLp = LayoutParams(arrowThickness, arrowLength)
            bubbleLp.addRule(RIGHT_OF, llId)
            applyAlignRule(bubbleLp, llId, true, align, margin)
            bubble.layoutParams = bubbleLp
            bubble.setBackgroundResource(rightBackground)
        } else if (direct == WDBubbleDirect.TOP.ordinal) {
            var bubbleLp = LayoutParams(arrowLength, arrowThickness)
            bubbleLp.addRule(ABOVE, llId)
            applyAlignRule(bubbleLp, llId, false, align, margin)
            bubble.layoutParams = bubbleLp
            bubble.setBackgroundResource(topBackground)
        } else if (direct == WDBubbleDirect.BOTTOM.ordinal) {
            var bubbleLp = LayoutParams(arrowLength, arrowThickness)
            bubbleLp.addRule(BELOW, llId)
            applyAlignRule(bubbleLp, llId, false, align, margin)
            bubble.layoutParams = bubbleLp
            bubble.setBackgroundResource(bottomBackground)
        }

        addView(bubble, bubble.layoutParams)
    }

    /**
     * vertical is true for LEFT/RIGHT arrows. With CENTER, the arrow is centred in this layout on
     * that axis, not against the child. Every other align value pins one edge to the child's
     * matching edge and offsets it by margin.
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

    /**
     * These private setters only assign fields; they run from the constructor and do not rebuild
     * an arrow that already exists.
     */
    private fun setAlign(align: Int) {
        this.align = align
    }

    private fun setMargin(margin: Int) {
        this.margin = margin
    }

    private fun setBottomBackground(resourceId: Int) {
        this.bottomBackground = resourceId
    }

    private fun setDirection(direct: Int) {
        this.direction = direct
    }

    private fun setLeftBackground(resourceId: Int) {
        this.leftBackground = resourceId
    }

    private fun setContentBackground(bgRes: Int) {
        this.contentBackground = bgRes
    }

    private fun setRightBackground(resourceId: Int) {
        this.rightBackground = resourceId
    }

    private fun setTopBackground(resourceId: Int) {
        this.topBackground = resourceId
    }
}
