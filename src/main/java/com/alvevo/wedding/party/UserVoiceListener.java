/*
 * Callback receiving a non-null list of per-user volume entries from TRTC.
 */
package com.alvevo.wedding.party;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface UserVoiceListener {
    void onUserVoiceVolumes(@NotNull ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolume);
}
