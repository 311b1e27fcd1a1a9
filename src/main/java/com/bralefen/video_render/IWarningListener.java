/*
 * Told with a stream's sn when that player's first frame does not arrive in time.
 */
package com.bralefen.video_render;

public interface IWarningListener {
    void onPlayerFirstFrameTimeout(String sn);
}
