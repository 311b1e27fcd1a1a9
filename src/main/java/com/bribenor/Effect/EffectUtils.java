/*
 * Groups the contracts the pipeline's effect classes implement: one common close call, extended by
 * one interface per kind of effect, each adding its own open and tuning calls, plus a listener
 * told when face tracking starts or stops. The open calls return an int status, and the setters
 * return nothing.
 */
package com.bribenor.Effect;

import com.bribenor.FaceUBaseSurface;
import com.rendering.base.RenderManager;
import com.rendering.utils.EffectParams;
import com.rendering.utils.RenderErrCb;

import java.util.Map;

/** What the pipeline's effects offer to their callers. */
public class EffectUtils {
    /**
     * Every interface below extends this one, so any effect can be closed through this type
     * whatever its kind.
     */
    public interface EffectInterface {
        void closeEffect();
    }

    public interface LiquifyInterface extends EffectInterface {
        int openLiquify(String resourcesFolderPath);
    }

    public interface FilterEffectInterface extends EffectInterface {
        int openFilter(String filterPath, int filterIndex, int pngNumber);
    }

    public interface AWLightingInterface extends EffectInterface {
        int openLighting();

        void setLevel(float level);
    }

    public interface FaceUEffectInterface extends EffectInterface {
        int open2DFaceU(String path, int maxFace, boolean ttOpenGL, boolean outAI, boolean stickerFirst, FaceUBaseSurface.FaceUBaseSurfaceListener listener);

        int open3DFaceU(String name, String path, FaceUEffect.FaceU3DListener listener);

        /**
         * 2D and 3D gifts each have their own close call in addition to the inherited closeEffect.
         */
        void close2DFaceU();

        void close3DFaceU();
    }

    /**
     * Three open calls, one per makeup backend prefix, each with its own resources; the BD filter
     * weight is a float while the FU one is a double.
     */
    public interface MakeupEffectInterface extends EffectInterface {
        int openBDMakeup(String license, String modelsFolderPath, String md5, String resourcesFolderRootPath, RenderErrCb renderErrCb);

        int openFUMakeup(String resourcesFolderPath, byte[] fuLicense, OnTrackingListener onTrackingListener);

        int openRIMakeup(String resourcesFolderPath, RenderErrCb renderErrCb);

        void setBDFilter(String module, float weight);

        void setFUFilter(String module, double weight);

        void setMakeupParameters(EffectParams effectParams, Map<String, Float> bdEffectParams);

        void setMakeupProtection(boolean isMakeupProtection, RenderManager.GaussianBlurCallback gaussianBlurCallback);
    }

    /**
     * Adds nothing to closeEffect; LiveEffect implements it alongside its drawing callback.
     */
    public interface LiveEffectInterface extends EffectInterface {
    }

    /** Told whether a face is being tracked in the camera picture. */
    public interface OnTrackingListener {
        void onTrackingFace(boolean isTracking);
    }
}
