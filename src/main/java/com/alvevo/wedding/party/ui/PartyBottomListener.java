/*
 * Actions from the party bottom bar: chat, text input, mic toggling, gift, face, quick, more and
 * keyboard.
 */
package com.alvevo.wedding.party.ui;

import org.jetbrains.annotations.NotNull;

public interface PartyBottomListener {
    void onChatClick();

    void onBottomInput(@NotNull String message);

    void onMicToggle(boolean isOn);

    void onGiftClick();

    void onFaceClick();

    void onQuickClick();

    void onMoreClick();

    void onKeyboardClick();
}
