/*
 * The constructor sets up EGL through EGL10: the default display, the first config with 8-bit
 * RGBA, 16-bit depth and GLES 2 rendering, then a GLES 2 context. Any failure throws a
 * RuntimeException carrying the EGL error code. Window surfaces are created with the same config,
 * so the context can be made current on them; swapping and destroying them go through this object
 * too. release returns early once display is null, so a second call does nothing.
 */
package com.zalnenix;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * An EGL (GLES 2) context, shared with the given parent context when it is one, plus the window
 * surfaces drawn with it. Used on one thread.
 */
public class MPEGLManager {
    /**
     * EGL10 has no fields for these values; the client-version key is paired with 2 to ask for a
     * GLES 2 context, and the bit asks for configs that can render GLES 2.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private final EGL10 egl = (EGL10) EGLContext.getEGL();
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;

    public MPEGLManager(Object parentContext) {
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // eglInitialize writes the major and minor EGL version into the array, so it holds two
        // ints.
        if (display == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(display, new int[2])) {
            throw new RuntimeException("eglInitialize failed: " + egl.eglGetError());
        }
        int[] attributes = {
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is asked for; a count of 0 means none matched.
        if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] <= 0) {
            throw new RuntimeException("eglChooseConfig failed: " + egl.eglGetError());
        }
        config = configs[0];
        // Any other object, including null, gives an unshared context that cannot see the parent's
        // textures.
        EGLContext share = parentContext instanceof EGLContext ? (EGLContext) parentContext : EGL10.EGL_NO_CONTEXT;
        context = egl.eglCreateContext(display, config, share, new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        if (context == null || context == EGL10.EGL_NO_CONTEXT) {
            throw new RuntimeException("eglCreateContext failed: " + egl.eglGetError());
        }
    }

    public EGLContext getContext() {
        return context;
    }

    /** A surface for a Surface, SurfaceTexture or SurfaceHolder. */
    public EGLSurface createWindowSurface(Object window) {
        // The surface uses the context's config, so makeCurrent can bind the two together.
        EGLSurface surface = egl.eglCreateWindowSurface(display, config, window, new int[]{EGL10.EGL_NONE});
        if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreateWindowSurface failed: " + egl.eglGetError());
        }
        return surface;
    }

    /** Makes the context current on this thread, with no surface when surface is null. */
    public int makeCurrent(EGLSurface surface) {
        EGLSurface s = surface == null ? EGL10.EGL_NO_SURFACE : surface;
        // The same surface serves for both draw and read; the return value only says whether it
        // worked, with no EGL error code.
        return egl.eglMakeCurrent(display, s, s, context) ? 0 : -1;
    }

    public void swap(EGLSurface surface) {
        if (surface != null) egl.eglSwapBuffers(display, surface);
    }

    public void releaseSurface(EGLSurface surface) {
        if (surface != null) egl.eglDestroySurface(display, surface);
    }

    public void release() {
        if (display == null) return;
        // Unbinds whatever is current on this thread first, so the context is not still current
        // when it is destroyed.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        if (context != null) egl.eglDestroyContext(display, context);
        context = null;
        display = null;
    }
}
