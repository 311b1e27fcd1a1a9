/*
 * Immutable pair of audio and video mute flags with value-based equals, hashCode and toString.
 */
package com.alvevo.wedding.live.ui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LiveControlStatus {
    private final boolean muteAudio;
    private final boolean muteVideo;
    public LiveControlStatus(boolean muteAudio, boolean muteVideo) {
        this.muteAudio = muteAudio;
        this.muteVideo = muteVideo;
    }

    public final boolean getMuteAudio() {
        return this.muteAudio;
    }

    public final boolean getMuteVideo() {
        return this.muteVideo;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof LiveControlStatus) {
                LiveControlStatus other = (LiveControlStatus)o;
                // Both flags must match; null or any other type fails the instanceof test.
                if (this.muteAudio == other.muteAudio && this.muteVideo == other.muteVideo) {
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
        // Gives 0 for neither muted, 1 for video only, 31 for audio only and 32 for both, so all
        // four states hash differently.
        int result = this.muteAudio ? 1 : 0;
        result = result * 31 + (this.muteVideo ? 1 : 0);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "LiveControlStatus(muteAudio=" + this.muteAudio + ", muteVideo=" + this.muteVideo + ")";
    }

}
