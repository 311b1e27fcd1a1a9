/*
 * Immutable value holding four boolean permission flags, which are set once in the constructor and
 * read through getters. equals and hashCode both use all four flags, so instances with the same
 * flags behave as the same key in maps and sets, and toString prints each flag by name.
 */
package com.alvevo.wedding.live.ui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LiveCommonControlPermission {
    private final boolean meiyan;
    private final boolean voice;
    private final boolean exclusiveVoice;
    private final boolean exclusive;
    public LiveCommonControlPermission(boolean meiyan, boolean voice, boolean exclusiveVoice, boolean exclusive) {
        this.meiyan = meiyan;
        this.voice = voice;
        this.exclusiveVoice = exclusiveVoice;
        this.exclusive = exclusive;
    }

    public final boolean getExclusive() {
        return this.exclusive;
    }

    public final boolean getExclusiveVoice() {
        return this.exclusiveVoice;
    }

    public final boolean getMeiyan() {
        return this.meiyan;
    }

    public final boolean getVoice() {
        return this.voice;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // A reference to the same object is equal at once; any other object, null included, must
        // be of this class with all four flags matching.
        if (this != o) {
            if (o instanceof LiveCommonControlPermission) {
                LiveCommonControlPermission other = (LiveCommonControlPermission)o;
                if (this.meiyan == other.meiyan && this.voice == other.voice && this.exclusiveVoice == other.exclusiveVoice && this.exclusive == other.exclusive) {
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
        // Folds the flags in as 0/1 digits in base 31, meiyan first, e.g. true,false,true,true
        // gives 1, 31, 962, 29823; since each step adds at most 1, different flag sets never share
        // a code.
        int result = this.meiyan ? 1 : 0;
        result = result * 31 + (this.voice ? 1 : 0);
        result = result * 31 + (this.exclusiveVoice ? 1 : 0);
        result = result * 31 + (this.exclusive ? 1 : 0);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "LiveCommonControlPermission(meiyan=" + this.meiyan + ", voice=" + this.voice + ", exclusiveVoice=" + this.exclusiveVoice + ", exclusive=" + this.exclusive + ")";
    }
}
