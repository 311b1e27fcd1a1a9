/*
 * Base for face-makeup effects that run a subclass's onDrawEffect on the first source surface and
 * can pass the result through a Gaussian blur. preDrawTargetSurface asks the detector for 95 face
 * points at the frame timestamp. It copies them into a flat x,y array exposed as mPts and counts
 * how many lie inside a quarter-size source frame. onDrawTargetSurface uses that count to drive a
 * blur countdown and picks whether the effect draws into the owned framebuffer or straight into
 * the one already bound. It then restores that binding and blurs or copies the texture to the
 * target, with callbacks announcing when blurring starts and stops.
 */
package com.bribenor.Effect.EffectRender;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseSurface;
import com.bribenor.Detector.DetectorUtils;
import com.bribenor.FramebufferCore;
import com.bribenor.GaussianBlurRender;
import com.bribenor.Node.SourceSurfaceBaseSurface;
import com.bribenor.Pipeline.PipelineUtils;
import com.bribenor.SourceBaseSurface;
import com.bribenor.Utils.BaseUtils;
import com.rendering.base.RenderManager;

public abstract class MakeupRender extends BaseEffectRender {
    private static final String TAG = "bribenor.Effect.MakeupRender";

    public static final int ERROR_DRAW_ERROR = -3;
    public static final int ERROR_INVALID_MODEL = -2;
    public static final int ERROR_INVALID_DETECTOR = -1;

    /**
     * Reused point objects that the detector fills each frame; all 95 are allocated in the
     * constructor so getFace can write into them.
     */
    protected final PointF[] mPointFace = new PointF[95];
    /**
     * Interleaved x,y copy of mPointFace, so point i sits at indices 2i and 2i+1.
     */
    protected final float[] mBeautyPt = new float[95 * 2];
    /**
     * Points handed to subclasses: null when no face came back for the current frame, otherwise
     * the same array as mBeautyPt.
     */
    protected float[] mPts;

    private boolean mUseGaussianBlur = false;
    private RenderManager.GaussianBlurCallback mGaussianBlurCallback;

    private final GaussianBlurRender mBlurRender;
    private boolean mBlurStarted = false;

    private final static float MAX_BULR_SIZE = 10f;

    /**
     * Counts down from MAX_BULR_SIZE while at least 60 in-frame points are found; blurring is
     * active while it stays above 0, and it is also the blur size used.
     */
    private float mBlurSize = MAX_BULR_SIZE;

    private final PipelineUtils.DetectorsInterface mDetectors;

    private int mDetectedPoints;

    protected MakeupRender(PipelineUtils.DetectorsInterface detectors, BaseUtils.OnErrorListener listener) {
        super(listener);
        mDetectors = detectors;
        mBlurRender = new GaussianBlurRender();
        for (int i = 0; i < 95; ++i) {
            mPointFace[i] = new PointF();
        }
    }

    @Override
    protected int onConfigGLResource(SourceBaseSurface[] sources, BaseSurface target) {
        final int ret = super.onConfigGLResource(sources, target);

        if (ret < 0) {
            return ret;
        }

        // onDrawTargetSurface casts sources[0] to this type, so any other source is refused here.
        if (!(sources[0] instanceof SourceSurfaceBaseSurface)) {
            LogDebug.e(TAG, "onConfigGLResource() error! (!(sources[0] instanceof SourceSurfaceBaseSurface))");
            return ERROR_INVALID_DETECTOR;
        }

        return 0;
    }

    @Override
    protected void onDrawTargetSurface(long timestamp) {
        // Fewer than 60 in-frame points restarts the countdown at 10; otherwise it drops by one
        // per frame, so ten straight frames with a face take it from 10 to 0 and end the blur.
        if (mDetectedPoints < 60) {
            mBlurSize = MAX_BULR_SIZE;
        } else if (mBlurSize > 0) {
            --mBlurSize;
        }

        // Start and stop callbacks fire only when the state changes, not on every frame.
        if (mUseGaussianBlur && mBlurSize > 0) {
            if (!mBlurStarted) {
                mBlurStarted = true;
                if (mGaussianBlurCallback != null) {
                    mGaussianBlurCallback.onBlurStarted();
                }
            }
        } else {
            if (mBlurStarted) {
                mBlurStarted = false;
                if (mGaussianBlurCallback != null) {
                    mGaussianBlurCallback.onBlurStoped();
                }
            }
        }

        // Saves the framebuffer the caller bound, because the effect may bind another; it is
        // rebound afterwards and is the direct-draw target.
        int[] fbo = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, fbo, 0);

