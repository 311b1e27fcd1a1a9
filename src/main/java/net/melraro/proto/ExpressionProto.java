/*
 * Defines the protobuf message `expression` with its builder and parser. It holds an optional
 * sub-message `vector` in field 1 and a repeated float list `values` in field 2. Bytes are decoded
 * by PARSER, which streams tags into a fresh Builder and then freezes it with buildPartial.
 * RDExpressionProcess reads the resulting value list to set morph weights. The builder and its
 * messages share the float list copy-on-write: a builder adopts a list as it is and copies it only
 * on its first add, so a built message's list is never changed afterwards.
 */
package net.melraro.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class ExpressionProto {
  private ExpressionProto() {
  }

  public static final class expression extends
        GeneratedMessageV3 implements
        MessageOrBuilder {
      // Use ExpressionProto.expression.newBuilder() to construct.
      private expression(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
      }
      /**
       * Only the shared DEFAULT_INSTANCE comes from here, so its value list starts out as the
       * empty immutable float list.
       */
      private expression() {
        values_ = emptyFloatList();
      }

  	  /**
  	   * Bit 0x1 is set when `vector` was present, which lets hasVector tell a missing vector from
  	   * one holding default values.
  	   */
  	  private int bitField0;
  	  private VectorProto.Vector vector;
  	  private Internal.FloatList values_;

  	  /**
  	   * An absent vector makes getVector return the default Vector instance rather than null.
  	   */
  	  public boolean hasVector() {
  	    return ((bitField0 & 0x00000001) != 0);
  	  }

  	  public VectorProto.Vector getVector() {
  	    return vector == null ? VectorProto.Vector.getDefaultInstance() : vector;
  	  }

  	  public int getValuesCount() {
  	    return values_.size();
  	  }

  	  public float getValues(int index) {
  	    return values_.getFloat(index);
  	  }

      /**
       * A decoding error surfaces as InvalidProtocolBufferException; RDExpressionProcess.process
       * turns that into -1.
       */
      public static ExpressionProto.expression parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }

  	  /**
  	   * The message has no required fields, so the first call caches 1 and every call returns
  	   * true.
  	   */
  	  private byte memoizedIsInitialized = -1;
  	  public final boolean isInitialized() {
  	    byte isInitialized = memoizedIsInitialized;
  	    if (isInitialized == 1) return true;
  	    if (isInitialized == 0) return false;

  	    memoizedIsInitialized = 1;
  	    return true;
  	  }

      /**
       * Calling toBuilder on DEFAULT_INSTANCE gives an empty builder, so each call returns a new,
       * independent builder.
       */
      public static ExpressionProto.expression.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }

      public ExpressionProto.expression.Builder toBuilder() {
        // For any other message, its vector and values are merged into a fresh builder, and the
        // builder's values adopt this message's list without copying it.
        return this == DEFAULT_INSTANCE
            ? new ExpressionProto.expression.Builder() : new ExpressionProto.expression.Builder().mergeExpression(this);
      }

      @Override
      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.table(1);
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
      public expression getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
      }

      @Override
      public Parser<expression> getParserForType() {
        return PARSER;
      }

      @Override
      public void writeTo(CodedOutputStream out) throws IOException {
          // Values are written unpacked, one fixed32 field-2 entry per float, after the vector.
          if (hasVector()) out.writeMessage(1, getVector());
          for (int i = 0; i < values_.size(); i++) out.writeFloat(2, values_.getFloat(i));
          getUnknownFields().writeTo(out);
      }

      @Override
      public int getSerializedSize() {
          // The size is cached in memoizedSize, which is -1 until it is first computed.
          int size = memoizedSize;
          if (size != -1) return size;
          size = 0;
          if (hasVector()) size += CodedOutputStream.computeMessageSize(1, getVector());
          // Each unpacked float costs 4 bytes plus a one-byte tag, so 3 values add 15 bytes.
          size += values_.size() * (4 + CodedOutputStream.computeTagSize(2));
          size += getUnknownFields().getSerializedSize();
          memoizedSize = size;
          return size;
      }

      public static final class Builder extends
          GeneratedMessageV3.Builder<Builder> implements
          MessageOrBuilder {

        /**
         * Bit 0x1 means a vector was set. Bit 0x2 means `values_` is a private mutable copy that
         * this builder may append to.
         */
        private int bitField0;
        private VectorProto.Vector vector;
        private SingleFieldBuilderV3<VectorProto.Vector, VectorProto.Vector.Builder, ?> vectorBuilder;

        public VectorProto.Vector getVector() {
          if (vectorBuilder == null) {
            return vector == null ? VectorProto.Vector.getDefaultInstance() : vector;
          } else {
            return vectorBuilder.getMessage();
          }
        }

        /**
         * If a field builder has taken over the vector, the value is stored there instead of in
         * `vector`.
         */
        public Builder setVector(VectorProto.Vector.Builder builderForValue) {
          if (vectorBuilder == null) {
            vector = builderForValue.build();
            onChanged();
          } else {
            vectorBuilder.setMessage(builderForValue.build());
          }
          bitField0 |= 0x00000001;
          return this;
        }

        public Builder mergeVector(VectorProto.Vector value) {
          if (vectorBuilder == null) {
            // Sub-fields are merged only when a non-default vector is already set. Otherwise the
            // incoming vector simply replaces the stored one.
            if (((bitField0 & 0x00000001) != 0) &&
                vector != null &&
                vector != VectorProto.Vector.getDefaultInstance()) {
              vector =
                VectorProto.Vector.newBuilder(vector).mergeVector(value).buildPartial();
            } else {
              vector = value;
            }
            onChanged();
          } else {
            vectorBuilder.mergeFrom(value);
          }
          bitField0 |= 0x00000001;
          return this;
        }
        // Moves the vector into a field builder on first use.
        private SingleFieldBuilderV3<VectorProto.Vector, VectorProto.Vector.Builder, ?>
            getVectorFieldBuilder() {
          // On first use the current vector moves into a SingleFieldBuilderV3. `vector` is then
          // nulled, so reads and writes go through `vectorBuilder`.
          if (vectorBuilder == null) {
            vectorBuilder = new SingleFieldBuilderV3<
                VectorProto.Vector, VectorProto.Vector.Builder, MessageOrBuilder>(
                    getVector(),
                    getParentForChildren(),
                    isClean());
            vector = null;
          }
          return vectorBuilder;
        }

        private Internal.FloatList values_ = emptyFloatList();
        private void ensureValuesIsMutable() {
          // Copy-on-write: a shared or immutable list is copied once before the first append, and
          // the 0x2 bit records that the copy exists.
          if (!((bitField0 & 0x00000002) != 0)) {
            values_ = mutableCopy(values_);
            bitField0 |= 0x00000002;
            }
        }
        /**
         * @param value The values to add.
         * @return This builder for chaining.
         */
        public Builder addValues(float value) {
          ensureValuesIsMutable();
          values_.addFloat(value);
          onChanged();
          return this;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
          return ProtoDescriptors.table(1);
        }

        @Override
        public expression getDefaultInstanceForType() {
          return expression.getDefaultInstance();
        }

        @Override
        public Builder mergeFrom(CodedInputStream in, ExtensionRegistryLite registry) throws IOException {
          // Reads tags until readTag returns 0 at the end of input. Each tag is the field number
          // shifted left by 3, OR the wire type.
          while (true) {
            int tag = in.readTag();
            switch (tag) {
              case 0: return this;
              // Tag 10 is field 1 with the length-delimited wire type, so the vector is read as a
              // nested message.
              case 10: {
                VectorProto.Vector.Builder v = VectorProto.Vector.newBuilder();
                in.readMessage(v, registry);
                setVector(v);
                break;
              }
              // Tag 21 is field 2 as a single fixed32 float, the unpacked form.
              case 21: addValues(in.readFloat()); break;
              case 18: {
                // Tag 18 is field 2 in packed form. The length prefix bounds the read, so a length
                // of 8 yields two floats, and popLimit restores the outer bound.
                int limit = in.pushLimit(in.readRawVarint32());
                while (in.getBytesUntilLimit() > 0) addValues(in.readFloat());
                in.popLimit(limit);
                break;
              }
              // An unknown field is skipped. skipField returns false on an end-group tag, which
              // ends this message.
              default:
                if (!in.skipField(tag)) return this;
            }
          }
        }

        private Builder() {
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
          // alwaysUseFieldBuilders is a protobuf runtime switch. When it is on, the vector goes
          // through its field builder from the start.
          if (ExpressionProto.expression.alwaysUseFieldBuilders) {
            getVectorFieldBuilder();
          }
        }

        /**
         * build adds only the isInitialized check to buildPartial, which here always passes.
         */
        public ExpressionProto.expression build() {
          ExpressionProto.expression result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        public ExpressionProto.expression buildPartial() {
          ExpressionProto.expression result = new ExpressionProto.expression(this);
          int fromBitField0 = bitField0;
          // The message's bit 0x1 starts set and is cleared when the builder never got a vector.
          int toBitField0 = 1;
          if ((fromBitField0 & 0x00000001) != 0) {
            if (vectorBuilder == null) {
              result.vector = vector;
            } else {
              result.vector = vectorBuilder.build();
            }
          } else {
            toBitField0 = 0;
          }
          // The list is frozen and the builder drops its ownership bit. The built message and the
          // builder can then share it, and a later add on the builder copies it first.
          if ((bitField0 & 0x00000002) != 0) {
            values_.makeImmutable();
            bitField0 = (bitField0 & ~0x00000002);
          }
          result.values_ = values_;
          result.bitField0 = toBitField0;
          onBuilt();
          return result;
        }

          public Builder mergeExpression(ExpressionProto.expression other) {
            // Merging the default instance changes nothing, so the builder is returned untouched.
            if (other == ExpressionProto.expression.getDefaultInstance()) return this;
            if (other.hasVector()) {
              mergeVector(other.getVector());
            }
            if (!other.values_.isEmpty()) {
              // An empty builder list just adopts the other message's immutable list. A non-empty
              // one is made mutable and has the values appended after its own.
              if (values_.isEmpty()) {
                values_ = other.values_;
                bitField0 = (bitField0 & ~0x00000002);
              } else {
                ensureValuesIsMutable();
                values_.addAll(other.values_);
              }
              onChanged();
            }
            // Unknown fields carried by the other message are kept, so re-serializing does not
            // drop them.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
          }

        public final Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
          return super.mergeUnknownFields(unknownFields);
        }
      }

      private static final ExpressionProto.expression DEFAULT_INSTANCE;
      static {
        // DEFAULT_INSTANCE has to be assigned before newBuilder or PARSER are used, because
        // toBuilder compares against it.
        DEFAULT_INSTANCE = new ExpressionProto.expression();
      }

      public static ExpressionProto.expression getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      @Deprecated
      public static final Parser<ExpressionProto.expression>
          PARSER = new AbstractParser<expression>() {
            @Override
            public expression parsePartialFrom(CodedInputStream in, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
              // Parses into a builder and returns buildPartial, so no required-field check is made
              // at this point.
              Builder builder = newBuilder();
              try {
                builder.mergeFrom(in, registry);
              } catch (InvalidProtocolBufferException e) {
                // On a decoding failure the message built so far is attached to the exception
                // before it is rethrown. Other IOExceptions are wrapped the same way.
                throw e.setUnfinishedMessage(builder.buildPartial());
              } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
              }
              return builder.buildPartial();
            }
          };

    }
}
