/*
 * Callbacks a camera manager reports through: flash, open, close and switch events, rotation,
 * preview size, facing, and a per-frame byte hook.
 */
package com.bralefen.video_render.manager;

public interface LiveCameraManagerCallback {
    void onFlashOpen(boolean isOpen);

    void onOpenCameraSuccess();

    void onOpenCameraError();

    void onCloseCameraSuccess();

    void onRotate(int rotation);

    void onCameraPreviewSize(int width, int height, int orientation);

    void onCameraFaceFront(boolean isFront);

    byte[] onCapYuv2(byte[] data, int width, int height, long timestamp);

    void onSwitchCameraClose();
}
