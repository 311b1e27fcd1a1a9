/*
 * Wraps one SourceSurfaceBaseSurface, made in init and released in unInit, and forwards camera
 * buffers, the frame rate and detector listeners to it. The forwarding calls first check
 * onWordThread; elsewhere, or before init, they do nothing, return null, or return the buffer
 * unchanged. The SurfaceTextureListener handed to the surface keeps the current SurfaceTexture and
 * reports size changes to the node's listener. CPU-buffer listeners are kept in a map, so each one
 * can be removed later and told to reset when the texture is rebuilt, when it is removed, or when
 * the node is uninitialised.
 */
package com.bribenor.Node;

import android.graphics.SurfaceTexture;

import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseSurface;
import com.bribenor.Detector.DetectorUtils;
import com.bribenor.SourceBaseSurface;
import com.bribenor.SurfaceTextureBaseSurface;
import com.zalnenix.MPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The camera source of a pipeline: a SourceSurfaceBaseSurface fed with camera frames, whose
 * frames go to the CPU (buffer) and GPU (texture) detectors. Used on the renderer's work thread.
 */
public class SourceNode extends BaseNode implements NodeUtils.SourceNodeInterface {

    public interface SourceNodeListener {
        void onSurfaceSizeChanged(int surfaceWidth, int surfaceHeight);
    }

    private SourceSurfaceBaseSurface mSurface;
    private SourceNodeListener mListener;
    /**
     * Maps each detector listener to the wrapper registered on the surface, so removal finds the
     * same wrapper; because keys are unique, adding a listener twice is ignored.
     */
    private final Map<DetectorUtils.OnDetectingBufferStateListener, MPUtils.OnBufferAvailableListener> mBufferListeners = new HashMap<>();
    private SurfaceTexture mSurfaceTexture;
    private int mWidth;
    private int mHeight;

    private final SurfaceTextureBaseSurface.SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureBaseSurface.SurfaceTextureListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Reads the fields once, so the checks and calls below use the same objects.
            SourceSurfaceBaseSurface surface = mSurface;
            SourceNodeListener listener = mListener;
            if (surface == null) {
                return;
            }
            int width = surface.getSurfaceWidth();
            int height = surface.getSurfaceHeight();
            // Only a real, non-empty change is forwarded: a 0x0 size or a repeat of the last size
            // is skipped, so 1280x720 followed by 1280x720 is reported once.
            if (width > 0 && height > 0 && (width != mWidth || height != mHeight)) {
                mWidth = width;
                mHeight = height;
                if (listener != null) {
                    listener.onSurfaceSizeChanged(width, height);
                }
            }
        }

        @Override
        public void onSurfaceTextureUpdating(SurfaceTexture surfaceTexture) {
        }

        @Override
        public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
            // Records the texture the surface made; getSourceSurfaceTexture and
            // resetSourceSurfaceTexture return it.
            mSurfaceTexture = surfaceTexture;
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Clears the field only when it is the current texture, so destroying an old texture
            // after a new one was created keeps the new one.
            if (mSurfaceTexture == surfaceTexture) {
                mSurfaceTexture = null;
            }
            return true;
        }
    };

    public SourceNode(BaseGLRenderer renderer) {
        super(renderer);
    }

    public int init(boolean needDrawing, int frameRate, SourceNodeListener listener) {
        return init(() -> {
            mListener = listener;
            mSurface = new SourceSurfaceBaseSurface();
            // If the surface fails to init, the node's init fails with -1.
            if (mSurface.init(needDrawing, frameRate, mSurfaceTextureListener) < 0) {
                return -1;
            }
            return 0;
        });
    }

    @Override
    public SourceBaseSurface getSurfaceForSource() {
        return mSurface;
    }

    /** A source node draws onto no surface of its own. */
    @Override
    public BaseSurface getSurfaceForTarget() {
        return null;
    }

    public void setSourceFrameRate(int frameRate) {
        if (onWordThread() && mSurface != null) {
            mSurface.setFrameRate(frameRate);
        }
    }

    public void addOnDetectingBufferStateListener(DetectorUtils.OnDetectingBufferStateListener listener) {
        if (!onWordThread() || mSurface == null || listener == null || mBufferListeners.containsKey(listener)) {
            return;
        }
        // The wrapper hands the detector a callback bound to the source that fired, so the
        // detector pulls the buffer through getDetectingBuffer instead of receiving the buffer
        // itself.
        MPUtils.OnBufferAvailableListener bufferListener = source -> listener.onDetectingBufferAvailable(source::getDetectingBuffer);
        mBufferListeners.put(listener, bufferListener);
        mSurface.addDetectingBufferListener(bufferListener);
    }

    public void removeOnDetectingBufferStateListener(DetectorUtils.OnDetectingBufferStateListener listener) {
        if (!onWordThread() || mSurface == null) {
            return;
        }
        MPUtils.OnBufferAvailableListener bufferListener = mBufferListeners.remove(listener);
        // Only a listener that was registered is told to reset.
        if (bufferListener != null) {
            mSurface.removeDetectingBufferListener(bufferListener);
            listener.onDetectingBufferReset();
        }
    }

    public void addOnDetectingTextureStateListener(DetectorUtils.OnDetectingTextureStateListener listener) {
        if (onWordThread() && mSurface != null) {
            mSurface.addDetectingTextureListener(listener);
        }
    }

    public void removeOnDetectingTextureStateListener(DetectorUtils.OnDetectingTextureStateListener listener) {
        if (onWordThread() && mSurface != null) {
            mSurface.removeDetectingTextureListener(listener);
        }
    }

    @Override
    public SurfaceTexture getSourceSurfaceTexture() {
        return onWordThread() ? mSurfaceTexture : null;
    }

    /** Rebuilds the camera texture (after the EGL context was lost); CPU detectors start over. */
    @Override
    public SurfaceTexture resetSourceSurfaceTexture() {
        // Returns null on the wrong thread, before init, or when the surface fails to rebuild; on
        // success each registered buffer listener is told to reset and stays registered.
        if (!onWordThread() || mSurface == null || mSurface.resetSurfaceTexture() < 0) {
            return null;
        }
        for (DetectorUtils.OnDetectingBufferStateListener listener : mBufferListeners.keySet()) {
            listener.onDetectingBufferReset();
        }
        return mSurfaceTexture;
    }

    @Override
    public byte[] setSourceBuffer(byte[] buffer, int width, int height, long timestamp, int cameraId, int senserOrientation, int displayRotation) {
        if (!onWordThread() || mSurface == null) {
            // When the surface cannot take the buffer, the caller's array comes back unchanged;
            // otherwise the surface decides which array is returned.
            return buffer;
        }
        return mSurface.setBuffer(buffer, width, height, timestamp, cameraId, senserOrientation, displayRotation);
    }

    @Override
    protected void unInit() {
        if (mSurface != null) {
            // Each registered buffer listener is told to reset before the map is cleared and the
            // surface released.
            for (DetectorUtils.OnDetectingBufferStateListener listener : mBufferListeners.keySet()) {
                listener.onDetectingBufferReset();
            }
            mBufferListeners.clear();
            mSurface.release();
            mSurface = null;
        }
        mListener = null;
        mSurfaceTexture = null;
        // Zeroed so that the first frame after a new init reports its size again.
        mWidth = 0;
        mHeight = 0;
        super.unInit();
    }
}
