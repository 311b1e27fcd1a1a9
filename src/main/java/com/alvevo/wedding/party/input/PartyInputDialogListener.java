/*
 * Reports what the party input dialog produces: picked emotions, input type switches, typed text,
 * plain messages, special messages with action and title, and dismissal.
 */
package com.alvevo.wedding.party.input;

import com.alvevo.wedding.emotion.model.EmotionItemBean;

import org.jetbrains.annotations.NotNull;

public interface PartyInputDialogListener {
    void onEmotionPicked(@NotNull EmotionItemBean emotion);

    void onInputTypeChanged(int inputType);

    void onTextInput(@NotNull String text);

    void onSpecialMessageSent(@NotNull String messageText, @NotNull String messageAction, @NotNull String messageTitle);

    void onMessageSent(@NotNull String message);

    void onDismiss();
}
