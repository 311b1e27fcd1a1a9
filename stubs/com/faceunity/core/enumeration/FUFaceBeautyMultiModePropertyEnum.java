package com.faceunity.core.enumeration;

/** Stand-in for the beauty SDK enum (the constants the engine uses). */
public enum FUFaceBeautyMultiModePropertyEnum {
    REMOVE_POUCH_INTENSITY, REMOVE_NASOLABIAL_FOLDS_INTENSITY, EYE_ENLARGING_INTENSITY, MOUTH_INTENSITY
}
