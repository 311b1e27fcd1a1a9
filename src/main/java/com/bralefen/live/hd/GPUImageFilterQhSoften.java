package com.bralefen.live.hd;

import java.nio.FloatBuffer;

/**
 * The makeup and skin filter over the native makeup library. That library has no build for this
 * host, so the filter keeps its settings and draws nothing: the target keeps the unfiltered frame.
 */
public class GPUImageFilterQhSoften {

    private final String modelPath;
    private int useOes;
    private int frameBuffer;

    public GPUImageFilterQhSoften(String modelPath) {
        this.modelPath = modelPath;
    }

    public void set_use_oes(int useOes) {
        this.useOes = useOes;
    }

    public void set_frame_buffer(int frameBuffer) {
        this.frameBuffer = frameBuffer;
    }

    /** Returns 0: nothing went wrong (and nothing was drawn). */
    public int onDraw(int detectWidth, int detectHeight, int rotate, int x, int y, int width, int height,
                      int texture, FloatBuffer vertex, FloatBuffer texCoord, float[] matrix, float[] points,
                      int makeupMode, float ratioLevel, float softLevel, float whiteLevel, float saturateLevel,
                      float contrastLevel, float slLevel, float xlLevel, float sbLevel, float eyeLevel,
                      float cubeLevel) {
        return 0;
    }

    public void onDestroy() {
    }
}
