/*
 * Callback receiving the non-null text when an invite finishes.
 */
package com.alvevo.wedding.party.ui;

import org.jetbrains.annotations.NotNull;

public interface DialogInviteFinishListener {
    void onInviteFinished(@NotNull String text);
}
