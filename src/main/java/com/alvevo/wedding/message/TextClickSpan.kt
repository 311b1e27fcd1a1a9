/*
 * Clickable span that, when tapped, dispatches a JumpUtils.H5Inner jump for its schema with the
 * current user id, and adds no link styling to the text.
 */
package com.alvevo.wedding.message

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.bralefen.env.AppEnv
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils

class TextClickSpan(private val schema : String): ClickableSpan() {

    override fun onClick(widget: View) {
        // Dispatches with the app context, so the tapped view is not used.
        JumpUtils.H5Inner.forUrl(schema)
            .stampRandom(true).setUserId(UserUtils.getUid())
            .dispatch(AppEnv.getContext())
    }

    override fun updateDrawState(ds: TextPaint) {
        // Leaves the text unstyled: no link color and no underline
    }
}
