/*
 * Immutable holder of two flags and a colour int with value semantics. equals, hashCode and
 * toString all read the same three fields, so two instances built from the same arguments compare
 * equal and hash alike.
 */
package com.bralefen.baseui.immerse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImmerseConfig {

    private final boolean fitsSystemWindow;

    private final boolean lightStatusBar;

    private final int statusBarColor;

    public ImmerseConfig(boolean fitsSystemWindow, boolean lightStatusBar, int statusBarColor) {
        this.fitsSystemWindow = fitsSystemWindow;
        this.lightStatusBar = lightStatusBar;
        this.statusBarColor = statusBarColor;
    }

    public final boolean getFitsSystemWindow() {
        return fitsSystemWindow;
    }

    public final boolean getLightStatusBar() {
        return lightStatusBar;
    }

    public final int getStatusBarColor() {
        return statusBarColor;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof ImmerseConfig) {
            ImmerseConfig config = (ImmerseConfig) other;
            // All three fields must match exactly. The class is final, so the instanceof test
            // never admits a subclass.
            if (fitsSystemWindow == config.fitsSystemWindow &&
                    lightStatusBar == config.lightStatusBar &&
                    statusBarColor == config.statusBarColor) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = fitsSystemWindow ? 1 : 0;
        result = 31 * result + (lightStatusBar ? 1 : 0);
        // Uses the usual 31-multiplier mix, with each boolean counted as 1 or 0. For true, true, 5
        // the steps give 1, then 32, then 997.
        result = 31 * result + statusBarColor;
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "ImmerseConfig(fitsSystemWindow=" + fitsSystemWindow + ", lightStatusBar=" + lightStatusBar +
                ", statusBarColor=" + statusBarColor + ")";
    }
}
