package com.mediatools.fu;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's face tracker result: one face's expression and eye rotation. */
public class FUFaceData {
    private final List<Float> express = new ArrayList<>();
    private final List<Float> eyeL_rotation = new ArrayList<>();

    public List<Float> getExpress() {
        return express;
    }

    public List<Float> getEyeL_rotation() {
        return eyeL_rotation;
    }
}
