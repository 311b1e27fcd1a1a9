package com.bribenor.Node;

import android.graphics.SurfaceTexture;

import com.zalnenix.MPUtils;

/** What a pipeline's source node offers: the camera's texture and its frames' buffers. */
public class NodeUtils {
    public interface SourceNodeInterface {
        SurfaceTexture getSourceSurfaceTexture();

        /** A new texture, so a new camera does not draw into the old one. */
        SurfaceTexture resetSourceSurfaceTexture();

        byte[] setSourceBuffer(byte[] buffer, int width, int height, long timestamp, int cameraId, int senserOrientation, int displayRotation);
    }

    public interface GetDetectingBufferInterface {
        int getDetectingBuffer(MPUtils.OnBufferListener listener);
    }
}
