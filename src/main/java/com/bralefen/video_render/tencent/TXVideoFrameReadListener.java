/*
 * Hooks for a frame reader: the surface is ready with its size, each TRTC video frame arrives, and
 * reading ends.
 */
package com.bralefen.video_render.tencent;

import android.graphics.SurfaceTexture;

import com.tencent.trtc.TRTCCloudDef;

import org.jetbrains.annotations.NotNull;

public interface TXVideoFrameReadListener {
    void onSurfaceReady(@NotNull SurfaceTexture surfaceTexture, int width, int height);

    void onFrameRead(@NotNull TRTCCloudDef.TRTCVideoFrame videoFrame);

    void onReadEnd();
}
