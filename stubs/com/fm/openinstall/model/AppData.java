package com.fm.openinstall.model;

/** Stand-in for the install-attribution SDK's data holder (not served): b() is the JSON payload. */
public class AppData {
    private final String data;

    public AppData(String data) {
        this.data = data;
    }

    public String b() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{data=" + data + "}";
    }
}
