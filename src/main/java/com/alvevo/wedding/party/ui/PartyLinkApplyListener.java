/*
 * Accepts or rejects a link application identified by uid and union id.
 */
package com.alvevo.wedding.party.ui;

import org.jetbrains.annotations.NotNull;

public interface PartyLinkApplyListener {
    void onLinkApplyAccept(@NotNull String uid, @NotNull String unionId);
    void onLinkApplyReject(@NotNull String uid, @NotNull String unionId);
}
