package com.bralefen.video_render.gift;

import com.bralefen.info.H5PlayVideoInfo;

/** Told how an H5 page's video gift ended. */
public interface IH5PlayStateListener {
    void onPlaySuccess(H5PlayVideoInfo videoInfo);

    void onPlayError(H5PlayVideoInfo videoInfo, int errorCode);
}
