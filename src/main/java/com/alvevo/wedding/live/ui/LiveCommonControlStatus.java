/*
 * Immutable value with a single muteAudio flag, compared by value in equals and hashCode.
 */
package com.alvevo.wedding.live.ui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LiveCommonControlStatus {
    private final boolean muteAudio;
    public LiveCommonControlStatus(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public final boolean getMuteAudio() {
        return this.muteAudio;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // A different object is equal only if it is of this class with the same flag; null fails
        // the instanceof test.
        if (this != o) {
            if (o instanceof LiveCommonControlStatus) {
                LiveCommonControlStatus other = (LiveCommonControlStatus)o;
                if (this.muteAudio == other.muteAudio) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is 1 when muteAudio is true and 0 otherwise, so it follows the flag and agrees
        // with equals.
        byte result;
        if (this.muteAudio) {
            result = 1;
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "LiveCommonControlStatus(muteAudio=" + this.muteAudio + ")";
    }
}
