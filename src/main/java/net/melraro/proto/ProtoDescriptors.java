/*
 * Builds, when the class loads, one proto file descriptor in memory with three message types,
 * Vector, expression and facemesh, and a field accessor table for each. Message classes fetch
 * their table through table(index), where the index follows the order of addMessageType. A
 * descriptor that fails validation stops class loading with an IllegalStateException.
 */
package net.melraro.proto;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

/**
 * Descriptors of the face messages (Vector, expression, facemesh), with the field numbers their
 * writeTo and mergeFrom use.
 */
final class ProtoDescriptors {
    /**
     * Each row belongs to the message type at the same index and lists its fields in declaration
     * order, capitalised as their accessor names are.
     */
    private static final String[][] FIELDS = {{"X", "Y", "Z", "W"}, {"Vector", "Values"}, {"Vectors", "Values", "Visible"}};
    private static final FieldAccessorTable[] TABLES = new FieldAccessorTable[3];

    static {
        FieldDescriptorProto.Label opt = FieldDescriptorProto.Label.LABEL_OPTIONAL;
        FieldDescriptorProto.Label rep = FieldDescriptorProto.Label.LABEL_REPEATED;
        FieldDescriptorProto.Type f = FieldDescriptorProto.Type.TYPE_FLOAT;
        FieldDescriptorProto.Type m = FieldDescriptorProto.Type.TYPE_MESSAGE;
        FileDescriptorProto file = FileDescriptorProto.newBuilder()
                .setName("net/melraro/proto/face.proto").setPackage("net.melraro.proto")
                .addMessageType(DescriptorProto.newBuilder().setName("Vector")
                        .addField(field("x", 1, opt, f, null)).addField(field("y", 2, opt, f, null))
                        .addField(field("z", 3, opt, f, null)).addField(field("w", 4, opt, f, null)))
                .addMessageType(DescriptorProto.newBuilder().setName("expression")
                        .addField(field("vector", 1, opt, m, ".net.melraro.proto.Vector"))
                        .addField(field("values", 2, rep, f, null)))
                .addMessageType(DescriptorProto.newBuilder().setName("facemesh")
                        .addField(field("vectors", 1, rep, m, ".net.melraro.proto.Vector"))
                        .addField(field("values", 2, rep, f, null))
                        .addField(field("visible", 3, opt, FieldDescriptorProto.Type.TYPE_BOOL, null)))
                .build();
        try {
            // There are no dependencies, so each type name such as .net.melraro.proto.Vector must
            // resolve inside this same file, and the leading dot makes it fully qualified.
            Descriptors.FileDescriptor fd = Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]);
            for (int i = 0; i < TABLES.length; i++) {
                // Index i relies on declaration order: 0 is Vector, 1 is expression and 2 is
                // facemesh, so VectorProto asks for table(0).
                TABLES[i] = new FieldAccessorTable(fd.getMessageTypes().get(i), FIELDS[i]);
            }
        } catch (Descriptors.DescriptorValidationException e) {
            // Thrown from the static block, this reaches callers as an
            // ExceptionInInitializerError.
            throw new IllegalStateException(e);
        }
    }

    private ProtoDescriptors() {
    }

    private static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Label label,
                                              FieldDescriptorProto.Type type, String typeName) {
        FieldDescriptorProto.Builder b = FieldDescriptorProto.newBuilder()
                .setName(name).setNumber(number).setLabel(label).setType(type);
        // Only message fields pass a type name. Scalar fields pass null and leave it unset.
        if (typeName != null) b.setTypeName(typeName);
        return b.build();
    }

    static FieldAccessorTable table(int index) {
        // Any index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return TABLES[index];
    }
}
