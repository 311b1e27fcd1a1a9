/*
 * Opens an Android camera by facing, sets it up for NV21 preview at 15 fps, and draws into a
 * caller's SurfaceTexture. Call setFrontCamera, setScreenOrientation and setCallback before
 * startPreview, which reads what they set. When a YUV hook is given, one buffer is queued. Each
 * frame passes through the hook and goes back to the camera through recycleBuffer, so frames keep
 * arriving only while that cycle repeats. stop releases the camera, after which recycleBuffer
 * ignores buffers.
 */
package com.bralefen.video_render.manager;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.bralefen.camera.CameraHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimpleCamera {
    /**
     * Filled with the opened camera's info only when a camera matching the facing is found; the
     * fallback open leaves it untouched.
     */
    private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private int previewWidth = 1280;
    private int previewHeight = 720;
    private int displayWidth = 720;
    private int displayHeight = 1280;
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Degrees passed to setDisplayOrientation; setScreenOrientation replaces it with
     * getPreviewRotation's result, and the default of 90 goes with sizeSwapped being true.
     */
    private int displayOrientation = 90;
    private int previewRotation = 0;
    private Camera camera = null;
    private boolean sizeSwapped = true;
    private SimpleCapYuvCb yuvCallback = null;
    private LiveCameraManagerCallback callback;
    public class SimpleListFrameCtrl
    {
        private final String tag = "ListFrameCtrl";
        private List<SimpleFrameInfo> frames = null;

        class SimpleFrameInfo
        {
            byte[] data;
        }

        public SimpleListFrameCtrl()
        {
        }

        /**
         * Discards any earlier list and creates numberOfFrames zeroed buffers of length bytes
         * each, returning 0 when done.
         */
        public int allocate(int numberOfFrames, int length)
        {
            this.frames = new ArrayList<>();
            if (this.frames == null) {
                return -1;
            }
            int i = 0;
            while (i < numberOfFrames)
            {
                SimpleFrameInfo f = new SimpleFrameInfo();
                f.data = new byte[length];
                if (f.data == null) {
                    return -1;
                }
                this.frames.add(f);
                i++;
            }
            return 0;
        }

        public byte[] getFrame(int index)
        {
            if (this.frames.size() <= 0) {
                return null;
            }
            SimpleFrameInfo f = this.frames.get(index);
            return f.data;
        }
    }

    SimpleListFrameCtrl frameCtrl = null;
    /**
     * Runs for each preview frame when a YUV hook is set. The buffer must be requeued at the end,
     * or the camera has no free buffer and drops every later frame.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback()
    {
        private boolean firstFrame = false;
        private long curTime = 0L;

        public void onPreviewFrame(byte[] data, Camera camera)
        {
            long now = System.currentTimeMillis();
            if (!this.firstFrame)
            {
                this.curTime = now;
                this.firstFrame = true;
            }

            if (SimpleCamera.this.yuvCallback != null)
            {
                // The timestamp is wall-clock milliseconds. A non-null result replaces the frame,
                // and that array is what gets queued for the next frame instead of the camera's
                // buffer.
                byte[] out_yuv = SimpleCamera.this.yuvCallback.onCapYuv2(data, SimpleCamera.this.previewWidth, SimpleCamera.this.previewHeight, now);
                if (out_yuv != null) {
                    data = out_yuv;
                }
            }
            SimpleCamera.this.recycleBuffer(data);
        }
    };

    /**
     * Detaches the preview callback before stopping, then nulls the field so later recycleBuffer
     * calls and a new startPreview see no open camera.
     */
    private void releaseCamera()
    {
        if (this.camera != null)
        {
            this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * Swaps width and height for 90 or 270 degrees: a 1280x720 preview at 90 gives a 720x1280
     * display with sizeSwapped true, while 0 or 180 keeps 1280x720.
     */
    private void updatePreviewSize()
    {
        this.displayWidth = this.previewWidth;
        this.displayHeight = this.previewHeight;
        if ((this.displayOrientation == 90) || (this.displayOrientation == 270))
        {
            this.displayWidth = this.previewHeight;
            this.displayHeight = this.previewWidth;
            this.sizeSwapped = true;
        }
        else
        {
            this.sizeSwapped = false;
        }
    }

    private int frameCounter = 0;

    public SimpleCamera() {}

    /**
     * Reports the requested facing, not the camera actually opened, and the two differ when
     * startPreview falls back to the default camera.
     */
    public boolean isFrontCamera()
    {
        return this.mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Queues the buffer for the next frame; does nothing once the camera is released, so a frame
     * arriving after stop is dropped.
     */
    public void recycleBuffer(byte[] buffer)
    {
        if (this.camera == null) {
            return;
        }
        this.camera.addCallbackBuffer(buffer);
        this.frameCounter += 1;
        if (this.frameCounter == 1) {
            this.frameCounter = 0;
        }
    }

    /**
     * Front cameras are mirrored, so the sum is inverted: sensor 270 at screen 0 stores 270 in the
     * field and returns 90. Back cameras subtract instead: sensor 90 at screen 90 gives
     * (90-90+360)%360 = 0, and the added 360 keeps results in 0 to 359.
     */
    public int getPreviewRotation(int cameraId, int screenAngle)
    {
        int previewRotation = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            this.previewRotation = ((info.orientation + screenAngle) % 360);
            previewRotation = (360 - this.previewRotation) % 360;
        }
        else
        {
            previewRotation = (info.orientation - screenAngle + 360) % 360;
            this.previewRotation = previewRotation;
        }
        Log.i("SimpleCamera", "20151112 cameraId " + cameraId + " screenangle " + screenAngle + " info orientation " + info.orientation + " previewrotate " + previewRotation);
        return previewRotation;
    }

    /**
     * Returns 0 without reconfiguring when a camera is already open, so size or hook changes need
     * stop first. Returns -1 if the texture can't be attached, and throws when no camera opens.
     */
    public int startPreview(SurfaceTexture surfaceTexture, int width, int height, SimpleCapYuvCb yuvCaptureCallback)
    {
        if (this.camera != null) {
            return 0;
        }
        this.yuvCallback = yuvCaptureCallback;
        this.previewWidth = width;
        this.previewHeight = height;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        int i = 0;
        while (i < cameraCount)
        {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == this.mCameraFacing)
            {
                this.camera = Camera.open(i);

                Camera.getCameraInfo(i, this.cameraInfo);
                break;
            }
            i++;
        }
        if (this.camera == null) {
            this.camera = Camera.open();
        }
        // Camera.open() returns null on devices without a back camera, which ends here as a
        // RuntimeException.
        if (this.camera == null) {
            throw new RuntimeException("Unable to open camera");
        }

        Camera.Parameters parameters = this.camera.getParameters();

        SimpleCameraUtils.INSTANCE.configureParameters(parameters);
        // The supported size replaces the requested one, and the frame buffers below are sized
        // from it.
        int[] resolution = SimpleCameraUtils.INSTANCE.choosePreviewSize(parameters, this.previewWidth, this.previewHeight);
        this.previewWidth = resolution[0];
        this.previewHeight = resolution[1];

        checkVideoSizes(parameters.getSupportedVideoSizes());
        checkFrameRates(parameters.getSupportedPreviewFrameRates());

        int adjustedFps = 15;
        parameters.setPreviewFrameRate(adjustedFps);

        int adjustedFormat = ImageFormat.NV21;
        parameters.setPreviewFormat(adjustedFormat);

        List supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes.contains("continuous-video")) {
            parameters.setFocusMode("continuous-video");
        }
        // Uses the orientation set before this call; a later setScreenOrientation also updates the
        // open camera.
        this.camera.setDisplayOrientation(this.displayOrientation);

        updatePreviewSize();
        this.camera.setParameters(parameters);

        int PREVIEW_FRAME_COUNT = 1;
        if (this.yuvCallback != null)
        {
            this.frameCtrl = new SimpleListFrameCtrl();
            int bitsPerPixel = ImageFormat.getBitsPerPixel(parameters.getPreviewFormat());
            // NV21 has 12 bits per pixel, so a 1280x720 preview needs 1280*720*12/8 = 1,382,400
            // bytes.
            int frameSize = this.previewWidth * this.previewHeight * bitsPerPixel / 8;
            this.camera.setPreviewCallbackWithBuffer(null);
            this.camera.setPreviewCallbackWithBuffer(this.previewCallback);
            this.frameCtrl.allocate(PREVIEW_FRAME_COUNT, frameSize);
            int frameIndex = 0;
            while (frameIndex < PREVIEW_FRAME_COUNT)
            {
                byte[] b = this.frameCtrl.getFrame(frameIndex);
                this.camera.addCallbackBuffer(b);
                frameIndex++;
            }
        }
        else
        {
            this.camera.setPreviewCallbackWithBuffer(null);
        }
        try
        {
            this.camera.setPreviewTexture(surfaceTexture);
        }
        catch (IOException ex)
        {
            releaseCamera();
            return -1;
        }
        this.camera.startPreview();
        // Within this class only onOpenCameraSuccess is called on the callback, so set the
        // callback before starting.
        if (this.callback != null)
        {
            this.callback.onOpenCameraSuccess();
        }
        return 0;
    }

    public void stop()
    {
        releaseCamera();
    }

    /**
     * Takes effect on the next startPreview; a camera that is already open keeps its facing.
     */
    public void setFrontCamera(boolean isFront)
    {
        if (isFront) {
            this.mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            this.mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }

    public void setCallback(LiveCameraManagerCallback cb)
    {
        this.callback = cb;
    }

    public void setScreenOrientation(int orientation)
    {
        // The camera that startPreview opens: the first with the facing, else the first back one.
        int cameraId = CameraHelper.findCameraIdByFacing(this.mCameraFacing);
        if (cameraId < 0) {
            cameraId = CameraHelper.findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        // The result becomes the display orientation, applied to the open camera at once and again
        // on the next startPreview.
        this.displayOrientation = getPreviewRotation(cameraId, orientation);
        if (this.camera != null) {
            this.camera.setDisplayOrientation(this.displayOrientation);
        }
        updatePreviewSize();
    }

    public interface SimpleCapYuvCb
    {
        byte[] onCapYuv2(byte[] data, int width, int height, long timestamp);
    }

    public int checkVideoSizes(List<Camera.Size> sizeList)
    {
        return 0;
    }

    public int checkFrameRates(List<Integer> frameRateList)
    {
        return 0;
    }
}
