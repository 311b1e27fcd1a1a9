/*
 * Wraps one shader program that blurs an input texture. init picks the sampler, external OES for
 * camera frames or 2D otherwise, builds the program, and caches the attribute, uniform and texture
 * locations in its onInit callback. onDraw turns the blur size into a per-axis step in texture
 * coordinates, then sets the uniforms and binds the input inside the filter's draw callback.
 * setBlurSize takes effect on the next onDraw, and after release, init can be called again.
 */
package com.bribenor;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.bribenor.BaseFilter.BaseFilter2;

/**
 * Draws a texture blurred with a 9-tap Gaussian kernel in both directions; the blur size is the
 * tap spacing in pixels of the output, and 0 draws the texture unchanged.
 */
public class GaussianBlurRender {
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
     * The weights sum to one, 0.2270270 + 2 × (0.1945946 + 0.1216216 + 0.0540541 + 0.0162162) =
     * 1.0000000, because each tap samples both sides; main averages one horizontal and one
     * vertical line, so overall brightness is kept.
     */
    private static final String FRAGMENT_BODY = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform vec2 texelOffset;\n" +
            "const float w0 = 0.2270270;\n" +
            "const float w1 = 0.1945946;\n" +
            "const float w2 = 0.1216216;\n" +
            "const float w3 = 0.0540541;\n" +
            "const float w4 = 0.0162162;\n" +
            "vec4 tap(vec2 d) {\n" +
            "    return texture2D(inputImageTexture, textureCoordinate + d) + texture2D(inputImageTexture, textureCoordinate - d);\n" +
            "}\n" +
            "vec4 line(vec2 o) {\n" +
            "    return texture2D(inputImageTexture, textureCoordinate) * w0 + tap(o) * w1 + tap(o * 2.0) * w2 + tap(o * 3.0) * w3 + tap(o * 4.0) * w4;\n" +
            "}\n" +
            "void main() {\n" +
            "    gl_FragColor = (line(vec2(texelOffset.x, 0.0)) + line(vec2(0.0, texelOffset.y))) * 0.5;\n" +
            "}";

    private BaseFilter2 mFilter;
    private boolean mOES;
    private int mPositionLocation = -1;
    private int mTextureCoordinateLocation = -1;
    private int mVertexMatrixLocation = -1;
    private int mTextureMatrixLocation = -1;
    private int mTexelOffsetLocation = -1;
    private BaseGLUtils.Texture mInputTexture;
    private final float[] mTexelOffset = new float[2];
    private float mBlurSize;

    /** Builds the program for a camera (OES) or a 2D input texture; 0, or -1 on failure. */
    public int init(boolean oes) {
        // Drops any earlier program, so a second init replaces it, for example to switch between
        // OES and 2D input.
        release();
        mOES = oes;
        // The #extension line must come first in the source, before the samplerExternalOES
        // declaration that needs it.
        String fragment = oes
                ? "#extension GL_OES_EGL_image_external : require\n" + "uniform samplerExternalOES inputImageTexture;\n" + FRAGMENT_BODY
                : "uniform sampler2D inputImageTexture;\n" + FRAGMENT_BODY;
        mFilter = new BaseFilter2(VERTEX_SHADER, fragment) {
            @Override
            public void onInit() {
                mPositionLocation = getLocationOfAttrib("position");
                mTextureCoordinateLocation = getLocationOfAttrib("inputTextureCoordinate");
                mVertexMatrixLocation = getLocationOfUniform("vertexMatrix");
                mTextureMatrixLocation = getLocationOfUniform("textureMatrix");
                mTexelOffsetLocation = getLocationOfUniform("texelOffset");
                mInputTexture = getTextureOfUniform("inputImageTexture");
            }
        };
        return mFilter.init() < 0 ? -1 : 0;
    }

    public void setBlurSize(float blurSize) {
        // Negative sizes clamp to 0; then every tap samples the centre texel, and since the
        // weights sum to one the texture comes out unchanged.
        mBlurSize = Math.max(0f, blurSize);
    }

    /** Draws textureID blurred into the bound framebuffer, which is width x height pixels. */
    public int onDraw(float[] vertexMatrix, int textureID, float[] textureMatrix, int width, int height) {
        // The lambda below uses this checked local rather than the field.
        BaseFilter2 filter = mFilter;
        if (filter == null || width <= 0 || height <= 0) {
            return -1;
        }
        // Step per tap in texture coordinates: blur size 2 on a 720 x 1280 output gives 2/720 ≈
        // 0.00278 and 2/1280 ≈ 0.00156, so the outermost taps, at four steps, lie 8 output pixels
        // from the centre.
        mTexelOffset[0] = mBlurSize / width;
        mTexelOffset[1] = mBlurSize / height;
        // The callback runs inside the filter's draw and returns 0 after binding the default quad,
        // both matrices, the step and the input texture to the locations cached in onInit.
        return filter.onDraw(() -> {
            BaseFilter2.vertexAttribPointer(mPositionLocation, 2, BaseGLUtils.getDefaultPosition());
            BaseFilter2.vertexAttribPointer(mTextureCoordinateLocation, 2, BaseGLUtils.getDefaultTextureCoordinate());
            filter.setFloatMatrix4(mVertexMatrixLocation, vertexMatrix);
            filter.setFloatMatrix4(mTextureMatrixLocation, textureMatrix);
            filter.setFloatVec2(mTexelOffsetLocation, mTexelOffset);
            BaseFilter2.bindTexture(mInputTexture, mOES ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, textureID);
            return 0;
        });
    }

    public void release() {
        if (mFilter != null) {
            mFilter.release();
            mFilter = null;
        }
    }
}
