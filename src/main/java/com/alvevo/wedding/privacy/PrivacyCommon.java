package com.alvevo.wedding.privacy;

/**
 * Settings of the privacy dialogs: getTitle() tells whether the dialog shows its reject button,
 * getContent() whether a touch outside it counts as agreeing. The other flags are not read.
 */
public class PrivacyCommon {
    private final boolean title;
    private final boolean content;

    public PrivacyCommon(boolean title, boolean content, boolean flag3, boolean flag4, boolean flag5) {
        this.title = title;
        this.content = content;
    }

    public boolean getTitle() {
        return title;
    }

    public boolean getContent() {
        return content;
    }
}
