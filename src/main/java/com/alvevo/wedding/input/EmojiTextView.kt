/*
 * A TextView whose setFaceText blanks the text for null or empty content and otherwise lets
 * FaceManager fill it from the content.
 */
package com.alvevo.wedding.input

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.alvevo.wedding.message.tencentim.face.FaceManager

class EmojiTextView(context: Context, attr: AttributeSet?) :
    AppCompatTextView(context, attr) {

    fun setFaceText(content: CharSequence?) {
        // isEmpty covers both null and zero length, so FaceManager never gets null.
        if (TextUtils.isEmpty(content)) {
            text = ""
        } else {
            FaceManager.setFaceText(this, content)
        }
    }
}
