package com.faceunity.core.entity;

/** Stand-in for the beauty SDK's bundle reference: the path of a bundle file. */
public class FUBundleData {
    public final String path;

    public FUBundleData(String path) {
        this.path = path;
    }
}
