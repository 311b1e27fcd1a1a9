/*
 * Turns camera frames into GL textures for on-screen drawing and for hands and face-mesh texture
 * consumers, and keeps the latest raw frame bytes for other readers. On the work thread, setBuffer
 * stores a frame's bytes and metadata in inputBuffer and latches the SurfaceTexture image and its
 * transform. runOnDraw then draws that external texture into a framebuffer, passes its texture
 * frames to the listeners, sets frameReady for onDrawSurface and swaps inputBuffer with
 * drawBuffer. getDetectingBuffer reads drawBuffer through serviceLock, which init opens and
 * release closes. initGLResource builds the GL objects and releaseGLResource frees them.
 */
package com.zalnenix;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import androidx.annotation.RequiresApi;

import com.hw.gles.EglCoreProxy;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseGLUtils;
import com.bribenor.BaseRender;
import com.bribenor.SourceBaseSurface;
import com.bribenor.SquareTexturesBaseRender;
import com.bribenor.SurfaceTextureBaseSurface;
import com.bribenor.Utils.BaseUtils;
import com.bribenor.Utils.ServiceLock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class CameraSurfaceBaseSurface extends SourceBaseSurface implements BaseGLRenderer.RunOnDraw, BaseGLRenderer.GetRenderingTimestampInterface, MPUtils.DetectingBufferInterface {

    private final boolean useLegacyPath;
    protected SurfaceTexture surfaceTexture;
    /**
     * Location of the textureMatrix uniform, looked up after linking and set on each draw to the
     * SurfaceTexture transform of the frame.
     */
    private int textureMatrixLocation;
    private int programId;
    /**
     * Single external OES texture that backs surfaceTexture; created once and reused until
     * releaseGLResource deletes it.
     */
    private int[] textureIds;

    private boolean needDrawing;
    private SurfaceTextureBaseSurface.SurfaceTextureListener surfaceTextureListener;
    /**
     * Set once onDrawSurface has reported a frame, so later calls without a new frame return 1
     * instead of 2 until GL resources are released.
     */
    private boolean frameDrawn;
    /**
     * Set by runOnDraw when a framebuffer is available and cleared by onDrawSurface, so each drawn
     * frame is reported once.
     */
    private boolean frameReady;
    private int frameRate;

    private FloatBuffer vertexBuffer, textureCoordBuffer;
    /**
     * Fixed attribute indices bound to the shader's position and inputTextureCoordinate before
     * linking, so draws need no attribute lookup.
     */
    private final int positionLocation, textureCoordLocation;

    /**
     * inputBuffer is the frame being filled by setBuffer; drawBuffer is the last frame handed over
     * by runOnDraw and is what getDetectingBuffer exposes. The two objects are swapped, not
     * copied.
     */
    private BaseUtils.ImageBuffer inputBuffer, drawBuffer;

    /**
     * Hands frames go out on every handsInterval-th drawn frame; handsCount counts drawn frames
     * since the last delivery attempt.
     */
    private int handsInterval;
    private int handsCount;
    private MPUtils.TextureFrameInterface handsFrameListener;

    /**
     * faceMeshInterval is set to 1 and not changed in this class, so face mesh is offered every
     * drawn frame unless its previous frame is still in use.
     */
    private int faceMeshInterval;
    private int faceMeshCount;
    private MPUtils.TextureFrameInterface faceMeshFrameListener;

    private final ArrayList<MPUtils.OnBufferAvailableListener> bufferListeners;
    private final MPFramebuffers mFramebuffers;
    private MPFramebuffers.MPFramebuffer mCurrentFramebuffer;
    /**
     * Guards drawBuffer between the work thread, which replaces or resets it through serverUpdate,
     * and getDetectingBuffer callers, which read it through userRequest.
     */
    private final ServiceLock serviceLock;

    public CameraSurfaceBaseSurface() {
        super(true);
        useLegacyPath = false;
        mFramebuffers = new MPFramebuffers();
        positionLocation = 6;
        textureCoordLocation = 7;
        inputBuffer = new BaseUtils.ImageBuffer();
        drawBuffer = new BaseUtils.ImageBuffer();
        serviceLock = new ServiceLock();
        bufferListeners = new ArrayList<>();
    }

    @RequiresApi(api = 15)
    private boolean drawToFramebuffer(MPFramebuffers.MPFramebuffer framebuffer, float[] textureMatrix) {
        // A linked program and a valid framebuffer object are both required; on failure nothing is
        // drawn and runOnDraw skips listener delivery.
        if (programId <= 0) {
            LogDebug.e("mediapipe.CameraSurfaceBaseSurface", "updateFramebuffer() error! (mProgram <= 0)");
            return false;
        }
        if (framebuffer.framebufferIds[0] <= 0) {
            LogDebug.e("mediapipe.CameraSurfaceBaseSurface", "updateFramebuffer() error! (framebuffer.framebuffers[0] <= 0)");
            return false;
        }
        // Clears any pending GL error so each checkGLError below reports only the call it follows.
        GLES20.glGetError();
        // Width and height are passed swapped, so a framebuffer with width 640 and height 480 gets
        // a 480 wide, 640 high viewport; runOnDraw swaps them the same way for setSurfaceSize.
        GLES20.glViewport(0, 0, framebuffer.height, framebuffer.width);
        BaseGLUtils.checkGLError("glViewport()");
        GLES20.glEnableVertexAttribArray(positionLocation);
        BaseGLUtils.checkGLError("glEnableVertexAttribArray(position location)");
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        BaseGLUtils.checkGLError("glVertexAttribPointer(position location)");
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        BaseGLUtils.checkGLError("glEnableVertexAttribArray(inputTextureCoordinate location)");
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
        BaseGLUtils.checkGLError("glVertexAttribPointer(inputTextureCoordinate location)");
        // Unit 0 matches the sampler value set to 0 in initGLResource.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        BaseGLUtils.checkGLError("glActiveTexture()");
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
        BaseGLUtils.checkGLError("glBindTexture()");
        // The framebuffer bound before this call is saved and rebound at the end, so other
        // rendering on this context keeps its target.
        int[] preBindFramebufferIds = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, preBindFramebufferIds, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.framebufferIds[0]);
        BaseGLUtils.checkGLError("glBindFramebuffer()");
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        BaseGLUtils.checkGLError("glClear()");
        GLES20.glUseProgram(programId);
        BaseGLUtils.checkGLError("glUseProgram(programOes)");
        GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, textureMatrix, 0);
        BaseGLUtils.checkGLError("glUniformMatrix4fv(textureMatrix location)");
        // Four vertices as a triangle strip cover the full quad set up in init.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        BaseGLUtils.checkGLError("glDrawArrays()");
        GLES20.glFlush();
        BaseGLUtils.checkGLError("glFlush()");
        GLES20.glUseProgram(0);
        BaseGLUtils.checkGLError("glUseProgram(0)");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, preBindFramebufferIds[0]);
        BaseGLUtils.checkGLError("glBindFramebuffer(0)");
        return true;
    }

    private void initGLResource() {
        // The texture and SurfaceTexture are created only when missing and survive repeated calls;
        // the listener is told about a new SurfaceTexture right after it is created.
        if (textureIds == null) {
            textureIds = BaseGLUtils.genTextures(1, BaseGLUtils.TextureType.TEXTURE_EXTERNAL_OES);
        }
        if (surfaceTexture == null && textureIds != null) {
            surfaceTexture = new SurfaceTexture(textureIds[0]);
            surfaceTextureListener.onSurfaceTextureCreated(surfaceTexture);
        }
        // Unlike the texture, a new program is created and linked on every call.
        programId = GLES20.glCreateProgram();
        BaseGLUtils.checkGLError("glCreateProgram()");
        if (programId == 0) {
            throw new RuntimeException("glCreateProgram() = 0");
        }
        // Attribute indices must be bound before linking, because glBindAttribLocation only takes
        // effect at link time.
        GLES20.glBindAttribLocation(programId, positionLocation, "position");
        BaseGLUtils.checkGLError("glBindAttribLocation(program, position location)");
        GLES20.glBindAttribLocation(programId, textureCoordLocation, "inputTextureCoordinate");
        BaseGLUtils.checkGLError("glBindAttribLocation(program, inputTextureCoordinate location)");
        // Positions pass through unchanged; each texture coordinate is multiplied by
        // textureMatrix, the SurfaceTexture transform captured in setBuffer.
        String vertexShaderSource = "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "uniform mat4 textureMatrix;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
                "}";
        String fragmentShaderSource = "#extension GL_OES_EGL_image_external : require\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform samplerExternalOES inputImageTexture;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}";
        int retValue = BaseGLUtils.linkProgram(programId, vertexShaderSource, fragmentShaderSource);
        if (retValue < 0) {
            throw new RuntimeException("linkProgram() error!");
        }
        textureMatrixLocation = GLES20.glGetUniformLocation(programId, "textureMatrix");
        BaseGLUtils.checkGLError("glGetUniformLocation(program, textureMatrix location)");
        // The program must be current for glUniform1i, so it is bound just to point the sampler at
        // texture unit 0 and then unbound.
        int imageTextureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        BaseGLUtils.checkGLError("glGetUniformLocation(program, inputImageTexture)");
        GLES20.glUseProgram(programId);
        BaseGLUtils.checkGLError("glUseProgram(program)");
        GLES20.glUniform1i(imageTextureLocation, 0);
        BaseGLUtils.checkGLError("glUniform1i(program, inputImageTexture location)");
        GLES20.glUseProgram(0);
        BaseGLUtils.checkGLError("glUseProgram(0)");
    }

    private void releaseGLResource() {
        // The SurfaceTexture is released before textureIds is deleted, since it was built on
        // textureIds[0].
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
        frameDrawn = false;
        frameReady = false;
        mCurrentFramebuffer = null;
        mFramebuffers.releaseAll();
        if (surfaceTexture != null) {
            // The listener decides whether the SurfaceTexture is released here; if it returns
            // false it keeps the object, but this class drops its reference either way.
            if (surfaceTextureListener.onSurfaceTextureDestroyed(surfaceTexture)) {
                surfaceTexture.release();
            }
            surfaceTexture = null;
        }
        if (textureIds != null) {
            BaseGLUtils.deleteTextures(textureIds);
            textureIds = null;
        }
        // Discards any GL error raised during teardown so the next checked call does not report
        // it.
        GLES20.glGetError();
    }

    /**
     * Must run on the work thread, where runOnDraw iterates the list; a listener already present
     * by identity is not added twice.
     */
    public void addDetectingBufferListener(MPUtils.OnBufferAvailableListener listener) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e("mediapipe.CameraSurfaceBaseSurface", "addDetectingBufferListener() error! (getWorkThread() != Thread.currentThread())");
            return;
        }
        if (listener == null) {
            LogDebug.e("mediapipe.CameraSurfaceBaseSurface", "addDetectingBufferListener() error! (listener == null)");
            return;
        }
        for (MPUtils.OnBufferAvailableListener bufferAvailableListener : bufferListeners) {
            if (bufferAvailableListener == listener) {
                return;
            }
        }
        bufferListeners.add(listener);
    }

    /**
     * Acts only on the work thread and is silently ignored elsewhere; this calls releaseBackFrames
     * while releaseHandsFramebuffer calls releaseFrontFrames.
     */
    public void acquireHandsFramebuffer() {
        if (getWorkThread() == Thread.currentThread()) {
            mFramebuffers.releaseBackFrames();
        }
    }

    public void releaseHandsFramebuffer() {
        if (getWorkThread() == Thread.currentThread()) {
            mFramebuffers.releaseFrontFrames();
        }
    }

    /**
     * Calls from any other thread are ignored without logging, as in setHandsFrameListener.
     */
    public void setFaceMeshFrameListener(MPUtils.TextureFrameInterface frameConsumer) {
        if (getWorkThread() == Thread.currentThread()) {
            faceMeshFrameListener = frameConsumer;
        }
    }

    @Override
    public int frameRate() {
        return frameRate;
    }

    public void setHandsFrameListener(MPUtils.TextureFrameInterface frameConsumer) {
        if (getWorkThread() == Thread.currentThread()) {
            handsFrameListener = frameConsumer;
        }
    }

    @Override
    public int getDetectingBuffer(MPUtils.OnBufferListener listener) {
        if (listener == null) {
            LogDebug.e("mediapipe.CameraSurfaceBaseSurface", "getDetectingBuffer() error! (listener == null)");
            return -1;
        }
        return serviceLock.userRequest(() -> {
            BaseUtils.ImageBuffer imageBuffer = drawBuffer.bufferData == null ? null : drawBuffer;
            return listener.onImageBuffer(imageBuffer);
        });
    }

    @Override
    public long getRenderingTimestamp() {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e("mediapipe.CameraSurfaceBaseSurface", "getRenderingTimestamp() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }
        if (mCurrentFramebuffer != null) {
            return mCurrentFramebuffer.timestamp;
        } else {
            return 0;
        }
    }

    @Override
    public int getTextureID() {
        if (mCurrentFramebuffer != null) {
            return mCurrentFramebuffer.textureIds[0];
        }
        return 0;
    }

    @Override
    public int getTextureMatrix(float[] matrix) {
        return super.getTextureMatrix(matrix);
    }

    @Override
    public BaseGLUtils.TextureType getTextureType() {
        return BaseGLUtils.TextureType.TEXTURE_2D;
    }

    public int init(boolean needDrawing, int frameRate, SurfaceTextureBaseSurface.SurfaceTextureListener textureListener) {
        // Returns -1 for a non-positive frame rate, a null listener or a failed base init.
        if (frameRate <= 0 || textureListener == null) {
            return -1;
        }
        int retValue = super.init();
        if (retValue < 0) {
            return -1;
        }
        this.needDrawing = needDrawing;
        setFrameRate(frameRate);
        surfaceTextureListener = textureListener;
        frameDrawn = false;
        frameReady = false;
        // 4 bytes times 8 floats: four 2D vertices in triangle-strip order top-left, top-right,
        // bottom-left, bottom-right, each paired with the texture coordinate at the same index
        // below.
        vertexBuffer = ByteBuffer.allocateDirect(4 * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] vertexCoords = new float[]{-1, 1, 1, 1, -1, -1, 1, -1};
        vertexBuffer.put(vertexCoords);
        ((Buffer) vertexBuffer).position(0);
        textureCoordBuffer = ByteBuffer.allocateDirect(4 * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] textureCoords = new float[]{0, 0, 1, 0, 0, 1, 1, 1};
        textureCoordBuffer.put(textureCoords);
        ((Buffer) textureCoordBuffer).position(0);
        // Without a current EGL context no GL objects are created here; onInitGLResource or
        // resetSurfaceTexture builds them later.
        if (EglCoreProxy.haveEGLContext()) {
            initGLResource();
        }
        // Opening the lock lets getDetectingBuffer proceed; both delivery counters start at zero.
        serviceLock.open();
        handsInterval = 1;
        handsCount = 0;
        faceMeshInterval = 1;
        faceMeshCount = 0;
        return 0;
    }

    @Override
    protected BaseRender newDefaultBaseRender() {
        return new SquareTexturesBaseRender();
    }

    @Override
    protected int onDrawSurface(long frameInterval) {
        if (needDrawing) {
            if (frameReady) {
                frameReady = false;
                LogDebug.i("mediapipe.CameraSurfaceBaseSurface", "Rendering buffer, timestamp: " + frameInterval);
                frameDrawn = true;
                return 0;
            }
            if (frameDrawn) {
                return 1;
            }
        }
        return 2;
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
        // Frame listeners are cleared first so nothing is delivered during teardown, and
        // surfaceTextureListener is cleared only after releaseGLResource, which calls it.
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e("mediapipe.CameraSurfaceBaseSurface", "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }
        handsFrameListener = null;
        faceMeshFrameListener = null;
        releaseGLResource();
        surfaceTextureListener = null;
        needDrawing = false;
        serviceLock.close(null);
        drawBuffer.reset();
        bufferListeners.clear();
        inputBuffer.reset();
        super.release();
    }

    public void removeDetectingBufferListener(MPUtils.OnBufferAvailableListener listener) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e("mediapipe.CameraSurfaceBaseSurface", "removeDetectingBufferListener() error! (getWorkThread() != Thread.currentThread())");
            return;
        }
        if (listener == null) {
            LogDebug.e("mediapipe.CameraSurfaceBaseSurface", "removeDetectingBufferListener() error! (listener == null)");
            return;
        }
        // Removal matches by equals, while add checks identity.
        bufferListeners.remove(listener);
    }

    /**
     * Rebuilds only when an EGL context exists; otherwise it changes nothing and still returns 0.
     */
    public int resetSurfaceTexture() {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e("mediapipe.CameraSurfaceBaseSurface", "resetSurfaceTexture() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }
        if (EglCoreProxy.haveEGLContext()) {
            releaseGLResource();
            // drawBuffer is reset through serverUpdate because getDetectingBuffer may be reading
            // it under the lock.
            serviceLock.serverUpdate(() -> {
                drawBuffer.reset();
            });
            inputBuffer.reset();
            initGLResource();
        }
        return 0;
    }

    @Override
    @RequiresApi(api = 15)
    public void runOnDraw() {
        // Nothing happens until setBuffer has stored a frame newer than the last one handed over.
        if (inputBuffer.timestamp <= drawBuffer.timestamp) {
            return;
        }
        // A framebuffer is drawn only when something will use it: on-screen drawing or at least
        // one texture listener.
        if (needDrawing || handsFrameListener != null || faceMeshFrameListener != null) {
            MPFramebuffers.MPFramebuffer framebuffer = mFramebuffers.acquire(inputBuffer);
            // Texture frames are delivered only if a framebuffer was acquired and drawing
            // succeeded.
            if (framebuffer != null && drawToFramebuffer(framebuffer, inputBuffer.imageMatrix)) {
                LogDebug.i("mediapipe.CameraSurfaceBaseSurface", "updateFramebuffer");
                if (handsFrameListener != null) {
                    // While the hands listener reports not ready the interval is 7, so handsCount
                    // runs 1 to 6 with a log and the 7th drawn frame resets it and delivers; while
                    // ready, every drawn frame is offered.
                    int newHandsInterval = handsFrameListener.isFrameReady() ? 1: 7;
                    if (handsInterval != newHandsInterval) {
                        handsInterval = newHandsInterval;
                    }
                    handsCount++;
                    if (handsCount >= handsInterval) {
                        handsCount = 0;
                        // A frame still in use blocks delivery, but the count was already reset,
                        // so the next attempt waits a full interval.
                        if (mFramebuffers.hasFrontFrameInUse()) {
                            LogDebug.i("mediapipe.CameraSurfaceBaseSurface", "(mMpFramebuffers.isHandsTextureFrameInUse())");
                        } else {
                            handsFrameListener.consumeFrame(framebuffer.textureFrame);
                        }
                    } else {
                        LogDebug.i("mediapipe.CameraSurfaceBaseSurface", "mHandsCount: " + handsCount + " < " + handsInterval);
                    }
                }
                if (faceMeshFrameListener != null) {
                    faceMeshCount++;
                    if (faceMeshCount >= faceMeshInterval) {
                        faceMeshCount = 0;
                        if (mFramebuffers.hasBackFrameInUse()) {
                            LogDebug.i("mediapipe.CameraSurfaceBaseSurface", "(mMpFramebuffers.isFaceMeshTextureFrameInUse())");
                        } else {
                            faceMeshFrameListener.consumeFrame(framebuffer.textureFrameAlt);
                        }
                    }
                }
            }
            // The framebuffer made current for getTextureID and getRenderingTimestamp is whatever
            // getPrevious returns, which need not be the one just drawn.
            framebuffer = mFramebuffers.getPrevious();
            mCurrentFramebuffer = framebuffer;
            if (framebuffer != null) {
                // Height and width are swapped to match the swapped viewport in drawToFramebuffer.
                setSurfaceSize(framebuffer.height, framebuffer.width);
                frameReady = true;
            }
            // frameReady may still be set from an earlier call that onDrawSurface has not
            // consumed, so the listener can be notified even when getPrevious returned null.
            if (frameReady) {
                surfaceTextureListener.onFrameAvailable(surfaceTexture);
            }
        }

        // Swap the input and draw buffers; the draw buffer is handed over under the lock.
        BaseUtils.ImageBuffer tempFrame = drawBuffer;
        serviceLock.serverUpdate(() -> {
            drawBuffer = inputBuffer;
        });
        inputBuffer = tempFrame;
        // The recycled buffer takes the handed-over timestamp, so setBuffer accepts only a later
        // frame and runOnDraw stays idle until one arrives.
        inputBuffer.timestamp = drawBuffer.timestamp;
        // Buffer listeners are notified on every handover, including when no framebuffer was
        // drawn.
        for (MPUtils.OnBufferAvailableListener bufferListener : bufferListeners) {
            bufferListener.onBufferAvailable(CameraSurfaceBaseSurface.this);
        }
    }

    public byte[] setBuffer(byte[] buffer, int width, int height, long timestamp, int cameraId, int senser_orientation, int display_rotation) {
        // Calls from other threads get their own buffer back unchanged.
        if (getWorkThread() != Thread.currentThread()) {
            return buffer;
        }
        // The timestamp is multiplied by 1000 before the checks below, so all stored and compared
        // timestamps are in the scaled form.
        timestamp *= 1000;
        // Rejected frames return the caller's own buffer, leaving it with the caller; camera ids
        // other than 0 and 1 are refused.
        if (buffer == null || width <= 0 || height <= 0 || timestamp <= inputBuffer.timestamp || (cameraId != 1 && cameraId != 0)) {
            return buffer;
        }
        // On a size change a new array of the incoming length replaces the old one, so the array
        // returned for reuse fits frames of the new size.
        if (inputBuffer.imageWidth != width || inputBuffer.imageHeight != height) {
            inputBuffer.imageWidth = width;
            inputBuffer.imageHeight = height;
            inputBuffer.bufferData = new byte[buffer.length];
        }
        // The previous buffer is returned to the caller for reuse.
        byte[] tempBuffer = inputBuffer.bufferData;
        inputBuffer.bufferData = buffer;
        inputBuffer.timestamp = timestamp;
        inputBuffer.cameraId = cameraId;
        inputBuffer.senserOrientation = senser_orientation;
        inputBuffer.displayRotation = display_rotation;
        LogDebug.i("mediapipe.CameraSurfaceBaseSurface", "setBuffer(), width: " + width + ", height: " + height + ", timestamp: " + timestamp + ", camera id: " + cameraId + ", senser orientation: " + senser_orientation + ", display rotation: " + display_rotation);
        // updateTexImage latches the newest camera image into the OES texture, and its transform
        // is stored with this frame for drawToFramebuffer.
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(inputBuffer.imageMatrix);
        }
        return tempBuffer;
    }

    @Override
    public void setFrameRate(int frameRate) {
        // The value kept is what BaseGLRenderer.getFrameRate returns for the request, and
        // frameRate() reports that value.
        this.frameRate = BaseGLRenderer.getFrameRate(frameRate);
    }

    public void setNeedDrawing(boolean value) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e("mediapipe.CameraSurfaceBaseSurface", "setNeedDrawing() error! (getWorkThread() != Thread.currentThread())");
            return;
        }
        needDrawing = value;
    }
}
