/*
 * Provides one shared PrivacyConfig built with fixed flags passed to PrivacyCommon.
 */
package com.alvevo.wedding.privacy;

import org.jetbrains.annotations.NotNull;

public final class PrivacyConfig extends PrivacyCommon {

    @NotNull
    public static final PrivacyConfig instance = new PrivacyConfig();

    /**
     * Private, so the static instance is the only PrivacyConfig created.
     */
    private PrivacyConfig() {
        super(true, true,
            false, true, false);
    }

}
