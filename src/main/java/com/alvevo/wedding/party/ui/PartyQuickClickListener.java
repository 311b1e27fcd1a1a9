/*
 * Callback receiving the non-null content of a clicked quick text.
 */
package com.alvevo.wedding.party.ui;

import org.jetbrains.annotations.NotNull;

public interface PartyQuickClickListener {
    void onQuickTextClick(@NotNull String content);
}
