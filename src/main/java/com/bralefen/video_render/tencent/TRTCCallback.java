/*
 * Two hooks that report a result code with a non-null message.
 */
package com.bralefen.video_render.tencent;

import org.jetbrains.annotations.NotNull;

public interface TRTCCallback {

    void onCallback(int errCode, @NotNull String errMsg);

    void onMessage(@NotNull String message, int errCode);
}
