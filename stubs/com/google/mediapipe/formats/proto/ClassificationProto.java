/*
 * Unlike the protobuf-generated messages, which are built with newBuilder(), these take public
 * constructors, and Classification keeps only label and score, with no index.
 */
package com.google.mediapipe.formats.proto;

import com.google.mediapipe.framework.ProtoParser;

import java.util.Collections;
import java.util.List;

/** Stand-in for MediaPipe's classification messages: a labelled score, and a list of them. */
public final class ClassificationProto {
    private ClassificationProto() {
    }

    public static final class Classification {
        private final String label;
        private final float score;

        public Classification(String label, float score) {
            this.label = label;
            this.score = score;
        }

        public String getLabel() {
            return label;
        }

        public float getScore() {
            return score;
        }
    }

    public static final class ClassificationList {
        private static final ProtoParser<ClassificationList> PARSER = new ProtoParser<>(ClassificationList.class);
        private final List<Classification> classifications;

        public ClassificationList(List<Classification> classifications) {
            this.classifications = Collections.unmodifiableList(classifications);
        }

        public List<Classification> getClassificationList() {
            return classifications;
        }

        public static ProtoParser<ClassificationList> parser() {
            return PARSER;
        }
    }
}