        // Blurring needs the effect output in a texture, so it forces the owned framebuffer just
        // as renderToTexture does; otherwise the effect draws into the saved framebuffer at target
        // surface size with no texture.
        if (renderToTexture() || (mUseGaussianBlur && mBlurSize > 0)) {
            mTargetSurface.texture = mFramebuffer.getTextureID();
            mTargetSurface.framebuffer = mFramebuffer.getFramebufferID();
            mTargetSurface.width = mFramebuffer.getFramebufferWidth();
            mTargetSurface.height = mFramebuffer.getFramebufferHeight();
        } else {
            mTargetSurface.texture = 0;
            mTargetSurface.framebuffer = fbo[0];
            mTargetSurface.width = mTargetBaseSurface.getSurfaceWidth();
            mTargetSurface.height = mTargetBaseSurface.getSurfaceHeight();
        }

        int ret = onDrawEffect(((SourceSurfaceBaseSurface) mSourceBaseSurfaces[0]).getSourceSurface(), mTargetSurface);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);

        if (ret < 0) {
            // Reports the failure with this render's errorType and skips presenting the frame.
            mListener.onError(3, errorType(), ret, null);
            return;
        }

        // Blur takes priority over the plain copy; a subclass that returns 0 makes
        // onDrawTextureToTarget fall back to the framebuffer texture.
        if (mUseGaussianBlur && mBlurSize > 0)
            onDrawTextureToTarget(ret);
        else if (renderToTexture()) {
            super.onDrawTextureToTarget(ret);
        }
    }

    @Override
    protected void onDrawTextureToTarget(int textureID) {
        // 0 means the effect gave no texture ID, so the owned framebuffer texture it drew into is
        // used instead.
        if (0 == textureID)
            textureID = mFramebuffer.getTextureID();
        mBlurRender.setBlurSize(mBlurSize);
        Matrix.setIdentityM(mVertexMatrix, 0);
        // Negating entries 1, 5, 9 and 13 of the column-major matrix negates its y row, which
        // flips the output vertically.
        if (isVerticalFlip()) {
            mVertexMatrix[1] = -mVertexMatrix[1];
            mVertexMatrix[5] = -mVertexMatrix[5];
            mVertexMatrix[9] = -mVertexMatrix[9];
            mVertexMatrix[13] = -mVertexMatrix[13];
        }
        getTextureMatrix(mTextureMatrix);
        mBlurRender.onDraw(mVertexMatrix, textureID, mTextureMatrix, mTargetBaseSurface.getSurfaceWidth(), mTargetBaseSurface.getSurfaceHeight());
    }

    @Override
    protected void onInitGLResource() {
        super.onInitGLResource();
        mBlurRender.init(false);
    }

    @Override
    protected int onInitRender() {
        int ret = super.onInitRender();
        if (ret < 0) {
            return ret;
        }

        if (mDetectors == null) {
            return ERROR_INVALID_DETECTOR;
        }

        // The framebuffer is created once, at the target size seen at init time; later calls keep
        // the existing one.
        if (mFramebuffer == null) {
            mFramebuffer = new FramebufferCore();
            mFramebuffer.init(mTargetBaseSurface.getSurfaceWidth(), mTargetBaseSurface.getSurfaceHeight());
        }

        return 0;
    }

    @Override
    protected void onReleaseGLResource() {
        mBlurRender.release();
        super.onReleaseGLResource();
    }

    @Override
    protected void preDrawTargetSurface(long timestamp) {
        // Clears the per-frame results first, so a frame without a face passes null points and a
        // zero count, which resets the blur countdown.
        mPts = null;

        mDetectedPoints = 0;
        DetectorUtils.RIFaceDetectorInterface faceDetectorInterface = mDetectors.getRIFaceDetectorInterface();
        if (faceDetectorInterface != null && faceDetectorInterface.getFace(timestamp, 0, mPointFace)) {
            for (int i = 0; i < mPointFace.length; i++) {
                mBeautyPt[i * 2] = mPointFace[i].x;
                mBeautyPt[i * 2 + 1] = mPointFace[i].y;
                // count points that fall inside the quarter-size source frame
                if (mPointFace[i].x >= 0 && mPointFace[i].x < mSourceBaseSurfaces[0].getSurfaceWidth() / 4f
                        && mPointFace[i].y >= 0 && mPointFace[i].y < mSourceBaseSurfaces[0].getSurfaceHeight() / 4f) {
                    mDetectedPoints += 1;
                }
            }

            mPts = mBeautyPt;
        }
    }

    /**
     * Takes effect on the next drawn frame; with a null callback, no start or stop notice is sent.
     */
    public void setUseGaussianBlur(boolean enable, RenderManager.GaussianBlurCallback callback) {
        mUseGaussianBlur = enable;
        mGaussianBlurCallback = callback;
    }
}
