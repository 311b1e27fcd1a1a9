package com.bralefen.video_render.tencent;

import com.bralefen.constants.HttpConstants;

/**
 * Holds constants only. sdkAppId is fixed when the class first loads.
 */
public class TXContants {

    // TRTC SDK app id for the debug and the release environment
    public static final int sdkAppId = HttpConstants.debugEnv ? 0 : 0;
}
