/*
 * Callbacks from a chat input layout: text sent, input cleared, keyboard visibility changed.
 */
package com.alvevo.wedding.message.ui

interface ChatInputLayoutListener {
    fun onTextSend(text: String)
    fun onInputClear()
    fun onKeyboardVisibilityChanged(visible: Boolean)
}
