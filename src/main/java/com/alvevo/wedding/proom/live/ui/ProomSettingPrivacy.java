/*
 * Immutable set of three permission flags for audio, audio/video switching and kicking. Equality
 * compares them field by field, and the hash folds them into one number.
 */
package com.alvevo.wedding.proom.live.ui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProomSettingPrivacy {
    private final boolean audioPermission;
    private final boolean switchAVPermission;
    private final boolean kickPermission;

    public ProomSettingPrivacy(boolean audioPermission, boolean switchAVPermission, boolean kickPermission) {
        this.audioPermission = audioPermission;
        this.switchAVPermission = switchAVPermission;
        this.kickPermission = kickPermission;
    }

    public final boolean getAudioPermission() {
        return this.audioPermission;
    }

    public final boolean getKickPermission() {
        return this.kickPermission;
    }

    public final boolean getSwitchAVPermission() {
        return this.switchAVPermission;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof ProomSettingPrivacy) {
                // Equal only when all three flags match. The same reference returns true, while
                // null or another type returns false.
                ProomSettingPrivacy ProomSettingPrivacy = (ProomSettingPrivacy) obj;
                if (this.audioPermission != ProomSettingPrivacy.audioPermission || this.switchAVPermission != ProomSettingPrivacy.switchAVPermission || this.kickPermission != ProomSettingPrivacy.kickPermission)
                    return false;
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold of the flags as 0 or 1 in declaration order. For example,
        // (true, false, true) gives (1*31 + 0)*31 + 1 = 962, and the eight flag combinations give
        // distinct hashes from 0 to 993.
        return ((audioPermission ? 1 : 0) * 31 + (switchAVPermission ? 1 : 0)) * 31 + (kickPermission ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "ProomSettingPrivacy(audioPermission=" + this.audioPermission + ", switchAVPermission=" + this.switchAVPermission + ", kickPermission=" + this.kickPermission + ")";
    }
}
