package com.faceunity.core.enumeration;

/** Stand-in for the beauty SDK enum (the constants the engine uses). */
public enum FUExternalInputEnum {
    EXTERNAL_INPUT_TYPE_VIDEO
}
