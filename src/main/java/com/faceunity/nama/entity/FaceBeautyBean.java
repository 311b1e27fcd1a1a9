package com.faceunity.nama.entity;

/** One beauty item of the panel: its parameter key, its name, and its icons when off and on. */
public class FaceBeautyBean {
    private final String key;
    private final int desRes;
    private final int closeRes;
    private final int openRes;

    public FaceBeautyBean(String key, int desRes, int closeRes, int openRes) {
        this.key = key;
        this.desRes = desRes;
        this.closeRes = closeRes;
        this.openRes = openRes;
    }

    public String getKey() {
        return key;
    }

    public int getDesRes() {
        return desRes;
    }

    public int getCloseRes() {
        return closeRes;
    }

    public int getOpenRes() {
        return openRes;
    }
}
