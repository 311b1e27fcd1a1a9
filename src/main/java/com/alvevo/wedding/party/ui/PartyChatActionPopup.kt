/*
 * Shows a bubble of chat actions in a PopupWindow placed just above an anchor view, and closes it
 * on request. Each show call builds a new bubble and window and overwrites the stored reference,
 * so dismiss only reaches the most recent popup.
 */
package com.alvevo.wedding.party.ui

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.base.WDActionBean
import com.alvevo.wedding.base.WDActionBubbleListener
import com.alvevo.wedding.base.WDActionBubbleView

class PartyChatActionPopup {

    private var popupWindow: PopupWindow? = null

    fun dismiss() {
        // Does nothing when nothing was shown or the popup is already closed.
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    fun show(anchorView: View, actionList: List<WDActionBean>, actionListener: WDActionBubbleListener) {
        val context = anchorView.context
        val bubbleView = WDActionBubbleView(context, null)
        bubbleView.setListener(actionListener)
        bubbleView.setActions(actionList.toMutableList())
        val dpToPx = DisplayUtils.dpToPx(40f)
        val popupWindow = PopupWindow(bubbleView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false)
        this.popupWindow = popupWindow
        popupWindow?.run {
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            // A background drawable is set alongside outside-touchable so that taps outside the
            // bubble can close it.
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            update()
        }
        // Zero specs mean UNSPECIFIED, so measuredHeight is the bubble's natural height. The
        // vertical offset below needs that height before showing.
        bubbleView.measure(0, 0)
        val locationOnScreen = IntArray(2)
        anchorView.getLocationOnScreen(locationOnScreen)
        // NO_GRAVITY makes the coordinates absolute: 40dp right of the anchor's left edge, with the
        // bubble's bottom at the anchor's top.
        popupWindow?.showAtLocation(anchorView, Gravity.NO_GRAVITY, locationOnScreen[0] + dpToPx, locationOnScreen[1] - bubbleView.measuredHeight)
    }
}
