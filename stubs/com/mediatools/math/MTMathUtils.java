package com.mediatools.math;

/** Stand-in for the maker's media SDK math helpers. */
public class MTMathUtils {
    public static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    /** Maps v from [min, max] onto [0, 1] (not clamped). */
    public static float remap(float v, float min, float max) {
        return (v - min) / (max - min);
    }
}
