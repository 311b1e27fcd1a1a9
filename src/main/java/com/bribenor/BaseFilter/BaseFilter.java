/*
 * Links a vertex and fragment shader pair into one program, caches its variable locations, and
 * draws a bound texture into the current target. Callers run init on a thread with a current GL
 * context and then call onDraw once per frame. Matrix uniforms can be queued from other threads,
 * because the pending list is the only state guarded by a lock. MutilInputBaseFilter extends this
 * class with extra inputs, and BaseFilterGroup chains several instances. release deletes the
 * program and drops any uniforms still queued.
 */
package com.bribenor.BaseFilter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.bribenor.BaseGLUtils;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A GL program that draws one texture as a quad: vertexMatrix places the quad, textureMatrix maps
 * the texture. Uniforms set before a draw are applied on the next draw, on the GL thread.
 */
public class BaseFilter {
    /**
     * Per-source hooks for filters with several inputs: source sizes by index, plus calls that set
     * each source's coordinate attribute and sampler.
     */
    public interface BaseFilterListener {
        int onGetSourceWidth(int index);

        int onGetSourceHeight(int index);

        void onSetAttribTextureCoordinate(MutilInputBaseFilter filter, int sourceIndex);

        void onSetUniformTexture(MutilInputBaseFilter filter, int sourceIndex);
    }

    /**
     * Public so custom filters can pair it with their own fragment shader. Only the xy of the
     * transformed texture coordinate reaches the fragment stage.
     */
    public static final String VERTEX_SHADER = "uniform mat4 vertexMatrix;\n"
            + "uniform mat4 textureMatrix;\n"
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = vertexMatrix * position;\n"
            + "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n"
            + "}";
    private static final String FRAGMENT_SHADER_2D = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";
    /**
     * The #extension directive must come before any other tokens. samplerExternalOES is what lets
     * the shader read camera or SurfaceTexture frames.
     */
    private static final String FRAGMENT_SHADER_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final String vertexShader;
    private final String fragmentShader;
    private final int textureTarget;
    /**
     * Guarded by its own monitor. setUniformMatrix4f fills it, runPendingOnDrawTasks drains it,
     * and release empties it.
     */
    private final List<Runnable> runOnDraw = new ArrayList<>();
    protected BaseFilterListener mListener;
    protected int mProgram;
    private int positionLocation = -1;
    private int textureCoordinateLocation = -1;
    private int textureLocation = -1;
    private int vertexMatrixLocation = -1;
    private int textureMatrixLocation = -1;
    private boolean transparent;
    private BaseGLUtils.BlendSrcType blendSrcType = BaseGLUtils.BlendSrcType.BLEND_SRC_ONE;

    public BaseFilter(BaseGLUtils.TextureType textureType) {
        // Only TEXTURE_EXTERNAL_OES selects the OES fragment shader; every other texture type gets
        // the 2D one.
        this(VERTEX_SHADER, textureType == BaseGLUtils.TextureType.TEXTURE_EXTERNAL_OES ? FRAGMENT_SHADER_OES : FRAGMENT_SHADER_2D);
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        // The target is inferred from the shader text. For example, a custom shader that contains
        // "samplerExternalOES" anywhere, even inside a comment, binds its input as
        // GL_TEXTURE_EXTERNAL_OES.
        textureTarget = fragmentShader.contains("samplerExternalOES") ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
    }

    /** Builds the program on the GL thread; returns -1 when it does not link. */
    public int init(BaseFilterListener listener) {
        // The listener is stored before linking, so it is kept even when init returns -1.
        mListener = listener;
        mProgram = BaseGLUtils.linkProgram(vertexShader, fragmentShader);
        // A result of 0 means linking failed. mProgram stays 0, so isInitialized returns false and
        // onDraw draws nothing.
        if (mProgram == 0) {
            return -1;
        }
        // Any name that the shaders lack yields -1.
        positionLocation = GLES20.glGetAttribLocation(mProgram, "position");
        textureCoordinateLocation = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
        textureLocation = GLES20.glGetUniformLocation(mProgram, "inputImageTexture");
        vertexMatrixLocation = GLES20.glGetUniformLocation(mProgram, "vertexMatrix");
        textureMatrixLocation = GLES20.glGetUniformLocation(mProgram, "textureMatrix");
        return 0;
    }

