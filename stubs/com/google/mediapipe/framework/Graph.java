package com.google.mediapipe.framework;

import java.util.Map;

/**
 * Stand-in for MediaPipe's Graph. The graph runtime is native (mediapipe_jni) and not in this
 * build, so loading a graph always fails and no packet is ever produced.
 */
public class Graph {
    public void loadBinaryGraph(String assetPath) {
        throw new MediaPipeException("graph runtime not available: " + assetPath);
    }

    public void setParentGlContext(long nativeContext) {}

    public void setInputSidePackets(Map<String, Packet> sidePackets) {}

    public void addPacketCallback(String streamName, PacketCallback callback) {}

    public void startRunningGraph() {
        throw new MediaPipeException("graph runtime not available");
    }

    public void addConsumablePacketToInputStream(String streamName, Packet packet, long timestamp) {
        throw new MediaPipeException("graph runtime not available");
    }

    public void tearDown() {}
}
