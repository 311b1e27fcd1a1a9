package com.bralefen.video_render;

/** How a widget's picture is fitted into its layout on a screen. */
public enum DisplayMode {
    FULL, CLIP, FIT, LANDSCAPE, PORTRAIT
}
