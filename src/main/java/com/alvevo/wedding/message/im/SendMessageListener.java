/*
 * Callbacks for the stages of sending one message: start, saved and cancel pass the message, while
 * error passes a source, a code and a description.
 */
package com.alvevo.wedding.message.im;

import com.alvevo.wedding.message.model.MessageInfo2;

import org.jetbrains.annotations.NotNull;

public interface SendMessageListener {
    void onStart(@NotNull MessageInfo2 sendingMessage);
    void onSaved(@NotNull MessageInfo2 sendingMessage);
    void onError(@NotNull String sFrom, int nErrorCode, @NotNull String sErrorDesc);
    void onCancel(@NotNull MessageInfo2 sendingMessage);
    void onSuccess();
}
