/*
 * Callback pair: a boolean check on whether dismissal is allowed, plus a dismissal notice.
 */
package com.alvevo.wedding.emotion;

public interface EmotionDialogListener {
    boolean canDismiss();

    void onDismiss();
}
