/*
 * Turns frames delivered by a SurfaceBuffer into a 2D GL texture source. init registers a
 * listener. On the work thread, each buffer is held in place of the previous one, and NV21 frames
 * are converted to ABGR in a reusable array. When a frame's timestamp is newer, its size and
 * camera orientation are recorded and it is flagged as available. onDrawSurface uploads a flagged
 * frame into the texture, and getTextureMatrix builds a flip, mirror and rotation matrix from the
 * camera and display orientation. Its default renderer is SquareTexturesBaseRender.
 */
package com.bribenor;

import android.hardware.Camera;
import android.opengl.Matrix;
import android.os.Handler;

import com.libyuv.LibYUV2;
import com.zalnenix.SurfaceBuffer;
import com.nativecore.utils.LogDebug;

import java.nio.ByteBuffer;

public class SurfaceBufferBaseSurface extends SourceBaseSurface {
    private static final String TAG = "bribenor.SurfaceBufferBaseSurface";

    private static final float[] mtxIdentity = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * These column-major matrices act on texture coordinates, pairing each sign change with a
     * translation of 1 so the unit square maps onto itself; mtxFlipV turns v into 1 - v.
     */
    private static final float[] mtxFlipH = new float[]{
            -1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            1.0f, 0.0f, 0.0f, 1.0f
    };

