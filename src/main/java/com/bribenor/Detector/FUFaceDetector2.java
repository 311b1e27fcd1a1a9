/*
 * Runs face tracking on CPU frames on a dedicated worker thread and keeps the newest result for
 * lookup by timestamp. Opening starts the thread. Each available-buffer callback queues a task
 * that copies the frame, builds the tracker on the first frame, tracks, and stores the outcome.
 * Readers get that outcome as a serialized string or as protobuf bytes. mLock guards the thread's
 * lifecycle, and mFaceInfoLock guards the results shared with readers.
 */
package com.bribenor.Detector;

import android.content.Context;
import android.hardware.Camera;

import com.mediatools.fu.FUFaceData;
import com.mediatools.fu.FUFaceDetector;
import com.mediatools.fu.FUFaceInfo;
import com.nativecore.utils.LogDebug;
import com.bribenor.Node.NodeUtils;
import com.bribenor.Utils.BaseUtils;
import com.utils.thread.BaseThreadEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.melraro.proto.ExpressionProto;
import net.melraro.proto.VectorProto;

public class FUFaceDetector2 extends BaseCPUDetector implements DetectorUtils.FUFaceDetectorInterface {
    private static final String TAG = "bribenor.Detector.FUFaceDetector2";
    /**
     * Number of results kept; with 1, each processed frame replaces the previous result.
     */
    private static final int FACE_ARRAY_SIZE = 1;

    private static final int MSG_DETECT = 0;
    private static final int MSG_INIT = 1;

    /**
     * UNINITED lets the next frame build the tracker, INITED means it exists, and ERROR means its
     * init failed; no further attempt is made until teardown resets the state.
     */
    private static final int DETECTOR_STATE_UNINITED = 0;
    private static final int DETECTOR_STATE_INITED = 1;
    private static final int DETECTOR_STATE_ERROR = 2;

    private String mModelPath;
    private byte[] mKey;

    private WeakReference<Context> mWeakContext;
    private BaseThreadEx mDetectThread;
    private FUFaceDetector mDetector;
    private volatile int mDetectorState = DETECTOR_STATE_UNINITED;

    /**
     * Frame copy touched only by detect-thread tasks; its size and camera facing are fixed by the
     * first frame after each reset.
     */
    private byte[] mImageBuffer;
    private int mImageWidth;
    private int mImageHeight;
    private boolean mFrontCamera;
    private int mDevOri;
    private long mTimestamp;



    /**
     * One tracking result per processed frame; when detected is false the frame had no face and
     * lookups return null for it.
     */
    private static class FaceInfo {
        long timestamp = 0;
        boolean detected = false;
        FUFaceInfo fuFaceInfo = new FUFaceInfo();
    }

    private final Object mFaceInfoLock = new Object();
    private final ArrayList<FaceInfo> mFaceInfos = new ArrayList<>();

    /**
     * Must run with mFaceInfoLock held. It picks the first entry whose timestamp is not below the
     * request. With one entry stored at 30, a request for 25 selects it, but exact rejects it
     * because 30 != 25. A request for 35 runs past the end, which exact rejects and otherwise
     * falls back to the last entry.
     */
    private FUFaceInfo getFUFaceInfo(long timestamp, boolean exact) {
        if (mFaceInfos.isEmpty()) {
            return null;
        }

        FaceInfo faceInfo;
        if (timestamp >= 0) {
            int index = 0;
            for (; index < mFaceInfos.size(); index++) {
                if (!(timestamp > mFaceInfos.get(index).timestamp)) {
                    break;
                }
            }
            if (index >= mFaceInfos.size()) {
                if (exact) {
                    return null;
                }
                index = mFaceInfos.size() - 1;
            } else {
                if (exact && mFaceInfos.get(index).timestamp != timestamp) {
                    return null;
                }
            }
            faceInfo = mFaceInfos.get(index);
        } else {
            faceInfo = mFaceInfos.get(mFaceInfos.size() - 1);
        }


        if (faceInfo.detected) {
            return faceInfo.fuFaceInfo;
        } else {
            return null;
        }
    }




    @Override
    public void closeFUFaceDetection(int mask) {
        super.close(mask);
    }

