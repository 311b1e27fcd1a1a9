/*
 * Keys out a chosen color from an external OES texture on the GPU, making pixels near that color
 * transparent. Setters clamp user-scale values, convert them to shader units and upload them to
 * uniform locations cached by onInit, so no setter may run before onInit. onInit then applies a
 * neutral default set, a green key and the source's texel size. Per pixel the shader averages the
 * chroma distance to the key over a 3x3 box, turns it into an alpha ramp, pulls near-key colors
 * toward gray, then applies gamma, contrast and brightness.
 */
package com.bribenor.BaseFilter;

import com.bribenor.BaseGLUtils;

/**
 * 绿屏，蓝屏抠图
 */
public class GreenScreenChromeKeyFilter extends BaseFilter {

    /**
     * Averaged distances at or below similarity get alpha 0, those beyond similarity + smoothness
     * keep full alpha, with a pow 1.5 ramp between. Example with defaults 0.4 and 0.08: distance
     * 0.44 gives baseMask 0.04, 0.04 / 0.08 = 0.5 and 0.5^1.5 ≈ 0.354 of the alpha. spillVal uses
     * the same ramp over spill, blending near-key colors toward their weighted gray so colored
     * fringes fade. Box samples at the border fall outside [0,1] and depend on the texture's wrap
     * mode.
     */
    protected static final String CHROMA_KEY_FRAGMENT_SHADER_OES =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "uniform mat4 yuv_mat;\n" +
            "uniform vec4 color;\n" +
            "uniform float contrast;\n" +
            "uniform float brightness;\n" +
            "uniform float gamma;\n" +
            "uniform vec4 key_rgb;\n" +
            "uniform vec2 chroma_key;\n" +
            "uniform vec2 pixel_size;\n" +
            "uniform float similarity;\n" +
            "uniform float smoothness;\n" +
            "uniform float spill;\n" +
            "uniform float alpha;\n" +
            "vec4 CalcColor(vec4 rgba) {\n" +
            "    return vec4(pow(rgba.rgb, vec3(gamma, gamma, gamma)) * contrast + brightness, rgba.a);\n" +
            "}\n" +
            "float GetChromaDist(vec3 rgb) {\n" +
            "    vec4 yuvx = yuv_mat * vec4(rgb.rgb, 1.0);\n" +
            "    return distance(chroma_key, yuvx.yz);\n" +
            "}\n" +
            "vec4 SampleTexture(vec2 uv) {\n" +
            "    return texture2D(inputImageTexture, uv);\n" +
            "}\n" +
            "float GetBoxFilteredChromaDist(vec3 rgb, vec2 texCoord) {\n" +
            "    float distVal = GetChromaDist(rgb);\n" +
            "    distVal += GetChromaDist(SampleTexture(texCoord - pixel_size).rgb);\n" +
            "    distVal += GetChromaDist(SampleTexture(texCoord - vec2(pixel_size.x, 0.0)).rgb);\n" +
            "    distVal += GetChromaDist(SampleTexture(texCoord - vec2(pixel_size.x, -pixel_size.y)).rgb);\n" +
            "    distVal += GetChromaDist(SampleTexture(texCoord - vec2(0.0, pixel_size.y)).rgb);\n" +
            "    distVal += GetChromaDist(SampleTexture(texCoord + vec2(0.0, pixel_size.y)).rgb);\n" +
            "    distVal += GetChromaDist(SampleTexture(texCoord + vec2(pixel_size.x, -pixel_size.y)).rgb);\n" +
            "    distVal += GetChromaDist(SampleTexture(texCoord + vec2(pixel_size.x, 0.0)).rgb);\n" +
            "    distVal += GetChromaDist(SampleTexture(texCoord + pixel_size).rgb);\n" +
            "    return distVal / 9.0;\n" +
            "}\n" +
            "vec4 ProcessChromaKey(vec4 rgba, vec2 uv) {\n" +
            "    float chromaDist = GetBoxFilteredChromaDist(rgba.rgb, uv);\n" +
            "    float baseMask = chromaDist - similarity;\n" +
            "    float fullMask = pow(clamp(baseMask / smoothness, 0.0, 1.0), 1.5);\n" +
            "    float spillVal = pow(clamp(baseMask / spill, 0.0, 1.0), 1.5);\n" +
            "    rgba.a *= fullMask;\n" +
            "    rgba.a *= alpha;\n" +
            "    float desat = (rgba.r * 0.2126 + rgba.g * 0.7152 + rgba.b * 0.0722);\n" +
            "    rgba.rgb = clamp(vec3(desat, desat, desat), 0.0, 1.0) * (1.0 - spillVal) + rgba.rgb * spillVal;\n" +
            "    return CalcColor(rgba);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec4 rgba = texture2D(inputImageTexture, textureCoordinate) * color;\n" +
            "    gl_FragColor = ProcessChromaKey(rgba, textureCoordinate);\n" +
            "}";

