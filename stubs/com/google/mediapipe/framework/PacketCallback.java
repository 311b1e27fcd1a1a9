package com.google.mediapipe.framework;

/** Stand-in for MediaPipe's PacketCallback: told each packet of an output stream. */
public interface PacketCallback {
    void process(Packet packet);
}
