/*
 * Builds, on the pipeline thread, a chain of effects that carries frames from a SourceNode to
 * either an off-screen framebuffer or a screen surface, with face and hand detectors attached to
 * the source. Frames pass through MakeupEffect, FilterEffect, LiquifyEffect and AWLightingEffect,
 * each handing its output framebuffer to the next. FaceUEffect and LiveEffect both read
 * mLiveEffectSource, and LiveEffect feeds the final target. Effect and node accessors answer only
 * on the pipeline thread, while detector accessors work from any thread. Source size changes are
 * pushed to every framebuffer and the target, and unInit frees everything before the base class
 * clears its state.
 */
package com.bribenor.Pipeline;

import android.content.Context;

import com.zalnenix.MPLandmarksBaseRender;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.Detector.DetectorUtils;
import com.bribenor.Detector.FUFaceDetector2;
import com.bribenor.Detector.MPDetector;
import com.bribenor.Detector.RIFaceDetector;
import com.bribenor.Effect.AWLightingEffect;
import com.bribenor.Effect.EffectUtils;
import com.bribenor.Effect.FaceUEffect;
import com.bribenor.Effect.FilterEffect;
import com.bribenor.Effect.LiquifyEffect;
import com.bribenor.Effect.LiveEffect;
import com.bribenor.Effect.MakeupEffect;
import com.bribenor.FaceUBaseSurface;
import com.bribenor.FramebufferBaseSurface;
import com.bribenor.Node.NodeUtils;
import com.bribenor.Node.SourceNode;
import com.bribenor.SourceBaseSurface;

public class SourcePipeline extends BasePipeline implements PipelineUtils.DetectorsInterface {
    private static final String TAG = "bribenor.Pipeline.SourcePipeline";

    public static final int MSG_ID_CLEAN_TOUCH_EVENT = 201;

    public static final int FACEU_2D_POINTS_PRIORITY = 5;
    public static final int FACEU_3D_POINTS_PRIORITY = 6;

    private static final boolean draw2DPoints = false;
    private static final boolean draw3DPoints = false;

//----------------------------------------------------------------------------------------------------------------------------------

    private final RIFaceDetector mRIFaceDetector = new RIFaceDetector();
    private final FUFaceDetector2 mFUFaceDetector = new FUFaceDetector2();
    private final MPDetector mMPDetector;

    private MPLandmarksBaseRender mFaceMeshLandmarks;
    private BaseRender mFaceUPoints;

    /**
     * init creates only one of these two, depending on its offScreenTarget argument.
     */
    private FramebufferBaseSurface mOffScreenTarget;
    private Object mOnScreenTarget;

    /**
     * Intermediate framebuffers. Each is passed to one effect's init as its second surface and to
     * the next effect's init as its first.
     */
    private FramebufferBaseSurface mLiveEffectSource;
    private FramebufferBaseSurface mAWLightingEffectSource;
    private FramebufferBaseSurface mLiquifyEffectSource;
    private FramebufferBaseSurface mFilterEffectSource;

    private SourceNode mSourceNode;
    private LiveEffect mLiveEffect;
    private FaceUEffect mFaceUEffect;
    private AWLightingEffect mAWLightingEffect;
    private LiquifyEffect mLiquifyEffect;
    private FilterEffect mFilterEffect;
    private MakeupEffect mMakeupEffect;

//----------------------------------------------------------------------------------------------------------------------------------

    public SourcePipeline(Context context) {
        this(context, null);
    }