    public boolean isInitialized() {
        return mProgram != 0;
    }

    public void release() {
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
        // Queued tasks hold locations in the deleted program, so they are dropped rather than
        // applied to a later one.
        synchronized (runOnDraw) {
            runOnDraw.clear();
        }
    }

    public int getVertexMatrixLocation() {
        return vertexMatrixLocation;
    }

    public int getTextureMatrixLocation() {
        return textureMatrixLocation;
    }

    public void setUniformMatrix4f(int location, float[] matrix) {
        // A location of -1 queues nothing. getVertexMatrixLocation returns -1 before init or when
        // the shader has no such uniform.
        if (location == -1) {
            return;
        }
        // The copy lets the caller reuse its array before the next draw applies the value.
        float[] copy = matrix.clone();
        synchronized (runOnDraw) {
            // glUniform needs this program in use on the GL thread, so the call is deferred to
            // onDraw. Tasks run in the order they were queued: setting the same location to A and
            // then B leaves B.
            runOnDraw.add(() -> GLES20.glUniformMatrix4fv(location, 1, false, copy, 0));
        }
    }

    public void setTransparent(boolean transparent, BaseGLUtils.BlendSrcType blendSrcType) {
        this.transparent = transparent;
        this.blendSrcType = blendSrcType;
    }

    /**
     * Empty hook for subclasses; BaseFilterGroup forwards size changes here.
     */
    public void onOutputSizeChanged(int width, int height) {
    }

    /** Applies the uniforms set since the last draw; the program must be in use. */
    public void runPendingOnDrawTasks() {
        List<Runnable> tasks;
        synchronized (runOnDraw) {
            // The list is copied and cleared under the lock, and the tasks run outside it. Other
            // threads can therefore queue without waiting on GL calls, and anything queued
            // meanwhile waits for the next draw.
            tasks = new ArrayList<>(runOnDraw);
            runOnDraw.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    /** Draws texture textureId as a triangle strip of four vertices into the bound target. */
    public void onDraw(int textureId, FloatBuffer position, FloatBuffer textureCoordinate) {
        // Without a program nothing is drawn, and pending uniforms stay queued.
        if (mProgram == 0) {
            return;
        }
        GLES20.glUseProgram(mProgram);
        // Runs after glUseProgram, because glUniform applies to the program currently in use.
        runPendingOnDrawTasks();
        if (transparent) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // BLEND_SRC_ALPHA scales the source by its alpha; otherwise the colour is taken as
            // already premultiplied. For example, a source colour of 1.0 with alpha 0.5
            // contributes 0.5 in the first case and 1.0 in the second.
            GLES20.glBlendFunc(blendSrcType == BaseGLUtils.BlendSrcType.BLEND_SRC_ALPHA ? GLES20.GL_SRC_ALPHA : GLES20.GL_ONE,
                    GLES20.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        // glVertexAttribPointer reads from the buffer's current position, so both buffers are
        // rewound first. Each buffer must hold four vertices of two floats, eight floats in all.
        position.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, position);
        GLES20.glEnableVertexAttribArray(positionLocation);
        textureCoordinate.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoordinate);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        // The input always uses unit 0, and the sampler uniform is set to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        // Four vertices drawn as a strip make two triangles. Ordered as bottom-left, bottom-right,
        // top-left, top-right, they cover a full quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the arrays and unbinding the texture and program means the next filter starts
        // with no state left over from this one.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
        GLES20.glBindTexture(textureTarget, 0);
        GLES20.glUseProgram(0);
        BaseGLUtils.checkGLError("glUseProgram(0)");
    }
}
