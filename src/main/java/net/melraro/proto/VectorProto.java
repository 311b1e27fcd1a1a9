/*
 * Defines an immutable protobuf message of four optional floats (x, y, z, w) with a builder and a
 * parser. Each float has a presence bit in bitField0, so an unset field differs from a field set
 * to 0. Values enter through the Builder's setters, whether called directly, by mergeVector or by
 * mergeFrom while parsing. buildPartial copies only the set fields and their bits into a new
 * message. writeTo and getSerializedSize then emit only the fields whose bit is set.
 */
package net.melraro.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * An outer holder only: the private constructor keeps it from being instantiated.
 */
public final class VectorProto {
  private VectorProto() {
  }

  public static final class Vector extends
        GeneratedMessageV3 implements
        MessageOrBuilder {
      // Use VectorProto.Vector.newBuilder() to construct.
      private Vector(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
      }
      private Vector() {
      }


      /**
       * Presence bits: 0x1 is x, 0x2 is y, 0x4 is z and 0x8 is w; only buildPartial assigns it, so
       * a built message never changes it.
       */
      private int bitField0;
      private float x;

      private float y;

      private float z;

      private float w;

        /**
         * @return Whether the w field is set.
         */
        public boolean hasW() {
            return ((bitField0 & 0x00000008) != 0);
        }
        /**
         * @return The w.
         */
        public float getW() {
            return w;
        }

        /**
         * @return Whether the x field is set.
         */
        public boolean hasX() {
            return ((bitField0 & 0x00000001) != 0);
        }
        /**
         * @return The x.
         */
        public float getX() {
            return x;
        }

        /**
         * @return Whether the y field is set.
         */
        public boolean hasY() {
            return ((bitField0 & 0x00000002) != 0);
        }
        /**
         * @return The y.
         */
        public float getY() {
            return y;
        }

        /**
         * @return Whether the z field is set.
         */
        public boolean hasZ() {
            return ((bitField0 & 0x00000004) != 0);
        }
        /**
         * @return The z.
         */
        public float getZ() {
            return z;
        }

      /**
       * Takes -1 before the first check, 1 after it; with no required fields the answer is always
       * true, and the byte only saves repeat work.
       */
      private byte memoizedIsInitialized = -1;
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      public static VectorProto.Vector.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }

      public static VectorProto.Vector.Builder newBuilder(VectorProto.Vector prototype) {
        // The prototype's set fields are copied onto a fresh builder; its unset fields stay unset.
        return DEFAULT_INSTANCE.toBuilder().mergeVector(prototype);
      }

      public VectorProto.Vector.Builder toBuilder() {
            // The shared default has no fields set, so a plain new builder is equivalent and skips
            // the merge.
            return this == DEFAULT_INSTANCE
                ? new VectorProto.Vector.Builder() : new VectorProto.Vector.Builder().mergeVector(this);
        }


