/*
 * Handles long presses on chat messages and supplies an optional icon resource id, which may be
 * null.
 */
package com.alvevo.wedding.party.ui;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ChatMsgListener {
    void onMsgLongPress(@NotNull View view, @NotNull ChatMsgBean item);

    @Nullable
    Integer getMsgIconRes();
}
