/*
 * Shows a text notice in a non-focusable popup just below an anchor view, optionally hiding it
 * after five seconds. Each show call closes any visible popup, builds fresh content and re-arms
 * the timer. The delayed message comes back through handleMessage into dismiss, and both show and
 * dismiss do nothing once the activity is null or finishing.
 */
package com.alvevo.wedding.meetroom.watch.ui

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.alvevo.wedding.R
import com.bralefen.base.WeakHandler
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.databinding.PopupMeetRoomNoticeBinding

class MeetRoomNoticePopup(
    private val activity: Activity?,
    private val anchorView: View?,
    private val useLightBackground: Boolean = false,
) : WeakHandler.IHandler {
    private val handler = WeakHandler(this, Looper.getMainLooper())
    private val dismissMessageId = 1001
    private var popupWindow: PopupWindow? = null

    private fun isActivityAlive(): Boolean = activity != null && !activity.isFinishing

    fun show(text: String?, autoHide: Boolean) {
        if (TextUtils.isEmpty(text)) return
        if (!isActivityAlive()) return

        // Closes an earlier popup before its reference is overwritten below, so only one notice is
        // shown at a time.
        popupWindow?.takeIf { it.isShowing }?.dismiss()

        val contentBinding = PopupMeetRoomNoticeBinding.inflate(LayoutInflater.from(activity), null, false)
        if (useLightBackground) {
            contentBinding.container.setBackgroundResource(R.drawable.meetroom_notice_popup_bg)
        }
        contentBinding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow = PopupWindow(
            contentBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        ).also { pw ->
            pw.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            pw.setBackgroundDrawable(BitmapDrawable())
            // With the background drawable set, touches outside the popup can dismiss it.
            pw.isOutsideTouchable = true
            pw.update()
        }

        contentBinding.textView.text = text

        // With a null anchor the popup is built but never shown.
        anchorView?.let { anchor ->
            popupWindow?.showAsDropDown(anchor, 0, DisplayUtils.dpToPx(4f))
        }

        // Hide the notice automatically after five seconds
        handler.removeMessages(dismissMessageId)
        // The pending hide was cleared first, so a show with autoHide false cancels a timer armed
        // by an earlier call.
        if (autoHide) {
            handler.sendEmptyMessageDelayed(dismissMessageId, 5000L)
        }
    }

    fun dismiss() {
        if (isActivityAlive()) {
            popupWindow?.takeIf { it.isShowing }?.dismiss()
        }
    }

    override fun handleMessage(message: Message?) {
        // Message ids other than dismissMessageId are ignored.
        if (message?.what == dismissMessageId) {
            dismiss()
        }
    }
}
