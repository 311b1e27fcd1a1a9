/*
 * Emotion dialog listener that ignores dismissal and always allows the dialog to be dismissed.
 */
package com.alvevo.wedding.meetroom.live

import com.alvevo.wedding.emotion.EmotionDialogListener

internal class EmotionDialogCallback : EmotionDialogListener {
    override fun onDismiss() {
        // no-op
    }

    override fun canDismiss(): Boolean {
        return true
    }
}
