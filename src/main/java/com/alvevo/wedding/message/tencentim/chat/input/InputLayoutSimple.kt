/*
 * Reads the typed line on the send button or the keyboard's send action and hands it on; the owner
 * opens and closes the keyboard through showSoftInput and hideSoftInput.
 */
package com.alvevo.wedding.message.tencentim.chat.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alvevo.wedding.R

/**
 * A one-line input bar with a send button: the text goes to the message handler, which decides
 * what an empty text means, and the field is cleared.
 */
class InputLayoutSimple(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface MessageHandler {
        fun sendMessage(msg: String?)
    }

    val inputText: TIMMentionEditText
    private var messageHandler: MessageHandler? = null
    private var fragment: Fragment? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.input_layout_simple, this)
        inputText = requireViewById(R.id.input_simple_text)
        requireViewById<TextView>(R.id.input_simple_send).setOnClickListener { send() }
        inputText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send()
                true
            } else false
        }
    }

    private fun send() {
        // The text is trimmed, so it may arrive empty, as for spaces only; the field is cleared
        // even when no handler is set.
        messageHandler?.sendMessage(inputText.text?.toString()?.trim())
        inputText.setText("")
    }

    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    fun setMessageHandler(handler: MessageHandler) {
        messageHandler = handler
    }

    fun showSoftInput() {
        // Focus goes to the field first so the keyboard opens for it.
        inputText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(inputText, 0)
    }

    fun hideSoftInput() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(inputText.windowToken, 0)
        // Clearing focus after hiding keeps the field from holding focus while the keyboard is
        // closed.
        inputText.clearFocus()
    }
}
