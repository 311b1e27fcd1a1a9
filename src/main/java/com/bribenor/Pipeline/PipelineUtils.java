/*
 * Declares the pipeline's listener, which adds source-size reports to the error and
 * runtime-exception callbacks, and the accessor for the four detector interfaces an effect may
 * request.
 */
package com.bribenor.Pipeline;

import com.bribenor.Detector.DetectorUtils;
import com.bribenor.Utils.BaseUtils;

/** What a pipeline reports and the detectors it shares with its effects. */
public class PipelineUtils {
    public interface PipelineListener extends BaseUtils.OnErrorListener, BaseUtils.OnRuntimeExceptionListener {
        void onSourceSurfaceSizeChanged(int width, int height);
    }

    public interface DetectorsInterface {
        DetectorUtils.FUFaceDetectorInterface getFUFaceDetectorInterface();

        DetectorUtils.MPFaceMeshDetectorInterface getMPFaceMeshDetectorInterface();

        DetectorUtils.MPHandsDetectorInterface getMPHandsDetectorInterface();

        DetectorUtils.RIFaceDetectorInterface getRIFaceDetectorInterface();
    }
}
