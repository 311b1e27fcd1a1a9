/*
 * Apply click and cancel events, plus apply state changes.
 */
package com.alvevo.wedding.party.ui;

public interface PartyApplyListener {
    void onApplyClick();
    void onApplyCancel();
    void onApplyStateChanged(boolean isApply);
}
