/*
 * Collects the bit constants and callback interfaces the detectors share. BaseCPUDetector and
 * BaseGPUDetector keep a separate mask per instance, so a value reused across detector families,
 * such as 0x0001 for the hands gesture, the face-mesh FaceU and RI makeup, cannot collide. CPU
 * detectors receive frames through the buffer-state listener, and GPU detectors through the
 * texture-state listener.
 */
package com.bribenor.Detector;

import android.content.Context;
import android.graphics.PointF;

import com.zalnenix.MPUtils;
import com.bribenor.FaceUBaseSurface;
import com.bribenor.Node.Framebuffers;
import com.bribenor.Node.NodeUtils;
import com.bribenor.Utils.BaseUtils;

public class DetectorUtils {
    /**
     * Covers every bit defined below, so passing it to a close method clears all callers' bits at
     * once and so triggers teardown.
     */
    public static final int DETECTOR_MASK_ALL = 0xFFFF;

    public static final int MP_HANDS_MASK_GESTURE = 0x0001;

    public static final int MP_FACE_MESH_MASK_FACEU = 0x0001;
    public static final int MP_FACE_MESH_MASK_POINTS = 0x1000;


    public static final int RI_FACE_MASK_MAKEUP = 0x0001;
    public static final int RI_FACE_MASK_MAKEUP_PROTECTION = 0x0002;
    public static final int RI_FACE_MASK_LIQUIFY = 0x0004;

    public static final int RI_FACE_MASK_FACEU = 0x0020;
    public static final int RI_FACE_MASK_LIVE = 0x0010;

    //点列表
    public static final int RI_FACE_MASK_POINTS = 0x1000;


    /**
     * FUFaceDetector2 answers Available by queuing a task that pulls the frame through the given
     * interface on its own thread. It answers Reset by dropping its tracker, frame copy and stored
     * results, so the next frame may have a new size.
     */
    public interface OnDetectingBufferStateListener {
        public void onDetectingBufferAvailable(NodeUtils.GetDetectingBufferInterface getDetectingBufferInterface);
        public void onDetectingBufferReset();
    }

    public interface OnDetectingTextureStateListener {
        public void onDetectingTextureAvailable(Framebuffers.Framebuffer detectingTexture);
        public void onDetectingTextureReset();
    }

    public interface OnDetectingBufferListener {
        public int onDetectingBuffer(BaseUtils.ImageBuffer imageBuffer);
    }


    public interface MPHandsDetectorInterface {
        public int openMPHands(String modelPath, int maxHandCount);
        public void closeMPHands(int mask);
        public String getMPGesture(boolean is3D);
        public MPUtils.LandmarksInterface getMPHandsLandmarksInterface();
    }

    public interface MPFaceMeshDetectorInterface {
        public int openMPFaceMesh(String modelPath, boolean hashBlendshape, int maxFaceCount);
        public void closeMPFaceMesh(int mask);
        public MPUtils.LandmarksInterface getMPFaceMeshLandmarksInterface();
    }

    /**
     * In FUFaceDetector2, exact lookups only accept a stored result whose timestamp equals the
     * request, and a negative timestamp selects the newest result.
     */
    public interface FUFaceDetectorInterface {
        public int openFUFaceDetection(Context context, String aiFilePath, byte[] bundle, int mask);
        public void closeFUFaceDetection(int mask);
        String getFUFace(long timestamp, boolean exact);
        byte[] getFUExpressionInfo(long timestamp, boolean exact);
    }

    public interface RIFaceDetectorInterface {
        int openRIFaceDetection(String aiFilePath, int maxFaceCount);
        void closeRIFaceDetection(int mask);
        int getRIFacesInfo(long timestamp, FaceUBaseSurface.FaceUFaceInfo[] faceInfos, boolean exact);
        int getRIFacesInfo(long timestamp, FaceUBaseSurface.FaceUFaceInfo[] faceInfos);
        public int getRIFaceScale();
        public boolean getFace(long timestamp, int index, PointF[] face2D3D);
    }
}
