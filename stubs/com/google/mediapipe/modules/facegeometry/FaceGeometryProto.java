package com.google.mediapipe.modules.facegeometry;

import com.google.mediapipe.framework.ProtoParser;

import java.util.Collections;
import java.util.List;

/** Stand-in for MediaPipe's face geometry message: a face mesh and its pose matrix. */
public final class FaceGeometryProto {
    private FaceGeometryProto() {
    }

    /** A matrix as a flat list of floats. */
    public static final class MatrixData {
        private final List<Float> packedData;

        public MatrixData(List<Float> packedData) {
            // Real MatrixData also holds rows, cols and layout; this stub keeps only the packed
            // floats.
            this.packedData = Collections.unmodifiableList(packedData);
        }

        public float getPackedData(int index) {
            return packedData.get(index);
        }

        public List<Float> getPackedDataList() {
            return packedData;
        }
    }

    /** A mesh as a flat vertex buffer. */
    public static final class Mesh3d {
        private final List<Float> vertexBuffer;

        public Mesh3d(List<Float> vertexBuffer) {
            this.vertexBuffer = Collections.unmodifiableList(vertexBuffer);
        }

        public List<Float> getVertexBufferList() {
            return vertexBuffer;
        }
    }

    public static final class FaceGeometry {
        private static final ProtoParser<FaceGeometry> PARSER = new ProtoParser<>(FaceGeometry.class);
        private final Mesh3d mesh;
        private final MatrixData poseTransformMatrix;

        public FaceGeometry(Mesh3d mesh, MatrixData poseTransformMatrix) {
            this.mesh = mesh;
            this.poseTransformMatrix = poseTransformMatrix;
        }

        /**
         * Gives null if built with null, where a protobuf getter gives the default instance.
         */
        public Mesh3d getMesh() {
            return mesh;
        }

        public MatrixData getPoseTransformMatrix() {
            return poseTransformMatrix;
        }

        public static ProtoParser<FaceGeometry> parser() {
            return PARSER;
        }
    }
}
