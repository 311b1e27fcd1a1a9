/*
 * Single-method callback for received custom messages; implementations must handle a null
 * BaseCustomMsgBean.
 */
package com.alvevo.wedding.message;

import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean;

import org.jetbrains.annotations.Nullable;

public interface WedChatListener {
    void onCustomMsgReceived(@Nullable BaseCustomMsgBean customMsg);
}
