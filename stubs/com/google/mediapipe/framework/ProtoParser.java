package com.google.mediapipe.framework;

/** Stand-in for a proto message parser: the message type that PacketGetter reads a packet's values as. */
public final class ProtoParser<T> {
    private final Class<T> type;

    public ProtoParser(Class<T> type) {
        this.type = type;
    }

    T read(Object value) {
        if (!type.isInstance(value)) {
            throw new MediaPipeException("packet value is not a " + type.getSimpleName());
        }
        return type.cast(value);
    }
}
