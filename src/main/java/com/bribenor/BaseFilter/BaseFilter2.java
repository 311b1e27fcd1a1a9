/*
 * Links shader sources into a program once and gives subclasses helpers to find variables, assign
 * texture units and set uniforms and attributes. A draw makes the program current, lets a Run bind
 * everything, and issues a four-vertex strip only when that Run returns 0 or more. The
 * five-argument onDraw is this same path with the default shaders. init resets the unit counter,
 * so samplers looked up in onInit get units 0, 1, 2 in call order. Values are set directly on the
 * program, so the setters only take effect inside the Run passed to onDraw.
 */
package com.bribenor.BaseFilter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.bribenor.BaseGLUtils;
import com.bribenor.Utils.BaseUtils;

import java.nio.FloatBuffer;

/**
 * A GLES 2 program drawing a quad. The default one copies a 2D (or camera OES) texture through a
 * vertex matrix and a texture matrix; a subclass gives its own shaders, looks its variables up in
 * onInit and sets them in the run passed to onDraw. Used on the GL thread.
 */
public class BaseFilter2 {
    private static final String VERTEX_SHADER = "uniform mat4 vertexMatrix;\n" +
            "uniform mat4 textureMatrix;\n" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = vertexMatrix * position;\n" +
            "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
            "}";
    /**
     * GLSL ES fragment shaders have no default float precision, so the first line sets one.
     */
    private static final String FRAGMENT_SHADER_2D = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";
    private static final String FRAGMENT_SHADER_OES = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    private final String mVertexShader;
    private final String mFragmentShader;
    /**
     * Only the boolean constructor can set this, so a custom-shader filter's input is bound as
     * GL_TEXTURE_2D by the default onDraw.
     */
    private final boolean mOES;
    private int mProgram;
    /**
     * The unit the next getTextureOfUniform call hands out; init resets it to 0.
     */
    private int mNextTextureUnit;
    private int mPositionLocation = -1;
    private int mTextureCoordinateLocation = -1;
    private int mVertexMatrixLocation = -1;
    private int mTextureMatrixLocation = -1;
    /**
     * Sampler of the default shaders, on unit 0 because onInit looks it up first.
     */
    private BaseGLUtils.Texture mInputTexture;

    public BaseFilter2() {
        this(false);
    }

    /** oes: the input is a camera (external OES) texture. */
    public BaseFilter2(boolean oes) {
        mVertexShader = VERTEX_SHADER;
        mFragmentShader = oes ? FRAGMENT_SHADER_OES : FRAGMENT_SHADER_2D;
        mOES = oes;
    }

    public BaseFilter2(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
        mOES = false;
    }

    /** Builds the program; 0, 1 when already built, -1 on failure. */
    public int init() {
        // An already linked program returns 1 without relinking or running onInit again.
        if (mProgram != 0) {
            return 1;
        }
        mProgram = BaseGLUtils.linkProgram(mVertexShader, mFragmentShader);
        // On failure mProgram stays 0, so a later init tries again.
        if (mProgram == 0) {
            return -1;
        }
        // Reset before onInit so that a release followed by init starts again at unit 0 instead of
        // continuing the old count.
        mNextTextureUnit = 0;
        // Runs after linking, so the lookups query the new program.
        onInit();
        return 0;
    }

    /** Looks up the variables of the program (the default program's unless overridden). */
    public void onInit() {
        // Missing names give -1, which vertexAttribPointer and bindTexture skip.
        mPositionLocation = getLocationOfAttrib("position");
        mTextureCoordinateLocation = getLocationOfAttrib("inputTextureCoordinate");
        mVertexMatrixLocation = getLocationOfUniform("vertexMatrix");
        mTextureMatrixLocation = getLocationOfUniform("textureMatrix");
        mInputTexture = getTextureOfUniform("inputImageTexture");
    }

    public boolean isInitialized() {
        return mProgram != 0;
    }

    /**
     * Stored locations are left as they are; the next init looks them up again through onInit.
     */
    public void release() {
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    /**
     * Needs a linked program; before init this queries program 0.
     */
    public int getLocationOfAttrib(String name) {
        return GLES20.glGetAttribLocation(mProgram, name);
    }

    public int getLocationOfUniform(String name) {
        return GLES20.glGetUniformLocation(mProgram, name);
    }

    /** The sampler uniform with the next free texture unit of this program. */
    public BaseGLUtils.Texture getTextureOfUniform(String name) {
        // Post-increment hands out units in call order: the first call gets 0, the second 1. A
        // sampler missing from the program (location -1) still uses up a unit.
        return new BaseGLUtils.Texture(getLocationOfUniform(name), mNextTextureUnit++);
    }

    /**
     * These setters act on the program in use, so they belong inside the Run passed to onDraw.
     */
    public void setFloat(int location, float value) {
        GLES20.glUniform1f(location, value);
    }

    public void setFloatVec2(int location, float[] value) {
        GLES20.glUniform2fv(location, 1, value, 0);
    }

    public void setFloatMatrix4(int location, float[] matrix) {
        GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
    }

    public static void vertexAttribPointer(int location, int size, FloatBuffer buffer) {
        // A negative location means the attribute is absent or was removed by the linker.
        if (location < 0) return;
        // Rewound because the pointer is read from the buffer's position.
        buffer.position(0);
        GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, 0, buffer);
        GLES20.glEnableVertexAttribArray(location);
    }

    public static void bindTexture(BaseGLUtils.Texture texture, int textureId) {
        bindTexture(texture, GLES20.GL_TEXTURE_2D, textureId);
    }

    public static void bindTexture(BaseGLUtils.Texture texture, int target, int textureId) {
        // Skips a null texture, or a sampler the program does not have.
        if (texture == null || texture.location < 0) return;
        // The unit selects GL_TEXTUREn, and the sampler uniform gets the same n: unit 1 binds
        // GL_TEXTURE1 and sets the uniform to 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + texture.unit);
        GLES20.glBindTexture(target, textureId);
        GLES20.glUniform1i(texture.location, texture.unit);
    }

    /** Uses the program, lets run set its variables, then draws the quad; run's result, or -1. */
    public int onDraw(BaseUtils.Run run) {
        // Without a program, run is never called.
        if (mProgram == 0) {
            return -1;
        }
        GLES20.glUseProgram(mProgram);
        // A null run counts as 0, so the quad is drawn with whatever state is already bound.
        int ret = run == null ? 0 : run.run();
        // A negative result skips the draw, but the program is still released from use below.
        if (ret >= 0) {
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        GLES20.glUseProgram(0);
        return ret;
    }

    /** Draws textureId with the default program. */
    public int onDraw(int textureId, FloatBuffer position, float[] vertexMatrix, FloatBuffer textureCoordinate, float[] textureMatrix) {
        // The lambda runs inside onDraw after glUseProgram, so the matrices and sampler apply to
        // this program. The attribute arrays stay enabled afterwards.
        return onDraw(() -> {
            vertexAttribPointer(mPositionLocation, 2, position);
            vertexAttribPointer(mTextureCoordinateLocation, 2, textureCoordinate);
            setFloatMatrix4(mVertexMatrixLocation, vertexMatrix);
            setFloatMatrix4(mTextureMatrixLocation, textureMatrix);
            bindTexture(mInputTexture, mOES ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, textureId);
            // Returning 0 lets onDraw draw the quad.
            return 0;
        });
    }
}
