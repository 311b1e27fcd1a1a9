/*
 * Callback carrying the non-null id string of the user to invite.
 */
package com.alvevo.wedding.proom.live.ui;

import org.jetbrains.annotations.NotNull;

public interface RoomInviteListener {
    void onInvite(@NotNull String userId);
}
