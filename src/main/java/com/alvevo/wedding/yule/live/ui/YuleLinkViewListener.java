/*
 * Callbacks for actions on one seat of a link view, each given that seat's position.
 */
package com.alvevo.wedding.yule.live.ui;

public interface YuleLinkViewListener {
    void onSeatSelected(int position);

    void onSeatInvite(int position);

    void onSeatLock(int position);

    void onSeatLeave(int position);

    void onSeatMute(int position);
}
