/*
 * Declares the camera-control contract: binding an activity, switching camera with a completion
 * callback, reading face and gesture data, and applying beauty and filter settings.
 */
package com.bralefen.video_render.base;

import android.app.Activity;

import com.bribenor.FaceUBaseSurface;

import java.util.Map;

public interface IBaseCameraControl {
    void setActivity(Activity activity);
    void switchCamera(ISwitchCamemaListener switchCamemaListener);
    String getFuface();

    void setBeauty(float buffing, float whitening, float ruddy,
                   float eyeSize, float faceSlim, Map<String, Float> filterMap,
                   int enablePostProcess);
    String getGesture(boolean isLandscape);

    boolean getFacePointF(FaceUBaseSurface.FaceUFaceInfo[] faceData,boolean bEnableCompensate);

    /**
     * Callback passed to switchCamera; onSwitched takes no arguments.
     */
    interface ISwitchCamemaListener {
        void onSwitched();
    }
}
