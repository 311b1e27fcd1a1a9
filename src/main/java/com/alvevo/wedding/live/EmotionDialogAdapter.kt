/*
 * Emotion dialog listener that ignores dismissal and always allows the dialog to dismiss.
 */
package com.alvevo.wedding.live

import com.alvevo.wedding.emotion.EmotionDialogListener

class EmotionDialogAdapter : EmotionDialogListener {
    override fun onDismiss() {
    }

    override fun canDismiss(): Boolean {
        return true
    }
}