    /**
     * Uses only the first face: its expression values in order, plus the eye rotation as x, y, z,
     * w, which needs at least four values when the list is present. Returns null when no matching
     * detected result exists or the result holds no face data.
     */
    @Override
    public byte[] getFUExpressionInfo(long timestamp, boolean exact) {
        synchronized (mFaceInfoLock) {
            FUFaceInfo fuFaceInfo = getFUFaceInfo(timestamp, exact);
            if (fuFaceInfo != null) {
                List<FUFaceData> faceDataList = fuFaceInfo.getFace_datas();
                if (!faceDataList.isEmpty()) {
                    FUFaceData faceData = faceDataList.get(0);
                    List<Float> faceExpressList = faceData.getExpress();
                    List<Float> eyeRotationList = faceData.getEyeL_rotation();
                    ExpressionProto.expression.Builder builder = ExpressionProto.expression.newBuilder();
                    if (!faceExpressList.isEmpty()) {
                        for (Float v:faceExpressList) {
                            builder.addValues(v);
                        }
                    }
                    if (!eyeRotationList.isEmpty()) {
                        VectorProto.Vector.Builder vb = VectorProto.Vector.newBuilder();
                        vb.setX(eyeRotationList.get(0));
                        vb.setY(eyeRotationList.get(1));
                        vb.setZ(eyeRotationList.get(2));
                        vb.setW(eyeRotationList.get(3));
                        builder.setVector(vb);
                    }
                    return builder.build().toByteArray();
                }
            }
            return null;
        }
    }

    @Override
    public String getFUFace(long timestamp, boolean exact) {
        synchronized (mFaceInfoLock) {
            FUFaceInfo faceInfo = getFUFaceInfo(timestamp, exact);
            // A missing or faceless result gives an empty string rather than null.
            return faceInfo == null ? "" : FUFaceInfo.serialInfo(faceInfo);
        }
    }

    /**
     * A failed tracker init is handled here on the caller's thread. release re-enters mLock and
     * tears everything down, which leaves mDetectThread null, so no detection is queued until the
     * detector is opened again.
     */
    @Override
    public void onDetectingBufferAvailable(NodeUtils.GetDetectingBufferInterface bufferInterface) {
        synchronized (mLock) {
            if (mDetectorState == DETECTOR_STATE_ERROR) {
                release();
            }
            if (mDetectThread != null) {
                mDetectThread.AsyncQueueClearEvent(MSG_DETECT, () -> {
                    LogDebug.i(TAG, "(onBufferAvailable.AsyncQueueClearEvent() in.");
                    if (bufferInterface.getDetectingBuffer((imageBuffer) -> {
                        if (imageBuffer == null) {
                            LogDebug.e(TAG, "onBufferAvailable.AsyncQueueClearEvent.getDetectingBuffer() error! (buffer == null)");
                            return -1;
                        }
                        // The first frame after a reset fixes size and facing, at 1.5 bytes per
                        // pixel; a 640×480 frame gets a 460800-byte copy, so each later source
                        // buffer must hold at least that many bytes.
                        if (mImageBuffer == null) {
                            mImageBuffer = new byte[(mImageWidth = imageBuffer.imageWidth) * (mImageHeight = imageBuffer.imageHeight) * 3 / 2];
                            mFrontCamera = imageBuffer.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
                        }
                        // Frames whose size or facing differ from the fixed ones are rejected
                        // until onDetectingBufferReset clears the copy.
                        if (imageBuffer.imageWidth != mImageWidth || imageBuffer.imageHeight != mImageHeight || (imageBuffer.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) != mFrontCamera) {
                            LogDebug.e(TAG, "onBufferAvailable.AsyncQueueClearEvent.getDetectingBuffer() error! (buffer.imageWidth != " +
                                    "mImageWidth || buffer.imageHeight != mImageHeight || " +
                                    "(buffer.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) != mFrontCamera)");
                            return -1;
                        }
                        mTimestamp = imageBuffer.timestamp;
                        // Rounds the sensor orientation to the nearest multiple of 90, then adds a
                        // quarter turn: 100 becomes 90 and then 180, and 300 becomes 270 and then
                        // 0.
                        mDevOri = (imageBuffer.senserOrientation + 45) / 90 * 90;
                        mDevOri = (mDevOri + 90) % 360;
                        System.arraycopy(imageBuffer.bufferData, 0, mImageBuffer, 0, mImageBuffer.length);
                        return 0;
                    }) < 0) {
                        LogDebug.i(TAG, "(onBufferAvailable.AsyncQueueClearEvent() return.");
                        return;
                    }
                    // The tracker is built here, not in open, because its init needs the frame
                    // size and facing. The UNINITED check stops a failed init from being retried
                    // on every frame.
                    if (mDetector == null && mDetectorState == DETECTOR_STATE_UNINITED) {
                        mDetector = new FUFaceDetector();
                        int ret = mDetector.init(mWeakContext.get(), mImageWidth, mImageHeight, true, mFrontCamera, mModelPath, mKey);
                        // State is volatile because onDetectingBufferAvailable reads it
                        // from the caller's thread.
                        if (ret != 0) {
                            LogDebug.e(TAG, "init() error! (ret != MTUtils.ResOK)");
                            mDetector = null;
                            mDetectorState = DETECTOR_STATE_ERROR;
                            return;
                        } else {
                            mDetectorState = DETECTOR_STATE_INITED;
                        }
                    }
                    if (mDetector == null) {
                        return;
                    }
                    int faceCount = mDetector.trackFace(mImageBuffer, mImageWidth, mImageHeight, mDevOri, mFrontCamera);
                    synchronized (mFaceInfoLock) {
                        FaceInfo faceInfo;
                        // Once FACE_ARRAY_SIZE entries exist, the oldest is removed and reset
                        // before reuse, so face data from an earlier frame does not carry into
                        // this one.
                        if (mFaceInfos.size() < FACE_ARRAY_SIZE) {
                            faceInfo = new FaceInfo();
                        } else {
                            faceInfo = mFaceInfos.remove(0);
                            faceInfo.fuFaceInfo.reset();
                        }
                        faceInfo.timestamp = mTimestamp;

                        if (faceCount > 0) {
                            faceInfo.detected = true;
                            mDetector.getFaceInfo(faceInfo.fuFaceInfo);
                        } else {
                            faceInfo.detected = false;
                        }
                        mFaceInfos.add(faceInfo);
                    }
                    LogDebug.i(TAG, "(onBufferAvailable.AsyncQueueClearEvent() out.");
                });
            }
        }
    }

