/*
 * Callback for tapping a record row, receiving its non-null link-invite message data.
 */
package com.alvevo.wedding.home.ui;

import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean;

import org.jetbrains.annotations.NotNull;

public interface RecordItemClickListener {
    void onRecordClick(@NotNull MsgLinkInviteBean data);
}
