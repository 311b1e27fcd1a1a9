package com.alvevo.wedding.cp;

import org.jetbrains.annotations.Nullable;

/**
 * Cancellation carries no details. Failure gives an int reason and an optional message.
 */
public interface CPLinkListener {
    void onLinkCancelled();

    void onLinkFailed(int reason, @Nullable String message);
}
