package com.alvevo.wedding.cp;

import com.alvevo.wedding.user.UserManager;

import org.jetbrains.annotations.NotNull;

/**
 * Chooses the greeting label from the current user setting.
 */
public final class CPSayHelloHelperKt {
    @NotNull
    public static final String getSayHelloText() {
        String text;
        // One of two fixed strings, picked by the UserManager wording flag.
        if (UserManager.INSTANCE.useChatUpWording()) {
            text = "\u642d\u8baa";
        } else {
            text = "\u6253\u62db\u547c";
        }
        return text;
    }
}
