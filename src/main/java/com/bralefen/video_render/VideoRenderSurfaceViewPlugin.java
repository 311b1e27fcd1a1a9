package com.bralefen.video_render;

public class VideoRenderSurfaceViewPlugin {
    /** Screens are drawn at a low frame rate when set. */
    public static boolean IS_LOW_FRAME = false;
}
