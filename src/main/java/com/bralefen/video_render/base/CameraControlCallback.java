package com.bralefen.video_render.base;

/**
 * Callbacks for camera, flash and focus state changes. Each boolean carries the new state, with
 * true meaning open or on.
 */
public interface CameraControlCallback {
    /**
     * 相机状态改变回调
     *
     * @param cameraOpen true: 相机开启，反之关闭
     */
    void onCameraStateChanged(boolean cameraOpen);

    /**
     * 闪光灯状态改变回调
     *
     * @param flashAble true: 开启；反之关闭
     */
    void onFlashOpen(boolean flashAble);

    /**
     * 自动对焦状态改变回调
     *
     * @param isAutoFocus true：开启；反之关闭
     */
    void onAutoFocusChanged(boolean isAutoFocus);

    /**
     * 自动对焦成功的回调
     *
     * @param focusX 对焦点x坐标
     * @param focusY 对焦点y坐标
     */
    void onFocusPointChanged(int focusX, int focusY);
}
