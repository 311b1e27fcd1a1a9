/*
 * Shows a sequence of still images on a SurfaceTexture-backed surface at a fixed rate, with the
 * image paths supplied by a subclass through getNextPictureUrl. init sets up the base surface and
 * creates a decode thread, and the subclass then calls startDecodeThread once with the frame size
 * and rate. A timer raises a decode request every frame interval, and the thread then decodes the
 * next path and draws it onto a Surface wrapping the current SurfaceTexture. End of sequence and
 * decode errors go to the listener. Texture callbacks swap that Surface under a lock, and release
 * stops the thread and waits for it.
 */
package com.bribenor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.nativecore.utils.LogDebug;
import com.utils.timer.BaseTimer;
import com.utils.timer.BaseTimerTask;

public abstract class PicturesBaseSurface extends SurfaceTextureBaseSurface {
    private static final String TAG = "BaseRender.PicturesBaseSurface";

    /**
     * These state values are passed as the second listener argument; the third argument carries
     * one of the error codes below, which init and the subclass also return.
     */
    public static final int PICTURES_STATE_EOF                  = 0;
    public static final int PICTURES_STATE_ERROR                = -1;

    public static final int PICTURES_ERROR_CODE_OK              = 0;
    public static final int PICTURES_ERROR_CODE_INIT_ERROR      = -1;
    public static final int PICTURES_ERROR_CODE_FILE_NOT_EXIST  = -101;
    public static final int PICTURES_ERROR_CODE_BAT_CONFIG      = -102;
    public static final int PICTURES_ERROR_CODE_DECODE_ERROR    = -103;

    /**
     * Called on the decode thread, not on the work thread.
     */
    public interface PicturesBaseSurfaceListener {
        void onPicturesStateChanged(PicturesBaseSurface baseSurface, int stateEof, int errorPicturesInitError);
    }

    protected PicturesBaseSurfaceListener mListener;
    /**
     * Makes sure end of sequence is reported at most once per init.
     */
    private boolean mHasReportedEof;
    private SurfaceTexture mSurface;
    /**
     * Stays 0 until startDecodeThread succeeds, which is what blocks a second start.
     */
    private int mFrameRate;
    private DecodeThread mDecodeThread;
    private SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureListener(){
        @Override
        public void onSurfaceTextureCreated(SurfaceTexture surface) {
            // The texture is kept even before decoding starts, so startDecodeThread can attach it
            // later. When a decode thread exists, the buffer is first sized to the surface size so
            // drawn bitmaps map one to one onto it.
            mSurface = surface;
            if (mDecodeThread != null) {
                surface.setDefaultBufferSize(getSurfaceWidth(), getSurfaceHeight());
                mDecodeThread.setSurface(mSurface);
            }
        }

        @Override
        public void onSurfaceTextureUpdating(SurfaceTexture surface) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Detaching here makes the decode thread skip drawing until a new texture arrives.
            if (mDecodeThread != null) {
                mDecodeThread.setSurface(null);
            }
            mSurface = null;
            return true;
        }