    /**
     * Column-major 4x4 matrix applied to (r, g, b, 1); the shader keeps only the y and z
     * components as chroma, and setKeyColor reads the same two rows by index col*4+row, so key and
     * pixels are compared in one space.
     */
    private float [] mYuvMat = {
            0.182586f, -0.100644f, 0.439216f, 0.0f,
            0.614231f, -0.338572f, -0.398942f, 0.0f,
            0.062007f,  0.439216f, -0.040274f, 0.0f,
            0.062745f,  0.501961f,  0.501961f, 1.0f
    };

    /**
     * Uniform locations filled in onInit; every setter writes through one of these, so setters are
     * only valid after onInit.
     */
    private int mYuvMatLocation;
    private int mColorLocation;

    private int mContrastLocation;
    private int mBrightnessLocation;
    private int mGammaLocation;
    private int mKeyRgbLocation;
    private int mChromaKeyLocation;
    private int mPixelSizeLocation;
    private int mSimilarityLocation;
    private int mSmoothnessLocation;
    private int mSpillLocation;
    private int mAlphaLocation;

    // 透明度  [1,100]
    private float mAlpha;
    // 不透明度 [0, 100]
    private int mOpacity;
    // 对照度 [%-100, %100]
    private float mContrast;
    // 亮度 [%-100, %100]
    private float mBrightness;
    // Gamma值 [%-100, %100]
    private float mGamma;
    // R [0,255]
    private int mR;
    // G [0,255]
    private int mG;
    // B [0,255]
    private int mB;
    // 色彩距离敏感度 [1,1000] 默认为400
    private int mSimilarity;
    // 平滑 [1,1000] 默认为80
    private int mSmoothness;
    // 溢出减少 [1,1000] 默认为100
    private int mSpill;

    /**
     * Positions are transformed by vertexMatrix and texture coordinates by textureMatrix, which
     * reach the fragment shader as textureCoordinate.
     */
    public GreenScreenChromeKeyFilter() {
        setShaderString("uniform mat4 vertexMatrix;\n" +
                "uniform mat4 textureMatrix;\n" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    gl_Position = vertexMatrix * position;\n" +
                "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
                "}", CHROMA_KEY_FRAGMENT_SHADER_OES);
    }

    private static int clamp(int value, int min, int max) {
        return Math.min(max, Math.max(min, value));
    }

    private static float clamp(float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }

    @Override
    public int init(BaseFilterListener listener) {
        return super.init(listener);
    }

