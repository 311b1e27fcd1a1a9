/*
 * Keeps a pool of RGBA textures, each attached to its own framebuffer and wrapped in two MediaPipe
 * AppTextureFrame objects, so camera-sized images can be handed on without creating GL objects for
 * every frame. acquire takes a free cached entry, or builds a new one sized from the image and its
 * display rotation. It stamps the entry with the image timestamp and appends it, so the list runs
 * from least to most recently acquired. getPrevious reads the second-newest entry, and the in-use
 * and release helpers act on the front (textureFrame) or back (textureFrameAlt) wrapper of every
 * entry.
 */
package com.zalnenix;

import static android.opengl.GLES20.*;

import com.google.mediapipe.framework.AppTextureFrame;
import com.bribenor.BaseGLUtils;
import com.bribenor.Utils.BaseUtils;

import java.util.ArrayList;

public class MPFramebuffers {
    private final int version = 1;

    /**
     * One pooled entry: a texture, a framebuffer whose color attachment is that texture, and two
     * AppTextureFrame wrappers sharing the texture id, so two consumers can hold the same image
     * and be tracked apart.
     */
    public static class MPFramebuffer {
        int width;
        int height;
        long timestamp;
        int[] textureIds;
        int[] framebufferIds;
        AppTextureFrame textureFrame;
        AppTextureFrame textureFrameAlt;

        /**
         * Checked by acquire, where any value above zero keeps the entry from being reused. It is
         * set back to zero on reuse and on release.
         */
        int refCount = 0;

        /**
         * Must run with the GL context current. Throws RuntimeException when the framebuffer is
         * incomplete.
         */
        MPFramebuffer(int height, int width) {
            this.height = height;
            this.width = width;

            // create texture
            textureIds = new int[1];
            glGenTextures(1, textureIds, 0);
            BaseGLUtils.checkGLError("glGenTextures()");

            // create framebuffer
            framebufferIds = new int[1];
            glGenFramebuffers(1, framebufferIds, 0);
            BaseGLUtils.checkGLError("glGenFramebuffers()");

            // save the current framebuffer binding
            int[] current_framebuffer = new int[1];
            // Saved so the caller's framebuffer binding is restored at the end, after this
            // framebuffer has been bound for attachment and the completeness check.
            glGetIntegerv(GL_FRAMEBUFFER_BINDING, current_framebuffer, 0);

            // set texture
            glActiveTexture(GL_TEXTURE0);
            BaseGLUtils.checkGLError("glActiveTexture()");

            glBindTexture(GL_TEXTURE_2D, this.textureIds[0]);
            BaseGLUtils.checkGLError("glBindTexture()");

            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
            BaseGLUtils.checkGLError("glTexParameteri()");

            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
            BaseGLUtils.checkGLError("glTexParameteri()");

            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
            BaseGLUtils.checkGLError("glTexParameteri()");

            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
            BaseGLUtils.checkGLError("glTexParameteri()");

            // Passing null pixels allocates storage only. Its contents are undefined until
            // something renders into the framebuffer.
            glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, this.height, this.width, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
            BaseGLUtils.checkGLError("glTexImage2D()");

            glBindFramebuffer(GL_FRAMEBUFFER, this.framebufferIds[0]);
            BaseGLUtils.checkGLError("glBindFramebuffer()");

            glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D,
                    this.textureIds[0], 0);
            BaseGLUtils.checkGLError("glFramebufferTexture2D()");

            int status = glCheckFramebufferStatus(GL_FRAMEBUFFER);
            BaseGLUtils.checkGLError("glCheckFramebufferStatus()");

            if (status != GL_FRAMEBUFFER_COMPLETE)
                throw new RuntimeException("glCheckFramebufferStatus, status: " + status);

            glBindFramebuffer(GL_FRAMEBUFFER, current_framebuffer[0]);
            BaseGLUtils.checkGLError("glBindFramebuffer(0)");

            // wrap the texture in two frames
            this.textureFrame = new AppTextureFrame(this.textureIds[0], this.height, this.width);
            // Both wrappers point at the same texture, so they share pixels. Only their in-use
            // state and timestamps are separate.
            this.textureFrameAlt = new AppTextureFrame(this.textureIds[0], this.height, this.width);
        }

