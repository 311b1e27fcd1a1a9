package com.bribenor.Utils;

/** Settings of the beauty render (FUMakeupRender). */
public class FUConfig {
    /** Device performance level; above 1 turns on the beauty render's extra property modes. */
    public static int DEVICE_LEVEL = 1;

    /** Face confidence at or above which the beauty render switches to its finer mode. */
    public static final float FACE_CONFIDENCE_SCORE = 0.95f;
}
