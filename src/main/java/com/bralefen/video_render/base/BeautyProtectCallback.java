package com.bralefen.video_render.base;

/** Told when the camera picture is blurred to protect the anchor, and when that ends. */
public interface BeautyProtectCallback {
    void onBlurStarted();

    void onBlurStoped();
}