    @Override
    public void onInit() {
        super.onInit();

        mYuvMatLocation = getLocationOfUniform("yuv_mat");
        mColorLocation = getLocationOfUniform("color");
        mContrastLocation = getLocationOfUniform("contrast");
        mBrightnessLocation = getLocationOfUniform("brightness");
        mGammaLocation = getLocationOfUniform("gamma");
        mKeyRgbLocation = getLocationOfUniform("key_rgb");
        mChromaKeyLocation = getLocationOfUniform("chroma_key");
        mPixelSizeLocation = getLocationOfUniform("pixel_size");
        mSimilarityLocation = getLocationOfUniform("similarity");
        mSmoothnessLocation = getLocationOfUniform("smoothness");
        mSpillLocation = getLocationOfUniform("spill");
        mAlphaLocation = getLocationOfUniform("alpha");

        // Uploaded once here; mYuvMat is not modified anywhere in this class, and setKeyColor
        // depends on the same values.
        setUniformMatrix4f(mYuvMatLocation, mYuvMat);

        // Neutral defaults: alpha and opacity 100 give factor 1.0, and contrast, brightness and
        // gamma 0 map to multiplier 1, offset 0 and exponent 1, so only keying alters the image.
        setAlpha(100);
        setOpacity(100);
        setContrast(0);
        setBrightness(0);
        setGamma(0);

        //  绿屏
        setKeyColorType("green");
        // 设置SourceSize
        setSourceSize(mListener.onGetSourceWidth(0), mListener.onGetSourceHeight(0));
        setSimilarity(400);
        setSmoothness(80);
        setColorSpillReduction(100);

    }

    /**
     * 设置透明度
     * @param   alpha   透明度    [1,100]
     */
    public void setAlpha(float alpha) {
        // Input below 1 becomes 1, keeping the factor in [0.01, 1]; 50 gives 0.5.
        mAlpha = clamp(alpha, 1f, 100f);

        float value = mAlpha / 100f;
        setFloat(mAlphaLocation, value);
    }

    /**
     * 设置亮度
     * @param   brightness 亮度    [%-100, %100]
     */
    public void setBrightness(float brightness) {
        // Takes a fraction in [-1, 1], not a percentage; the shader adds half of it to each
        // channel, so 0.4 adds 0.2.
        mBrightness = clamp(brightness, -1f, 1f);

        float value = mBrightness * 0.5f;
        setFloat(mBrightnessLocation, value);
    }

    /**
     * 设置衰减,默认100
     * @param   spill   衰减    [1,1000]
     */
    public void setColorSpillReduction(int spill) {
        // The lower bound 1 keeps the shader's baseMask / spill divisor nonzero; the default 100
        // gives 0.1, so colors more than 0.1 past the similarity threshold keep full saturation.
        mSpill = clamp(spill, 1, 1000);

        float value = mSpill / 1000f;
        setFloat(mSpillLocation, value);
    }

    /**
     * 设置对照度
     * @param   contrast 对照度    [%-100, %100]
     */
    public void setContrast(float contrast) {
        mContrast = clamp(contrast, -1f, 1f);

        float value;
        // Maps [-1, 1] to a multiplier in [0.5, 2]: -0.5 gives 1 / 1.5 ≈ 0.667, 0.5 gives 1.5, and
        // 0 gives 1.
        if (mContrast < 0) {
            value = 1f / (-mContrast + 1f);
        } else {
            value = mContrast + 1;
        }
        setFloat(mContrastLocation, value);
    }

    /**
     * 设置伽玛值
     * @param   gamma 伽玛值    [%-100, %100]
     */
    public void setGamma(float gamma) {
        mGamma = clamp(gamma, -1f, 1f);

        float value;
        // Maps [-1, 1] to the exponent of pow(rgb, gamma): -0.5 gives 1.5, darkening values in
        // (0,1); 0.5 gives 1 / 1.5 ≈ 0.667, brightening them; 0 gives 1.
        if (mGamma < 0) {
            value = -mGamma + 1f;
        } else {
            value = 1f / (mGamma + 1f);
        }
        setFloat(mGammaLocation, value);
    }

