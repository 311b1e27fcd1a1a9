package com.bytedance.labcv.effectsdk;

import android.content.Context;

/**
 * Stand-in for the effect SDK's renderer (native, licensed). The licence cannot be checked here,
 * so init always refuses; the other calls fail until an init has succeeded.
 */
public class RenderManager {
    public static final int ERR_LICENSE = -101;
    public static final int ERR_NOT_INITED = -1;

    private boolean inited;

    public int init(Context context, String modelPath, String licensePath) {
        inited = false;
        return ERR_LICENSE;
    }

    public int setComposer(String composerPath) {
        return inited ? 0 : ERR_NOT_INITED;
    }

    public int setComposerNodes(String[] nodes) {
        return inited ? 0 : ERR_NOT_INITED;
    }

    public int updateComposerNodes(String path, String tag, float intensity) {
        return inited ? 0 : ERR_NOT_INITED;
    }

    public boolean setFilter(String filterPath) {
        return inited;
    }

    public boolean updateIntensity(int intensityType, float intensity) {
        return inited;
    }

    public boolean processTexture(int srcTexture, int dstTexture, int width, int height,
                                  BytedEffectConstants.Rotation rotation, long timestamp) {
        return inited;
    }

    public void release() {
        inited = false;
    }
}
