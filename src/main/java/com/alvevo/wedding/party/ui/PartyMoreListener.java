/*
 * Two callbacks from a more menu: invite and settings.
 */
package com.alvevo.wedding.party.ui;

public interface PartyMoreListener {
    void onMoreInvite();

    void onMoreSettings();
}
