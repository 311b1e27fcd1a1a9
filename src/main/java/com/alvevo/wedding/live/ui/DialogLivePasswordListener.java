/*
 * Callback receiving a non-null confirmed password string, or a cancellation.
 */
package com.alvevo.wedding.live.ui;

import org.jetbrains.annotations.NotNull;

public interface DialogLivePasswordListener {
    void onPasswordConfirmed(@NotNull String password);

    void onPasswordCancelled();
}
