package com.bribenor.Detector;

import android.graphics.PointF;

import com.nativecore.utils.LogDebug;
import com.bribenor.FaceUBaseSurface;
import com.bribenor.Node.NodeUtils;

/**
 * The CPU face detector backed by the native RI face library (libqhfacesdk.so in the folder given
 * to open). That library has no Java binding in this build, so opening fails and no faces are
 * reported; callers then fall back to drawing without face points.
 */
public class RIFaceDetector extends BaseCPUDetector implements DetectorUtils.RIFaceDetectorInterface {
    private static final String TAG = "bribenor.Detector.RIFaceDetector";

    @Override
    public int openRIFaceDetection(String aiFilePath, int maxFaceCount) {
        return open(1, () -> {
            if (aiFilePath == null || maxFaceCount <= 0) {
                LogDebug.e(TAG, "openRIFaceDetection() error! (aiFilePath == null || maxFaceCount <= 0)");
                return -1;
            }
            LogDebug.e(TAG, "openRIFaceDetection() error! (no RI face library binding)");
            return -1;
        });
    }

    @Override
    public void closeRIFaceDetection(int mask) {
        close(mask);
    }

    @Override
    public int getRIFacesInfo(long timestamp, FaceUBaseSurface.FaceUFaceInfo[] faceInfos, boolean exact) {
        return -1;
    }

    @Override
    public int getRIFacesInfo(long timestamp, FaceUBaseSurface.FaceUFaceInfo[] faceInfos) {
        return getRIFacesInfo(timestamp, faceInfos, false);
    }

    @Override
    public int getRIFaceScale() {
        return 1;
    }

    @Override
    public boolean getFace(long timestamp, int index, PointF[] face2D3D) {
        return false;
    }

    @Override
    public void onDetectingBufferAvailable(NodeUtils.GetDetectingBufferInterface getDetectingBufferInterface) {
    }

    @Override
    public void onDetectingBufferReset() {
    }
}
