package com.google.mediapipe.framework;

/** Stand-in for MediaPipe's PacketCreator: makes packets for a graph (side packets carry no timestamp). */
public class PacketCreator {
    static final long UNSET = Long.MIN_VALUE;

    public PacketCreator(Graph graph) {}

    public Packet createBool(boolean value) {
        return new Packet(value, UNSET);
    }

    public Packet createInt32(int value) {
        return new Packet(value, UNSET);
    }

    /** A packet of a texture frame, stamped with the frame's timestamp. */
    public Packet createGpuBuffer(AppTextureFrame frame) {
        return new Packet(frame, frame.getTimestamp());
    }
}
