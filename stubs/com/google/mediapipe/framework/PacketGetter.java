package com.google.mediapipe.framework;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MediaPipe's PacketGetter: reads a packet's value. */
public final class PacketGetter {
    private PacketGetter() {
    }

    public static boolean getBool(Packet packet) {
        if (!(packet.value instanceof Boolean)) {
            throw new MediaPipeException("packet holds no bool");
        }
        return (Boolean) packet.value;
    }

    /** The packet's list of messages, each read as the parser's type. */
    public static <T> List<T> getProtoVector(Packet packet, ProtoParser<T> parser) {
        if (!(packet.value instanceof List)) {
            throw new MediaPipeException("packet holds no message list");
        }
        List<T> out = new ArrayList<>();
        for (Object value : (List<?>) packet.value) {
            out.add(parser.read(value));
        }
        return out;
    }
}