    public SourcePipeline(Context context, BaseGLRenderer renderer) {
        super(context, renderer);

        // Must follow super, because mRenderer is chosen or created there.
        mMPDetector = new MPDetector(context, mRenderer);
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void addCPUDetector(DetectorUtils.OnDetectingBufferStateListener detectingBufferStateListener) {
        // Registration is queued on the pipeline thread. It is skipped silently if the listener is
        // null or the source node does not exist yet or was already released.
        runOnPipelineThread(() -> {
            if(detectingBufferStateListener != null && mSourceNode != null) {
                mSourceNode.addOnDetectingBufferStateListener(detectingBufferStateListener);
            }
        });
    }

    public void addGPUDetector(DetectorUtils.OnDetectingTextureStateListener detectingTextureStateListener) {
        runOnPipelineThread(() -> {
            if(detectingTextureStateListener != null && mSourceNode != null) {
                mSourceNode.addOnDetectingTextureStateListener(detectingTextureStateListener);
            }
        });
    }

    public EffectUtils.AWLightingInterface getAWLightingInterface() {
        // Effects and the source node are returned only on the pipeline thread; every other caller
        // gets null, so fetch them inside a runOnPipelineThread task.
        if(onWorkThread()) {
            return mAWLightingEffect;
        }
        return null;
    }

    @Override
    public DetectorUtils.FUFaceDetectorInterface getFUFaceDetectorInterface() {
        return mFUFaceDetector;
    }

    public EffectUtils.FaceUEffectInterface getFaceUEffectInterface() {
        if(onWorkThread()) {
            return mFaceUEffect;
        }
        return null;
    }

    public EffectUtils.FilterEffectInterface getFilterEffectInterface() {
        if(onWorkThread()) {
            return mFilterEffect;
        }
        return null;
    }

    public EffectUtils.LiquifyInterface getLiquifyInterface() {
        if(onWorkThread()) {
            return mLiquifyEffect;
        }
        return null;
    }

    public EffectUtils.LiveEffectInterface getLiveEffectInterface() {
        if(onWorkThread()) {
            return mLiveEffect;
        }
        return null;
    }

    @Override
    public DetectorUtils.MPFaceMeshDetectorInterface getMPFaceMeshDetectorInterface() {
        return mMPDetector.getMPFaceMeshDetectorInterface();
    }

    @Override
    public DetectorUtils.MPHandsDetectorInterface getMPHandsDetectorInterface() {
        return mMPDetector.getMPHandsDetectorInterface();
    }

    public EffectUtils.MakeupEffectInterface getMakeupEffectInterface() {
        if(onWorkThread()) {
            return mMakeupEffect;
        }
        return null;
    }

    @Override
    public DetectorUtils.RIFaceDetectorInterface getRIFaceDetectorInterface() {
        return mRIFaceDetector;
    }

    public NodeUtils.SourceNodeInterface getSourceNodeInterface() {
        if(onWorkThread()) {
            return mSourceNode;
        }
        return null;
    }

    public SourceBaseSurface getTargetSurface() {
        if(onWorkThread()) {
            return mOffScreenTarget;
        }
        return null;
    }

    public int init(PipelineUtils.PipelineListener pipelineListener, int frameRate) {
        // Defaults to an on-screen target.
        return init(pipelineListener, frameRate, false);
    }

    public int init(PipelineUtils.PipelineListener pipelineListener, int frameRate, boolean offScreenTarget) {
        // The setup callback returns 0 unconditionally. A failing stage is reported only through
        // onError with type 2, and the rest of the chain is still built, so init's return value
        // does not reflect such failures.
        return super.init(pipelineListener, frameRate, () -> {
            runOnPipelineThread(() -> {
                // mFrameRate and mListener here are the values recorded by the base class's
                // renderer event.
                mSourceNode = new SourceNode(mRenderer);
                if(mSourceNode.init(true, mFrameRate, mSourceNodeListener) < 0) {
                    onError(2, 1, MSG_ID_UNKNOWN, "mSourceNode.init() error!");
                }
                // Each framebuffer starts with a null surface and 0x0 size; its dimensions arrive
                // later through mSourceNodeListener.onSurfaceSizeChanged.
                mFilterEffectSource = new FramebufferBaseSurface(true, false);
                if(mFilterEffectSource.init(null, 0, 0) < 0) {
                    onError(2, 1, MSG_ID_UNKNOWN, "mFilterEffectSource.init() error!");
                }
                mLiquifyEffectSource = new FramebufferBaseSurface(true, false);
                if(mLiquifyEffectSource.init(null, 0, 0) < 0) {
                    onError(2, 1, MSG_ID_UNKNOWN, "mLiquifyEffectSource.init() error!");
                }
                mAWLightingEffectSource = new FramebufferBaseSurface(true, false);
                if(mAWLightingEffectSource.init(null, 0, 0) < 0) {
                    onError(2, 1, MSG_ID_UNKNOWN, "mAWLightingEffectSource.init() error!");
                }
                mLiveEffectSource = new FramebufferBaseSurface(true, false);
                if(mLiveEffectSource.init(null, 0, 0) < 0) {
                    onError(2, 1, MSG_ID_UNKNOWN, "mLiveEffectSource.init() error!");
                }

                // effectTarget stays null if the chosen target fails, and LiveEffect is then
                // initialized with that null target.
                BaseSurface effectTarget = null;
                if(offScreenTarget) {
                    mOffScreenTarget = new FramebufferBaseSurface(true, false);
                    if(mOffScreenTarget.init(null, 0, 0) < 0) {
                        onError(2, 1, MSG_ID_UNKNOWN, "mOffScreenTarget.init() error!");
                    } else {
                        effectTarget = mOffScreenTarget;
                    }
                } else {
                    // The screen surface is created with a null surface argument; setTargetSurface
                    // supplies the real one later through setScreenSurface.
                    mOnScreenTarget = mRenderer.newScreenSurface(mFrameRate, null);
                    if(mOnScreenTarget == null) {
                        onError(2, 1, MSG_ID_UNKNOWN, "mRenderer.newScreenSurface() error!");
                    } else {
                        effectTarget = mRenderer.getScreenBaseSurface(mOnScreenTarget);
                    }
                }

                // Effects are built in chain order. This pipeline, which implements
                // DetectorsInterface, is passed to each effect whose init takes it.
                mMakeupEffect = new MakeupEffect(mWeakContext.get(), mRenderer);
                if(mMakeupEffect.init(mSourceNode.getSurfaceForSource(), mFilterEffectSource, SourcePipeline.this, mListener) < 0) {
                    onError(2, 1, MSG_ID_UNKNOWN, "mMakeupffect2.init() error!");
                }
                mFilterEffect = new FilterEffect(mRenderer);
                if(mFilterEffect.init(mFilterEffectSource, mLiquifyEffectSource) < 0) {
                    onError(2, 1, MSG_ID_UNKNOWN, "mFilterEffect.init() error!");
                }
                mLiquifyEffect = new LiquifyEffect(mWeakContext.get(), mRenderer);
                if(mLiquifyEffect.init(mLiquifyEffectSource, mAWLightingEffectSource, SourcePipeline.this) < 0) {
                    onError(2, 1, MSG_ID_UNKNOWN, "mLiquifyEffect.init() error!");
                }
                mAWLightingEffect = new AWLightingEffect(mRenderer);
                if(mAWLightingEffect.init(mAWLightingEffectSource, mLiveEffectSource) < 0) {
                    onError(2, 1, MSG_ID_UNKNOWN, "mAWLightingEffect.init() error!");
                }
                mFaceUEffect = new FaceUEffect(mWeakContext.get(), mRenderer);
                if(mFaceUEffect.init(mLiveEffectSource, SourcePipeline.this) < 0) {
                    onError(2, 1, MSG_ID_UNKNOWN, "mFaceUEffect.init() error!");
                }
                // LiveEffect shares mLiveEffectSource with FaceUEffect and writes into
                // effectTarget, the end of the chain.
                mLiveEffect = new LiveEffect(mRenderer);
                if(mLiveEffect.init(mLiveEffectSource, effectTarget, SourcePipeline.this, mFrameRate) < 0) {
                    onError(2, 1, MSG_ID_UNKNOWN, "mLiveEffect.init() error!");
                }

                // Detectors are registered through runOnPipelineThread rather than directly, so
                // each registration is a separate pipeline-thread task.
                addCPUDetector(mRIFaceDetector);
                addCPUDetector(mFUFaceDetector);
                addGPUDetector(mMPDetector);
            });
            return 0;
        });
    }

    public void removeCPUDetector(DetectorUtils.OnDetectingBufferStateListener detectingBufferStateListener) {
        // The cast gives the lambda a functional target type, which the Object parameter alone
        // cannot. Removing a CPU detector uses the synchronous call, while removeGPUDetector only
        // uses runOnPipelineThread.
        runOnPipelineThreadSynchronously((Runnable) () -> {
            if(detectingBufferStateListener != null && mSourceNode != null) {
                mSourceNode.removeOnDetectingBufferStateListener(detectingBufferStateListener);
            }
        });
    }

    public void removeGPUDetector(DetectorUtils.OnDetectingTextureStateListener detectingTextureStateListener) {
        runOnPipelineThread(() -> {
            if(detectingTextureStateListener != null && mSourceNode != null) {
                mSourceNode.removeOnDetectingTextureStateListener(detectingTextureStateListener);
            }
        });
    }

    public void setFrameRate(int frameRate) {
        runOnPipelineThread(() -> {
            // The rate is normalized once and the same value is applied to the source node,
            // LiveEffect and the screen surface; an off-screen target gets no frame rate.
            mFrameRate = BaseGLRenderer.getFrameRate(frameRate);
            if(mSourceNode != null) {
                mSourceNode.setSourceFrameRate(mFrameRate);
            }
            if(mLiveEffect != null) {
                mLiveEffect.setFrameRate(mFrameRate);
            }
            if(mOnScreenTarget != null) {
                mRenderer.setScreenSurfaceFrameRate(mOnScreenTarget, mFrameRate);
            }
        });
    }

    public void setTargetSurface(Object surface) {
        // Only affects on-screen mode; with an off-screen target mOnScreenTarget is null and
        // nothing happens.
        runOnPipelineThreadSynchronously((Runnable) () -> {
            if(mOnScreenTarget != null) {
                mRenderer.setScreenSurface(mOnScreenTarget, surface);
            }
        });
    }

    @Override
    protected void unInit() {
        // Detectors are released first and then detached from the source node, which still exists
        // at this point.
        mMPDetector.release();
        mFUFaceDetector.release();
        mRIFaceDetector.release();

        removeGPUDetector(mMPDetector);
        removeCPUDetector(mFUFaceDetector);
        removeCPUDetector(mRIFaceDetector);

        // Teardown works from the outputs back toward the source: overlays, then the effects in
        // reverse creation order, then the targets, the intermediate framebuffers and finally the
        // source node. Each field is nulled, so later callbacks and accessors see it as gone.
        if(mFaceMeshLandmarks != null) {
            mFaceMeshLandmarks.release();
            mFaceMeshLandmarks = null;
        }
        if(mFaceUPoints != null) {
            mFaceUPoints.release();
            mFaceUPoints = null;
        }

        if(mLiveEffect != null) {
            mLiveEffect.release();
            mLiveEffect = null;
        }
        if(mFaceUEffect != null) {
            mFaceUEffect.release();
            mFaceUEffect = null;
        }
        if(mAWLightingEffect != null) {
            mAWLightingEffect.release();
            mAWLightingEffect = null;
        }
        if(mLiquifyEffect != null) {
            mLiquifyEffect.release();
            mLiquifyEffect = null;
        }
        if(mFilterEffect != null) {
            mFilterEffect.release();
            mFilterEffect = null;
        }
        if(mMakeupEffect != null) {
            mMakeupEffect.release();
            mMakeupEffect = null;
        }

        if(mOffScreenTarget != null) {
            mRenderer.releaseBaseSurface(mOffScreenTarget);
            mOffScreenTarget = null;
        }
        if(mOnScreenTarget != null) {
            mRenderer.releaseScreenSurface(mOnScreenTarget);
            mOnScreenTarget = null;
        }

        if(mLiveEffectSource != null) {
            mRenderer.releaseBaseSurface(mLiveEffectSource);
            mLiveEffectSource = null;
        }
        if(mAWLightingEffectSource != null) {
            mRenderer.releaseBaseSurface(mAWLightingEffectSource);
            mAWLightingEffectSource = null;
        }
        if(mLiquifyEffectSource != null) {
            mRenderer.releaseBaseSurface(mLiquifyEffectSource);
            mLiquifyEffectSource = null;
        }
        if(mFilterEffectSource != null) {
            mRenderer.releaseBaseSurface(mFilterEffectSource);
            mFilterEffectSource = null;
        }

        if(mSourceNode != null) {
            mSourceNode.release();
            mSourceNode = null;
        }

        // The base class clears mListener and mWorkThread here, so everything that may still need
        // them is torn down first.
        super.unInit();
    }

//----------------------------------------------------------------------------------------------------------------------------------

    private final SourceNode.SourceNodeListener mSourceNodeListener = new SourceNode.SourceNodeListener() {
        @Override
        public void onSurfaceSizeChanged(int surfaceWidth, int surfaceHeight) {
            if(mOffScreenTarget != null) {
                mOffScreenTarget.setSurfaceSize(surfaceWidth, surfaceHeight);
            }
            if(mOnScreenTarget != null) {
                mRenderer.setScreenSurfaceSize(mOnScreenTarget, surfaceWidth, surfaceHeight);
            }

            if(mLiveEffectSource != null) {
                mLiveEffectSource.setSurfaceSize(surfaceWidth, surfaceHeight);
            }
            if(mAWLightingEffectSource != null) {
                mAWLightingEffectSource.setSurfaceSize(surfaceWidth, surfaceHeight);
            }
            if(mLiquifyEffectSource != null) {
                mLiquifyEffectSource.setSurfaceSize(surfaceWidth, surfaceHeight);
            }
            if(mFilterEffectSource != null) {
                mFilterEffectSource.setSurfaceSize(surfaceWidth, surfaceHeight);
            }

            // A local copy, so mListener cannot be cleared between the check and the call.
            PipelineUtils.PipelineListener listener = mListener;
            if(listener != null) {
                listener.onSourceSurfaceSizeChanged(surfaceWidth, surfaceHeight);
            }
        }
    };

    /**
     * Supplies face data to a FaceU surface from the RI detector, matched by frame timestamp. The
     * state and instruction callbacks do nothing, and the instruction callback returns null.
     */
    private final FaceUBaseSurface.FaceUBaseSurfaceListener mFaceUBaseSurfaceListener = new FaceUBaseSurface.FaceUBaseSurfaceListener() {
        @Override
        public void onFaceUStateChanged(FaceUBaseSurface source, int type, int status) {

        }

        @Override
        public int onGetFaceInfo(FaceUBaseSurface.FaceUFaceInfo[] faces, long timeStamp) {
            LogDebug.i(TAG, "Points onGetFaceInfo() timestamp: " + timeStamp);
            return mRIFaceDetector.getRIFacesInfo(timeStamp, faces, false);
        }

        @Override
        public String onGetFaceUInstructions(String facialGesture) {
            return null;
        }
    };

//----------------------------------------------------------------------------------------------------------------------------------

    private void setFaceUPointsViewport(BaseSurface baseSurface) {
        // The viewport covers the whole surface from origin 0,0 in FULL display mode.
        mFaceUPoints.setViewport(BaseRender.DisplayMode.FULL, 0, 0, baseSurface.getSurfaceWidth(), baseSurface.getSurfaceHeight());
    }

    private void setFaceMeshViewport(BaseSurface baseSurface) {
        // The source size is set before the viewport, and both use the same surface dimensions.
        mFaceMeshLandmarks.setSourceSize2(baseSurface.getSurfaceWidth(), baseSurface.getSurfaceHeight());
        mFaceMeshLandmarks.setViewport(BaseRender.DisplayMode.FULL, 0, 0, baseSurface.getSurfaceWidth(), baseSurface.getSurfaceHeight());
    }
}
