package com.hw.gles;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the maker's media SDK EGL helper: an EGL10 display, context and surfaces through
 * the platform's EGL. Without EGL (the JVM) it holds nulls and makes nothing current.
 */
public class Egl10Core {
    private final EGL10 egl = platformEgl();
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;

    public Egl10Core(EGLContext sharedContext, int flags) {
        if (egl == null) {
            return;
        }
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (display == null || !egl.eglInitialize(display, new int[2])) {
            display = null;
            return;
        }
        int[] attributes = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
            return;
        }
        config = configs[0];
        context = egl.eglCreateContext(display, config, sharedContext == null ? EGL10.EGL_NO_CONTEXT : sharedContext,
                new int[]{0x3098, flags, EGL10.EGL_NONE});
    }

    private static EGL10 platformEgl() {
        try {
            return (EGL10) EGLContext.getEGL();
        } catch (LinkageError e) {
            return null;
        }
    }

    public EGLContext getEglContext() {
        return context;
    }

    public EGLSurface createOffscreenSurface(int width, int height) {
        if (context == null) {
            return null;
        }
        return egl.eglCreatePbufferSurface(display, config, new int[]{EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
    }

    public void makeCurrent(EGLSurface surface) {
        if (context != null && surface != null) {
            egl.eglMakeCurrent(display, surface, surface, context);
        }
    }

    public void release() {
        if (display != null) {
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            if (context != null) {
                egl.eglDestroyContext(display, context);
            }
            egl.eglTerminate(display);
        }
        display = null;
        context = null;
    }
}
