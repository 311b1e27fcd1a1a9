/*
 * Notified when invite records change, with the added and removed records as two non-null lists.
 */
package com.alvevo.wedding.home;

import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface InviteRecordChangeListener {
    void onInviteRecordChanged(@NotNull List<MsgLinkInviteBean> newList, @NotNull List<MsgLinkInviteBean> removedList);
}
