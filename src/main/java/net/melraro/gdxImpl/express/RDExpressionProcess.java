package net.melraro.gdxImpl.express;

import com.google.protobuf.InvalidProtocolBufferException;

import net.melraro.gltf.scene3d.model.WeightVector;
import net.melraro.proto.ExpressionProto;

/**
 * Drives an entity's morph weights from the expression values of each frame (see
 * RDDetectConstant.buildExpressionBytes): value i becomes weight i, as far as both go.
 */
public class RDExpressionProcess {
    private final WeightVector weights;

    public RDExpressionProcess(WeightVector weights) {
        this.weights = weights;
    }

    /** Returns the number of weights set, or -1 when the bytes are no expression message. */
    public int process(byte[] buffer) {
        ExpressionProto.expression expression;
        try {
            expression = ExpressionProto.expression.parseFrom(buffer);
        } catch (InvalidProtocolBufferException e) {
            return -1;
        }
        int count = Math.min(expression.getValuesCount(), weights.b.length);
        for (int i = 0; i < count; i++) {
            weights.b[i] = expression.getValues(i);
        }
        weights.a = Math.max(weights.a, count);
        return count;
    }
}