      @Override
      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.table(0);
      }

      @Override
      public Builder newBuilderForType() {
        return newBuilder();
      }

      @Override
      protected Builder newBuilderForType(BuilderParent parent) {
        return new Builder();
      }

      @Override
      public Vector getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
      }

      @Override
      public Parser<Vector> getParserForType() {
        return PARSER;
      }

      @Override
      public void writeTo(CodedOutputStream out) throws IOException {
          // Fields are written in field-number order, and only when present, which matches the sum
          // in getSerializedSize.
          if (hasX()) out.writeFloat(1, x);
          if (hasY()) out.writeFloat(2, y);
          if (hasZ()) out.writeFloat(3, z);
          if (hasW()) out.writeFloat(4, w);
          getUnknownFields().writeTo(out);
      }

      @Override
      public int getSerializedSize() {
          // memoizedSize is inherited and starts at -1; since the message is immutable, the first
          // computed size stays valid.
          int size = memoizedSize;
          if (size != -1) return size;
          size = 0;
          // Each present float costs one tag byte plus four fixed bytes, so a message with only x
          // and z set sizes 5 + 5 = 10 bytes, plus any unknown fields.
          if (hasX()) size += CodedOutputStream.computeFloatSize(1, x);
          if (hasY()) size += CodedOutputStream.computeFloatSize(2, y);
          if (hasZ()) size += CodedOutputStream.computeFloatSize(3, z);
          if (hasW()) size += CodedOutputStream.computeFloatSize(4, w);
          size += getUnknownFields().getSerializedSize();
          memoizedSize = size;
          return size;
      }

      public static final class Builder extends
          GeneratedMessageV3.Builder<Builder> implements
          MessageOrBuilder {

        private int bitField0;

        private float x_ ;
        /**
         * @param value The x to set.
         * @return This builder for chaining.
         */
        public Builder setX(float value) {
          // The bit is set before the value so that has-checks in buildPartial see the field;
          // onChanged notifies any parent builder.
          bitField0 |= 0x00000001;
          x_ = value;
          onChanged();
          return this;
        }

        private float y_ ;
        /**
         * @param value The y to set.
         * @return This builder for chaining.
         */
        public Builder setY(float value) {
          bitField0 |= 0x00000002;
          y_ = value;
          onChanged();
          return this;
        }

        private float z_ ;
        /**
         * @param value The z to set.
         * @return This builder for chaining.
         */
        public Builder setZ(float value) {
          bitField0 |= 0x00000004;
          z_ = value;
          onChanged();
          return this;
        }

        private float w_ ;
        /**
         * @param value The w to set.
         * @return This builder for chaining.
         */
        public Builder setW(float value) {
          bitField0 |= 0x00000008;
          w_ = value;
          onChanged();
          return this;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
          return ProtoDescriptors.table(0);
        }

        @Override
        public Vector getDefaultInstanceForType() {
          return Vector.getDefaultInstance();
        }

        @Override
        public Builder mergeFrom(CodedInputStream in, ExtensionRegistryLite registry) throws IOException {
          while (true) {
            int tag = in.readTag();
            switch (tag) {
              // readTag returns 0 at the end of input, which ends the message normally.
              case 0: return this;
              // Tags are (field number << 3) | 5, where 5 is the 32-bit wire type: field 1 gives
              // 13, field 2 gives 21, field 3 gives 29 and field 4 gives 37.
              case 13: setX(in.readFloat()); break;
              case 21: setY(in.readFloat()); break;
              case 29: setZ(in.readFloat()); break;
              case 37: setW(in.readFloat()); break;
              default:
                // Any other field is read past and not stored; skipField returns false on an
                // end-group tag, which also ends this message.
                if (!in.skipField(tag)) return this;
            }
          }
        }

        private Builder() {
          maybeForceBuilderInitialization();
        }

        public VectorProto.Vector build() {
          VectorProto.Vector result = buildPartial();
          // Always passes here, since isInitialized has no required fields to check, but build
          // keeps the standard contract.
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        public VectorProto.Vector buildPartial() {
          // The message takes the builder's unknown fields through the super constructor; the
          // field values are copied below.
          VectorProto.Vector result = new VectorProto.Vector(this);
          int fromBitField0 = bitField0;
          int toBitField0;
          if ((fromBitField0 & 0x00000001) != 0) {
            result.x = x_;
            // The first check assigns rather than ORs, which gives toBitField0 its starting value
            // in both branches.
            toBitField0 = 0x00000001;
          } else {
            toBitField0 = 0;
          }
          if ((fromBitField0 & 0x00000002) != 0) {
            result.y = y_;
            toBitField0 |= 0x00000002;
          }
          if ((fromBitField0 & 0x00000004) != 0) {
            result.z = z_;
            toBitField0 |= 0x00000004;
          }
          if ((fromBitField0 & 0x00000008) != 0) {
            result.w = w_;
            toBitField0 |= 0x00000008;
          }
          // The result's bits mirror the builder's, so a float set to 0 still reports has as true
          // and is serialized.
          result.bitField0 = toBitField0;
          onBuilt();
          return result;
        }

        public Builder mergeVector(VectorProto.Vector other) {
          // Identity check: merging the empty default changes nothing, so it returns early.
          if (other == VectorProto.Vector.getDefaultInstance()) return this;
          // Only fields present in other overwrite this builder; fields absent there keep whatever
          // this builder already holds.
          if (other.hasX()) {
            setX(other.getX());
          }
          if (other.hasY()) {
            setY(other.getY());
          }
          if (other.hasZ()) {
            setZ(other.getZ());
          }
          if (other.hasW()) {
            setW(other.getW());
          }
          this.mergeUnknownFields(other.unknownFields);
          onChanged();
          return this;
        }
        private void maybeForceBuilderInitialization() {
          if (com.google.protobuf.GeneratedMessageV3
                  .alwaysUseFieldBuilders) {
          }
        }


        public final Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
          return super.mergeUnknownFields(unknownFields);
        }
      }

      /**
       * The single all-unset instance, compared by identity in toBuilder and mergeVector.
       */
      private static final VectorProto.Vector DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new VectorProto.Vector();
      }

      public static VectorProto.Vector getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      @Deprecated
      public static final Parser<VectorProto.Vector>
          PARSER = new AbstractParser<Vector>() {
            @Override
            public Vector parsePartialFrom(CodedInputStream in, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
              Builder builder = newBuilder();
              try {
                // When the stream ends, the builder holds every recognised field that was read.
                builder.mergeFrom(in, registry);
              } catch (InvalidProtocolBufferException e) {
                // The exception carries whatever was parsed so far, so callers can inspect a
                // partial message.
                throw e.setUnfinishedMessage(builder.buildPartial());
              } catch (IOException e) {
                // Plain I/O failures are wrapped so that callers only ever see
                // InvalidProtocolBufferException, again with the partial message attached.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
              }
              return builder.buildPartial();
            }
          };

    }
}
