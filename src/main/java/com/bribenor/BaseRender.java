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

    /** Told when the target surface changes size. */
    public interface OnTargetSurfaceSizeChangedListener {
        void onTargetSurfaceSizeChanged();
    }

    protected BaseModel[] mBaseModels;
    protected SourceBaseSurface[] mSourceBaseSurfaces;
    protected BaseSurface mTargetBaseSurface;
    protected boolean mTransparent;
    protected DisplayMode mDisplayMode = DisplayMode.FULL;
    protected int mViewportX;
    protected int mViewportY;
    protected int mViewportWidth;
    protected int mViewportHeight;
    protected int mAngle;
    /** What the last drawSourceSurfaces gave: the lowest result of the sources' drawSurface. */
    protected int mDrawSourceSurfacesRet;
    private boolean visible = true;
    private int renderPriority;
    private OnTargetSurfaceSizeChangedListener sizeListener;
    private boolean mirrored;
    private boolean glResourceInited;

    /** Binds the render to its sources and target; returns -1 without a source or a target. */
    public int init(BaseModel[] models, SourceBaseSurface[] sources, BaseSurface target, boolean useSourceTransparent) {
        if (sources == null || sources.length == 0 || sources[0] == null || target == null) {
            return -1;
        }
        mBaseModels = models;
        mSourceBaseSurfaces = sources;
        mTargetBaseSurface = target;
        mTransparent = useSourceTransparent;
        return onConfigGLResource(sources, target) < 0 || onInitRender() < 0 ? -1 : 0;
    }

    /** Makes what the render needs apart from GL resources, once bound; a negative result fails init. */
    protected int onInitRender() {
        return 0;
    }

    protected void onReleaseRender() {
    }

    /** Brings every source's picture up to date; returns mDrawSourceSurfacesRet. */
    protected int drawSourceSurfaces(long timestamp) {
        int ret = 0;
        if (mSourceBaseSurfaces != null) {
            for (SourceBaseSurface source : mSourceBaseSurfaces) {
                if (source != null) {
                    ret = Math.max(ret, source.drawSurface(timestamp));
                }
            }
        }
        mDrawSourceSurfacesRet = ret;
        return ret;
    }

    /** The thread the target surface lives on; the render is used on it only. */
    public Thread getWorkThread() {
        return mTargetBaseSurface == null ? null : mTargetBaseSurface.getWorkThread();
    }

    protected boolean isGLResourceInited() {
        return glResourceInited;
    }

    /** Checks the sources and target before GL resources are made; a negative result fails init. */
    protected int onConfigGLResource(SourceBaseSurface[] sources, BaseSurface target) {
        return 0;
    }

    protected void onInitGLResource() {
        glResourceInited = true;
    }

    protected void onReleaseGLResource() {
        glResourceInited = false;
    }

    protected void preDrawTargetSurface(long timestamp) {
    }

    protected void onDrawTargetSurface(long timestamp) {
    }

    protected void sourceSurfaceSizeChanged(SourceBaseSurface surface) {
    }

    protected void targetSurfaceSizeChanged() {
        if (sizeListener != null) {
            sizeListener.onTargetSurfaceSizeChanged();
        }
    }

    public void setListener(OnTargetSurfaceSizeChangedListener listener) {
        sizeListener = listener;
    }

    public int getRenderPriority() {
        return renderPriority;
    }

    /** Renders of a higher priority are drawn later on the target (above); equal ones keep their order. */
    public void setRenderPriority(int priority) {
        renderPriority = priority;
        if (mTargetBaseSurface != null) {
            mTargetBaseSurface.sortRenders();
        }
    }

    protected boolean isVerticalFlip() {
        return false;
    }

    public boolean getMirrored() {
        return mirrored;
    }

    public int setAngle(int angle) {
        mAngle = angle;
        return 0;
    }

    /** Draws the sources into the viewport of the target that is bound now (on the GL thread). */
    public void draw(long timestamp) {
        if (!isGLResourceInited()) {
            onInitGLResource();
            if (!isGLResourceInited()) {
                return;
            }
        }
        preDrawTargetSurface(timestamp);
        if (drawSourceSurfaces(timestamp) >= 2) {
            return;
        }
        BaseGLUtils.viewport(mViewportX, mViewportY, mViewportWidth, mViewportHeight);
        onDrawTargetSurface(timestamp);
    }

    /**
     * Scales a quad's vertex matrix so a source of srcWidth x srcHeight fills a viewport of
     * viewWidth x viewHeight: FULL stretches, CLIP covers it and crops, the others fit inside it.
     */
    public static void multiply2DScaleMatrix(DisplayMode mode, int viewWidth, int viewHeight, int srcWidth, int srcHeight, float[] matrix) {
        if (mode == DisplayMode.FULL || viewWidth <= 0 || viewHeight <= 0 || srcWidth <= 0 || srcHeight <= 0) {
            return;
        }
        float viewRatio = (float) viewWidth / viewHeight;
        float srcRatio = (float) srcWidth / srcHeight;
        float scaleX = 1f;
        float scaleY = 1f;
        boolean cover = mode == DisplayMode.CLIP;
        if (srcRatio > viewRatio == cover) {
            scaleX = srcRatio / viewRatio;
        } else {
            scaleY = viewRatio / srcRatio;
        }
        android.opengl.Matrix.scaleM(matrix, 0, scaleX, scaleY, 1f);
    }

    public SourceBaseSurface getSource() {
        return mSourceBaseSurfaces == null ? null : mSourceBaseSurfaces[0];
    }

    public BaseSurface getTarget() {
        return mTargetBaseSurface;
    }

    public int setViewport(DisplayMode mode, int x, int y, int width, int height) {
        mDisplayMode = mode;
        mViewportX = x;
        mViewportY = y;
        mViewportWidth = Math.max(0, width);
        mViewportHeight = Math.max(0, height);
        return 0;
    }

    public int getViewportX() {
        return mViewportX;
    }

    public int getViewportY() {
        return mViewportY;
    }

    public int getViewportWidth() {
        return mViewportWidth;
    }

    public int getViewportHeight() {
        return mViewportHeight;
    }

    public DisplayMode getDisplayMode() {
        return mDisplayMode;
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

    /** Frees its GL resources and takes this render off its sources and its target. */
    public void release() {
        if (isGLResourceInited()) {
            onReleaseGLResource();
        }
        onReleaseRender();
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
        return getClass().getSimpleName() + "{" + getSource() + " -> " + mTargetBaseSurface + " " + mDisplayMode + " (" + mViewportX + ","
                + mViewportY + "," + mViewportWidth + "," + mViewportHeight + ") visible=" + visible + "}";
    }
}
