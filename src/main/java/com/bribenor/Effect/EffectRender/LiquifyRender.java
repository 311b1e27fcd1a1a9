/*
 * Warps the face in each frame with a fragment shader supplied by the caller, driven by twelve
 * face landmarks. drawSourceSurfaces asks the face detector for key points at the frame's
 * timestamp and records in mDetected whether a face was found. onDrawTargetSurface then either
 * passes each source surface through unchanged or defers to the superclass. onDrawEffect binds the
 * source texture, reduces the detected points to twelve normalized positions with Y flipped, and
 * sends them to the shader along with an aspect ratio. The filter's onInit override caches the
 * shader locations used while drawing.
 */
package com.bribenor.Effect.EffectRender;

import android.graphics.PointF;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseFilter.BaseFilter2;
import com.bribenor.BaseGLUtils;
import com.bribenor.Detector.DetectorUtils;
import com.bribenor.Pipeline.PipelineUtils;
import com.bribenor.SourceBaseSurface;
import com.bribenor.Utils.BaseUtils;

public class LiquifyRender extends BaseEffectRender {

    private static final String TAG = "bribenor.Effect.LiquifyRender";

    /**
     * Number of landmark positions sent to the shader, each with its own uniform from location0 to
     * location11.
     */
    private static final int S_SHADER_FACE_POINT_CNT = 12;

    private final BaseFilter2 mLiquifyFilter;
    /**
     * Passes positions through the MVP matrix and transforms texture coordinates by uSTMatrix,
     * which onDrawEffect sets from the source's texture matrix.
     */
    private static final String COPY_VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uSTMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    textureCoordinate = (uSTMatrix * aTextureCoord).xy;\n" +
            "}";
    private int mPositionLocation;
    private int mTextureCoordLocation;
    private int mMVPMatrixLocation;
    private int mSTMatrixLocation;
    private BaseGLUtils.Texture mImageTexture;
    private final DetectorUtils.RIFaceDetectorInterface mFaceDetector;
    /**
     * Filled in place by the detector, so the constructor allocates all 95 objects up front;
     * getNormalFacePoint reads indices up to 81.
     */
    private final PointF[] mPointFace = new PointF[95];       // face key point on original image
    /**
     * Twelve (x, y) pairs in 0-to-1 image coordinates with Y flipped, rewritten on every draw.
     */
    private final float[][] mFacePatPoints = new float[S_SHADER_FACE_POINT_CNT][2];
    private final int[] mFaceLocationHandle = new int[S_SHADER_FACE_POINT_CNT];                              // face point location on original image in shader
    private int muAspRatioHandle = 0;

    /**
     * Set in drawSourceSurfaces and read in onDrawTargetSurface, so for each frame the first must
     * run before the second; it stays false when there is no detector.
     */
    private boolean mDetected;

    /**
     * Normalizes the selected face key points by the image size and flips Y;
     * clears them when no points are given.
     */
    private void getNormalFacePoint(final PointF[] facePoints, float imageWidth, float imageHeight) {
        if (facePoints != null) {
            // Example: a point at (360, 960) in a 720×1280 image becomes (0.5, 0.75) here and
            // (0.5, 0.25) after the flip below.
            mFacePatPoints[0][0] = facePoints[4].x / imageWidth;
            mFacePatPoints[0][1] = facePoints[4].y / imageHeight;
            mFacePatPoints[1][0] = facePoints[9].x / imageWidth;
            mFacePatPoints[1][1] = facePoints[9].y / imageHeight;
            mFacePatPoints[2][0] = facePoints[14].x / imageWidth;
            mFacePatPoints[2][1] = facePoints[14].y / imageHeight;
            // Some slots average landmarks rather than taking one: slot 3 is the midpoint of
            // points 67 and 70, and slots 10 and 11 are each the mean of four points.
            mFacePatPoints[3][0] = (facePoints[67].x + facePoints[70].x) / (2 * imageWidth);
            mFacePatPoints[3][1] = (facePoints[67].y + facePoints[70].y) / (2 * imageHeight);
            mFacePatPoints[4][0] = (facePoints[42].x + facePoints[48].x) / (2 * imageWidth);
            mFacePatPoints[4][1] = (facePoints[42].y + facePoints[48].y) / (2 * imageHeight);
            mFacePatPoints[5][0] = (facePoints[54].x + facePoints[60].x) / (2 * imageWidth);
            mFacePatPoints[5][1] = (facePoints[54].y + facePoints[60].y) / (2 * imageHeight);
            mFacePatPoints[6][0] = facePoints[75].x / imageWidth;
            mFacePatPoints[6][1] = facePoints[75].y / imageHeight;
            mFacePatPoints[7][0] = facePoints[81].x / imageWidth;
            mFacePatPoints[7][1] = facePoints[81].y / imageHeight;
            mFacePatPoints[8][0] = facePoints[3].x / imageWidth;
            mFacePatPoints[8][1] = facePoints[3].y / imageHeight;
            mFacePatPoints[9][0] = facePoints[15].x / imageWidth;
            mFacePatPoints[9][1] = facePoints[15].y / imageHeight;
            mFacePatPoints[10][0] = (facePoints[21].x + facePoints[22].x + facePoints[26].x + facePoints[27].x) / (4 * imageWidth);
            mFacePatPoints[10][1] = (facePoints[21].y + facePoints[22].y + facePoints[26].y + facePoints[27].y) / (4 * imageHeight);
            mFacePatPoints[11][0] = (facePoints[31].x + facePoints[32].x + facePoints[36].x + facePoints[37].x) / (4 * imageWidth);
            mFacePatPoints[11][1] = (facePoints[31].y + facePoints[32].y + facePoints[36].y + facePoints[37].y) / (4 * imageHeight);
            for (int i = 0; i < mFacePatPoints.length; i++) {
                mFacePatPoints[i][1] = 1.0F - mFacePatPoints[i][1];
            }
        } else {
            // With no points every slot is zeroed, so the shader gets all-zero locations.
            for (int i = 0; i < mFacePatPoints.length; i++) {
                mFacePatPoints[i][0] = mFacePatPoints[i][1] = 0.0F;
            }
        }
        return;
    }

