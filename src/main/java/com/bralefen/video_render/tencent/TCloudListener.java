/*
 * Event hooks for room entry and exit, errors with an optional message, notifications with
 * optional extras and bundle, and voice volume lists.
 */
package com.bralefen.video_render.tencent;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public interface TCloudListener {
    void onEnterRoom();
    void onExitRoom();
    void onError2(int errCode, @Nullable String errMsg);
    void onNotify(int notifyCode, @Nullable String msgExtras, @Nullable Bundle msgObject);
    void onUserVoiceVolume(@Nullable ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes);
}
