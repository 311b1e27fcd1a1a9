/*
 * Callback contract for call connection, hang-up, timeout and rejection, plus mic and speaker
 * toggles.
 */
package com.alvevo.wedding.cp.ui;

public interface CPCallListener {
    void onCallConnected();

    void onCallHangUp();

    void onCallTimeout();

    void onCallRejected();

    boolean consumeMicToggle(boolean targetEnabled);

    void onSpeakerToggled(boolean enabled);
}
