package com.bribenor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A surface of the render engine, used on the thread that made it. As a target it holds the renders drawn onto it, bottom first;
 * setZOrderAtTheTopOfTarget moves one to the end.
 */
public class BaseSurface {
    private final Thread workThread = Thread.currentThread();
    protected int surfaceWidth = -1;
    protected int surfaceHeight = -1;
    private final float[] backgroundColor = {0f, 0f, 0f, 1f};
    final List<BaseRender> targetRenders = new CopyOnWriteArrayList<>();

    /** The thread that made this surface (the GL thread); it is used on that thread only. */
    public Thread getWorkThread() {
        return workThread;
    }

    /** Readies the surface for use on its thread; subclasses chain to it first. */
    public int init() {
        return 0;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    public int setSurfaceSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return -1;
        }
        boolean changed = width != surfaceWidth || height != surfaceHeight;
        surfaceWidth = width;
        surfaceHeight = height;
        if (changed) {
            for (BaseRender render : targetRenders) {
                render.targetSurfaceSizeChanged();
            }
        }
        return 0;
    }

    void sortRenders() {
        List<BaseRender> sorted = new java.util.ArrayList<>(targetRenders);
        sorted.sort((a, b) -> Integer.compare(a.getRenderPriority(), b.getRenderPriority()));
        targetRenders.clear();
        targetRenders.addAll(sorted);
    }

    /** The GL texture holding this surface's picture, or -1 when it has none. */
    public int getTextureID() {
        return -1;
    }

    public BaseGLUtils.TextureType getTextureType() {
        return BaseGLUtils.TextureType.TEXTURE_2D;
    }

    /** Fills matrix with the texture's transform; returns -1 when there is none (identity). */
    public int getTextureMatrix(float[] matrix) {
        return -1;
    }

    public void setBackgroundColor(float r, float g, float b, float a) {
        backgroundColor[0] = r;
        backgroundColor[1] = g;
        backgroundColor[2] = b;
        backgroundColor[3] = a;
    }

    public float[] getBackgroundColor() {
        return backgroundColor.clone();
    }

    /** The renders drawn onto this surface, bottom first. */
    public List<BaseRender> getTargetRenders() {
        return targetRenders;
    }

    void removeRender(BaseRender render) {
        targetRenders.remove(render);
    }

    /** Releases every render that draws onto this surface. */
    public void release() {
        for (BaseRender render : targetRenders) {
            render.release();
        }
    }
}
