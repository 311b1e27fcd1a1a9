package com.rendering.utils;

/** Stand-in for the maker's rendering SDK: beauty parameters by index, and the makeup mode. */
public class EffectParams {
    private final float[] params = new float[32];
    private int makeupMode;

    public void set_effect_param(int index, float value) {
        params[index] = value;
    }

    public float get_effect_param(int index) {
        return params[index];
    }

    public void set_makeup_mode(int mode) {
        makeupMode = mode;
    }

    public int get_makeup_mode() {
        return makeupMode;
    }
}
