/*
 * Manages two independent face sticker layers on one target: a 2D layer on a FaceUBaseSurface and
 * a 3D scene layer on a FaceU3DBaseSurface. Each layer is drawn by its own BaseRender with a fixed
 * priority and a full-target viewport that is refreshed from the target size when the render
 * listener fires. init passes no source and no default render is created. Instead it captures face
 * detector interfaces from the pipeline. The 2D surface pulls face info from the RI detector
 * through mFaceUBaseSurfaceListener, and the 3D surface pulls mesh landmarks from the MP detector
 * through mFaceU3DInterface. Each open call closes its layer first and closes it again on any
 * failure. unInit drops the detectors and closes both layers.
 */
package com.bribenor.Effect;

import android.content.Context;

import com.zalnenix.MPUtils;
import com.mediatools.utils.MTFileUtils;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.Detector.DetectorUtils;
import com.bribenor.FaceUBaseSurface;
import com.bribenor.Node.FaceU3DBaseSurface;
import com.bribenor.Pipeline.PipelineUtils;

import net.melraro.gdxImpl.GXSceneManagerInfo;
import net.melraro.gdxImpl.RDBaseFile;
import net.melraro.gdxImpl.RDDetectConstant;

public class FaceUEffect extends BaseEffect implements EffectUtils.FaceUEffectInterface {
    private static final String TAG = "bribenor.Effect.FaceUEffect";

    /**
     * The two layers get distinct render priorities, 20 for 2D and 10 for 3D.
     */
    public static final int FACEU_2D_PRIORITY = 20; // 主特效显示优先级
    public static final int FACEU_3D_PRIORITY = 10; // 主特效显示优先级

    public interface FaceU3DListener {
        void openFaceDetection(boolean open, boolean swapAxis);

        void onError(int error, String msg);
    }

    /**
     * Set by init; they stay null when the pipeline lacks a detector. In that case 2D face queries
     * return -1 and 3D face queries return null.
     */
    DetectorUtils.RIFaceDetectorInterface mRIFaceDetector;
    MPUtils.LandmarksInterface mMPFaceMeshDetector;

    /**
     * The caller's listener; the surface only sees the internal forwarder, so callbacks stop
     * reaching the caller once close2DFaceU clears this.
     */
    private FaceUBaseSurface.FaceUBaseSurfaceListener mFaceUListener;
    private FaceUBaseSurface mFaceUBaseSurface;
    private BaseRender mFaceURender;

    private FaceU3DBaseSurface mFaceU3DBaseSurface;

    private BaseRender mFaceU3DRender;

    private FaceU3DListener mFaceU3DListener;

    public FaceUEffect(Context context, BaseGLRenderer renderer) {
        super(context, renderer);
    }

    @Override
    public void close2DFaceU() {
        if (onWorkThread()) {
            // The render is released before the surface it draws from.
            if (mFaceURender != null) {
                mFaceURender.release();
                mFaceURender = null;
            }
            if (mFaceUBaseSurface != null) {
                mRenderer.releaseBaseSurface(mFaceUBaseSurface);
                mFaceUBaseSurface = null;
            }
            mFaceUListener = null;
        }
    }

    @Override
    public void close3DFaceU() {
        if (onWorkThread()) {
            if (mFaceU3DRender != null) {
                mFaceU3DRender.release();
                mFaceU3DRender = null;
            }
            if (mFaceU3DBaseSurface != null) {
                mRenderer.releaseBaseSurface(mFaceU3DBaseSurface);
                mFaceU3DBaseSurface = null;
            }
            if (mFaceU3DListener != null) {
                // Switches face detection off for the caller before dropping the listener,
                // mirroring openFaceDetection(true, true) in the 3D interface.
                mFaceU3DListener.openFaceDetection(false, true);
                mFaceU3DListener = null;
            }
        }
    }

    public int init(BaseSurface target, PipelineUtils.DetectorsInterface dis) {
        // Uses the base init that does not check the source, so mSource stays null and both layers
        // are added with the two-argument addBaseRender.
        return super.init(null, target, () -> {
            if (dis != null) {
                mRIFaceDetector = dis.getRIFaceDetectorInterface();
                // Only the landmarks interface of the MP face mesh detector is kept.
                if (dis.getMPFaceMeshDetectorInterface() != null) {
                    mMPFaceMeshDetector = dis.getMPFaceMeshDetectorInterface().getMPFaceMeshLandmarksInterface();
                }
            }
            return 0;
        });
    }

