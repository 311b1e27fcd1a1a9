/*
 * Draws source surface 0's texture onto the target through a filter group: pre filters, if any,
 * render at reduced size into at most two offscreen framebuffers, then the main filter draws the
 * last result with a vertex matrix and a texture matrix. onConfigGLResource allocates the
 * framebuffer objects and makes sure a main filter exists. onInitGLResource then initializes the
 * group and framebuffers and caches the uniform locations. Each frame, preDrawTargetSurface runs
 * the pre filters and leaves the texture to draw in mCurrentTextureId, which onDrawTargetSurface
 * then draws. The target-placement setters only take effect on the work thread.
 */
package com.bribenor;

import android.opengl.Matrix;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseFilter.BaseFilter;
import com.bribenor.BaseFilter.BaseFilterGroup;
import com.bribenor.BaseFilter.MutilInputBaseFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class SquareTexturesBaseRender extends BaseRender
        implements BaseFilter.BaseFilterListener {
    private static final String TAG = "BaseRender.SquareTexturesBaseRender";
    protected float[] mIdentityMatrix = new float[16];
    protected float[] mVertexMatrix = new float[16];
    protected float[] mTextureMatrix = new float[16];
    protected BaseFilterGroup mBaseFilterGroup;
    protected int mVertexMatrixLocation;
    protected int mTextureMatrixLocation;

    protected int mCurrentTextureId;

    protected FloatBuffer mPosition;
    protected FloatBuffer mTextureCoordinate;

    protected int mPreFramebufferScale;
    protected FramebufferCore[] mPreFramebuffers;
    protected int mPreFramebufferWidth;
    protected int mPreFramebufferHeight;

    protected BaseGLUtils.BlendSrcType mBlendSrcType;

    private int mWidth = 0;
    private int mHeight = 0;
    private float mRotate = 0;
    private int mAnchorX = 0;
    private int mAnchorY = 0;
    private final float[] mTempMatrix = new float[16 * 2];

    public SquareTexturesBaseRender() {
        // The cast selects the BaseFilterGroup constructor, so a null group is passed and an empty
        // group gets created.
        this((BaseFilterGroup)null);
    }

    public SquareTexturesBaseRender(BaseFilter baseFilter) {
        this();
        // Relies on the no-argument constructor having already created mBaseFilterGroup.
        mBaseFilterGroup.addBaseFilter(baseFilter);
    }

    public SquareTexturesBaseRender(BaseFilterGroup baseFilterGroup) {
        this(baseFilterGroup, 1);
    }

    public SquareTexturesBaseRender(BaseFilterGroup baseFilterGroup, int preFramebufferScale) {
        // Holds 8 floats of 4 bytes each, in direct native-order storage so GL can read it as a
        // vertex attribute.
        mPosition = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).
                asFloatBuffer();
        // Each corner pairs with the texture coordinate at the same index: clip (1,-1) samples
        // (1,0) and (-1,1) samples (0,1), so texture space 0..1 covers clip space -1..1.
        mPosition.put(new float[] {1, -1, -1, -1, 1, 1, -1, 1});
        mPosition.position(0);
        mTextureCoordinate = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).
                asFloatBuffer();
        mTextureCoordinate.put(new float[] {1, 0, 0, 0, 1, 1, 0, 1});
        mTextureCoordinate.position(0);

        if (baseFilterGroup != null)
            mBaseFilterGroup = baseFilterGroup;
        else
            mBaseFilterGroup = new BaseFilterGroup();
        // Clamped to at least 1, so the framebuffer size divisions never divide by zero; a scale
        // of 2 with a 1280x720 source gives 640x360 framebuffers.
        mPreFramebufferScale = Math.max(preFramebufferScale, 1);

        Matrix.setIdentityM(mIdentityMatrix, 0);
    }

    private void onOutputSizeChanged() {
        mBaseFilterGroup.onOutputSizeChanged(mSourceBaseSurfaces[0].getSurfaceWidth(),
                mSourceBaseSurfaces[0].getSurfaceHeight());
    }

    protected void getTextureMatrix() {
        // A negative result from the source means it supplied no matrix, so identity is used
        // instead.
        if (mSourceBaseSurfaces[0].getTextureMatrix(mTextureMatrix) < 0) {
            Matrix.setIdentityM(mTextureMatrix, 0);
        }
    }

    @Override
    public int init(BaseModel[] models, SourceBaseSurface[] sources, BaseSurface target,
                    boolean useSourceTransparent) {
        if (super.init(models, sources, target, useSourceTransparent) < 0)
            return -1;

        // Sources are blended as fully opaque unless the caller asks for source transparency, in
        // which case the source's own blend type is used.
        mBlendSrcType = BaseGLUtils.BlendSrcType.BLEND_SRC_ONE;
        if (useSourceTransparent) {
            mBlendSrcType = mSourceBaseSurfaces[0].getBlendSrcType();
        }
        mBaseFilterGroup.getMainBaseFilter().setTransparent(mTransparent, mBlendSrcType);

        return 0;
    }

    @Override
    protected boolean isGLResourceInited() {
        return mBaseFilterGroup.isInitialized();
    }

    @Override
    protected int onConfigGLResource(SourceBaseSurface[] sources, BaseSurface target) {
        if (sources == null || sources.length < 1 || sources[0] == null) {
            LogDebug.e(TAG, "onConfigGLResource() error! " +
                    "(sources == null || sources.length < 1 || sources[0] == null)");
            return -1;
        }

        // At most two framebuffers are created even for more pre filters, because
        // preDrawTargetSurface reuses them by i % 2; three pre filters draw into 0, 1, then 0.
        final int preFilterSize = Math.min(mBaseFilterGroup.getPreBaseFiltersSize(), 2);
        if (preFilterSize > 0) {
            mPreFramebuffers = new FramebufferCore[preFilterSize];
            for (int i = 0; i < preFilterSize; i++) {
                mPreFramebuffers[i] = new FramebufferCore();
            }

            mPreFramebufferWidth = sources[0].getSurfaceWidth() / mPreFramebufferScale;
            mPreFramebufferHeight = sources[0].getSurfaceHeight() / mPreFramebufferScale;
        }

        // A default filter matching the source's texture type is added only for single-source
        // setups; with several sources and no main filter, configuration fails below.
        if (mBaseFilterGroup.getMainBaseFilter() == null && sources.length == 1) {
            mBaseFilterGroup.addBaseFilter(new BaseFilter(sources[0].getTextureType()));
        }

        if (mBaseFilterGroup.getMainBaseFilter() == null) {
            LogDebug.e(TAG, "onConfigGLResource() error! (mBaseFilterGroup.getMainBaseFilter() == null)");
            return -1;
        }

        return 0;
    }

    @Override
    protected void onDrawTargetSurface(long currentTimeStamp) {
        // A location of -1 means the main filter has no such uniform, so the matrix is not built
        // at all.
        if (mVertexMatrixLocation != -1) {
            // With no explicit target size, the image is fitted to the viewport by display mode;
            // otherwise a quad of mWidth x mHeight pixels is placed on the target.
            if (mWidth == 0 || mHeight == 0) {
                Matrix.setIdentityM(mVertexMatrix, 0);
                if (getMirrored()) mVertexMatrix[0] = -1;
                // The product is rotation times the mirrored identity, so vertices are mirrored
                // first and then rotated.
                if (mAngle != 0) {
                    float[] rotateMatrix = new float[16];
                    Matrix.setRotateM(rotateMatrix, 0, mAngle, 0, 0, 1);
                    System.arraycopy(mVertexMatrix, 0, mTempMatrix, 16, 16);
                    Matrix.multiplyMM(mVertexMatrix, 0, rotateMatrix, 0, mTempMatrix, 16);
                }
                int sourceWidth, sourceHeight;
                // At 90 or 270 degrees the image is on its side, so width and height are swapped
                // before fitting; a 1280x720 source at 90 is fitted as 720x1280.
                if (mAngle == 0 || mAngle == 180) {
                    sourceWidth = mSourceBaseSurfaces[0].getSurfaceWidth();
                    sourceHeight = mSourceBaseSurfaces[0].getSurfaceHeight();
                } else {
                    sourceWidth = mSourceBaseSurfaces[0].getSurfaceHeight();
                    sourceHeight = mSourceBaseSurfaces[0].getSurfaceWidth();
                }
                multiply2DScaleMatrix(mDisplayMode,
                        mViewportWidth, mViewportHeight,
                        sourceWidth, sourceHeight,
                        mVertexMatrix);
            } else {
                // This mode sets the viewport to the whole target, ignoring the stored viewport,
                // so the transforms below can work in target pixels.
                final int textureWidth = mTargetBaseSurface.getSurfaceWidth();
                final int textureHeight = mTargetBaseSurface.getSurfaceHeight();
                BaseGLUtils.viewport(0, 0, textureWidth, textureHeight);

                Matrix.setIdentityM(mVertexMatrix, 0);
                // The quad spans -1..1, so scaling by half the size yields a quad in pixels
                // centred on the origin; 200x100 spans -100..100 by -50..50.
                Matrix.scaleM(mVertexMatrix, 0, mWidth / 2f, mHeight / 2f, 1);
                if (mRotate != 0) {
                    // The current matrix is kept in the upper half of mTempMatrix while the lower
                    // half holds the step, giving step times current.
                    System.arraycopy(mVertexMatrix, 0, mTempMatrix, 16, 16);
                    Matrix.setRotateM(mTempMatrix, 0, mRotate, 0, 0, 1);
                    Matrix.multiplyMM(mVertexMatrix, 0, mTempMatrix, 0, mTempMatrix, 16);
                }

                // The anchor is where the quad's centre lands, measured from the corner that maps
                // to clip (-1,-1); for a 1280x720 target, anchor (640,360) gives a zero offset and
                // skips the translation.
                float translateX = mAnchorX - textureWidth / 2f;
                float translateY = mAnchorY - textureHeight / 2f;
                if (translateX != 0 || translateY != 0) {
                    System.arraycopy(mVertexMatrix, 0, mTempMatrix, 16, 16);
                    Matrix.setIdentityM(mTempMatrix, 0);
                    Matrix.translateM(mTempMatrix, 0, translateX, translateY, 0);
                    Matrix.multiplyMM(mVertexMatrix, 0, mTempMatrix, 0, mTempMatrix, 16);
                }

                System.arraycopy(mVertexMatrix, 0, mTempMatrix, 16, 16);
                Matrix.setIdentityM(mTempMatrix, 0);
                // Maps pixel offsets from the target centre into clip space; on a 1280-wide target
                // an offset of 640 becomes 1.
                Matrix.scaleM(mTempMatrix, 0, 2f / textureWidth, 2f / textureHeight, 1);
                Matrix.multiplyMM(mVertexMatrix, 0, mTempMatrix, 0, mTempMatrix, 16);
            }

            // Negating elements 1, 5, 9 and 13 (the y row in column-major order) negates the
            // output y of every vertex.
            if (isVerticalFlip()) {
                mVertexMatrix[1] = -mVertexMatrix[1];
                mVertexMatrix[1 + 4] = -mVertexMatrix[1 + 4];
                mVertexMatrix[1 + 4 * 2] = -mVertexMatrix[1 + 4 * 2];
                mVertexMatrix[1 + 4 * 3] = -mVertexMatrix[1 + 4 * 3];
            }

            mBaseFilterGroup.getMainBaseFilter().setUniformMatrix4f(
                    mVertexMatrixLocation, mVertexMatrix);
        }
        if (mTextureMatrixLocation != -1) {
            getTextureMatrix();
            mBaseFilterGroup.getMainBaseFilter().setUniformMatrix4f(
                    mTextureMatrixLocation, mTextureMatrix);
        }
        // Draws either the source texture or the last pre filter output, as chosen by
        // preDrawTargetSurface.
        mBaseFilterGroup.getMainBaseFilter().onDraw(mCurrentTextureId,
                mPosition, mTextureCoordinate);
    }

    @Override
    public int onGetSourceHeight(int index) {
        // Called back by filters; the index is used directly against mSourceBaseSurfaces.
        return mSourceBaseSurfaces[index].getSurfaceHeight();
    }

    @Override
    public int onGetSourceWidth(int index) {
        return mSourceBaseSurfaces[index].getSurfaceWidth();
    }

    @Override
    protected void onInitGLResource() {
        // Guards against double initialization; if the group fails to init, framebuffers and
        // uniform locations are left untouched.
        if (mBaseFilterGroup.isInitialized())
            return;
        if (mBaseFilterGroup.init(this) < 0)
            return;

        // Pre filters draw whole framebuffers untransformed, so only the main filter gets the
        // computed vertex and texture matrices.
        for (int i = 0; i < mBaseFilterGroup.getPreBaseFiltersSize(); i++) {
            BaseFilter baseFilter = mBaseFilterGroup.getPreBaseFilter(i);
            baseFilter.setUniformMatrix4f(
                    baseFilter.getVertexMatrixLocation(), mIdentityMatrix);
            baseFilter.setUniformMatrix4f(
                    baseFilter.getTextureMatrixLocation(), mIdentityMatrix);
        }

        // Reports source 0's size to the group, not the viewport's.
        onOutputSizeChanged();

        if (mPreFramebuffers != null) {
            for (FramebufferCore framebufferCore : mPreFramebuffers) {
                if (framebufferCore != null) {
                    // GL objects are created only when the size is accepted.
                    if (framebufferCore.init(mPreFramebufferWidth, mPreFramebufferHeight) == 0) {
                        framebufferCore.initGLResource();
                    }
                }
            }
        }

        // These are cached after the group's init so that onDrawTargetSurface can test them
        // against -1 each frame.
        mVertexMatrixLocation = mBaseFilterGroup.getMainBaseFilter().getVertexMatrixLocation();
        mTextureMatrixLocation = mBaseFilterGroup.getMainBaseFilter().getTextureMatrixLocation();
    }

    @Override
    protected void onReleaseGLResource() {
        if (mPreFramebuffers != null) {
            for (FramebufferCore framebufferCore : mPreFramebuffers) {
                if (framebufferCore != null) {
                    framebufferCore.release();
                }
            }
        }

        if (mBaseFilterGroup.isInitialized()) {
            mBaseFilterGroup.release();
        }
    }

    @Override
    public void onSetAttribTextureCoordinate(MutilInputBaseFilter filter, int sourceIndex) {
        filter.setAttribTextureCoordinate(sourceIndex, mTextureCoordinate);
    }

    @Override
    public void onSetUniformTexture(MutilInputBaseFilter filter, int sourceIndex) {
        // Filter source indices start at 1 here, so index 1 reads mSourceBaseSurfaces[0].
        filter.setUniformTexture(sourceIndex, mSourceBaseSurfaces[sourceIndex - 1].getTextureID());
    }

    @Override
    protected void preDrawTargetSurface(long currentTimeStamp) {
        // The chain always starts from the source texture and is replaced by each pre filter's
        // output.
        mCurrentTextureId = mSourceBaseSurfaces[0].getTextureID();

        mBaseFilterGroup.runPendingOnDrawTasks();

        final int preFilterSize = mBaseFilterGroup.getPreBaseFiltersSize();
        if (preFilterSize > 0) {
            // The caller's framebuffer is saved so that the main filter draws to it again after
            // the offscreen passes.
            int bindFramebufferId = BaseGLUtils.getBindingFramebuffer();
            BaseGLUtils.viewport(0, 0, mPreFramebufferWidth, mPreFramebufferHeight);
            // Pre filters alternate between the two framebuffers, each reading the previous output
            for (int i = 0; i < preFilterSize; i++) {
                final BaseFilter baseFilter = mBaseFilterGroup.getPreBaseFilter(i);
                final FramebufferCore framebuffer = mPreFramebuffers[i % 2];
                BaseGLUtils.bindFramebuffer(framebuffer.getFramebufferID());
                baseFilter.onDraw(mCurrentTextureId, mPosition, mTextureCoordinate);
                mCurrentTextureId = framebuffer.getTextureID();
            }
            BaseGLUtils.bindFramebuffer(bindFramebufferId);
        }
    }

    /**
     * The anchor only matters once setSizeOnTarget has set a nonzero width and height.
     */
    public int setAnchorOnTarget(int anchorX, int anchorY) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setAnchorOnTarget() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }
        mAnchorX = anchorX;
        mAnchorY = anchorY;
        return 0;
    }

    @Override
    public int setAngle(int angle) {
        // A successful angle change refreshes the group's output size.
        int ret = super.setAngle(angle);
        if (ret == 0)
            onOutputSizeChanged();
        return ret;
    }

    public int setRotateOnTarget(float rotate) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setRotateOnTarget() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }
        mRotate = rotate;
        return 0;
    }

    /**
     * Setting either dimension to 0 returns drawing to the display-mode fit.
     */
    public int setSizeOnTarget(int width, int height) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setSizeOnTarget() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }
        mWidth = width;
        mHeight = height;
        return 0;
    }

    @Override
    public int setViewport(DisplayMode displayMode, int viewportX, int viewportY, int viewportWidth,
                           int viewportHeight) {
        int ret = super.setViewport(displayMode, viewportX, viewportY, viewportWidth, viewportHeight);
        if (ret == 0)
            onOutputSizeChanged();
        return ret;
    }

    /**
     * Unlike the overriding version, this overload does not notify the filter group; negative
     * sizes clamp to 0.
     */
    public int setViewport(int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setRotateOnTarget() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }
        viewportWidth = Math.max(0, viewportWidth);
        viewportHeight = Math.max(0, viewportHeight);
        mViewportX = viewportX;
        mViewportY = viewportY;
        mViewportWidth = viewportWidth;
        mViewportHeight = viewportHeight;
        return 0;
    }

    @Override
    protected void sourceSurfaceSizeChanged(SourceBaseSurface surface) {
        // Only source 0 sets the pre framebuffer size, using the same division by scale as in
        // onConfigGLResource.
        if (mPreFramebuffers != null && surface == mSourceBaseSurfaces[0]) {
            mPreFramebufferWidth = mSourceBaseSurfaces[0].getSurfaceWidth() / mPreFramebufferScale;
            mPreFramebufferHeight = mSourceBaseSurfaces[0].getSurfaceHeight() / mPreFramebufferScale;
            for (FramebufferCore framebufferCore : mPreFramebuffers) {
                if (framebufferCore != null) {
                    framebufferCore.setFramebufferSize(mPreFramebufferWidth, mPreFramebufferHeight);
                }
            }
        }
    }
}
