/*
 * Shows a single message from tsnackbar_toast_view, bound by bindViews and set through setMessage,
 * which does nothing if the view was not found.
 */
package com.alvevo.wedding.baseui.snackbar

import android.content.Context
import android.util.AttributeSet
import com.alvevo.wedding.R
import com.alvevo.wedding.input.EmojiTextView

class TSnackbarToastView(context: Context, attrs: AttributeSet?) :
    TSnackbarBaseView(context, attrs) {

    private var messageView: EmojiTextView? = null

    override fun bindViews() {
        messageView = findViewById(R.id.tsnackbar_toast_message)
    }

    fun setMessage(content: String?) {
        if (messageView != null) {
            messageView?.setFaceText(content)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.tsnackbar_toast_view
    }

    /**
     * Clicks, fade-in and fade-out are all no-ops here, so the toast shows and hides with no child
     * animation.
     */
    override fun setPrimaryClickListener(listener: OnClickListener?) {
    }

    override fun setSecondaryClickListener(listener: OnClickListener?) {
    }

    override fun animateIn(delay: Int, duration: Int) {
    }

    override fun animateOut(delay: Int, duration: Int) {
    }

}
