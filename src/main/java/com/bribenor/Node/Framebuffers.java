/*
 * Keeps a list of GL framebuffers for camera frames, ordered oldest to newest, and treats the last
 * one as the frame being rendered. getNewFramebuffer takes the first idle entry among the older
 * ones, remakes it if the rotated size differs, stamps it with the frame's metadata and appends
 * it, making it the rendering one. When no older entry is idle, a new framebuffer is made, so the
 * list grows while references are held. Reference counts are guarded by each framebuffer's own
 * lock; the list itself is not synchronized.
 */
package com.bribenor.Node;

import android.opengl.GLES20;

import com.bribenor.BaseGLUtils;
import com.bribenor.Utils.BaseUtils;

import java.util.ArrayList;

/**
 * Pool of texture-backed framebuffers for camera frames. Must be used on the GL thread. The newest
 * frame is the one rendered; older ones are reused once no detector holds a reference.
 */
public class Framebuffers {

    /**
     * One RGBA texture attached as the colour target of a framebuffer, plus the camera metadata of
     * the frame it holds; the size is fixed, and the metadata is overwritten each time it is
     * reused.
     */
    public static class Framebuffer {
        private final int[] framebufferIds = new int[1];
        private final int[] textureIds = new int[1];
        private final int width;
        private final int height;
        private long timestamp;
        private int cameraId;
        private int senserOrientation;
        private int displayRotation;
        private int references;

        Framebuffer(int width, int height) {
            this.width = width;
            this.height = height;
            // Saves the caller's framebuffer binding so it can be restored once the texture is
            // attached.
            int[] current = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, current, 0);
            GLES20.glGenTextures(1, textureIds, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Storage only, with no pixels; width and height here are already the rotated size.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glGenFramebuffers(1, framebufferIds, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureIds[0], 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, current[0]);
            BaseGLUtils.checkGLError("Framebuffer()");
        }

        public int framebuffer() {
            return framebufferIds[0];
        }

        public int texture() {
            return textureIds[0];
        }

        public int width() {
            return width;
        }

        public int height() {
            return height;
        }

        public long timestamp() {
            return timestamp;
        }

        public int cameraId() {
            return cameraId;
        }

        public int senserOrientation() {
            return senserOrientation;
        }

        public int displayRotation() {
            return displayRotation;
        }

        public synchronized void increaseRenferences() {
            references++;
        }

        public synchronized void decreaseRenferences() {
            // Floors at zero, so extra decreases leave the count at 0 rather than negative.
            if (references > 0) references--;
        }

        synchronized boolean inUse() {
            return references > 0;
        }

        /**
         * The ids are zeroed after deletion, so a second release deletes nothing.
         */
        void release() {
            if (framebufferIds[0] != 0) GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
            if (textureIds[0] != 0) GLES20.glDeleteTextures(1, textureIds, 0);
            framebufferIds[0] = 0;
            textureIds[0] = 0;
        }
    }

    private final ArrayList<Framebuffer> framebuffers = new ArrayList<>();

    /**
     * A framebuffer for the image (rotated by the sensor orientation), filled with its frame data;
     * null for an empty image. It becomes the rendering framebuffer.
     */
    public Framebuffer getNewFramebuffer(BaseUtils.ImageBuffer imageBuffer) {
        if (imageBuffer == null || imageBuffer.imageWidth <= 0 || imageBuffer.imageHeight <= 0) {
            return null;
        }
        // Orientation 90 or 270 swaps the sides: a 1280 x 720 image at 90 needs a 720 x 1280
        // framebuffer, while 0 or 180 keeps them.
        boolean rotated = imageBuffer.senserOrientation % 180 != 0;
        int width = rotated ? imageBuffer.imageHeight : imageBuffer.imageWidth;
        int height = rotated ? imageBuffer.imageWidth : imageBuffer.imageHeight;
        Framebuffer framebuffer = null;
        // The newest one (last) is still being rendered, so only older ones are reused.
        for (int i = 0; i < framebuffers.size() - 1; i++) {
            // The oldest idle entry wins; with one or no entries the loop does not run and a new
            // framebuffer is made.
            if (!framebuffers.get(i).inUse()) {
                framebuffer = framebuffers.remove(i);
                break;
            }
        }
        // A reused entry of another size, for example after a resolution change, is deleted rather
        // than resized, and a new one is made below.
        if (framebuffer != null && (framebuffer.width != width || framebuffer.height != height)) {
            framebuffer.release();
            framebuffer = null;
        }
        if (framebuffer == null) {
            framebuffer = new Framebuffer(width, height);
        }
        framebuffer.timestamp = imageBuffer.timestamp;
        framebuffer.cameraId = imageBuffer.cameraId;
        framebuffer.senserOrientation = imageBuffer.senserOrientation;
        framebuffer.displayRotation = imageBuffer.displayRotation;
        // Appended last, so it becomes the rendering framebuffer; a reused entry was removed
        // above, so no entry appears twice.
        framebuffers.add(framebuffer);
        return framebuffer;
    }

    /** The newest framebuffer, or null before the first frame. */
    public Framebuffer getRenderingFramebuffer() {
        return framebuffers.isEmpty() ? null : framebuffers.get(framebuffers.size() - 1);
    }

    /**
     * Deletes every framebuffer's GL objects whatever its reference count, then empties the list;
     * it must run on the GL thread.
     */
    public void release() {
        for (Framebuffer framebuffer : framebuffers) {
            framebuffer.release();
        }
        framebuffers.clear();
    }
}
