/*
 * Callback receiving the non-null room id of a kick event.
 */
package com.alvevo.wedding.party.ui;

import org.jetbrains.annotations.NotNull;

public interface PartyKickedListener {
    void onKicked(@NotNull String roomId);
}
