/*
 * Runs face tracking on camera frames on a worker thread and keeps the latest per-frame result for
 * callers to query by timestamp. onBufferAvailable posts detectFace to the thread created by
 * init3. detectFace copies the frame into a private buffer, creates the detector on the first
 * usable frame, tracks, and stores the outcome in mFaceInfos under mFaceLock. getExpressionBytes
 * and getFaceInfoString read that list under the same lock. Frames are only processed between
 * init3 and stop, and stop releases the detector through the worker thread.
 */
package com.zalnenix;

import android.content.Context;
import android.hardware.Camera;

import com.mediatools.fu.FUFaceData;
import com.mediatools.fu.FUFaceDetector;
import com.mediatools.fu.FUFaceInfo;
import com.nativecore.utils.LogDebug;
import com.bribenor.Utils.BaseUtils;
import com.utils.thread.BaseThreadEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.melraro.proto.ExpressionProto;
import net.melraro.proto.VectorProto;

public class FUFaceDetector2 implements MPUtils.OnBufferAvailableListener{
    private static final String TAG = "mediapipe.FUFaceDetector2";
    private BaseThreadEx mThread;
    private final Object mInitLock = new Object();
    /**
     * Volatile because detectFace writes it on the worker thread while onBufferAvailable reads it
     * on the caller's thread.
     */
    private volatile int mState = STATE_UNKNOWN;
    static final int STATE_UNKNOWN = 0;
    private static final int STATE_INITED = 1;
    private static final int STATE_INIT_FAILED = 2;

    private static class FaceInfo {
        long timestamp = 0;
        boolean valid = false;
        FUFaceInfo info = new FUFaceInfo();
    }
    private final Object mFaceLock = new Object();
    /**
     * Holds at most one entry: detectFace removes the old entry before adding, and only stop
     * clears it.
     */
    private final ArrayList<FaceInfo> mFaceInfos = new ArrayList<>();
    private FUFaceDetector mFaceDetector;
    private WeakReference<Context> mContextRef;
    private String mBundlePath;
    private byte[] mAuthData;

    private boolean mFrontCamera;
    private int mImageWidth = 0;
    private int mImageHeight = 0;
    private int mRotation = 0;
    private long mTimestamp = 0;
    private byte[] mFrameData;

