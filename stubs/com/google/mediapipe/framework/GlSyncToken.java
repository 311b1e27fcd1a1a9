package com.google.mediapipe.framework;

/** Stand-in for MediaPipe's GlSyncToken: a GPU fence a frame's consumer hands back on release. */
public interface GlSyncToken {
    void waitOn();

    void release();
}
