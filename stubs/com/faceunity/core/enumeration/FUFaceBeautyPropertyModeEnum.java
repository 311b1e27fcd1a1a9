package com.faceunity.core.enumeration;

/** Stand-in for the beauty SDK enum (the constants the engine uses). */
public enum FUFaceBeautyPropertyModeEnum {
    MODE2, MODE3
}
