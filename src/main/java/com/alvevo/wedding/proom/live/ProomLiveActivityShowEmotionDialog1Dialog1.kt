/*
 * Emotion dialog listener that always permits dismissal and does nothing once dismissed.
 */
package com.alvevo.wedding.proom.live

import com.alvevo.wedding.emotion.EmotionDialogListener

class ProomLiveActivityShowEmotionDialog1Dialog1 : EmotionDialogListener {
    override fun onDismiss() {}
    override fun canDismiss(): Boolean {
        return true
    }
}
