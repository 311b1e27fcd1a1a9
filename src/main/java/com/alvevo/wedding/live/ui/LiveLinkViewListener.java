/*
 * Callback for actions on a link seat, each naming the seat only by an integer index; the
 * interface sets no range for that index.
 */
package com.alvevo.wedding.live.ui;

public interface LiveLinkViewListener {
    void onLinkSeatClicked(int seatIndex);

    void onLinkSeatInvited(int seatIndex);

    void onLinkSeatMuted(int seatIndex);

    void onLinkSeatKicked(int seatIndex);

    void onLinkSeatLocked(int seatIndex);

    void onLinkSeatUnlocked(int seatIndex);

    void onLinkSeatVideoToggled(int seatIndex);

    void onLinkSeatAudioToggled(int seatIndex);
}