    /**
     * getFace's result is stored in mDetected inside the condition. The source surfaces are drawn
     * by the superclass only when a face is detected; otherwise the result is set to 0 and nothing
     * is drawn here.
     */
    protected int drawSourceSurfaces(long pts) {
        if (mFaceDetector == null)
            mDrawSourceSurfacesRet = 0;
        else {
            if (!(mDetected = mFaceDetector.getFace(pts, 0, mPointFace)))
                mDrawSourceSurfacesRet = 0;
            else
                return super.drawSourceSurfaces(pts);
        }

        return 0;
    }

    @Override
    protected int onDrawEffect(final BaseUtils.SourceSurface source, final BaseUtils.TargetSurface dest) {
        // Returns -1 without drawing when there is no source.
        if (source == null) {
            LogDebug.e(TAG, "onDrawEffect() error! (source == null)");
            return -1;
        }

        mLiquifyFilter.onDraw(() -> {
            BaseFilter2.vertexAttribPointer(mPositionLocation, 2, BaseGLUtils.getDefaultPosition());
            BaseFilter2.vertexAttribPointer(mTextureCoordLocation, 2, BaseGLUtils.getDefaultTextureCoordinate());
            mLiquifyFilter.setFloatMatrix4(mMVPMatrixLocation, BaseGLUtils.getIdentityMatrix());
            mLiquifyFilter.setFloatMatrix4(mSTMatrixLocation, source.textureMatrix);
            BaseFilter2.bindTexture(mImageTexture, source.texture);

            // The detected points are normalized against the dest size divided by getRIFaceScale.
            // For a 720×1280 target and a scale of 2 that is 360×640, and the aspect uniform below
            // becomes 640 / 360 ≈ 1.78.
            float imageWidth = dest.width / mFaceDetector.getRIFaceScale();
            float imageHeight = dest.height / mFaceDetector.getRIFaceScale();
            getNormalFacePoint(mPointFace, imageWidth, imageHeight);

            for (int i = 0; i < mFaceLocationHandle.length; i++) {
                mLiquifyFilter.setFloatVec2(mFaceLocationHandle[i], mFacePatPoints[i]);
            }
            mLiquifyFilter.setFloat(muAspRatioHandle, imageHeight / imageWidth);
            return 0;
        });

        return 0;
    }

    @Override
    protected int errorType() {
        return 12;
    }

    @Override
    protected void onDrawTargetSurface(long pts) {
        // With no detected face, each source surface is passed through unchanged instead of
        // drawing the liquify output.
        if (!mDetected) {
            if (mSourceBaseSurfaces != null) {
                for (SourceBaseSurface mSourceBaseSurface : mSourceBaseSurfaces) {
                    mSourceBaseSurface.passthroughSurface(pts);
                }
            }

            return;
        }
        super.onDrawTargetSurface(pts);
    }

    @Override
    protected int onInitEffect() {
        if (mLiquifyFilter.init() < 0)
            return -1;
        // Reset so that a detection result left over from before a release cannot skip the
        // pass-through on the first frame.
        mDetected = false;
        return 0;
    }

    @Override
    protected void onReleaseEffect() {
        mLiquifyFilter.release();
    }

    public LiquifyRender(String fragmentShader, PipelineUtils.DetectorsInterface sets, BaseUtils.OnErrorListener listener) {
        super(listener);

        // Without detector sets there is no face detector, so mDetected never becomes true and
        // every frame is passed through.
        if (sets != null)
            mFaceDetector = sets.getRIFaceDetectorInterface();
        else
            mFaceDetector = null;

        // The location lookups run in onInit, so these fields keep their initial values until the
        // filter is initialized. The fragment shader is queried for inputImageTexture, location0
        // to location11 and uAspRationY by these exact names.
        mLiquifyFilter = new BaseFilter2(COPY_VERTEX_SHADER, fragmentShader) {
            @Override
            public void onInit() {
                mPositionLocation = getLocationOfAttrib("aPosition");
                mTextureCoordLocation = getLocationOfAttrib("aTextureCoord");
                mMVPMatrixLocation = getLocationOfUniform("uMVPMatrix");
                mSTMatrixLocation = getLocationOfUniform("uSTMatrix");
                mImageTexture = getTextureOfUniform("inputImageTexture");
                for (int i = 0; i < mFaceLocationHandle.length; ++i) {
                    mFaceLocationHandle[i] = getLocationOfUniform("location" + i);
                }
                muAspRatioHandle = getLocationOfUniform("uAspRationY");
            }
        };

        // Allocated once so the detector can write into the same objects on every frame.
        for (int i = 0; i < mPointFace.length; i++) {
            mPointFace[i] = new PointF();
        }
    }
}