    @Override
    public int open2DFaceU(String path, int maxFace, boolean ttOpenGL, boolean outAI, boolean stickerFirst, FaceUBaseSurface.FaceUBaseSurfaceListener listener) {
        if (!onWorkThread()) {
            LogDebug.e(TAG, "open2DFaceU() error! (!onWordThread()())");
            return -1;
        }
        // Closing first makes a reopen replace the old 2D layer instead of adding a second one.
        close2DFaceU();
        // Any step can bail out with false; the caller then releases whatever was built with
        // close2DFaceU.
        if (((BaseEffect.OpenEffect) () -> {
            mFaceUListener = listener;
            mFaceUBaseSurface = new FaceUBaseSurface();
            // The surface gets the internal forwarding listener, not the caller's listener.
            if (mFaceUBaseSurface.init(path, maxFace, mFaceUBaseSurfaceListener, ttOpenGL, outAI, stickerFirst) < 0)
                return false;
            mFaceURender = mRenderer.addBaseRender(mFaceUBaseSurface, mTarget, true);
            if (mFaceURender == null) {
                LogDebug.e(TAG, "open2DFaceU() error! (mFaceURender == null)");
                return false;
            }
            mFaceURender.setRenderPriority(FACEU_2D_PRIORITY);
            mFaceURender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, mTarget.getSurfaceWidth(), mTarget.getSurfaceHeight());
            // When the listener fires, the current target size is re-read and both the surface
            // size and the viewport are updated to it.
            mFaceURender.setListener(() -> {
                int surfaceWidth = mTarget.getSurfaceWidth();
                int surfaceHeight = mTarget.getSurfaceHeight();
                mFaceUBaseSurface.setSurfaceSize(surfaceWidth, surfaceHeight);
                mFaceURender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, surfaceWidth, surfaceHeight);
            });
            return true;
        }).openEffect()) return 0;
        // Undo a partly opened 2D layer so no render or surface is left dangling.
        close2DFaceU();
        return -1;
    }

    @Override
    public int open3DFaceU(String name, String path, FaceU3DListener listener) {
        if (!onWorkThread()) {
            LogDebug.e(TAG, "open3DFaceU() error! (!onWordThread())");
            return -1;
        }
        close3DFaceU();
        if (((BaseEffect.OpenEffect) () -> {
            // name is treated as a directory that must contain scene.config.
            String sceneStr = RDBaseFile.joinPath(name, "scene.config");
            if (!RDBaseFile.exists3(sceneStr)) {
                LogDebug.e(TAG, "open3DFaceU() error! (!RDBaseFile.IsExist(sceneStr))");
                return false;
            }
            String sceneStrJson = MTFileUtils.readFile(sceneStr);
            if (sceneStrJson == null || sceneStrJson.equals("")) {
                LogDebug.e(TAG, "open3DFaceU() error! (sceneStrJson == null || sceneStrJson.equals(\"\"))");
                return false;
            }
            GXSceneManagerInfo sceneInfo = GXSceneManagerInfo.fromJson(sceneStrJson);
            if (sceneInfo == null) {
                LogDebug.e(TAG, "open3DFaceU() error! (sceneInfo == null)");
                return false;
            }
            // Name, path and a hidden initial state are written into the parsed scene, which is
            // then serialized back to JSON for the surface.
            sceneInfo.setName(name);
            sceneInfo.setPath(path);
            sceneInfo.setVisible(false);
            sceneStrJson = GXSceneManagerInfo.toJson(sceneInfo);
            mFaceU3DListener = listener;
            int surfaceWidth = mTarget.getSurfaceWidth();
            int surfaceHeight = mTarget.getSurfaceHeight();
            mFaceU3DBaseSurface = new FaceU3DBaseSurface();
            // The context comes from a weak reference and may be null here.
            if (mFaceU3DBaseSurface.init(mWeakContext.get(), sceneStrJson, surfaceWidth, surfaceHeight, mFaceU3DInterface) < 0)
                return false;
            mFaceU3DRender = mRenderer.addBaseRender(mFaceU3DBaseSurface, mTarget, true);
            if (mFaceU3DRender == null) {
                LogDebug.e(TAG, "open3DFaceU() error! (mFaceU3DRender == null)");
                return false;
            }
            mFaceU3DRender.setRenderPriority(FACEU_3D_PRIORITY);
            mFaceU3DRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, surfaceWidth, surfaceHeight);
            mFaceU3DRender.setListener(() -> {
                int width = mTarget.getSurfaceWidth();
                int height = mTarget.getSurfaceHeight();
                mFaceU3DBaseSurface.setSurfaceSize(width, height);
                mFaceU3DRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, width, height);
            });
            return true;
        }).openEffect()) return 0;
        // Undo a partly opened 3D layer; this also tells the listener, if one was set, to stop
        // face detection.
        close3DFaceU();
        return -1;
    }

    @Override
    protected void unInit() {
        // The layers must be closed before super.unInit clears mWorkThread, because both close
        // methods only act on the work thread.
        mRIFaceDetector = null;
        mMPFaceMeshDetector = null;
        close2DFaceU(); // 关闭2D人脸特效
        close3DFaceU(); // 关闭3D人脸特效
        super.unInit();
    }

    private final FaceUBaseSurface.FaceUBaseSurfaceListener mFaceUBaseSurfaceListener = new FaceUBaseSurface.FaceUBaseSurfaceListener() {
        @Override
        public void onFaceUStateChanged(FaceUBaseSurface baseSurface, int what, int arg) {
            if (mFaceUListener != null) mFaceUListener.onFaceUStateChanged(baseSurface, what, arg);
        }

        @Override
        public String onGetFaceUInstructions(String instructions) {
            if (mFaceUListener != null) return mFaceUListener.onGetFaceUInstructions(instructions);
            return null;
        }

        @Override
        public int onGetFaceInfo(FaceUBaseSurface.FaceUFaceInfo[] faceInfos, long timestamp) {
            // Logged at error level on every query.
            LogDebug.e(TAG, "FaceU onGetFaceInfo() timestamp: " + timestamp);
            // Without an RI detector the answer is -1; otherwise the detector fills faceInfos for
            // this frame's timestamp and returns its result.
            return mRIFaceDetector != null ? mRIFaceDetector.getRIFacesInfo(timestamp, faceInfos, false) : -1;
        }
    };

    private final FaceU3DBaseSurface.FaceU3DBaseSurfaceInterface mFaceU3DInterface = new FaceU3DBaseSurface.FaceU3DBaseSurfaceInterface() {
        // A 4x4 matrix buffer (16 floats) reused for every frame.
        private final float[] mMatrix = new float[16];
        private final MPUtils.MPWapper mRefine = new MPUtils.MPWapper();

        private float[] mLandmarks;

        @Override
        public byte[] getFaceInfo(long timestamp) {
            if (mMPFaceMeshDetector == null) return null;
            // Allocated once, at three floats per landmark, using the detector's landmark count at
            // the first call.
            if (mLandmarks == null)
                mLandmarks = new float[mMPFaceMeshDetector.getLandmarksSize() * 3];
            // A result of 0 means no mesh for this timestamp, so the surface gets null.
            if (mMPFaceMeshDetector.getLandmarks(timestamp, mLandmarks, mMatrix, mRefine, 0) == 0)
                return null;
            // Packs the matrix, the landmarks and the refine flag into one byte array for the 3D
            // surface.
            return RDDetectConstant.buildFacemeshBytes(mMatrix, mLandmarks, mRefine.getEnabled());
        }

        @Override
        public void openFaceDetection() {
            if (mFaceU3DListener != null) mFaceU3DListener.openFaceDetection(true, true);
        }

        @Override
        public void onError(int err_code, String message) {
            LogDebug.e(TAG, "FaceU3DBaseSurfaceInterface onError()");
            if (mFaceU3DListener != null) mFaceU3DListener.onError(err_code, message);
        }

        @Override
        public Object getEGLContext() {
            // Gives the 3D surface the renderer's EGL context, or null without a renderer.
            return mRenderer != null ? mRenderer.getEGLContext() : null;
        }
    };
}
