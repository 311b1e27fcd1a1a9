package com.zalnenix;

import android.content.Context;

import com.google.mediapipe.framework.AppTextureFrame;
import com.google.mediapipe.framework.Graph;
import com.google.mediapipe.framework.MediaPipeException;
import com.google.mediapipe.framework.Packet;
import com.google.mediapipe.framework.PacketCallback;
import com.google.mediapipe.framework.PacketCreator;
import com.nativecore.utils.LogDebug;

import java.util.Map;

/**
 * Runs one MediaPipe graph on the frames it is given: the graph is loaded from its asset on the
 * renderer's GL context, started on the first frame, and each frame goes into the input stream.
 * Results come back through the packet callbacks. If the graph cannot load or run, frames are
 * released at once and no result is reported.
 */
public class MPFrameProcessor {
    private static final String TAG = "MediaPipe.MPFrameProcessor";

    private final Graph graph = new Graph();
    private final PacketCreator packetCreator = new PacketCreator(graph);
    private final String inputStream;
    private boolean started;
    private boolean failed;

    public MPFrameProcessor(Context context, long nativeContext, String graphName, String inputStream, String outputStream) {
        this.inputStream = inputStream;
        try {
            graph.loadBinaryGraph(graphName);
            graph.setParentGlContext(nativeContext);
        } catch (MediaPipeException e) {
            failed = true;
            LogDebug.e(TAG, "load " + graphName + " failed: " + e.getMessage());
        }
    }

    public PacketCreator getPacketCreator() {
        return packetCreator;
    }

    public void setInputSidePackets(Map<String, Packet> sidePackets) {
        if (!failed) graph.setInputSidePackets(sidePackets);
    }

    public void addPacketCallback(String streamName, PacketCallback callback) {
        if (!failed) graph.addPacketCallback(streamName, callback);
    }

    /** The graph releases the frame once it has read it; a failed graph releases it here. */
    public void onNewFrame(AppTextureFrame frame) {
        if (!failed) {
            try {
                if (!started) {
                    graph.startRunningGraph();
                    started = true;
                }
                graph.addConsumablePacketToInputStream(inputStream, packetCreator.createGpuBuffer(frame), frame.getTimestamp());
                return;
            } catch (MediaPipeException e) {
                failed = true;
                LogDebug.e(TAG, "run failed: " + e.getMessage());
            }
        }
        frame.release();
    }

    public void close() {
        graph.tearDown();
        started = false;
    }
}
