/*
 * Callback for joined chat group data, which may be null.
 */
package com.alvevo.wedding.party;

import com.alvevo.wedding.party.model.JoinedChatBean;

import org.jetbrains.annotations.Nullable;

public interface PartyJoinedListener {
    void onPartyJoined(@Nullable JoinedChatBean data);
}
