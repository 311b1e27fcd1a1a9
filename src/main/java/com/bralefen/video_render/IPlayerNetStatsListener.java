/*
 * Receives one playback statistics sample per call; IVideoRenderItemCallback extends it, so every
 * render callback takes these samples too.
 */
package com.bralefen.video_render;

public interface IPlayerNetStatsListener {
    void onPlayerNetStats(int videoBitrate, long audioBitrate, long videoDecodeFps, long videoOutputFps, long audioDecodeFps,
                          long audioOutputFps, long width, long height, long timeDiff, long timeMS);
}
