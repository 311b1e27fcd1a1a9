/*
 * Callback receiving the non-null room id for an invite.
 */
package com.alvevo.wedding.party.ui;

import org.jetbrains.annotations.NotNull;

public interface PartyInviteListener {
    void onInvite(@NotNull String roomId);
}