    /**
     * 设置Key Color的RGB数值
     * @param   r   R   [0,255]
     * @param   g   G   [0,255]
     * @param   b   B   [0,255]
     */
    public void setKeyColor(int r, int g, int b) {
        mR = clamp(r, 0, 255);
        mG = clamp(g, 0, 255);
        mB = clamp(b, 0, 255);

        // 设置key_rgb
        float[] fValue = new float[4];
        fValue[0] = mR / 255f;
        fValue[1] = mG / 255f;
        fValue[2] = mB / 255f;
        fValue[3] = 1f;
        setFloatVec4(mKeyRgbLocation, fValue);

        // 设置chroma_key
        float[] fValue2 = new float[2];
        // Rows 1 and 2 of mYuvMat times (r, g, b, 1), the pair GetChromaDist takes as yuvx.yz; for
        // pure green this is -0.338572 + 0.501961 ≈ 0.1634 and -0.398942 + 0.501961 ≈ 0.1030.
        fValue2[0] = fValue[0]*mYuvMat[1] + fValue[1]*mYuvMat[5] + fValue[2]*mYuvMat[9] + fValue[3]*mYuvMat[13];
        fValue2[1] = fValue[0]*mYuvMat[2] + fValue[1]*mYuvMat[6] + fValue[2]*mYuvMat[10] + fValue[3]*mYuvMat[14];
        setFloatVec2(mChromaKeyLocation, fValue2);
    }

    /**
     * 更改关键颜色
     * @param   keyColorType    (green||blue||magenta) 关键颜色种类
     */
    public void setKeyColorType(String keyColorType) {
        // An unrecognized name leaves the key unchanged; a null name throws NullPointerException
        // from equals.
        if (keyColorType.equals("green")) {
            setKeyColor(0, 255, 0);
        } else if (keyColorType.equals("blue")) {
            setKeyColor(0, 99, 255);
        } else if (keyColorType.equals("magenta")) {
            setKeyColor(255, 0, 255);
        }
    }

    /**
     * 设置不透明度
     * @param   opacity 不透明度    [0,100]
     */
    public void setOpacity(int opacity) {
        // The shader multiplies each sampled pixel by this color before keying, so opacity 0 makes
        // the whole frame transparent, which setAlpha alone cannot reach since its floor is 0.01.
        mOpacity = clamp(opacity, 0, 100);

        float fValue[] = {1f, 1f, 1f ,1f};
        fValue[3] = mOpacity / 100f;
        setFloatVec4(mColorLocation, fValue);
    }

    /**
     * 设置色彩距离敏感度
     * @param   similarity  色彩距离敏感度    [1,1000] 默认为400
     */
    public void setSimilarity(int similarity) {
        // The default 400 becomes a 0.4 chroma-distance threshold.
        mSimilarity = clamp(similarity, 1, 1000);

        float value = mSimilarity / 1000f;
        setFloat(mSimilarityLocation, value);
    }

    /**
     * 设置平滑
     * @param   smoothness 平滑    [1,1000] 默认为80
     */
    public void setSmoothness(int smoothness) {
        // The lower bound 1 keeps the baseMask / smoothness divisor nonzero; larger values widen
        // the soft edge.
        mSmoothness = clamp(smoothness, 1, 1000);

        float value = mSmoothness / 1000f;
        setFloat(mSmoothnessLocation, value);
    }

    /**
     * 设置SourceSize
     * @param   width   width
     * @param   height  height
     */
    public void setSourceSize(int width, int height) {
        // A width or height of zero or less is ignored and the previous pixel_size stays;
        // 1920x1080 gives about (0.000521, 0.000926), the offsets of the box samples.
        if (width > 0 && height > 0) {
            float[] fValue2 = new float[2];
            fValue2[0] = 1.0f / width;
            fValue2[1] = 1.0f / height;
            setFloatVec2(mPixelSizeLocation, fValue2);
        }

    }

    @Override
    public void setTransparent(boolean value, BaseGLUtils.BlendSrcType blendSrcType) {
        // The caller's blend source type is discarded and BLEND_SRC_ALPHA is always passed on.
        super.setTransparent(value, BaseGLUtils.BlendSrcType.BLEND_SRC_ALPHA);
    }
}