    /**
     * The first frame fixes width, height and camera facing for the session. Any later frame that
     * differs is rejected with -1 until release clears mFrameData.
     */
    private int copyDetectingBuffer(final BaseUtils.ImageBuffer buffer) {
        if (buffer == null) {
            LogDebug.e(TAG, "onBufferAvailable.AsyncQueueClearEvent.getDetectingBuffer() error! (buffer == null)");
            return -1;
        }
        if (mFrameData == null) {
            mImageWidth = buffer.imageWidth;
            mImageHeight = buffer.imageHeight;
            // Sized for a 4:2:0 frame at 1.5 bytes per pixel, e.g. 640x480 gives 460800 bytes, and
            // only that many bytes are copied per frame.
            mFrameData = new byte[mImageWidth * mImageHeight * 3 / 2];
            mFrontCamera = buffer.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        if (buffer.imageWidth != mImageWidth || buffer.imageHeight != mImageHeight
                || (buffer.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) != mFrontCamera) {
            LogDebug.e(TAG, "onBufferAvailable.AsyncQueueClearEvent.getDetectingBuffer() error!" +
                    " (buffer.imageWidth != mImageWidth || buffer.imageHeight != mImageHeight" +
                    " || (buffer.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) != mFrontCamera)");
            return -1;
        }
        mTimestamp = buffer.timestamp;
        // Round the sensor orientation to the nearest multiple of 90 degrees.
        int rotation = (buffer.senserOrientation + 45) / 90 * 90;
        // Adds a quarter turn for the tracker. For example, orientation 80 rounds to 90 and gives
        // 180, while 270 gives 360, which wraps to 0.
        mRotation = (rotation + 90) % 360;
        System.arraycopy(buffer.bufferData, 0, mFrameData, 0, mFrameData.length);
        return 0;
    }
    private void detectFace(final MPUtils.DetectingBufferInterface dbi) {
        LogDebug.i(TAG, "(onBufferAvailable.AsyncQueueClearEvent() in.");
        int ret = dbi.getDetectingBuffer(buffer -> copyDetectingBuffer(buffer));
        if (ret < 0) {
            LogDebug.i(TAG, "(onBufferAvailable.AsyncQueueClearEvent() return.");
            return;
        }
        // Initialization is attempted only while the state is unknown, so after a failure no retry
        // happens until stop resets the state.
        if (mFaceDetector == null && mState == STATE_UNKNOWN) {
            mFaceDetector = new FUFaceDetector();
            ret = mFaceDetector.init(mContextRef.get(), mImageWidth, mImageHeight, true, mFrontCamera, mBundlePath, mAuthData);
            if (ret != 0) {
                LogDebug.e(TAG, "init() error! (ret != MTUtils.ResOK)");
                mFaceDetector = null;
                mState = STATE_INIT_FAILED;
                return;
            } else {
                mState = STATE_INITED;
            }
        }
        if (mFaceDetector == null) {
            return;
        }
        ret = mFaceDetector.trackFace(mFrameData, mImageWidth, mImageHeight, mRotation, mFrontCamera);
        synchronized (mFaceLock) {
            FaceInfo info;
            // Reuses the existing entry instead of allocating a new one per frame. reset clears
            // the previous result before it is overwritten.
            if (mFaceInfos.size() < 1) {
                info = new FaceInfo();
            } else {
                info = mFaceInfos.remove(0);
                info.info.reset();
            }
            info.timestamp = mTimestamp;
            // A result of zero or less is still stored, marked invalid, so lookups for that
            // timestamp return null rather than an older face.
            if (ret > 0) {
                info.valid = true;
                mFaceDetector.getFaceInfo(info.info);
            } else {
                info.valid = false;
            }
            mFaceInfos.add(info);
        }
        LogDebug.i(TAG, "(onBufferAvailable.AsyncQueueClearEvent() out.");
    }
    private void release() {
        if (mFaceDetector != null) {
            mFaceDetector.release();
            mFaceDetector = null;
        }
        mImageWidth = 0;
        mImageHeight = 0;
        mFrameData = null;
    }

    /**
     * The caller must hold mFaceLock. A negative timestamp selects the newest entry. Otherwise the
     * first entry at or after the timestamp is chosen. For an entry at 100, a request for 50
     * matches it only when bExactly is false. A request for 150 falls back to the last entry, or
     * returns null when exact.
     */
    private FUFaceInfo findFaceInfo(long timestamp, boolean bExactly) {
        if (mFaceInfos.isEmpty()) {
            return null;
        }
        FaceInfo info;
        if (timestamp >= 0) {
            int index = 0;
            for (; index < mFaceInfos.size() && timestamp > mFaceInfos.get(index).timestamp; ++index) {
                // do nothing.
            }
            if (index >= mFaceInfos.size()) {
                if (bExactly) {
                    return null;
                }
                index = mFaceInfos.size() - 1;
            } else {
                if (bExactly && mFaceInfos.get(index).timestamp != timestamp) {
                    return null;
                }
            }
            info = mFaceInfos.get(index);
        } else {
            info = mFaceInfos.get(mFaceInfos.size() - 1);
        }
        return info.valid ? info.info : null;
    }

    /**
     * Encodes only the first face's expression values and left-eye rotation. It returns null when
     * there is no valid result or no face.
     */
    public byte[] getExpressionBytes(long timestamp, boolean bExactly) {
        byte[] expressionBytes = null;
        synchronized (mFaceLock) {
            FUFaceInfo frameInfo = findFaceInfo(timestamp, bExactly);
            if (frameInfo != null) {
                List<FUFaceData> faceDataList = frameInfo.getFace_datas();
                if (!faceDataList.isEmpty()) {
                    FUFaceData data = faceDataList.get(0);
                    List<Float> exp = data.getExpress();
                    List<Float> rot = data.getEyeL_rotation();
                    ExpressionProto.expression.Builder exp_builder = ExpressionProto.expression.newBuilder();
                    if (!exp.isEmpty()) {
                        for (Float f : exp) {
                            exp_builder.addValues(f);
                        }
                    }
                    // Reads four elements whenever the rotation list is non-empty, so the list
                    // must hold at least four values.
                    if (!rot.isEmpty()) {
                        VectorProto.Vector.Builder rot_builder = VectorProto.Vector.newBuilder();
                        rot_builder.setX(rot.get(0));
                        rot_builder.setY(rot.get(1));
                        rot_builder.setZ(rot.get(2));
                        rot_builder.setW(rot.get(3));
                        exp_builder.setVector(rot_builder);
                    }
                    expressionBytes = exp_builder.build().toByteArray();
                }
            }
        }
        return expressionBytes;
    }

    /**
     * Returns an empty string, not null, when no valid result matches.
     */
    public String getFaceInfoString(long timestamp, boolean bExactly) {
        synchronized (mFaceLock) {
            FUFaceInfo frameInfo = findFaceInfo(timestamp, bExactly);
            if (frameInfo != null) {
                return FUFaceInfo.serialInfo(frameInfo);
            }
        }
        return "";
    }

    /**
     * Returns 1 without changes if already started, otherwise 0. The context is held weakly, so
     * detector initialization may receive null if it has been collected.
     */
    public int init3(Context context, String bundlePath, byte[] authData) {
        synchronized (mInitLock) {
            if (mThread != null) {
                LogDebug.w(TAG, "init() warning! has inited.");
                return 1;
            }
            mContextRef = new WeakReference<>(context);
            mBundlePath = bundlePath;
            mAuthData = authData;
            mThread = new BaseThreadEx();
            mThread.start();
        }
        return 0;
    }

    public void stop() {
        synchronized (mInitLock) {
            if (mThread != null) {
                // Discards pending detection work before queuing release on the worker thread,
                // where the detector is also used.
                mThread.AsyncQueueClearEvent(0, null);
                mThread.SyncQueueEvent(1, () -> release());
                mThread.release();
                mThread = null;
                mState = STATE_UNKNOWN;
            }
        }
        // Cleared outside mInitLock, so a result stored just before this point is dropped as well.
        synchronized (mFaceLock) {
            mFaceInfos.clear();
        }
    }

    @Override
    public void onBufferAvailable(final MPUtils.DetectingBufferInterface dbi) {
        synchronized (mInitLock) {
            // After a failed initialization, stop clears mThread, so this frame and later ones are
            // dropped until init3 is called again.
            if (mState == STATE_INIT_FAILED) {
                stop();
            }
            if (mThread != null) {
                mThread.AsyncQueueClearEvent(0, () -> detectFace(dbi));
            }
        }
    }
}
