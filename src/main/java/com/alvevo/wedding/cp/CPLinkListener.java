package com.alvevo.wedding.cp;

import org.jetbrains.annotations.Nullable;

/**
 * Entering the room carries no details. Failure gives an int reason and an optional message.
 */
public interface CPLinkListener {
    void onRoomEntered();

    void onLinkFailed(int reason, @Nullable String message);
}
