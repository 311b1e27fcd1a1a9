package com.aiworks.awlighting;

/**
 * Stand-in for the AI lighting SDK (native, GPU only). Without its library init fails, so the
 * caller keeps drawing without lighting.
 */
public class AwLightingApi {
    public static final int ERR_NOT_AVAILABLE = -1;

    public int init() {
        return ERR_NOT_AVAILABLE;
    }

    public void setLevel(float level) {
    }

    public void setMask(byte[] mask, int width, int height) {
    }

    public void drawFrame(int texture, float[] textureMatrix, int width, int height, int targetWidth,
                          int targetHeight, int targetFramebuffer, boolean flip) {
    }

    public void destroy() {
    }
}
