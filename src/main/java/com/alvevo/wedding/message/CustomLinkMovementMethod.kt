package com.alvevo.wedding.message

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView

object CustomLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(
        widget: TextView?,
        buffer: Spannable?,
        event: MotionEvent?
    ): Boolean {
        // Link handling runs first, so a tap on a link never reaches the parent.
        val result = super.onTouchEvent(widget, buffer, event)
        // A tap that hit no link is passed on as a click to the parent view
        if (!result && event != null && event.action == MotionEvent.ACTION_UP) {
            if (widget?.parent is ViewGroup) {
                // Returns the parent's click result instead of false, so the tap counts as
                // handled.
                return (widget?.parent as ViewGroup).performClick()
            }
        }
        return result
    }
}
