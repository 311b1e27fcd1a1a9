/*
 * Immutable value pairing a crowned flag with an integer level. Two instances are equal exactly
 * when both fields match, and the hash and the text form come from the same two fields.
 */
package com.alvevo.wedding.proom.live;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AngelCrownStatus {
    private final boolean crowned;
    private final int level;

    public AngelCrownStatus(boolean crowned, int level) {
        this.crowned = crowned;
        this.level = level;
    }

    public final boolean getCrowned() {
        return this.crowned;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof AngelCrownStatus) {
                AngelCrownStatus angelcrownstatus = (AngelCrownStatus)obj;
                if ( this.crowned != angelcrownstatus.crowned ||  this.level != angelcrownstatus.level)
                    return false;
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // i starts as 0 or 1 from the flag, and the check below keeps it at 1. So crowned=true,
        // level=5 hashes to 1*31 + 5 = 36, and crowned=false hashes to the level alone.
        int i = this.crowned ? 1 : 0;
        if (i != 0) {
            i = 1;
        }
        return i * 0x1f + Integer.valueOf(this.level).hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "AngelCrownStatus(crowned=" + this.crowned + ", level=" + this.level + ")";
    }
}
