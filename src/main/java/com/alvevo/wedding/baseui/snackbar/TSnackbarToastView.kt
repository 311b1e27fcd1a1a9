package com.alvevo.wedding.baseui.snackbar

import android.content.Context
import android.util.AttributeSet
import com.alvevo.wedding.input.EmojiTextView

/**
 * Plain message snackbar. Its fades and click setters do nothing, so it shows and hides without
 * animation or click handling.
 */
class TSnackbarToastView(context: Context, attrs: AttributeSet?) :
    TSnackbarBaseView(context, attrs) {

    private var messageView: EmojiTextView? = null

    override fun bindViews() {
        messageView = findViewById(2131298142)
    }

    fun setMessage(content: String?) {
        // Does nothing when the message view was not bound.
        if (messageView != null) {
            messageView?.setFaceText(content)
        }
    }

    override fun getLayoutId(): Int {
        return 2131493377
    }

    override fun setPrimaryClickListener(listener: OnClickListener?) {
    }

    override fun setSecondaryClickListener(listener: OnClickListener?) {
    }

    override fun animateIn(delay: Int, duration: Int) {
    }

    override fun animateOut(delay: Int, duration: Int) {
    }

}
