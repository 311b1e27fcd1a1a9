/*
 * Draws an image texture through the beauty filter into this surface's own framebuffer, then
 * continues with the base surface's drawing. Callers set the source texture with setBitmapTexture
 * and the face points, sizes, levels and rotation with setBeautyParam; each onDrawSurface uses
 * whatever was stored last. The filter exists only when a model path was given at construction,
 * and without it onDrawSurface adds no drawing of its own. release destroys the filter before the
 * base resources.
 */
package com.bribenor;

import com.bralefen.live.hd.GPUImageFilterQhSoften;
import com.shader.GlUtil;

import java.nio.FloatBuffer;

/**
 * 把图片与人脸数据在GPU中转化为美颜、美妆之后的图片，并存放在framebufferID、framebufferTextureID中
 */
public class BitmapBeautyFramebufferSurface extends FramebufferBaseSurface {

    private final static String TAG = "BaseRender.BitmapFramebufferSurface";

    /**
     * 帧缓存内部使用的矩形
     */
    private final static float[] FULL_RECTANGLE_COORDS = {
            -1.0f, -1.0f,   // 0 bottom left
            1.0f, -1.0f,   // 1 bottom right
            -1.0f, 1.0f,   // 2 top left
            1.0f, 1.0f,   // 3 top right
    };
    /**
     * 帧缓存内部使用矩形纹理的坐标
     */
    private final static float[] FULL_RECTANGLE_TEX_COORDS = {
            0.0f, 0.0f,     // 0 bottom left
            1.0f, 0.0f,     // 1 bottom right
            0.0f, 1.0f,     // 2 top left
            1.0f, 1.0f      // 3 top right
    };

    /**
     * 帧缓存内部使用的矩形，用于把Source转换到Target上的顶点
     */
    private final static FloatBuffer FULL_RECTANGLE_BUF = GlUtil.createFloatBuffer(
            FULL_RECTANGLE_COORDS);
    /**
     * 帧缓存内部使用的矩形的纹理坐标
     */
    private final static FloatBuffer FULL_RECTANGLE_TEX_BUF = GlUtil.createFloatBuffer(
            FULL_RECTANGLE_TEX_COORDS);

    /**
     * Null when no model path was given, and again after release.
     */
    private GPUImageFilterQhSoften m_gpubeauty = null; // 美妆滤镜
    private String mBeautyModelPath = null;

    private float[] mSTMatrix = new float[16];        /// 矩阵
    /**
     * Vertex i pairs with texture coordinate i, so the whole texture maps onto the whole
     * clip-space square.
     */
    private FloatBuffer mVertexArray = FULL_RECTANGLE_BUF; // 顶点数据
    private FloatBuffer mTexCoordArray = FULL_RECTANGLE_TEX_BUF; // 纹理数据

    // 美妆参数
    private int mMakeupMode = 1; // 美妆信息发生变化
    private float mRatioLevel = 0.6f; // 美型程度
    private float mSoftLevel = 0.0f; // 磨皮程度
    private float mWhiteLevel = 0.0f;// 美白程度
    private float mSaturateLevel = 0.0f; // 饱和程度
    private float mContrastLevel = 0.0f; // 对比度程度
    private float mSlLevel = 0.0f; // 锐化程度
    private float mXlLevel = 0.0f; // 清晰程度
    private float mSbLevel = 0.0f; // 素描程度
    private float mEyeLevel = 0.0f;// 大眼程度
    private float mCubeLevel = 0.0f; // cube 程度

    private int           mImgRotate  = 270;
    private int           mInWidth    = 0;
    private int           mInHeight   = 0;
    private int           mOutWidth   = 0;
    private int           mOutHeight  = 0;
    private float[]       mFacePoint  = null;
    private int mTextureId = 0;

    /**
     * 构造函数
     */
    public BitmapBeautyFramebufferSurface(String beautyModelPath) {
        super();

        mBeautyModelPath = beautyModelPath;

        // 创建美妆滤镜
        initQhSoften();
    }

    private void initQhSoften() {
        if (mBeautyModelPath != null) {
            m_gpubeauty = new GPUImageFilterQhSoften(mBeautyModelPath);
            m_gpubeauty.set_use_oes(0);
        }
    }

    /******************************************************************************/

    @Override
    protected int onDrawSurface() {
        // The caller's framebuffer binding is saved and restored after the draw, so rendering into
        // this surface leaves the caller's target bound as it was.
        final int fbo = BaseGLUtils.getBindingFramebuffer();
        BaseGLUtils.bindFramebuffer(mFramebufferCore.getFramebufferID());
        // 把图片转化为美颜、美妆之后的图片，并存放在帧缓存中
        if (m_gpubeauty != null) {
            m_gpubeauty.set_frame_buffer(0);
            // The screen size is passed as the input size, and the output viewport starts at (0,
            // 0) with the target size.
            m_gpubeauty.onDraw(mInWidth, mInHeight,
                    mImgRotate, 0, 0, mOutWidth, mOutHeight,
                    mTextureId, mVertexArray, mTexCoordArray, mSTMatrix, mFacePoint,
                    mMakeupMode, mRatioLevel, mSoftLevel, mWhiteLevel,
                    mSaturateLevel, mContrastLevel, mSlLevel, mXlLevel, mSbLevel,
                    mEyeLevel, mCubeLevel
            );
        }
        BaseGLUtils.bindFramebuffer(fbo);
        return super.onDrawSurface();
    }

    @Override
    public void release() {
        if (m_gpubeauty != null) {
            m_gpubeauty.onDestroy(); // 将美妆资源进行回收
            // Clearing the reference makes a later onDrawSurface skip the beauty draw instead of
            // using a destroyed filter.
            m_gpubeauty = null;
        }
        super.release();
    }

    public void setBeautyParam(float[] facePoint, int screen_w, int screen_h, int target_w, int target_h, float soft, float white, float satur, float contra, float sl, float xl, float sb, float eye, float cube, int imgRotate)
    {
        // The face-point array is kept by reference, so edits the caller makes before the next
        // draw reach that draw.
        mFacePoint = facePoint;
        mInWidth = screen_w;
        mInHeight = screen_h;
        mOutWidth = target_w;
        mOutHeight = target_h;
        mSoftLevel = soft;
        mWhiteLevel = white;
        mSaturateLevel = satur;
        mContrastLevel = contra;
        mSlLevel = sl;
        mXlLevel = xl;
        mSbLevel = sb;
        mEyeLevel = eye;
        mCubeLevel = cube;
        mImgRotate = imgRotate;
    }

    public void setBitmapTexture(int textureid)
    {
        // Only stored; the next onDrawSurface hands it to the filter as the source texture.
        mTextureId = textureid;
    }

}
