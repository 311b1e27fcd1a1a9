package com.bribenor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A surface whose picture is drawn onto target surfaces, one BaseRender per target. */
public class SourceBaseSurface extends BaseSurface {
    private final Map<BaseSurface, BaseRender> renders = new ConcurrentHashMap<>();
    private boolean glResourceInited;
    /** Whether the picture is stored upside down (a framebuffer drawn with a flipped quad). */
    protected final boolean mVerticalFlip;

    public SourceBaseSurface() {
        this(false);
    }

    public SourceBaseSurface(boolean verticalFlip) {
        mVerticalFlip = verticalFlip;
    }

    /** The render this surface is drawn with onto a target. */
    protected BaseRender newDefaultBaseRender() {
        return new BaseRender();
    }

    protected void onInitGLResource() {
    }

    protected void onReleaseGLResource() {
    }

    /** Brings this surface's picture up to date for timestamp: 0 a new frame, 1 the last frame again, 2 none. */
    protected int onDrawSurface(long timestamp) {
        return getTextureID() > 0 ? 1 : 2;
    }

    /** Makes the GL resources on first use (on the GL thread), then updates the picture. */
    public int drawSurface(long timestamp) {
        if (!glResourceInited) {
            glResourceInited = true;
            onInitGLResource();
        }
        return onDrawSurface(timestamp);
    }

    /** Hands this surface's picture on unchanged to the target bound now. */
    public int passthroughSurface(long timestamp) {
        return drawSurface(timestamp);
    }

    /** How this surface's colours are blended when drawn as transparent. */
    public BaseGLUtils.BlendSrcType getBlendSrcType() {
        return BaseGLUtils.BlendSrcType.BLEND_SRC_ALPHA;
    }

    BaseRender addRender(BaseSurface target, boolean useSourceTransparent) {
        BaseRender render = renders.get(target);
        return render != null ? render : addRender(target, newDefaultBaseRender(), useSourceTransparent);
    }

    /** Draws this surface onto target with the given render; null when target has one already. */
    BaseRender addRender(BaseSurface target, BaseRender render, boolean useSourceTransparent) {
        return addRender(target, render, new SourceBaseSurface[]{this}, useSourceTransparent);
    }

    /** Like addRender(target, render, ...), the render drawing sources (this surface first) together. */
    BaseRender addRender(BaseSurface target, BaseRender render, SourceBaseSurface[] sources, boolean useSourceTransparent) {
        if (renders.containsKey(target)
                || render.init(null, sources, target, useSourceTransparent) < 0) {
            return null;
        }
        renders.put(target, render);
        target.targetRenders.add(render);
        return render;
    }

    @Override
    void removeRender(BaseRender render) {
        if (render.getTarget() != null) {
            renders.remove(render.getTarget(), render);
        }
        super.removeRender(render);
    }

    public BaseRender getTargetRender(BaseSurface target) {
        return target == null ? null : renders.get(target);
    }

    public int setViewportOnTarget(BaseSurface target, BaseRender.DisplayMode displayMode, int x, int y, int width, int height) {
        BaseRender render = getTargetRender(target);
        if (render == null) {
            return -1;
        }
        return render.setViewport(displayMode, x, y, width, height);
    }

    public int setVisibleOnTarget(BaseSurface target, boolean visible) {
        BaseRender render = getTargetRender(target);
        if (render == null) {
            return -1;
        }
        render.setVisible(visible);
        return 0;
    }

    public int setMirroredOnTarget(BaseSurface target, boolean mirrored) {
        BaseRender render = getTargetRender(target);
        if (render == null) {
            return -1;
        }
        render.setMirrored(mirrored);
        return 0;
    }

    /** Moves this surface's render to the top of the target's drawing order. */
    public int setZOrderAtTheTopOfTarget(BaseSurface target) {
        BaseRender render = getTargetRender(target);
        if (render == null) {
            return -1;
        }
        target.targetRenders.remove(render);
        target.targetRenders.add(render);
        return 0;
    }

    /** Releases the renders onto targets too, then those onto this surface. */
    @Override
    public void release() {
        for (BaseRender render : renders.values()) {
            render.release();
        }
        super.release();
        if (glResourceInited) {
            glResourceInited = false;
            onReleaseGLResource();
        }
    }
}
