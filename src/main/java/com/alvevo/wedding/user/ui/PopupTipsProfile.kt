/*
 * Shows a white tip bubble above an anchor view. The text view and popup window are built lazily
 * on the first show call and reused afterwards, so later calls only change the text and the
 * position.
 */
package com.alvevo.wedding.user.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R

class PopupTipsProfile {

    private var textView: TextView? = null
    private var popupWindow: PopupWindow? = null

    private fun ensureViews(context: Activity) {
        // Created once, so the context from the first call is the one kept for later shows.
        if (textView == null) {
            val view = TextView(context)
            textView = view
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.setTextColor(Color.WHITE)
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            view.setBackgroundResource(R.drawable.popup_chat_item)
        }
        if (popupWindow == null) {
            val window = PopupWindow(
                textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false
            )
            popupWindow = window
            window.setBackgroundDrawable(BitmapDrawable())
            // With a background drawable set, touches outside the popup dismiss it.
            window.isOutsideTouchable = true
            window.update()
        }
    }

    fun show(context: Activity, anchorView: View, content: String) {
        ensureViews(context)
        val textView = textView ?: return
        textView.text = content
        // Unspecified measure specs give the text its natural size, which is needed before the
        // bubble can be placed.
        textView.measure(0, 0)

        val location = IntArray(2)
        // These are window coordinates. For example, an anchor at x=100 that is 200 wide, with a
        // tip 80 wide, gives x = 100 + (200 - 80) / 2 = 160.
        anchorView.getLocationInWindow(location)

        // centre the tip horizontally above the anchor, 5dp apart
        popupWindow?.showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            location[0] + (anchorView.width - textView.measuredWidth) / 2,
            location[1] - textView.measuredHeight - DisplayUtils.dpToPx(5f)
        )
    }
}
