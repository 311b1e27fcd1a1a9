/*
 * Click callbacks from the chat message adapter: tapping a user, a link with its source, or a red
 * package message.
 */
package com.alvevo.wedding.party.ui;

import com.alvevo.wedding.message.ClickUserBean;
import com.alvevo.wedding.message.msgbean.MsgRedPackageBean;

import org.jetbrains.annotations.NotNull;

public interface ChatMsgAdapterListener {
    void onUserClick(@NotNull ClickUserBean user);
    void onLinkClick(@NotNull String linkUrl, @NotNull String source);
    void onRedPackageClick(@NotNull MsgRedPackageBean item);

}
