package com.bribenor;

/**
 * Draws source surfaces onto one target surface: the viewport rectangle on the target, how the
 * picture is fitted into it, and whether it is shown or mirrored. A source surface makes its render
 * with newDefaultBaseRender; init binds it, release unbinds it.
 */
public class BaseRender {
    public enum DisplayMode {
        FULL, CLIP, FIT, LANDSCAPE, PORTRAIT
    }

    protected BaseModel[] mBaseModels;
    protected SourceBaseSurface[] mSourceBaseSurfaces;
    protected BaseSurface mTargetBaseSurface;
    protected boolean mTransparent;
    private DisplayMode displayMode = DisplayMode.FULL;
    private int viewportX;
    private int viewportY;
    private int viewportWidth;
    private int viewportHeight;
    private boolean visible = true;
    private boolean mirrored;

    /** Binds the render to its sources and target; returns -1 without a source or a target. */
    public int init(BaseModel[] models, SourceBaseSurface[] sources, BaseSurface target, boolean useSourceTransparent) {
        if (sources == null || sources.length == 0 || sources[0] == null || target == null) {
            return -1;
        }
        mBaseModels = models;
        mSourceBaseSurfaces = sources;
        mTargetBaseSurface = target;
        mTransparent = useSourceTransparent;
        return 0;
    }

    /** The thread the target surface lives on; the render is used on it only. */
    public Thread getWorkThread() {
        return mTargetBaseSurface == null ? null : mTargetBaseSurface.getWorkThread();
    }

    protected boolean isGLResourceInited() {
        return true;
    }

    public SourceBaseSurface getSource() {
        return mSourceBaseSurfaces == null ? null : mSourceBaseSurfaces[0];
    }

    public BaseSurface getTarget() {
        return mTargetBaseSurface;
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

    /** Takes this render off its sources and its target. */
    public void release() {
        if (mSourceBaseSurfaces != null) {
            for (SourceBaseSurface source : mSourceBaseSurfaces) {
                if (source != null) {
                    source.removeRender(this);
                }
            }
        }
        if (mTargetBaseSurface != null) {
            mTargetBaseSurface.removeRender(this);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getSource() + " -> " + mTargetBaseSurface + " " + displayMode + " (" + viewportX + ","
                + viewportY + "," + viewportWidth + "," + viewportHeight + ") visible=" + visible + "}";
    }
}
