/*
 * Defines the protobuf message `facemesh` with its builder and parser. It has a repeated `Vector`
 * sub-message list in field 1, a repeated float list in field 2 and an optional bool `visible` in
 * field 3. PARSER streams the bytes' tags into a Builder, which appends vectors and values and
 * records whether `visible` was seen, and buildPartial freezes the lists into an immutable
 * message. Lists pass between messages and builders copy-on-write: a builder adopts another
 * message's list as it is and copies it only before its first append. The builder's presence bit
 * for `visible` differs from the message's bit.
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FacemeshProto {
  private FacemeshProto() {
  }

  public static final class facemesh extends
        GeneratedMessageV3 implements
        MessageOrBuilder {
      // Use FacemeshProto.facemesh.newBuilder() to construct.
      private facemesh(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
      }
      /**
       * Only DEFAULT_INSTANCE is made here, with both repeated fields empty and `visible` unset.
       */
      private facemesh() {
        vectors_ = java.util.Collections.emptyList();
        values_ = emptyFloatList();
      }

      /**
       * In the message, bit 0x1 tracks only whether `visible` was set. The repeated fields need no
       * presence bit.
       */
      private int bitField0;
      private List<VectorProto.Vector> vectors_;

  	  public VectorProto.Vector getVectors(int index) {
  	    return vectors_.get(index);
  	  }

  	  public int getVectorsCount() {
  	    return vectors_.size();
  	  }


  	  /**
  	   * The message has no required fields, so the first check caches 1 and every call returns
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

    public static FacemeshProto.facemesh parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    /**
     * DEFAULT_INSTANCE.toBuilder yields an empty builder, so each call returns a new, independent
     * builder.
     */
    public static FacemeshProto.facemesh.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    private Internal.FloatList values_;

  	  /**
  	   * @return The count of values.
  	   */
  	  public int getValuesCount() {
  	    return values_.size();
  	  }
  	  /**
  	   * @param index The index of the element to return.
  	   * @return The values.
  	   */
  	  public float getValues(int index) {
  	    return values_.getFloat(index);
  	  }

  	  private boolean visible;

        /**
         * @return Whether the visible field is set.
         */
        public boolean hasVisible() {
            // hasVisible separates a `visible` that was never set from one set to false.
            // getVisible returns false in both cases.
            return ((bitField0 & 0x00000001) != 0);
        }
        /**
         * @return The visible.
         */
        public boolean getVisible() {
            return visible;
        }

          public Builder toBuilder() {
            // A message other than the default is copied into a fresh builder by mergeFacemesh,
            // which adopts its lists without copying them.
            return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFacemesh(this);
          }

        @Override
      protected FieldAccessorTable internalGetFieldAccessorTable() {
        // Reflection metadata comes from shared table index 2, which the builder uses as well.
        return ProtoDescriptors.table(2);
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
      public facemesh getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
      }

      @Override
      public Parser<facemesh> getParserForType() {
        return PARSER;
      }

      @Override
      public void writeTo(CodedOutputStream out) throws IOException {
          // Fields are written in number order: each vector as a nested message, then each float
          // unpacked, then `visible` only when it was set.
          for (int i = 0; i < vectors_.size(); i++) out.writeMessage(1, vectors_.get(i));
          for (int i = 0; i < values_.size(); i++) out.writeFloat(2, values_.getFloat(i));
          if (hasVisible()) out.writeBool(3, visible);
          getUnknownFields().writeTo(out);
      }

      @Override
      public int getSerializedSize() {
          int size = memoizedSize;
          if (size != -1) return size;
          size = 0;
          for (int i = 0; i < vectors_.size(); i++) size += CodedOutputStream.computeMessageSize(1, vectors_.get(i));
          // Unpacked floats take 4 bytes plus a one-byte tag, so two values add 10 bytes.
          size += values_.size() * (4 + CodedOutputStream.computeTagSize(2));
          // A set `visible` adds 2 bytes, one for the tag and one for the value. The total is
          // cached in memoizedSize.
          if (hasVisible()) size += CodedOutputStream.computeBoolSize(3, visible);
          size += getUnknownFields().getSerializedSize();
          memoizedSize = size;
          return size;
      }

      public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            MessageOrBuilder {

          /**
           * In the builder, bit 0x1 means `vectors_` is a private ArrayList, bit 0x2 means
           * `values_` is a private mutable copy, and bit 0x4 means `visible_` was set.
           */
          private int bitField0;

          private List<VectorProto.Vector> vectors_ =
            java.util.Collections.emptyList();
          /**
           * Copies the list into a new ArrayList before the first append, so a list adopted from a
           * built message is never modified.
           */
          private void ensureVectorsIsMutable() {
            if (!((bitField0 & 0x00000001) != 0)) {
              vectors_ = new ArrayList<VectorProto.Vector>(vectors_);
              bitField0 |= 0x00000001;
             }
          }

          private RepeatedFieldBuilderV3<
              VectorProto.Vector, VectorProto.Vector.Builder, ?>
              vectorsBuilder_;

          /**
           * The vector is built at once. It goes into the field builder instead when one has taken
           * over the list.
           */
          public Builder addVectors(VectorProto.Vector.Builder builderForValue) {
            if (vectorsBuilder_ == null) {
              ensureVectorsIsMutable();
              vectors_.add(builderForValue.build());
              onChanged();
            } else {
              vectorsBuilder_.addMessage(builderForValue.build());
            }
            return this;
          }

          // Moves the vectors into a field builder on first use.
          private RepeatedFieldBuilderV3<
              VectorProto.Vector, VectorProto.Vector.Builder, ?>
              getVectorsFieldBuilder() {
            // On first use the list and its ownership bit move into a RepeatedFieldBuilderV3, and
            // `vectors_` becomes null.
            if (vectorsBuilder_ == null) {
              vectorsBuilder_ = new RepeatedFieldBuilderV3<
                  VectorProto.Vector, VectorProto.Vector.Builder, MessageOrBuilder>(
                      vectors_,
                      (bitField0 & 0x00000001) != 0,
                      getParentForChildren(),
                      isClean());
              vectors_ = null;
            }
            return vectorsBuilder_;
          }

          private Internal.FloatList values_ = emptyFloatList();
          private void ensureValuesIsMutable() {
            // Copy-on-write for the floats: the first append after adopting a shared list copies
            // it, and setting bit 0x2 prevents a second copy.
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

          private boolean visible_;
          /**
           * @param value The visible to set.
           * @return This builder for chaining.
           */
          public Builder setVisible(boolean value) {
            // A set value is recorded in builder bit 0x4. buildPartial maps that to bit 0x1 of the
            // message, where hasVisible reads it.
            bitField0 |= 0x00000004;
            visible_ = value;
            onChanged();
            return this;
          }


        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
          return ProtoDescriptors.table(2);
        }

        @Override
        public facemesh getDefaultInstanceForType() {
          return facemesh.getDefaultInstance();
        }

        @Override
        public Builder mergeFrom(CodedInputStream in, ExtensionRegistryLite registry) throws IOException {
          while (true) {
            // readTag returns 0 at the end of input, which ends the loop. Each tag is the field
            // number shifted left by 3, OR the wire type.
            int tag = in.readTag();
            switch (tag) {
              case 0: return this;
              // Tag 10 is field 1, length-delimited. Each occurrence appends one more vector, so
              // repeated entries build up in order.
              case 10: {
                VectorProto.Vector.Builder v = VectorProto.Vector.newBuilder();
                in.readMessage(v, registry);
                addVectors(v);
                break;
              }
              // Tag 21 is one unpacked fixed32 float for field 2. Tag 18 is the packed form, whose
              // length prefix limits the read, so 12 bytes yield three floats.
              case 21: addValues(in.readFloat()); break;
              case 18: {
                int limit = in.pushLimit(in.readRawVarint32());
                while (in.getBytesUntilLimit() > 0) addValues(in.readFloat());
                in.popLimit(limit);
                break;
              }
              // Tag 24 is field 3 as a varint bool. A later occurrence overwrites an earlier one.
              case 24: setVisible(in.readBool()); break;
              default:
                // Unknown tags are skipped. An end-group tag makes skipField return false and ends
                // this message.
                if (!in.skipField(tag)) return this;
            }
          }
        }

          private Builder() {
            maybeForceBuilderInitialization();
          }

          public FacemeshProto.facemesh build() {
            FacemeshProto.facemesh result = buildPartial();
            if (!result.isInitialized()) {
              throw newUninitializedMessageException(result);
            }
            return result;
          }

          public FacemeshProto.facemesh buildPartial() {
            FacemeshProto.facemesh result = new FacemeshProto.facemesh(this);
            int fromBitField0 = bitField0;
            // Without a field builder, a list this builder owns is wrapped as unmodifiable and its
            // ownership bit cleared. The message and the builder can then share it, and a later
            // add copies it.
            if (vectorsBuilder_ == null) {
              if ((fromBitField0 & 0x00000001) != 0) {
                vectors_ = Collections.unmodifiableList(vectors_);
                bitField0 = (bitField0 & ~0x00000001);
              }
              result.vectors_ = vectors_;
            } else {
              result.vectors_ = vectorsBuilder_.build();
            }
            // The float list is frozen the same way before it is handed to the message.
            if ((bitField0 & 0x00000002) != 0) {
              values_.makeImmutable();
              bitField0 = (bitField0 & ~0x00000002);
            }
            result.values_ = values_;
            int toBitField0;
            // Builder bit 0x4 becomes message bit 0x1. A `visible` that was never set leaves the
            // message's flag clear and its value false.
            if ((fromBitField0 & 0x00000004) != 0) {
              result.visible = visible_;
              toBitField0 = 1;
            } else {
              toBitField0 = 0;
            }
            result.bitField0 = toBitField0;
            onBuilt();
            return result;
          }

          public Builder mergeFacemesh(FacemeshProto.facemesh other) {
            // Merging the default instance has no effect, so the builder is returned unchanged.
            if (other == FacemeshProto.facemesh.getDefaultInstance()) return this;
            // An empty builder list adopts the other message's unmodifiable list. A non-empty one
            // is made mutable and has the other's vectors appended.
            if (vectorsBuilder_ == null) {
              if (!other.vectors_.isEmpty()) {
                if (vectors_.isEmpty()) {
                  vectors_ = other.vectors_;
                  bitField0 = (bitField0 & ~0x00000001);
                } else {
                  ensureVectorsIsMutable();
                  vectors_.addAll(other.vectors_);
                }
                onChanged();
              }
            } else {
              if (!other.vectors_.isEmpty()) {
                // An empty field builder is discarded so that the other's list can be adopted
                // directly. It is recreated only when alwaysUseFieldBuilders is on.
                if (vectorsBuilder_.isEmpty()) {
                  vectorsBuilder_.dispose();
                  vectorsBuilder_ = null;
                  vectors_ = other.vectors_;
                  bitField0 = (bitField0 & ~0x00000001);
                  vectorsBuilder_ =
                    FacemeshProto.facemesh.alwaysUseFieldBuilders ?
                       getVectorsFieldBuilder() : null;
                } else {
                  vectorsBuilder_.addAllMessages(other.vectors_);
                }
              }
            }
            // Values are merged by the same adopt-or-append rule, so the other's floats always end
            // up after this builder's.
            if (!other.values_.isEmpty()) {
              if (values_.isEmpty()) {
                values_ = other.values_;
                bitField0 = (bitField0 & ~0x00000002);
              } else {
                ensureValuesIsMutable();
                values_.addAll(other.values_);
              }
              onChanged();
            }
            // `visible` is copied only when the other message set it, so an unset field never
            // overwrites a value already set here.
            if (other.hasVisible()) {
              setVisible(other.getVisible());
            }
            // Unknown fields of the other message are carried over and survive re-serialization.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
          }
          private void maybeForceBuilderInitialization() {
            // When the protobuf runtime switch is on, the builder routes vectors through a field
            // builder from construction.
            if (com.google.protobuf.GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
              getVectorsFieldBuilder();
            }
          }

          public final Builder mergeUnknownFields(
              final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
          }
        }

        private static final FacemeshProto.facemesh DEFAULT_INSTANCE;
        static {
          // DEFAULT_INSTANCE is assigned before PARSER, which this static initializer order relies
          // on, because newBuilder compares against it.
          DEFAULT_INSTANCE = new FacemeshProto.facemesh();
        }

        public static FacemeshProto.facemesh getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        @Deprecated
        public static final Parser<FacemeshProto.facemesh>
            PARSER = new AbstractParser<facemesh>() {
            @Override
            public facemesh parsePartialFrom(CodedInputStream in, ExtensionRegistryLite registry)
                throws InvalidProtocolBufferException {
              // Streams the input into a fresh builder and returns buildPartial, with no
              // required-field check at this point.
              Builder builder = newBuilder();
              try {
                builder.mergeFrom(in, registry);
              } catch (InvalidProtocolBufferException e) {
                // A failure keeps the vectors and values read so far as the unfinished message. A
                // plain IOException is wrapped to carry them the same way.
                throw e.setUnfinishedMessage(builder.buildPartial());
              } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
              }
              return builder.buildPartial();
            }
          };

      }
}
