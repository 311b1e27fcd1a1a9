package com.example.hjmediasdk;

/** Stand-in for the maker's media SDK build flags: a is its debug-log switch, off in this build. */
public final class BuildConfig {
    public static final boolean a = false;
}
