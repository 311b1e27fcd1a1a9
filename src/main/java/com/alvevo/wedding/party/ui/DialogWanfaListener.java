/*
 * Callback receiving the non-null PartyActivityItemBean of a clicked wanfa item.
 */
package com.alvevo.wedding.party.ui;

import com.alvevo.wedding.party.model.PartyActivityItemBean;

import org.jetbrains.annotations.NotNull;

public interface DialogWanfaListener {

    void onWanfaItemClick(@NotNull PartyActivityItemBean item);
}
