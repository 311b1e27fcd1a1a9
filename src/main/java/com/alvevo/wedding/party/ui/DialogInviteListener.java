/*
 * Single callback for a click on the invite action.
 */
package com.alvevo.wedding.party.ui;

public interface DialogInviteListener {
    void onInviteClick();
}
