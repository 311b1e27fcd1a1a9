/*
 * Unlike the protobuf-generated messages, which are built with newBuilder(), these take public
 * constructors, and NormalizedLandmark keeps only x, y and z, with no visibility or presence.
 */
package com.google.mediapipe.formats.proto;

import com.google.mediapipe.framework.ProtoParser;

import java.util.Collections;
import java.util.List;

/** Stand-in for MediaPipe's landmark messages: a point normalised to the image, and a list of them. */
public final class LandmarkProto {
    private LandmarkProto() {
    }

    public static final class NormalizedLandmark {
        private final float x;
        private final float y;
        private final float z;

        public NormalizedLandmark(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getZ() {
            return z;
        }
    }

    public static final class NormalizedLandmarkList {
        private static final ProtoParser<NormalizedLandmarkList> PARSER = new ProtoParser<>(NormalizedLandmarkList.class);
        private final List<NormalizedLandmark> landmarks;

        public NormalizedLandmarkList(List<NormalizedLandmark> landmarks) {
            this.landmarks = Collections.unmodifiableList(landmarks);
        }

        public List<NormalizedLandmark> getLandmarkList() {
            return landmarks;
        }

        public int getLandmarkCount() {
            return landmarks.size();
        }

        public static ProtoParser<NormalizedLandmarkList> parser() {
            return PARSER;
        }
    }
}
