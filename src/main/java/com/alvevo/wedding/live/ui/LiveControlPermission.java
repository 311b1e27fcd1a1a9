/*
 * Value type for four boolean control permissions, set in the constructor and exposed through
 * getters. The fields are not final, but no method here writes them, so equals and hashCode stay
 * stable once an instance is built. Equality, hashing and toString cover all four flags.
 */
package com.alvevo.wedding.live.ui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LiveControlPermission {
    private boolean meiyan;
    private boolean voice;
    private boolean avSwitch;
    private boolean emotion;
    public LiveControlPermission(boolean meiyan, boolean voice, boolean avSwitch, boolean emotion) {
        this.meiyan = meiyan;
        this.voice = voice;
        this.avSwitch = avSwitch;
        this.emotion = emotion;
    }

    public final boolean getAvSwitch() {
        return this.avSwitch;
    }

    public final boolean getEmotion() {
        return this.emotion;
    }

    public final boolean getMeiyan() {
        return this.meiyan;
    }


    public final boolean getVoice() {
        return this.voice;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // A reference to the same object is equal at once; otherwise the argument must be of this
        // class with meiyan, voice, avSwitch and emotion all matching.
        if (this != o) {
            if (o instanceof LiveControlPermission) {
                LiveControlPermission other = (LiveControlPermission)o;
                if (this.meiyan == other.meiyan &&
                        this.voice == other.voice &&
                        this.avSwitch == other.avSwitch &&
                            this.emotion == other.emotion) {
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
        // Treats the flags as base-31 digits of 0 or 1, meiyan first, e.g. false,true,false,true
        // gives 0, 1, 31, 962; each flag set maps to its own code.
        int result = this.meiyan ? 1 : 0;
        result = result * 31 + (this.voice ? 1 : 0);
        result = result * 31 + (this.avSwitch ? 1 : 0);
        result = result * 31 + (this.emotion ? 1 : 0);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "LiveControlPermission(meiyan=" + this.meiyan + ", voice=" + this.voice + ", avSwitch=" + this.avSwitch + ", emotion=" + this.emotion + ")";
    }


}
