/*
 * Declares one callback that receives a non-null list of uids.
 */
package com.alvevo.wedding.party.viewmodel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PartyViewModelListener {
    void onLinkUsersChanged(@NotNull List<String> uids);
}
