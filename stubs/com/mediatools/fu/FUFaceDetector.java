package com.mediatools.fu;

import android.content.Context;

/**
 * Stand-in for the maker's face tracker (a native SDK unlocked by an auth pack). The auth pack
 * cannot be checked here, so init always refuses and no face is ever tracked.
 */
public class FUFaceDetector {
    public static final int ERR_AUTH = -1;

    public int init(Context context, int width, int height, boolean video, boolean frontCamera,
                    String bundlePath, byte[] authData) {
        return ERR_AUTH;
    }

    /** Number of faces found in the frame; none without an initialised tracker. */
    public int trackFace(byte[] frame, int width, int height, int rotation, boolean frontCamera) {
        return 0;
    }

    public void getFaceInfo(FUFaceInfo info) {
        info.reset();
    }

    public void release() {
    }
}
