package com.bribenor;

/**
 * Draws one source surface onto one target surface: the viewport rectangle on the target, how the
 * picture is fitted into it, and whether it is shown or mirrored.
 */
public class BaseRender {
    public enum DisplayMode {
        FULL, CLIP, FIT, LANDSCAPE, PORTRAIT
    }

    private final SourceBaseSurface source;
    private final BaseSurface target;
    private DisplayMode displayMode = DisplayMode.FULL;
    private int viewportX;
    private int viewportY;
    private int viewportWidth;
    private int viewportHeight;
    private boolean visible;
    private boolean mirrored;

    BaseRender(SourceBaseSurface source, BaseSurface target, boolean visible) {
        this.source = source;
        this.target = target;
        this.visible = visible;
    }

    public SourceBaseSurface getSource() {
        return source;
    }

    public BaseSurface getTarget() {
        return target;
    }

    void setViewport(DisplayMode mode, int x, int y, int width, int height) {
        displayMode = mode;
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeight = height;
    }

    public int getViewportX() {
        return viewportX;
    }

    public int getViewportY() {
        return viewportY;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public boolean isVisible() {
        return visible;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /** Takes this render off its source and its target. */
    public void release() {
        source.removeRender(this);
        target.removeRender(this);
    }

    @Override
    public String toString() {
        return "BaseRender{" + source + " -> " + target + " " + displayMode + " (" + viewportX + "," + viewportY + ","
                + viewportWidth + "," + viewportHeight + ") visible=" + visible + "}";
    }
}