        /**
         * Waits until each wrapper has been released by its consumer, then deletes the framebuffer
         * and the texture. The null checks let a repeated call skip what was already freed.
         */
        void release()
        {
            try {
                // for AppTextureFrame
                if (textureFrame != null) {
                    textureFrame.waitUntilReleased();
                    textureFrame = null;
                }
                if (textureFrameAlt != null) {
                    textureFrameAlt.waitUntilReleased();
                    textureFrameAlt = null;
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag before rethrowing so callers can still see the
                // interruption. In this path the framebuffer and texture are not deleted.
                Thread.currentThread().interrupt();
                throw new RuntimeException(e);
            }

            // release framebuffer
            if (framebufferIds != null) {
                glDeleteFramebuffers(1, this.framebufferIds, 0);
                BaseGLUtils.checkGLError("glDeleteFramebuffers()");
                this.framebufferIds = null;
            }

            // release texture
            if (textureIds != null) {
                glDeleteTextures(1, this.textureIds, 0);
                BaseGLUtils.checkGLError("glDeleteTextures()");
                this.textureIds = null;
            }

            width = 0;
            height = 0;
            refCount = 0;
        }
    }

    private final ArrayList<MPFramebuffer> framebuffers;

    public MPFramebuffers() {
        framebuffers = new ArrayList<>();
    }

    protected MPFramebuffer acquire(BaseUtils.ImageBuffer imageBuffer) {
        MPFramebuffer bufferInfo = null;

        // please make sure in GL context.
        if (imageBuffer == null)
            return null;
        // Example: a 640x480 image at rotation 90 gives destHeight 480 and destWidth 640. At
        // rotation 0 or 180 they swap, giving destHeight 640 and destWidth 480.
        int rotation = BaseUtils.getCameraDisplayOrientation(imageBuffer);
        int destHeight = 0;
        int destWidth = 0;

        if (rotation == 0 || rotation == 180) {
            destHeight = imageBuffer.imageWidth;
            destWidth = imageBuffer.imageHeight;
        } else {
            destHeight = imageBuffer.imageHeight;
            destWidth = imageBuffer.imageWidth;
        }

        if (destHeight <= 0 || destWidth <= 0)
            return null;

        // remove from list;
        for (int i = 0; i < framebuffers.size() - 1; i++) {
            MPFramebuffer info = framebuffers.get(i);
            if (info.textureFrame.getInUse() || info.textureFrameAlt.getInUse() || info.refCount > 0)
                continue;
            bufferInfo = framebuffers.remove(i);

            bufferInfo.refCount = 0;
            break;
        }

        // if has cache and not equal
        if (bufferInfo != null && (bufferInfo.height != destHeight
                || bufferInfo.width != destWidth)) {
            bufferInfo.release();
            bufferInfo = null;
        }

        if (bufferInfo == null)
            bufferInfo = new MPFramebuffer(destHeight, destWidth);

        // update parameter
        bufferInfo.timestamp = imageBuffer.timestamp;
        bufferInfo.textureFrame.setTimestamp(bufferInfo.timestamp);
        bufferInfo.textureFrameAlt.setTimestamp(imageBuffer.timestamp);

        // add to list
        framebuffers.add(bufferInfo);
        return bufferInfo;
    }

    /**
     * Returns the entry acquired just before the newest one, or null with fewer than two. For
     * example, with entries [A, B, C] it returns B.
     */
    protected MPFramebuffer getPrevious() {
        MPFramebuffer bufferInfo = null;
        int size = framebuffers.size();

        // update to prev
        if (size >= 2) {
            bufferInfo = framebuffers.get(size - 2);
        }
        return bufferInfo;
    }

    protected boolean hasBackFrameInUse() {
        for (MPFramebuffer info : framebuffers) {
            if (info.textureFrameAlt.getInUse())
                return true;
        }
        return false;
    }

    protected boolean hasFrontFrameInUse() {
        for (MPFramebuffer info : framebuffers) {
            if (info.textureFrame.getInUse())
                return true;
        }
        return false;
    }

    /**
     * Waits on and deletes every entry, then empties the pool, so the GL context must be current.
     */
    protected void releaseAll() {
        for (MPFramebuffer info : framebuffers)
            info.release();
        framebuffers.clear();
    }

    /**
     * Releases every back wrapper and leaves the front ones alone. Paired with hasBackFrameInUse,
     * this lets callers track the two consumers separately.
     */
    protected void releaseBackFrames() {
        for (MPFramebuffer info : framebuffers)
            info.textureFrameAlt.release();
    }

    protected void releaseFrontFrames() {
        for (MPFramebuffer info : framebuffers)
            info.textureFrame.release();
    }
}
