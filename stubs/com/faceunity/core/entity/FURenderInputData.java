package com.faceunity.core.entity;

import com.faceunity.core.enumeration.FUExternalInputEnum;
import com.faceunity.core.enumeration.FUInputTextureEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;

/**
 * Stand-in for the beauty SDK's frame input: size, input texture and render settings. Members keep
 * the short names the engine calls them by.
 */
public class FURenderInputData {
    public final int width;
    public final int height;
    private FUTexture texture;
    private final FURenderConfig renderConfig = new FURenderConfig();

    public FURenderInputData(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Sets the input texture. */
    public void f(FUTexture texture) {
        this.texture = texture;
    }

    /** The render settings of this frame. */
    public FURenderConfig c() {
        return renderConfig;
    }

    public static class FUTexture {
        public final FUInputTextureEnum type;
        public final int texId;

        public FUTexture(FUInputTextureEnum type, int texId) {
            this.type = type;
            this.texId = texId;
        }
    }

    public static class FURenderConfig {
        public FUExternalInputEnum inputType;
        public int inputOrientation;
        public FUTransformMatrixEnum inputTextureMatrix;
        public FUTransformMatrixEnum outputMatrix;

        /** Sets the input type. */
        public void k(FUExternalInputEnum type) {
            inputType = type;
        }

        /** Sets the input orientation in degrees. */
        public void l(int orientation) {
            inputOrientation = orientation;
        }

        /** Sets the input texture transform. */
        public void m(FUTransformMatrixEnum matrix) {
            inputTextureMatrix = matrix;
        }

        /** Sets the output transform. */
        public void n(FUTransformMatrixEnum matrix) {
            outputMatrix = matrix;
        }
    }
}