    private static final float[] mtxFlipV = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, -1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 1.0f
    };

    private static final float[] mtxRot90 = new float[]{
            0.0f, 1.0f, 0.0f, 0.0f,
            -1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            1.0f, 0.0f, 0.0f, 1.0f
    };

    private static final float[] mtxRot180 = new float[]{
            -1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, -1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            1.0f, 1.0f, 0.0f, 1.0f
    };

    private static final float[] mtxRot270 = new float[]{
            0.0f, -1.0f, 0.0f, 0.0f,
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 1.0f
    };

    private SurfaceBuffer mSourceBuffer;
    private SurfaceBuffer mSurfaceBuffer;
    private int[] mTextures;
    private int mImageWidth;
    private int mImageHeight;
    private LibYUV2 mLibYuv2;
    private long mTimestamp;
    private byte[] mBuffer;
    private ByteBuffer mByteBuffer;

    private int mCameraId;
    private int mDisplayOrientation;
    private boolean mFrameAvailable;

    private boolean mHasTexture;

    private float[] mTempMatrix = new float[16];

    /**
     * Returns -1 for a camera id outside the device's range; otherwise (orientation - rotation +
     * 360) % 360, so orientation 270 with rotation 90 gives 180.
     */
    private static int getCameraDisplayOrientation(SurfaceBuffer.ImageBuffer imageBuffer) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        if (imageBuffer.getCameraId() < 0
                || imageBuffer.getCameraId() >= Camera.getNumberOfCameras()) {
            return -1;
        } else {
            Camera.getCameraInfo(imageBuffer.getCameraId(), info);
        }

        int rotation = imageBuffer.getDisplayRotation();
        int result = (info.orientation - rotation + 360) % 360;

        LogDebug.d(TAG, "getCameraDisplayOrientation: orientation = "
                + info.orientation + ", rotation: " + rotation
                + ", result = " + result);
        return result;
    }

    /**
     * Returns 0 when a newer NV21 frame has been converted, -1 when conversion fails, and 1 for
     * anything else: older timestamps, other formats, empty buffers or texture buffers.
     */
    private int getRenderingBuffer(SurfaceBuffer surfaceBuffer) {
        SurfaceBuffer.ImageBuffer firstImageBuffer = surfaceBuffer.getFirstImageBuffer();
        switch (surfaceBuffer.getBufferType()) {
            case IMAGE_BYTE_BUFFER:
                if (firstImageBuffer != null) {
                    // The previously held buffer is released before catch_ holds the new one, so
                    // only one is held at a time.
                    if (mSurfaceBuffer != null) {
                        mSurfaceBuffer.release();
                    }
                    mSurfaceBuffer = surfaceBuffer.catch_();

                    if (firstImageBuffer.getImageFormatType()
                            == SurfaceBuffer.ImageFormatType.IMAGE_FORMAT_NV21) {
                        final SurfaceBuffer.ImageBuffer imageBuffer = firstImageBuffer;
                        // ABGR takes 4 bytes per pixel, so 640x480 needs 1,228,800 bytes; the
                        // array is replaced only when it is too small.
                        final int abgrLength = imageBuffer.getWidth() * imageBuffer.getHeight() * 4;
                        if (mBuffer == null || mBuffer.length < abgrLength) {
                            mBuffer = new byte[abgrLength];
                            mByteBuffer = ByteBuffer.wrap(mBuffer);
                        }

                        // NV21 stores luma in plane 0 and interleaved chroma in plane 1; both
                        // planes are given the same row stride.
                        int ret = mLibYuv2.nV21ToABGR(imageBuffer.getPlaneByteBuffer(0),
                                imageBuffer.getRowStride(), imageBuffer.getPlaneByteBuffer(1),
                                imageBuffer.getRowStride(), imageBuffer.getWidth(),
                                imageBuffer.getHeight(), mBuffer);
                        if (ret < 0) {
                            LogDebug.e(TAG, "getRenderingBuffer() error! "
                                    + "(mLibYuv2.nV21ToABGR < 0): ret = " + ret);

                            // Dropping the array forces reallocation on the next frame and clears
                            // any pending frame.
                            mBuffer = null;
                            mByteBuffer = null;
                            mFrameAvailable = false;
                            return -1;
                        }

                        // Only strictly newer timestamps are accepted, and since init starts at 0,
                        // a frame stamped 0 is never flagged.
                        if (mTimestamp < surfaceBuffer.getPresentationTimeUs()) {
                            mTimestamp = surfaceBuffer.getPresentationTimeUs();
                            mImageWidth = imageBuffer.getWidth();
                            mImageHeight = imageBuffer.getHeight();
                            mCameraId = imageBuffer.getCameraId();
                            mDisplayOrientation = getCameraDisplayOrientation(imageBuffer);
                            return 0;
                        }
                    }
                }
                break;
            case TEXTURE_ID:
                if (firstImageBuffer != null) {
                    if (mSurfaceBuffer != null) {
                        mSurfaceBuffer.release();
                    }
                    mSurfaceBuffer = surfaceBuffer.catch_();
                }
        }
        return 1;
    }

    private SurfaceBuffer.OnBufferAvailableListener mOnBufferAvailableListener
            = new SurfaceBuffer.OnBufferAvailableListener() {
        @Override
        public void onBufferAvailable(SurfaceBuffer surfaceBuffer) {
            // Callbacks arriving on any thread other than the work thread are ignored.
            if (getWorkThread() == Thread.currentThread()) {
                LogDebug.i(TAG, "Rendering onBufferAvailable()");
                if (getRenderingBuffer(surfaceBuffer) == 0) {
                    mFrameAvailable = true;
                }
            }
        }
    };

    private void initGLResource() {
        // A single texture is created lazily and kept until releaseGLResource.
        if (mTextures == null) {
            mTextures = BaseGLUtils.genTextures(1, BaseGLUtils.TextureType.TEXTURE_2D);
        }
    }

    private void releaseGLResource() {
        mFrameAvailable = false;
        if (mTextures != null) {
            BaseGLUtils.deleteTextures(mTextures);
            mTextures = null;
            mHasTexture = false;
        }
    }

    private void updateTexImage() {
        // Rewinds the wrapper so the upload starts at the first pixel.
        mByteBuffer.position(0);
        BaseGLUtils.texImage2D(mTextures[0], mImageWidth, mImageHeight, mByteBuffer);
    }

    @Override
    public int getTextureID() {
        if (mTextures != null)
            return mTextures[0];
        return 0;
    }

    @Override
    public int getTextureMatrix(float[] matrix) {
        // Each step is appended on the right, so texture coordinates are rotated first, then
        // mirrored for the front camera, then flipped vertically; an orientation of -1 or any
        // value other than 90, 180 or 270 adds no rotation.
        System.arraycopy(mtxIdentity, 0, matrix, 0, 16);

        Matrix.multiplyMM(mTempMatrix, 0, matrix, 0, mtxFlipV, 0);
        System.arraycopy(mTempMatrix, 0, matrix, 0, 16);

        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            Matrix.multiplyMM(mTempMatrix, 0, matrix, 0, mtxFlipH, 0);
            System.arraycopy(mTempMatrix, 0, matrix, 0, 16);
        }

        switch (mDisplayOrientation) {
            case 0:
            default:
                break;
            case 90:
                Matrix.multiplyMM(mTempMatrix, 0, matrix, 0, mtxRot90, 0);
                System.arraycopy(mTempMatrix, 0, matrix, 0, 16);
                break;
            case 180:
                Matrix.multiplyMM(mTempMatrix, 0, matrix, 0, mtxRot180, 0);
                System.arraycopy(mTempMatrix, 0, matrix, 0, 16);
                break;
            case 270:
                Matrix.multiplyMM(mTempMatrix, 0, matrix, 0, mtxRot270, 0);
                System.arraycopy(mTempMatrix, 0, matrix, 0, 16);
                break;
        }

        return 0;
    }

    @Override
    public BaseGLUtils.TextureType getTextureType() {
        return BaseGLUtils.TextureType.TEXTURE_2D;
    }

    /**
     * Resets frame state so a reused object starts with no frame, no camera and no orientation.
     */
    public int init(SurfaceBuffer surfaceBuffer) {
        if (surfaceBuffer == null) {
            return -1;
        }

        if (super.init() < 0) {
            return -1;
        }

        mLibYuv2 = new LibYUV2();
        mTimestamp = 0;
        mImageWidth = mImageHeight = 0;
        mCameraId = -1;
        mDisplayOrientation = 0;
        mFrameAvailable = false;

        mSourceBuffer = surfaceBuffer;
        // The Handler is bound to the calling thread's Looper, which needs to be the work thread
        // for frames to be accepted.
        surfaceBuffer.setOnBufferAvailableListener(mOnBufferAvailableListener, new Handler());

        return 0;
    }

    @Override
    protected BaseRender newDefaultBaseRender() {
        return new SquareTexturesBaseRender();
    }

    @Override
    protected int onDrawSurface(long currentTimeStamp) {
        // 0 means a new frame was uploaded, 1 means the previous texture is reused, and 2 means no
        // frame has arrived yet.
        int ret;
        if (mFrameAvailable) {
            updateTexImage();
            mHasTexture = true;
            ret = 0;
        } else if (!mHasTexture) {
            ret = 2;
        } else {
            ret = 1;
        }
        return ret;
    }

    @Override
    protected void onInitGLResource() {
        initGLResource();
    }

    @Override
    protected void onReleaseGLResource() {
        releaseGLResource();
    }

    @Override
    public void release() {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }

        // GL resources go first. The listener then comes off the buffer init set it on, even when
        // no frame was caught, and off the held buffer before that is released, so no callback
        // can catch a new one.
        releaseGLResource();
        if (mSourceBuffer != null) {
            mSourceBuffer.setOnBufferAvailableListener(null, null);
            mSourceBuffer = null;
        }
        if (mSurfaceBuffer != null) {
            mSurfaceBuffer.setOnBufferAvailableListener(null, null);
            mSurfaceBuffer.release();
            mSurfaceBuffer = null;
        }
        mBuffer = null;
        mByteBuffer = null;
        if (mLibYuv2 != null) {
            mLibYuv2.b();
            mLibYuv2 = null;
        }
        super.release();
    }
}