    /**
     * After the MSG_DETECT event is cleared, teardown is queued with SyncQueueEvent onto the
     * detect thread, the same thread that built and used the tracker. The thread itself stays
     * alive for later frames.
     */
    @Override
    public void onDetectingBufferReset() {
        synchronized (mLock) {
            if (mDetectThread != null) {
                mDetectThread.AsyncQueueClearEvent(MSG_DETECT, null);
                mDetectThread.SyncQueueEvent(MSG_INIT, () -> {
                    if (mDetector != null) {
                        mDetector.release();
                        mDetector = null;
                    }
                    mImageWidth = mImageHeight = 0;
                    mImageBuffer = null;
                    synchronized (mFaceInfoLock) {
                        mFaceInfos.clear();
                    }
                });
                mDetectorState = DETECTOR_STATE_UNINITED;
            }
        }
    }

    /**
     * The init task runs under mLock through open. A second open returns 1, which is not negative,
     * so open keeps the new mask bit without starting another thread.
     */
    @Override
    public int openFUFaceDetection(Context context, String aiFilePath, byte[] bundle, int mask) {
        return open(mask, () -> {
            if (mDetectThread != null) {
                LogDebug.w(TAG, "init() warning! has inited.");
                return 1;
            }
            mWeakContext = new WeakReference<>(context);
            mModelPath = aiFilePath;
            mKey = bundle;
            mDetectThread = new BaseThreadEx();
            mDetectThread.start();
            return 0;
        });
    }

    /**
     * Called with mLock held, from close, open or release. Unlike onDetectingBufferReset it also
     * stops the detect thread, so a later open starts a new one.
     */
    @Override
    protected void unInit() {
        if (mDetectThread != null) {
            mDetectThread.AsyncQueueClearEvent(MSG_DETECT, null);
            mDetectThread.SyncQueueEvent(MSG_INIT, () -> {
                if (mDetector != null) {
                    mDetector.release();
                    mDetector = null;
                }
                mImageWidth = mImageHeight = 0;
                mImageBuffer = null;
                synchronized (mFaceInfoLock) {
                    mFaceInfos.clear();
                }
            });
            mDetectThread.release();
            mDetectThread = null;
            mDetectorState = DETECTOR_STATE_UNINITED;
        }

        super.unInit();
    }
}
