package com.google.mediapipe.framework;

/** Stand-in for MediaPipe's Packet (a native handle there): a value with its timestamp. */
public class Packet {
    final Object value;
    private final long timestamp;

    Packet(Object value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
