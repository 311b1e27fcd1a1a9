/*
 * Seat-level callbacks, each given the index of the seat acted on.
 */
package com.alvevo.wedding.proom.live.ui;

public interface ProomLinkViewListener {

    void onSeatClick(int seatIndex);

    void onSeatInvite(int seatIndex);

    void onSeatClose(int seatIndex);

    void onSeatMute(int seatIndex);

    void onSeatKick(int seatIndex);

    void onSeatLock(int seatIndex);
    
}
