/*
 * Runs optional hand-tracking and face-mesh MediaPipe graphs over camera texture frames, and keeps
 * a short timestamp-ordered history of per-frame results for each one, which callers read back
 * through getLandmarks. A frame enters through a frame interface's consumeFrame, which records an
 * empty packet under the frame's timestamp in the matching detector and then passes the frame to
 * the graph processor. The graph's packet callbacks later find that packet by timestamp, fill in
 * handedness, landmarks or face pose and mesh, and set its completion flags. getLandmarks only
 * returns data from packets whose flags show that every part has arrived. openHands or
 * openFaceMesh must run before frames are accepted; stopping clears the results and keeps the
 * graph, while releasing also closes the graph.
 */
package com.zalnenix;

import android.content.Context;
import android.opengl.Matrix;

import com.google.mediapipe.formats.proto.ClassificationProto;
import com.google.mediapipe.formats.proto.LandmarkProto;
import com.google.mediapipe.framework.AppTextureFrame;
import com.google.mediapipe.framework.Packet;
import com.google.mediapipe.framework.PacketCreator;
import com.google.mediapipe.framework.PacketGetter;
import com.google.mediapipe.modules.facegeometry.FaceGeometryProto;
import com.nativecore.utils.LogDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MPDetectors {
    private static final String TAG = "MediaPipe.MPDetectors";

    /**
     * Bits of the constructor's enabled mask; a mask of 3 builds both detectors.
     */
    private static final int HANDS_ENABLED = 1;
    private static final int FACE_MESH_ENABLED = 2;

    // Frames that must be processed before landmarks are reported.
    private static final int MAX_READY_TIMES = 1;

    // Request flags of getLandmarks().
    private static final int LANDMARKS_LANDMARKS = 1;
    /**
     * LANDMARKS_GESTURE asks the hands detector to also classify a gesture. With
     * LANDMARKS_LANDMARKS and a non-negative timestamp, the exact frame is required; otherwise the
     * newest complete frame at or before the timestamp is used.
     */
    private static final int LANDMARKS_GESTURE = 2;

    /**
     * Handedness codes stored in a hand packet and returned in the low bits of the hands
     * getLandmarks result.
     */
    private static final int HANDS_HANDEDNESS_LEFT = 1;
    private static final int HANDS_HANDEDNESS_RIGHT = 2;

    /**
     * The hand callbacks check handsOpened under this lock, so they drop results once stopHands
     * has cleared the flag.
     */
    private final Object handsLock = new Object();
    private HandsDetector handsDetector;
    private MPFrameProcessor handProcessor;
    private boolean handsOpened = false;

    /**
     * The face callbacks check faceMeshOpened under this lock, so they drop results once
     * stopFaceMesh has cleared the flag.
     */
    private final Object faceLock = new Object();
    private FaceMeshDetector faceMeshDetector;
    private MPFrameProcessor faceProcessor;
    private boolean faceMeshOpened = false;

    /**
     * Set from usePoseFilter when the face graph is built; the geometry callback passes it to
     * setFaceData as the mirrored value.
     */
    private boolean withAttention = true;


    /**
     * Per-frame hand results: a packet is added when a frame arrives and becomes complete once
     * both handedness and landmarks for that timestamp are set.
     */
    private static class HandsDetector implements MPUtils.LandmarksInterface, MPUtils.ProcessorListener {
        static final int HANDS_FLAG_HANDEDNESS = 0x1;
        static final int HANDS_FLAG_LANDMARKS = 0x2;
        /**
         * Both bits set (value 3) marks a packet whose handedness and landmarks have both arrived.
         */
        static final int HANDS_FLAG_DONE = (HANDS_FLAG_HANDEDNESS | HANDS_FLAG_LANDMARKS);

        /**
         * Guards readyTimes, packets, lastTimestamp and the scratch buffer; the graph callbacks,
         * isFrameReady and getLandmarks all run under it.
         */
        private final Object lock = new Object();
        private int readyTimes = 0;
        /**
         * Holds up to 4 recent frames of 21 landmarks each.
         */
        private final FramePacketList packets = new FramePacketList(4, 21);
        /**
         * Scratch for the rescaled landmarks fed to the gesture classifier; it is reused across
         * calls and only touched under lock.
         */
        private final float[] landmarksBuffer = new float[21 * 3];
        private final MPHandsClassifier gestureClassifier = new MPHandsClassifier();
        private long lastTimestamp;

        HandsDetector() {
            gestureClassifier.initialize();
        }

        @Override
        public void onProcessorResult(long timestamp, int width, int height) {
            // readyTimes stops counting at MAX_READY_TIMES + 1 (2), the value getLandmarks needs.
            // It counts calls even when add() rejects the timestamp.
            synchronized (lock) {
                LogDebug.i(TAG + ".HandsDetector", "onProcessingTextureFrame(" + timestamp + ")");
                if (readyTimes <= MAX_READY_TIMES) readyTimes += 1;
                if (!packets.add(timestamp, width, height))
                    LogDebug.e(TAG + ".HandsDetector", "onProcessingTextureFrame(" + timestamp + ") error!");
                // Recorded only when add() accepts the frame, so it always names the newest
                // packet.
                else
                    lastTimestamp = timestamp;
            }
        }

        /**
         * Returns false while the newest accepted frame still lacks handedness or landmarks.
         * Returns true when the list is empty, for example right after reset.
         */
        public boolean isFrameReady() {
            synchronized (lock) {
                if (packets.size() > 0) {
                    LogDebug.i(TAG + ".HandsDetector", "getFramePacket(" + lastTimestamp + ").mFlags: " + packets.findByTimestamp(lastTimestamp).flags);
                    return packets.findByTimestamp(lastTimestamp).flags == HANDS_FLAG_DONE;
                }
                return true;
            }
        }

        /**
         * A result for a timestamp no longer in the list (recycled or cleared) is dropped with an
         * error log. Repeated calls for one frame overwrite the handedness, so the last call wins.
         */
        public void setHandedness(long timestamp, int handedness) {
            synchronized (lock) {
                LogDebug.i(TAG + ".HandsDetector", "onHandHandedness(" + timestamp + ", " + handedness + ")");
                FramePacket packet = packets.findByTimestamp(timestamp);
                if (packet == null) {
                    LogDebug.e(TAG + ".HandsDetector", "onHandHandedness(" + timestamp + ") error!");
                    return;
                }
                packet.flags |= HANDS_FLAG_HANDEDNESS;
                packet.handedness = handedness;
                if ((packet.flags & HANDS_FLAG_DONE) == HANDS_FLAG_DONE)
                    LogDebug.i(TAG + ".HandsDetector", "HANDS_FLAG_DONE");
            }
        }

        /**
         * Copies x, y and z of each landmark into the packet, three floats per landmark. If
         * several lists arrive for one frame, each overwrites the same slots.
         */
        public void setHandLandmarks(long timestamp, LandmarkProto.NormalizedLandmarkList list) {
            synchronized (lock) {
                LogDebug.i(TAG + ".HandsDetector", "onHandLandmarks(" + timestamp + ")");
                FramePacket packet = packets.findByTimestamp(timestamp);
                if (packet == null) {
                    LogDebug.e(TAG + ".HandsDetector", "onHandLandmarks(" + timestamp + ") error!");
                    return;
                }
                packet.flags |= HANDS_FLAG_LANDMARKS;
                int index = 0;
                for (LandmarkProto.NormalizedLandmark landmark : list.getLandmarkList()) {
                    packet.landmarks[index + 0] = landmark.getX();
                    packet.landmarks[index + 1] = landmark.getY();
                    packet.landmarks[index + 2] = landmark.getZ();
                    index += 3;
                }
                if ((packet.flags & HANDS_FLAG_DONE) == HANDS_FLAG_DONE)
                    LogDebug.i(TAG + ".HandsDetector", "HANDS_FLAG_DONE");
            }
        }

        /**
         * Called by stopHands. Afterwards getLandmarks returns 0 until two more frames have
         * arrived.
         */
        public void reset() {
            synchronized (lock) {
                readyTimes = 0;
                packets.clear();
            }
        }

        @Override
        public int getLandmarksSize() {
            return 21;
        }

        /**
         * Returns 0 when there is no data. Otherwise returns the packet's handedness code, ORed
         * with the classifier result when LANDMARKS_GESTURE is set. Without the gesture flag the
         * caller must supply a buffer of at least 63 floats; with it, landmarks may be null and
         * only the code is returned.
         */
        @Override
        public int getLandmarks(long timestamp, float[] landmarks, float[] poseMatrix, MPUtils.MPWapper mpWapper, int flags) {
            boolean gesture = (flags & LANDMARKS_GESTURE) != 0;
            if (!gesture && (landmarks == null || landmarks.length < 21 * 3)) {
                LogDebug.e(TAG + ".HandsDetector", "getLandmarks() error! (!gesture && (landmarks == null || landmarks.length < 21 * 3))");
                return 0;
            }
            synchronized (lock) {
                // Nothing is reported until two frames have been recorded since construction or
                // reset.
                if (readyTimes <= MAX_READY_TIMES) {
                    LogDebug.i(TAG + ".HandsDetector", "getLandmarks(" + timestamp + "), (mReadyTimes <= MAX_READY_TIMES)");
                    return 0;
                }
                FramePacket packet;
                // Exact match: the packet for this timestamp must be complete, or the result is 0.
                if (timestamp >= 0 && (flags & LANDMARKS_LANDMARKS) != 0) {
                    packet = packets.findByTimestamp(timestamp);
                    if (packet == null || packet.flags != HANDS_FLAG_DONE) {
                        LogDebug.i(TAG + ".HandsDetector", "getLandmarks(" + timestamp + "), (packet == null || packet.mFlags != HANDS_FLAG_DONE)");
                        return 0;
                    }
                } else {
                    // Fallback: the newest complete packet not later than the timestamp, or the
                    // newest complete one for a negative timestamp. The result may therefore
                    // belong to an earlier frame.
                    packet = packets.findByTimestampAndFlags(timestamp, HANDS_FLAG_DONE);
                    if (packet == null) {
                        LogDebug.i(TAG + ".HandsDetector", "getLandmarks(" + timestamp + "), (packet == null)");
                        return 0;
                    }
                }
                if (landmarks != null) {
                    int index = 0;
                    System.arraycopy(packet.landmarks, index, landmarks, index, 21 * 3);
                }
                if (poseMatrix != null) {
                    // Hand results carry no pose, so a caller asking for a matrix gets the
                    // identity.
                    Matrix.setIdentityM(poseMatrix, 0);
                }
                int ret = 0;
                if (packet.handedness != 0) {
                    ret |= packet.handedness;
                    if (gesture) {
                        // Map normalized coordinates to [-1, 1] with the y axis flipped.
                        int index = 0;
                        for (int indexLandmarksBuffer = 0; indexLandmarksBuffer < 21 * 3; indexLandmarksBuffer += 3) {
                            // Example: x 0.25, y 0.25, z 0.1 become -0.5, 0.5, 0.2.
                            landmarksBuffer[indexLandmarksBuffer + 0] = packet.landmarks[index + 0] * 2 - 1;
                            landmarksBuffer[indexLandmarksBuffer + 1] = 1 - packet.landmarks[index + 1] * 2;
                            landmarksBuffer[indexLandmarksBuffer + 2] = packet.landmarks[index + 2] * 2;
                            index += 3;
                        }
                        // Normalization uses the hand side and the frame size recorded when the
                        // frame arrived.
                        MPLandmarksNormalization.normalize(packet.handedness, landmarksBuffer, packet.width, packet.height);
                        int gestures = this.gestureClassifier.classify(landmarksBuffer);
                        ret |= gestures;
                    }
                }
                LogDebug.i(TAG + ".HandsDetector", "getLandmarks(" + timestamp + "), ret = " + ret);
                // Logs when the fallback search returned an earlier frame than the one requested.
                if (timestamp != packet.timestamp)
                    LogDebug.i(TAG + ".HandsDetector", "getLandmarks(" + timestamp + ").timestamp = " + packet.timestamp);
                return ret;
            }
        }
    }

    /**
     * Per-frame face results. A packet is complete only when both flags are set, which setFaceData
     * does in one step.
     */
    private static class FaceMeshDetector implements MPUtils.LandmarksInterface, MPUtils.ProcessorListener {
        static final int FACE_MESH_FLAG_MATRIX = 0x1;
        static final int FACE_MESH_FLAG_LANDMARKS = 0x2;

        private final Object lock = new Object();
        private int readyTimes = 0;
        /**
         * Holds up to 4 recent frames of 468 mesh vertices each.
         */
        private final FramePacketList packets = new FramePacketList(4, 468);

        @Override
        public void onProcessorResult(long timestamp, int width, int height) {
            synchronized (lock) {
                LogDebug.i(TAG + ".FaceMeshDetector", "onProcessingTextureFrame(" + timestamp + ")");
                // Counts toward the same two-frame warm-up as the hands detector, even when add()
                // rejects the timestamp.
                if (readyTimes <= MAX_READY_TIMES) readyTimes += 1;
                if (!packets.add(timestamp, width, height))
                    LogDebug.e(TAG + ".FaceMeshDetector", "onProcessingTextureFrame(" + timestamp + ") error!");
            }
        }

        /**
         * When the graph reports that a frame was not sent, its packet is removed, so it can never
         * be returned. Later callbacks for that timestamp then log an error.
         */
        public void setFaceFlowControl(long timestamp, boolean success) {
            synchronized (lock) {
                LogDebug.i(TAG + ".FaceMeshDetector", "onFaceFlowControl(" + timestamp + ", " + success + ")");
                if (!success)
                    packets.removeByTimestamp(timestamp);
            }
        }

        /**
         * Fills the whole packet at once and marks it complete. poseTransform must hold at least
         * 16 values and vertex at least 468 * 5.
         */
        public void setFaceData(long timestamp, List<Float> poseTransform, List<Float> vertex, boolean mirrored) {
            synchronized (lock) {
                LogDebug.i(TAG + ".FaceMeshDetector", "onFaceMatrixAndLandmarks(" + timestamp + ")");
                FramePacket packet = packets.findByTimestamp(timestamp);
                if (packet == null) {
                    LogDebug.e(TAG + ".FaceMeshDetector", "onFaceMatrixAndLandmarks(" + timestamp + ") error!");
                    return;
                }
                for (int i = 0; i < packet.poseMatrix.length; ++i)
                    packet.poseMatrix[i] = poseTransform.get(i);
                // The vertex buffer holds 5 floats per vertex; only x, y and z are kept.
                for (int i = 0; i < getLandmarksSize(); ++i) {
                    packet.landmarks[i * 3 + 0] = vertex.get(i * 5 + 0);
                    packet.landmarks[i * 3 + 1] = vertex.get(i * 5 + 1);
                    packet.landmarks[i * 3 + 2] = vertex.get(i * 5 + 2);
                }
                packet.flags = (FACE_MESH_FLAG_MATRIX | FACE_MESH_FLAG_LANDMARKS);
                packet.mirrored = mirrored;
            }
        }

        /**
         * A frame without a face keeps only FACE_MESH_FLAG_LANDMARKS, which getLandmarks rejects.
         * When a face is shown, the callback calls setFaceData next, and that sets both flags.
         */
        public void setFaceShown(long timestamp, boolean shown) {
            synchronized (lock) {
                LogDebug.i(TAG + ".FaceMeshDetector", "onFaceShow(" + timestamp + ", " + shown + ")");
                FramePacket packet = packets.findByTimestamp(timestamp);
                if (packet == null) {
                    LogDebug.e(TAG + ".FaceMeshDetector", "onFaceShow(" + timestamp + ") error!");
                    return;
                }
                if (!shown) packet.flags = FACE_MESH_FLAG_LANDMARKS;
            }
        }

        public void reset() {
            synchronized (lock) {
                readyTimes = 0;
                packets.clear();
            }
        }

        @Override
        public int getLandmarksSize() {
            return 468;
        }

        /**
         * Returns LANDMARKS_LANDMARKS (1) when a complete packet was copied, otherwise 0.
         * Selection follows the same exact-or-fallback rule as the hands detector.
         */
        @Override
        public int getLandmarks(long timestamp, float[] landmarks, float[] poseMatrix, MPUtils.MPWapper mpWapper, int flags) {
            synchronized (lock) {
                if (readyTimes <= MAX_READY_TIMES) return 0;
                FramePacket packet;
                if (timestamp >= 0 && (flags & LANDMARKS_LANDMARKS) != 0) {
                    packet = packets.findByTimestamp(timestamp);
                    if (packet == null || packet.flags != (FACE_MESH_FLAG_MATRIX | FACE_MESH_FLAG_LANDMARKS)) {
                        LogDebug.i(TAG + ".FaceMeshDetector", "getLandmarks(" + timestamp + "), (packet == null || packet.mFlags != FACE_MESH_FLAG_LANDMARKS)");
                        return 0;
                    }
                } else {
                    packet = packets.findByTimestampAndFlags(timestamp, FACE_MESH_FLAG_MATRIX | FACE_MESH_FLAG_LANDMARKS);
                    if (packet == null) {
                        LogDebug.i(TAG + ".FaceMeshDetector", "getLandmarks(" + timestamp + "), (packet == null)");
                        return 0;
                    }
                }
                if (landmarks != null) {
                    // Passes the packet's mirrored value to mpWapper before copying 468 * 3
                    // floats, so mpWapper must be non-null whenever landmarks is.
                    mpWapper.setEnabled(packet.mirrored);
                    System.arraycopy(packet.landmarks, 0, landmarks, 0, getLandmarksSize() * 3);
                }
                if (poseMatrix != null) {
                    // Copies the 16-value pose matrix stored by setFaceData.
                    System.arraycopy(packet.poseMatrix, 0, poseMatrix, 0, packet.poseMatrix.length);
                }
                return LANDMARKS_LANDMARKS;
            }
        }
    }

    /**
     * Entry point for frames bound for the hands graph. isFrameReady reports whether the previous
     * frame's hand results are complete.
     */
    private final MPUtils.TextureFrameInterface handsFrameInterface = new MPUtils.TextureFrameInterface() {
        @Override
        public boolean isFrameReady() {
            if (handsDetector != null) {
                return handsDetector.isFrameReady();
            }
            return true;
        }

        @Override
        public void consumeFrame(AppTextureFrame frame) {
            // Drops the frame unless hands are open and the graph exists. The packet is recorded
            // before the frame reaches the processor, so the result callbacks, which look packets
            // up by the same timestamp, can find it.
            if (handsOpened && frame != null && handsDetector != null && handProcessor != null) {
                handsDetector.onProcessorResult(frame.getTimestamp(), frame.getWidth(), frame.getHeight());
                acquireFrame(frame);
                handProcessor.onNewFrame(frame);
            }
        }
    };

    /**
     * Face frames are never held back here, and otherwise follow the same record-then-process
     * order as hand frames.
     */
    private final MPUtils.TextureFrameInterface faceMeshFrameInterface = new MPUtils.TextureFrameInterface() {
        @Override
        public boolean isFrameReady() {
            return true;
        }

        @Override
        public void consumeFrame(AppTextureFrame frame) {
            if (faceMeshOpened && frame != null && faceMeshDetector != null && faceProcessor != null) {
                faceMeshDetector.onProcessorResult(frame.getTimestamp(), frame.getWidth(), frame.getHeight());
                acquireFrame(frame);
                faceProcessor.onNewFrame(frame);
            }
        }
    };

    /**
     * Only detectors whose bit is set are built. The others stay null, so their getters return
     * null and their open methods return -1.
     */
    public MPDetectors(int enabled) {
        if ((enabled & FACE_MESH_ENABLED) != 0) {
            faceMeshDetector = new FaceMeshDetector();
        }
        if ((enabled & HANDS_ENABLED) != 0) {
            handsDetector = new HandsDetector();
        }
    }

    public MPUtils.LandmarksInterface getFaceMeshLandmarks() {
        return faceMeshDetector;
    }

    public MPUtils.TextureFrameInterface getFaceMeshFrameInterface() {
        return faceMeshFrameInterface;
    }

    public MPUtils.LandmarksInterface getHandsLandmarks() {
        return handsDetector;
    }

    public MPUtils.TextureFrameInterface getHandsFrameInterface() {
        return handsFrameInterface;
    }


    /**
     * Returns 1 if already open; -1 when the detector is absent, context is null or nativeContext
     * is 0; and 0 on success. The graph is built only once, so reopening after stopFaceMesh reuses
     * it and usePoseFilter then has no effect.
     */
    public int openFaceMesh(Context context, long nativeContext, boolean usePoseFilter) {
        if (faceMeshOpened) {
            LogDebug.w(TAG, "openMPFaceMesh() warning! (mFaceMeshOpened)");
            return 1;
        }
        if (faceMeshDetector == null || context == null || nativeContext == 0) {
            LogDebug.e(TAG, "openMPFaceMesh() error! (mFaceMeshDetector == null || context == null || nativeContext == 0)");
            return -1;
        }
        if (faceProcessor == null) {
            openFaceMeshGraph(context, nativeContext, usePoseFilter);
        }
        synchronized (faceLock) {
            faceMeshOpened = true;
        }
        return 0;
    }

    /**
     * Returns 1 if already open; -1 when the detector is absent, context is null or nativeContext
     * is 0; and 0 on success. The graph is built only when no processor exists, so reopening after
     * stopHands reuses it.
     */
    public int openHands(Context context, long nativeContext) {
        if (handsOpened) {
            LogDebug.w(TAG, "openMPHands() warning! (mHandsOpened)");
            return 1;
        }
        if (handsDetector == null || context == null || nativeContext == 0) {
            LogDebug.e(TAG, "openMPHands() error! (mHandsDetector == null || context == null || nativeContext == 0)");
            return -1;
        }
        if (handProcessor == null) {
            openHandsGraph(context, nativeContext);
        }
        synchronized (handsLock) {
            handsOpened = true;
        }
        return 0;
    }



    /**
     * Closes and drops the graph so the next open builds a new one, then clears state the way
     * stopFaceMesh does.
     */
    public void releaseFaceMesh() {
        if (faceProcessor != null) {
            faceProcessor.close();
            faceProcessor = null;
        }
        stopFaceMesh();
    }

    /**
     * Clears the open flag first, under faceLock, so callbacks stop delivering results before the
     * packet list is reset.
     */
    public void stopFaceMesh() {
        synchronized (faceLock) {
            faceMeshOpened = false;
        }
        if (faceMeshDetector != null) {
            faceMeshDetector.reset();
        }
    }

    /**
     * Closes and drops the graph so the next open builds a new one, then clears state the way
     * stopHands does.
     */
    public void releaseHands() {
        if (handProcessor != null) {
            handProcessor.close();
            handProcessor = null;
        }
        stopHands();
    }

    /**
     * Clears the open flag first, under handsLock, so callbacks stop delivering results before the
     * packet list is reset.
     */
    public void stopHands() {
        synchronized (handsLock) {
            handsOpened = false;
        }
        if (handsDetector != null) {
            handsDetector.reset();
        }
    }

    /**
     * Blocks until earlier users of the frame release it, then marks it in use before it is handed
     * to a processor. An interrupt restores the thread's interrupt flag and surfaces as a
     * RuntimeException.
     */
    private void acquireFrame(final AppTextureFrame textureFrame) {
        try {
            textureFrame.waitUntilReleased();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        textureFrame.setInUse();
    }

    /**
     * Builds the face graph with side packets for its input source and attention setting, then
     * registers two callbacks. The flow-control callback drops the packets of unsent frames; the
     * geometry callback marks each frame as having a face or not and stores the pose and mesh of
     * each face found.
     */
    private void openFaceMeshGraph(Context context, long nativeContext, boolean usePoseFilter) {
        this.withAttention = usePoseFilter;
        faceProcessor = new MPFrameProcessor(
                context,
                nativeContext,
                "face_effect_gpu.binarypb",
                "input_video",
                "output_video");
        PacketCreator packetCreator = faceProcessor.getPacketCreator();
        Map<String, Packet> inputSidePackets = new HashMap<>();
        inputSidePackets.put("use_face_detection_input_source", packetCreator.createBool(false));
        inputSidePackets.put("with_attention", packetCreator.createBool(usePoseFilter));
        faceProcessor.setInputSidePackets(inputSidePackets);
        // Results are applied only while faceMeshOpened is set, checked under faceLock.
        faceProcessor.addPacketCallback("is_send_success", packet -> {
            boolean sendSuccess = PacketGetter.getBool(packet);
            boolean sendFailed = !sendSuccess;
            synchronized (faceLock) {
                if (faceMeshOpened && faceMeshDetector != null) {
                    faceMeshDetector.setFaceFlowControl(packet.getTimestamp(), sendSuccess);
                    if (sendFailed) {
                        LogDebug.d(TAG, "flowctrl sendFailed drop=====================!!!!!!!!!!" + packet.getTimestamp());

                    } else {
                        LogDebug.d(TAG, "flowctrl sendSuccess !!!!!!!!!! " + packet.getTimestamp());
                    }
                }
            }
        });
        faceProcessor.addPacketCallback("multi_face_geometry", packet -> {
            List<FaceGeometryProto.FaceGeometry> multiFaceGeometry = PacketGetter.getProtoVector(packet, FaceGeometryProto.FaceGeometry.parser());
            synchronized (faceLock) {
                if (faceMeshOpened && faceMeshDetector != null) {
                    faceMeshDetector.setFaceShown(packet.getTimestamp(), !multiFaceGeometry.isEmpty());
                    if (multiFaceGeometry.isEmpty()) {
                        LogDebug.d(TAG, "geometry no face");
                    } else {
                        LogDebug.d(TAG, "geometry have face");
                        // Every face writes the same packet, so when there are several faces the
                        // last one's data is kept.
                        for (FaceGeometryProto.FaceGeometry face_geometry : multiFaceGeometry) {

                            float floatdata = face_geometry.getPoseTransformMatrix().getPackedData(14);
                            LogDebug.d(TAG, "20200925 get poseTransformMatrix " + (-floatdata));

                            // Inside the lambda, this is the MPDetectors instance, so
                            // withAttention is passed as the packet's mirrored value.
                            faceMeshDetector.setFaceData(
                                    packet.getTimestamp(),
                                    face_geometry.getPoseTransformMatrix().getPackedDataList(),
                                    face_geometry.getMesh().getVertexBufferList(),
                                    this.withAttention);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the hand graph, limited to one hand through num_hands, and registers callbacks that
     * write handedness and landmarks into the packet with the result's timestamp.
     */
    private void openHandsGraph(Context context, long nativeContext) {
        handProcessor = new MPFrameProcessor(
                context,
                nativeContext,
                "hand_tracking_mobile_gpu.binarypb",
                "input_video",
                "output_video");
        PacketCreator packetCreator = handProcessor.getPacketCreator();
        Map<String, Packet> inputSidePackets = new HashMap<>();
        inputSidePackets.put("num_hands", packetCreator.createInt32(1));
        handProcessor.setInputSidePackets(inputSidePackets);
        handProcessor.addPacketCallback("handedness", packet -> {
            List<ClassificationProto.ClassificationList> handedness = PacketGetter.getProtoVector(packet, ClassificationProto.ClassificationList.parser());
            synchronized (handsLock) {
                if (handsOpened && handsDetector != null) {
                    for (ClassificationProto.ClassificationList clist : handedness) {
                        for (ClassificationProto.Classification c : clist.getClassificationList()) {
                            String label = c.getLabel();
                            float score = c.getScore();
                            // Any label that does not start with Right counts as left.
                            int handedness_item = label.startsWith("Right") ? HANDS_HANDEDNESS_RIGHT : HANDS_HANDEDNESS_LEFT;
                            LogDebug.d(TAG, "handedness label " + label + " score " + score + " handedness " + handedness_item);
                            handsDetector.setHandedness(packet.getTimestamp(), handedness_item);
                        }
                    }
                }
            }
        });
        handProcessor.addPacketCallback("hand_landmarks", packet -> {
            List<LandmarkProto.NormalizedLandmarkList> multiHandLandmarks = PacketGetter.getProtoVector(packet, LandmarkProto.NormalizedLandmarkList.parser());
            // An empty result leaves the packet without landmarks, so that packet never becomes
            // complete.
            if (multiHandLandmarks.isEmpty()) {
                LogDebug.d(TAG, "[MediaPipe landmarks TS: " + packet.getTimestamp() + "] No hand landmarks.");
            } else {
                synchronized (handsLock) {
                    if (handsOpened && handsDetector != null) {
                        for (LandmarkProto.NormalizedLandmarkList loc : multiHandLandmarks) {
                            LogDebug.d(TAG, "[MediaPipe landmarks TS:" + packet.getTimestamp() + "] #Landmarks for hand: " + loc.getLandmarkCount());
                            handsDetector.setHandLandmarks(packet.getTimestamp(), loc);
                        }
                    }
                }
            }
        });
    }

    /**
     * One frame's slot: the timestamp and size are set on arrival, and flags record which results
     * have arrived. The arrays are allocated once and kept on reuse.
     */
    private static class FramePacket {
        long timestamp;
        int width;
        int height;
        int flags;
        int handedness;
        /**
         * Only the face detector fills this.
         */
        float[] poseMatrix = new float[16];
        float[] landmarks;
        boolean mirrored = true;

        FramePacket(long timestamp, int width, int height, int landmarksSize) {
            this.timestamp = timestamp;
            this.width = width;
            this.height = height;
            this.flags = 0;
            this.handedness = 0;
            this.landmarks = new float[landmarksSize * 3];
        }

        /**
         * Resets only the header and flags. The arrays keep their old values, but flags = 0 keeps
         * the packet from being reported until new results set the flags again.
         */
        void reuse(long timestamp, int width, int height) {
            this.timestamp = timestamp;
            this.width = width;
            this.height = height;
            this.flags = 0;
            this.handedness = 0;
        }
    }

    /**
     * Fixed-capacity list ordered by increasing timestamp, oldest first.
     */
    private static class FramePacketList {
        ArrayList<FramePacket> packets = new ArrayList<>();
        int capacity;
        int landmarkCount;

        FramePacketList(int capacity, int landmarkCount) {
            this.capacity = capacity;
            this.landmarkCount = landmarkCount;
        }

        /**
         * Linear search for an exact timestamp; returns null when it is absent.
         */
        FramePacket findByTimestamp(long timestamp) {
            for (FramePacket packet : packets) {
                if (packet.timestamp == timestamp)
                    return packet;
            }
            return null;
        }

        // Newest packet not later than the timestamp (any when negative) with exactly these flags.
        FramePacket findByTimestampAndFlags(long timestamp, int flags) {
            // Scans from the newest end. Example: with packets 20 and 30 complete and 40 not, a
            // query of 35 gives 30, 15 gives null, and -1 gives 30.
            int size = packets.size();
            for (; size > 0; size--) {
                FramePacket packet = packets.get(size - 1);
                if ((timestamp < 0 || packet.timestamp <= timestamp) && packet.flags == flags)
                    return packet;
            }
            return null;
        }

        int size() {
            return packets.size();
        }

        // Timestamps must increase; the oldest packet is recycled once the list is full.
        boolean add(long timestamp, int width, int height) {
            // Example with capacity 4 holding 10, 20, 30, 40: adding 50 recycles the packet of 10,
            // giving 20, 30, 40, 50, while adding 45 or 40 is refused. An empty list refuses
            // negative timestamps.
            int size = packets.size();
            if (size > 0) {
                if (timestamp <= packets.get(size - 1).timestamp)
                    return false;
            } else {
                if (timestamp < 0)
                    return false;
            }
            FramePacket packet;
            if (size >= capacity) {
                // Recycling keeps the arrays of the removed packet, so no allocation happens once
                // the list is full.
                packet = packets.remove(0);
                packet.reuse(timestamp, width, height);
            } else {
                packet = new FramePacket(timestamp, width, height, landmarkCount);
            }
            packets.add(packet);
            return true;
        }

        /**
         * Removes every packet with this timestamp. Because add() keeps timestamps unique, there
         * is at most one.
         */
        void removeByTimestamp(long timestamp) {
            Iterator<FramePacket> iterator = packets.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().timestamp == timestamp) {
                    iterator.remove();
                }
            }
        }

        /**
         * Removed packets are never reused, because add() allocates new ones for an empty list, so
         * their landmark arrays can be dropped.
         */
        void clear() {
            while (packets.size() > 0) {
                FramePacket packet = packets.remove(0);
                packet.landmarks = null;
            }
        }
    }
}
