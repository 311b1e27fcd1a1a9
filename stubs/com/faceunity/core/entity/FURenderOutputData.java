package com.faceunity.core.entity;

/** Stand-in for the beauty SDK's frame output: the processed texture, or null when nothing was drawn. */
public class FURenderOutputData {
    private final FUTexture texture;

    public FURenderOutputData(FUTexture texture) {
        this.texture = texture;
    }

    /** The output texture, null when there is none. */
    public FUTexture a() {
        return texture;
    }

    public static class FUTexture {
        private final int texId;

        public FUTexture(int texId) {
            this.texId = texId;
        }

        /** The output texture id. */
        public int a() {
            return texId;
        }
    }
}
