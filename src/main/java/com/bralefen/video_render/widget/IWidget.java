package com.bralefen.video_render.widget;

import android.graphics.Rect;

import com.bralefen.video_render.DisplayMode;
import com.bralefen.video_render.engine.TargetScreenSurface;
import com.bribenor.SourceBaseSurface;

/**
 * A picture source that the engine lays out on screen surfaces. isAttached creates it the first
 * time it is added; removal runs prepare, draw and reset in that order.
 */
public interface IWidget {
    boolean isVisible();

    boolean needsRedraw();

    int getZOrder();

    int getSurfaceCount();

    boolean isInitialized();

    boolean isAttached();

    void attachTo(TargetScreenSurface targetScreenSurface);

    void prepare();

    void draw();

    void reset();

    boolean onSurfaceChanged(TargetScreenSurface targetScreenSurface, int frameWidth, int frameHeight);

    boolean hasSurface();

    SourceBaseSurface getSurface();

    SourceBaseSurface[] getSurfaces();

    void layout(TargetScreenSurface targetScreenSurface, Rect viewLayout, DisplayMode mode);

    DisplayMode getDisplayMode(TargetScreenSurface targetScreenSurface);
}
