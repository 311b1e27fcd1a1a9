/*
 * Copies each frame of the inherited SurfaceTexture's external OES texture into one of two
 * offscreen RGBA textures and passes that texture to a MediaPipe TextureFrameConsumer as an
 * AppTextureFrame with a microsecond timestamp. init wraps the caller's listener in
 * internalListener, which forwards surface events to it, through a Handler when one is given.
 * onInitGLResource builds the shader program and the two framebuffer targets. onReleaseGLResource
 * and release tear them down only after waiting for the consumer to hand frames back, and
 * setSurfaceSize rebuilds the targets at the new size. onDrawSurface does the copy and delivery
 * for each frame.
 */
package com.zalnenix;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import com.google.mediapipe.components.TextureFrameConsumer;
import com.google.mediapipe.components.TextureFrameProducer;
import com.google.mediapipe.framework.AppTextureFrame;
import com.hw.gles.EglCoreProxy;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLUtils;
import com.bribenor.SurfaceTextureBaseSurface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MPSurfaceTextureBaseSurface extends SurfaceTextureBaseSurface implements TextureFrameProducer {
    private static final String TAG = "MediaPipe.MPSurfaceTextureBaseSurface";

    /**
     * Constant gate checked in onDrawSurface; while it is true it never blocks delivery.
     */
    private final boolean enabled = true;

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureCoordBuffer;
    private int program;
    private int textureMatrixLocation;
    /**
     * textures[i] is the colour attachment of framebuffers[i]. Both arrays are null until
     * createTargets succeeds and again after releaseTargets, and onDrawSurface treats a null
     * framebuffers as "no targets".
     */
    private int[] textures;
    private int[] framebuffers;
    private int currentIndex = 0;
    /**
     * Fixed attribute slots bound by name in initGLResource before linking and used again in
     * drawToFramebuffer, so the two places must agree.
     */
    private final int positionLocation = 6;
    private final int texCoordLocation = 7;
    /**
     * Reused buffer that is refilled with the SurfaceTexture transform on every draw.
     */
    private float[] textureMatrix = new float[16];
    private Handler handler;
    private SurfaceTextureListener listener;

    /**
     * Passed to the superclass in place of the caller's listener. Created, destroyed and updating
     * events are posted to handler when one is set, and run inline otherwise.
     */
    private SurfaceTextureListener internalListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
            if (listener != null) {
                if (handler != null) {
                    // The posted lambda captures a local copy so that release() setting listener
                    // to null later cannot make the queued call fail.
                    final SurfaceTextureListener internalListener = listener;
                    handler.post(() -> {internalListener.onSurfaceTextureCreated(surfaceTexture);});
                } else {
                    listener.onSurfaceTextureCreated(surfaceTexture);
                }
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (listener != null) {
                if (handler != null) {
                    final SurfaceTextureListener internalListener = listener;
                    handler.post(()-> { if (internalListener.onSurfaceTextureDestroyed(surfaceTexture)) {
                        surfaceTexture.release();
                    }});
                } else {
                    if (listener.onSurfaceTextureDestroyed(surfaceTexture)) {
                        surfaceTexture.release();
                    }
                }
            } else {
                surfaceTexture.release();
            }
            // Always returns false, whatever the listener decided, because release has already
            // been handled above.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdating(SurfaceTexture surfaceTexture) {
            if (listener != null) {
                if (handler != null) {
                    final SurfaceTextureListener internalListener = listener;
                    handler.post(() -> {internalListener.onSurfaceTextureUpdating(surfaceTexture);});
                } else {
                    listener.onSurfaceTextureUpdating(surfaceTexture);
                }
            }
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Unlike the other events, this one is never posted to the handler, so the listener
            // runs on the calling thread.
            if (listener != null) {
                listener.onFrameAvailable(surfaceTexture);
            }
        }
    };

    // MediaPipe==============
    private TextureFrameConsumer consumer;
    // Number of frame intervals between frames we send to MediaPipe.
    // A value of 1 means process all frames. A value of 2 means process every second frame.
    private int frameInterval = 1;
    /**
     * Counts frames since the last one that was considered for MediaPipe; it is reset to 0 when it
     * reaches frameInterval.
     */
    private int frameCounter;
    /**
     * Two frames, one for each target texture. A slot is null until its first use and again after
     * releaseFrames.
     */
    private AppTextureFrame[] frames = new AppTextureFrame[2];
    /**
     * timestampOffset is added to every emitted timestamp to keep them strictly increasing.
     * lastTimestamp and hasLastTimestamp hold the last value delivered.
     */
    private long timestampOffset = 0;
    private long timeBase = 0;
    private long lastTimestamp = 0;
    private boolean hasLastTimestamp = false;
    // MediaPipe==============

    public MPSurfaceTextureBaseSurface() {
    }

    public void setFrameConsumer(TextureFrameConsumer consumer) {
        // Only takes effect on the work thread; calls from any other thread are silently ignored.
        if (getWorkThread() == Thread.currentThread()) {
            this.consumer = consumer;
        }
    }

    @Override
    public int getTextureID() {
        return super.getTextureID();
    }

    @Override
    public BaseGLUtils.TextureType getTextureType() {
        return super.getTextureType();
    }

    @Override
    public int getTextureMatrix(float[] matrix) {
        return super.getTextureMatrix(matrix);
    }

    @Override
    public int init(Handler handler, SurfaceTextureListener listener) {
        this.handler = handler;
        this.listener = listener;
        // The superclass gets no handler and the internal listener, so posting to the caller's
        // handler happens only inside internalListener.
        int nRet = super.init(null, internalListener);
        if (nRet >= 0) {
            // 顶点坐标（三角形带）
            float[] vertices1 = {-1, -1, 1, -1, -1, 1, 1, 1};
            // 4 bytes per float, in a direct buffer with native byte order, as
            // glVertexAttribPointer needs when reading client memory.
            vertexBuffer = ByteBuffer.allocateDirect(vertices1.length * 4).order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            vertexBuffer.put(vertices1);
            // Rewinds after put so that GL reads from the first vertex.
            vertexBuffer.position(0);

            // 纹理坐标
            float[] vertices2 = {0, 1, 1, 1, 0, 0, 1, 0};
            textureCoordBuffer = ByteBuffer.allocateDirect(vertices2.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            textureCoordBuffer.put(vertices2);
            textureCoordBuffer.position(0);

            // Builds the program now only if an EGL context is current; otherwise onInitGLResource
            // builds it once a context exists.
            if (EglCoreProxy.haveEGLContext()) {
                initGLResource();
            }
            return 0;
        } else {
            // On failure the caller's references are dropped so that internalListener forwards
            // nothing.
            this.listener = null;
            this.handler = null;
        }
        return nRet;
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    protected int onDrawSurface() {
        int nRet = super.onDrawSurface();
        // With frameInterval 2, the first call makes frameCounter 1 and returns early. The second
        // makes it 2, resets it to 0 and goes on, so every second frame is considered.
        if (++frameCounter < frameInterval) {
            return nRet;
        } else {
            frameCounter = 0;
        }
        // Delivery needs a successful base draw, a consumer and targets that were created by
        // createTargets.
        if (enabled && nRet == 0 && consumer != null && framebuffers != null) {
            int index = acquireFrameIndex();
            if (index < frames.length) {
                currentIndex = index;
            } else {
                // An index of 2 means both frames are still held by the consumer; this frame is
                // skipped and reported as 1.
                nRet = 1;
                return nRet;
            }
            drawToFramebuffer(index);
            // The frame is drawn anyway, but it is delivered only if no frame at all is held. This
            // keeps at most one frame with the consumer at a time.
            boolean allFramesReleased = true;
            for (int i = 0; i < frames.length; i++) {
                if (frames[i] != null) {
                    if (frames[i].getInUse()) {
                        allFramesReleased = false;
                        break;
                    }
                }
            }
            if (allFramesReleased) {
                // Only delivered frames are stamped, so lastTimestamp tracks what the consumer has
                // seen.
                updateTimestamp(index);
                // Marking the frame in use before delivery makes acquireFrameIndex skip it until
                // the consumer releases it.
                frames[index].setInUse();
                LogDebug.d(TAG, "[MediaPipe Input TS:" + frames[index].getTimestamp() + "]");
                consumer.onNewFrame(frames[index]);
            }
        }
        return nRet;
    }

    @Override
    protected void onInitGLResource() {
        super.onInitGLResource();
        initGLResource();
        createTargets();
    }

    @Override
    protected void onReleaseGLResource() {
        // Frames are waited on and dropped before their textures are deleted, and the base
        // resources are freed last.
        releaseFrames();
        releaseTargets();
        releaseGLResource();
        super.onReleaseGLResource();
    }

    @Override
    public void release() {
        // GL objects must be deleted on the work thread, so a call from elsewhere only logs and
        // does nothing.
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }
        releaseFrames();
        releaseTargets();
        releaseGLResource();
        super.release();
        listener = null;
        handler = null;
        consumer = null;
    }

    @Override
    public int setSurfaceSize(int nWidth, int nHeight) {
        int nRet = super.setSurfaceSize(nWidth, nHeight);
        if (nRet == 0) {
            // Targets are rebuilt only when a context is current; otherwise the next
            // onInitGLResource creates them at the new size.
            if (EglCoreProxy.haveEGLContext()) {
                releaseFrames();
                releaseTargets();
                createTargets();
            }
            return 0;
        }
        return nRet;
    }

    private void createTargets() {
        int width = getSurfaceWidth();
        int height = getSurfaceHeight();
        // With no positive size no targets exist, and onDrawSurface skips delivery because
        // framebuffers is null.
        if (width <= 0 || height <= 0) {
            return;
        }
        textures = new int[2];
        GLES20.glGenTextures(textures.length, textures, 0);
        BaseGLUtils.checkGLError("glGenTextures()");
        framebuffers = new int[2];
        GLES20.glGenFramebuffers(framebuffers.length, framebuffers, 0);
        BaseGLUtils.checkGLError("glGenFramebuffers()");
        int[] defaultFramebuffer = new int[1];
        // Saves the current framebuffer binding so it can be restored after the targets are set
        // up.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, defaultFramebuffer, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        BaseGLUtils.checkGLError("glActiveTexture()");
        for (int i = 0; i < textures.length; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            BaseGLUtils.checkGLError("glBindTexture()");
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            BaseGLUtils.checkGLError("glTexParameteri()");
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            BaseGLUtils.checkGLError("glTexParameteri()");
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            BaseGLUtils.checkGLError("glTexParameteri()");
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            BaseGLUtils.checkGLError("glTexParameteri()");
            // Null data only allocates RGBA storage of the surface size; the content comes from
            // drawToFramebuffer.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height,
                    0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            BaseGLUtils.checkGLError("glTexImage2D()");
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
            BaseGLUtils.checkGLError("glBindFramebuffer()");
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textures[i],0);
            BaseGLUtils.checkGLError("glFramebufferTexture2D()");
            final int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            BaseGLUtils.checkGLError("glCheckFramebufferStatus()");
            // An incomplete framebuffer is fatal and throws, leaving any objects created so far in
            // place.
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                throw new RuntimeException("glCheckFramebufferStatus, status: " + status);
            }
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, defaultFramebuffer[0]);
        BaseGLUtils.checkGLError("glBindFramebuffer(0)");
    }

    private void releaseTargets() {
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            BaseGLUtils.checkGLError("glDeleteFramebuffers()");
            framebuffers = null;
        }
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            BaseGLUtils.checkGLError("glDeleteTextures()");
            textures = null;
        }
    }

    /**
     * Returns the first slot that is free: 0 or 1 if it is new or not held, and 2 if both are
     * held. For example, if frame 0 is held and frame 1 is null, it creates frame 1 and returns 1.
     */
    private int acquireFrameIndex() {
        int width = getSurfaceWidth();
        int height = getSurfaceHeight();
        // 第一步：搜索第一个可用 index
        int index = 0;
        while (index < 2) {
            // 第二步：如果 frames[index] == null，则创建新帧
            if (frames[index] == null) {
                // A new frame wraps the existing texture of the same index; no GL object is
                // created here.
                frames[index] = new MyTextureFrame(textures[index], width, height);
                break;
            } else if (frames[index].getInUse()) {
                // 第三步：如果frames[index]另一端正在使用，则切换到其他帧
                ++index;
            } else {
                // 第四步：对frames[index]进行重用前准备
                // 等待另一端释放
                waitForFrame(index);
                // 判断宽、高是否有变化，如果变化了则需要重建frames[index]
                if (frames[index].getWidth() != width || frames[index].getHeight() != height) {
                    // The frame wrapper is rebuilt when the surface size changed since the frame
                    // was created, so its reported size matches the texture.
                    frames[index] = new MyTextureFrame(textures[index], width, height);
                }
                break;
            }
        }
        return index;
    }

    private void releaseFrames() {
        // Blocks until the consumer gives each frame back, then drops it, so the next acquire
        // creates fresh frames.
        for (int i = 0; i < 2; ++i) {
            waitForFrame(i);
            frames[i] = null;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void drawToFramebuffer(int index) {
        // The viewport matches the target textures, which createTargets sized to the same surface
        // dimensions.
        GLES20.glViewport(0, 0, getSurfaceWidth(), getSurfaceHeight());
        BaseGLUtils.checkGLError("glViewport()");

        GLES20.glEnableVertexAttribArray(positionLocation);
        BaseGLUtils.checkGLError("glEnableVertexAttribArray(position location)");
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT,
                false, 0, vertexBuffer);
        BaseGLUtils.checkGLError("glVertexAttribPointer(position location)");

        GLES20.glEnableVertexAttribArray(texCoordLocation);
        BaseGLUtils.checkGLError("glEnableVertexAttribArray(inputTextureCoordinate location)");
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT,
                false, 0, textureCoordBuffer);
        BaseGLUtils.checkGLError("glVertexAttribPointer(inputTextureCoordinate location)");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        BaseGLUtils.checkGLError("glActiveTexture()");
        // Uses unit 0, which initGLResource assigned to the inputImageTexture sampler.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, super.getTextureID());
        BaseGLUtils.checkGLError("glBindTexture()");
        int[] defaultFramebuffer = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, defaultFramebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[index]);
        BaseGLUtils.checkGLError("glBindFramebuffer()");
        // Clears the target before the full-screen quad is drawn over it.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        BaseGLUtils.checkGLError("glClear()");

        GLES20.glUseProgram(program);
        BaseGLUtils.checkGLError("glUseProgram(programOes)");

        // 1、获取纹理变换矩阵并传入着色器
        super.getTextureMatrix(textureMatrix);
        // Sends the SurfaceTexture transform into the vertex shader, which multiplies each texture
        // coordinate by it.
        GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, textureMatrix, 0);
        BaseGLUtils.checkGLError("glUniformMatrix4fv(textureMatrix location)");
        // 2、开始绘制图象
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        BaseGLUtils.checkGLError("glDrawArrays()");
        // Submits the draw commands before the texture is passed to the consumer.
        GLES20.glFlush();

        GLES20.glUseProgram(0);
        BaseGLUtils.checkGLError("glUseProgram(0)");
        // Restores the binding that was saved before the draw.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, defaultFramebuffer[0]);
        BaseGLUtils.checkGLError("glBindFramebuffer(0)");
    }

    private void updateTimestamp(int index) {
        // 纳秒转换为微秒，并保证时间戳单调递增
        long timestamp = (mSurfaceTexture.getTimestamp() + timeBase) / 1000;
        // Example: last delivered 5000 µs, new value 4990 with offset 0. Because 4990 <= 5000, the
        // offset becomes 11 and the frame gets 5001. The offset stays in place, so a following
        // 5010 becomes 5021.
        if (hasLastTimestamp && timestamp + timestampOffset <= lastTimestamp) {
            timestampOffset = lastTimestamp + 1 - timestamp;
        }
        frames[index].setTimestamp(timestamp + timestampOffset);
        lastTimestamp = frames[index].getTimestamp();
        hasLastTimestamp = true;
    }

    private void initGLResource() {
        program = GLES20.glCreateProgram();
        BaseGLUtils.checkGLError("glCreateProgram()");
        if (program == 0) {
            releaseGLResource();
            return;
        }
        // Attribute locations must be bound before linking to take effect.
        GLES20.glBindAttribLocation(program, positionLocation, "position");
        BaseGLUtils.checkGLError("glBindAttribLocation(program, position location)");
        GLES20.glBindAttribLocation(program, texCoordLocation, "inputTextureCoordinate");
        BaseGLUtils.checkGLError("glBindAttribLocation(program, inputTextureCoordinate location)");
        String vertexShaderCode =
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "uniform mat4 textureMatrix;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
                "}";
        String fragmentShaderCode =
                "#extension GL_OES_EGL_image_external : require\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform samplerExternalOES inputImageTexture;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}";
        // If linking fails, the program is deleted and program is reset to 0.
        if (BaseGLUtils.linkProgram(program, vertexShaderCode, fragmentShaderCode) < 0) {
            releaseGLResource();
            return;
        }
        textureMatrixLocation = GLES20.glGetUniformLocation(program, "textureMatrix");
        BaseGLUtils.checkGLError("glGetUniformLocation(program, textureMatrix location)");
        int inputImageTextureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
        BaseGLUtils.checkGLError("glGetUniformLocation(program, inputImageTexture)");
        // The sampler uniform is set once here; the value stays with the program, so drawing does
        // not set it again.
        GLES20.glUseProgram(program);
        BaseGLUtils.checkGLError("glUseProgram(program)");
        // 纹理单元0
        GLES20.glUniform1i(inputImageTextureLocation, 0);
        BaseGLUtils.checkGLError("glUniform1i(program, inputImageTexture location)");
        GLES20.glUseProgram(0);
        BaseGLUtils.checkGLError("glUseProgram(0)");
    }

    private void waitForFrame(int index) {
        if (frames[index] != null) {
            try {
                frames[index].waitUntilReleased();
            } catch (InterruptedException ie) {
                // Restores the interrupt flag before turning the wait into an unchecked exception.
                Thread.currentThread().interrupt();
                throw new RuntimeException(ie);
            }
        }
    }

    private void releaseGLResource() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        // Reads and clears a pending GL error flag so it is not blamed on a later call.
        GLES20.glGetError();
    }

    /**
     * Adds nothing to AppTextureFrame; each instance wraps one target texture and the surface size
     * at the time it was created.
     */
    static class MyTextureFrame extends AppTextureFrame {
        MyTextureFrame(int textureName, int width, int height) {
            super(textureName, width, height);
        }
    }

}
