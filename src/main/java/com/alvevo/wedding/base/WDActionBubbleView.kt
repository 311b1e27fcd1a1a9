/*
 * Shows a red bubble holding a horizontal row of action buttons, with a down-pointing arrow image
 * beneath it. setActions rebuilds the row from a list, putting a 1dp divider between neighbouring
 * buttons. Each button keeps its WDActionBean as its tag, and a click forwards that bean to the
 * listener set through setListener. The listener is read at tap time, so it can be set before or
 * after the actions.
 */
package com.alvevo.wedding.base

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R

/**
 * 操作行为气泡
 */
class WDActionBubbleView constructor(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs) {
    /**
     * Every button is 58dp wide and 36dp tall; the container uses the same height.
     */
    private val buttonHeight = DisplayUtils.dpToPx(36f)
    private val buttonWidth = DisplayUtils.dpToPx(58f)
    private val container = LinearLayout(context)
    private val textColor = Color.WHITE
    private val dividerWidth = DisplayUtils.dpToPx(1f) //分隔符宽度
    private val dividerColor = AppEnv.getContext().resources.getColor(R.color.text_white_alpha_20)
    /**
     * Stays null until setListener is called; clicks before then are ignored.
     */
    private var listener: WDActionBubbleListener? = null
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        container.orientation = HORIZONTAL
        // The container wraps its width, so n buttons give n*58dp plus (n-1)*1dp of dividers, e.g.
        // 3 buttons give 176dp.
        val containerLp = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                buttonHeight
        )
        container.setBackgroundResource(R.drawable.bubble_bg_red)
        this.addView(
                container, containerLp
        )
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.ic_arrow_down_red)
        // Added after the container in a vertical layout, so the arrow sits centered below the
        // buttons.
        this.addView(imageView)

    }

    fun setListener(actionListener: WDActionBubbleListener) {
        this.listener = actionListener
    }

    /**
     * 获取添加操作按钮
     */
    private fun addActionButton(bean: WDActionBean) {
        val actionBtn = TextView(context)
        actionBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        actionBtn.setTextColor(textColor)
        actionBtn.gravity = Gravity.CENTER
        actionBtn.text = bean.title
        actionBtn.tag = bean
        actionBtn.setOnClickListener {
            val obj = it.tag

            if (obj is WDActionBean) {
                listener?.onActionClick(obj)
            }
        }
        container.addView(
                actionBtn,
                LayoutParams(
                        buttonWidth,
                        buttonHeight
                )
        )
    }

    /**
     * 获取分隔条
     */
    private fun addDivider() {
        val dividerView = View(context)
        dividerView.setBackgroundColor(dividerColor)
        container.addView(
                dividerView, LayoutParams(
                dividerWidth,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        )
    }

    fun setActions(actions: MutableList<WDActionBean>) {
        val size = actions.size
        // An empty list returns before clearing, so the previous buttons stay visible.
        if (size == 0) {
            return
        }
        container.removeAllViews()
        // With 3 actions the loop adds button, divider, button, divider, then the last button
        // alone, so there is no trailing divider.
        if (size > 1) {
            val end = size - 1
            for (i in 0 until end) {
                addActionButton(actions[i])
                addDivider()
            }

            addActionButton(actions[end])
        } else {
            addActionButton(actions[0])

        }
    }
}
