package com.alvevo.wedding.message.tencentim.chat.input

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * The text field of the chat and comment input bars.
 */
class TIMMentionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditText(context, attrs)