        @Override
        public void onFrameAvailable(SurfaceTexture st) {
        }
    };

    /**
     * Return null to end the sequence. Returning the same path as last time skips decoding, so the
     * previous frame stays on screen for another interval.
     */
    protected abstract String getNextPictureUrl();

    public int init(PicturesBaseSurfaceListener listener) {
        if (listener == null) {
            LogDebug.e(TAG, "init() error! (listener == null)");
            return -1;
        }

        int ret;

        // No source surface is passed; the SurfaceTexture callbacks above are registered as the
        // listener.
        ret = super.init(null, mSurfaceTextureListener);
        if (ret < 0) {
            return -1;
        }

        mListener = listener;
        mHasReportedEof = false;
        mFrameRate = 0;
        // Created but not started; it runs only once startDecodeThread is called.
        mDecodeThread = new DecodeThread();
        return 0;
    }

    @Override
    public void release() {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }

        // The decode thread is stopped before the base release so it cannot draw into a surface
        // that is being torn down; this call blocks until the thread has exited.
        if (mDecodeThread != null) {
            mDecodeThread.release();
            mDecodeThread = null;
        }
        mSurface = null;
        mListener = null;

        super.release();
    }

    /**
     * Must be called on the work thread after init, and at most once. Returns 0 or -1.
     */
    protected int startDecodeThread(int surfaceWidth, int surfaceHeight, int frameRate) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "startDecodeThread() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }

        if (surfaceWidth <= 0 || surfaceHeight <= 0 || frameRate <= 0) {
            LogDebug.e(TAG, "startDecodeThread() error! surfaceWidth = " + surfaceWidth
                    + ", surfaceHeight = " + surfaceHeight + "frameRate = " + frameRate);
            return -1;
        }

        if (mDecodeThread == null || mFrameRate > 0) {
            LogDebug.e(TAG, "startDecodeThread() error! mDecodeThread = " + mDecodeThread + ", mFrameRate = " + mFrameRate);
            return -1;
        }

        // The size is recorded first so that a texture created later is also sized by
        // onSurfaceTextureCreated.
        setSurfaceSize(surfaceWidth, surfaceHeight);
        mFrameRate = frameRate;
        if (mSurface != null) {
            mSurface.setDefaultBufferSize(surfaceWidth, surfaceHeight);
            mDecodeThread.setSurface(mSurface);
        }
        mDecodeThread.start();
        return 0;
    }

    /**
     * Runs the timed decode loop. mThreadLock guards the request, exit and exited flags, while
     * mSurfaceLock guards the Surface shared with setSurface.
     */
    private class DecodeThread extends Thread {
        private BaseTimer mDecodeBaseTimer;
        private boolean mRequestDecode;
        private boolean mShouldExit;
        private boolean mExited;
        private Surface mSurface;
        private final Object mThreadLock = new Object();
        private final Object mSurfaceLock = new Object();

        DecodeThread() {
            // Starts as exited so that release on a thread that was never started does not wait.
            mExited = true;
        }

        private void guardedRun() throws InterruptedException {
            String url;
            Bitmap bitmap;

            Paint paint = new Paint();
            // SRC mode copies the bitmap's pixels, alpha included, replacing what the previous
            // frame left instead of blending over it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            // Starts empty so the first real path always differs and gets decoded.
            String lastPictureUrl = "";
            try {
                while (true) {
                    synchronized (mThreadLock) {
                        // Waits for the timer's request. A request set while a frame was being
                        // drawn is consumed at once, and several requests during one frame
                        // collapse into one.
                        while (true) {
                            if (mShouldExit) {
                                return;
                            }
                            if (mRequestDecode) {
                                mRequestDecode = false;
                                break;
                            }
                            mThreadLock.wait();
                        }
                    }

                    url = getNextPictureUrl();
                    if (url == null) {
                        if (mListener != null && !mHasReportedEof) {
                            mListener.onPicturesStateChanged(PicturesBaseSurface.this, PICTURES_STATE_EOF, PICTURES_ERROR_CODE_OK);
                            mHasReportedEof = true;
                        }
                        // The loop ends at end of sequence, so the thread exits and later timer
                        // ticks have no effect.
                        break;
                    }

                    if (url.compareTo(lastPictureUrl) != 0) {
                        bitmap = BitmapFactory.decodeFile(url);
                        // A failed decode is reported but does not stop the sequence.
                        // lastPictureUrl is still updated, so the same failing path is not retried
                        // on the next tick.
                        if (bitmap == null || bitmap.isRecycled()) {
                            LogDebug.e(TAG, "guardedRun() error! (BitmapFactory.decodeFile(" + url + ") == null || isRecycled())");
                            if (mListener != null) {
                                mListener.onPicturesStateChanged(PicturesBaseSurface.this, PICTURES_STATE_ERROR, PICTURES_ERROR_CODE_DECODE_ERROR);
                            }
                        } else {
                            synchronized (mSurfaceLock) {
                                // A Surface that no native surface backs (as on a host without
                                // them) is skipped like a missing one, so the sequence reaches EOF.
                                if (mSurface != null && mSurface.isValid()) {
                                    Canvas canvas = mSurface.lockCanvas(null);
                                    try {
                                        canvas.drawBitmap(bitmap, 0, 0, paint);
                                    } catch (RuntimeException ignored) {
                                    }
                                    mSurface.unlockCanvasAndPost(canvas);
                                }
                            }
                            // The bitmap is recycled right after drawing, since each frame is
                            // decoded anew.
                            bitmap.recycle();
                        }

                        lastPictureUrl = url;
                    }
                }

            } catch (InterruptedException e) {
                throw e;
            } catch (Throwable t) {
                throw t;
            }
        }

        public void release() {
            synchronized (mThreadLock) {
                // Sets the exit flag and wakes the loop, then waits for the finally block in run
                // to mark the thread exited; a frame being drawn is finished first.
                mShouldExit = true;
                mThreadLock.notifyAll();
                while (!mExited) {
                    try {
                        mThreadLock.wait();
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // The wrapping Surface is released here, after the thread has stopped drawing into it.
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }

        @Override
        public void run() {
            try {
                // The timer only raises a flag, and the decoding itself happens on this thread.
                // The period is 1000 / mFrameRate by integer division: 25 fps gives 40 ms and 30
                // fps gives 33 ms.
                mDecodeBaseTimer = new BaseTimer();
                mDecodeBaseTimer.schedule(new BaseTimerTask() {
                    @Override
                    public void run() {
                        synchronized (mThreadLock) {
                            mRequestDecode = true;
                            mThreadLock.notifyAll();
                        }
                    }
                }, 0, 1000 / mFrameRate);

                guardedRun();
            } catch (InterruptedException ignored) {
            } finally {
                // Releasing the timer and then marking the thread exited under the lock is what
                // lets release return.
                if (mDecodeBaseTimer != null) {
                    mDecodeBaseTimer.release();
                    mDecodeBaseTimer = null;
                }
                synchronized (mThreadLock) {
                    mExited = true;
                    mThreadLock.notifyAll();
                }
            }
        }

        /**
         * A non-null texture is wrapped in a new Surface; null releases the current one.
         */
        public void setSurface(SurfaceTexture surfaceTexture) {
            synchronized (mSurfaceLock) {
                if (surfaceTexture != null) {
                    mSurface = new Surface(surfaceTexture);
                } else {
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                }
            }
        }

        @Override
        public void start() {
            // Cleared before the thread starts, so a release that follows start waits for the
            // thread to finish.
            mExited = false;
            super.start();
        }
    }


}
