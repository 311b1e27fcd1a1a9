package com.hw.gles;

import android.opengl.EGL14;

/** Stand-in for the maker's EGL helper: whether this thread has a current EGL context. */
public class EglCoreProxy {
    public static boolean haveEGLContext() {
        try {
            return EGL14.eglGetCurrentContext() != null && !EGL14.EGL_NO_CONTEXT.equals(EGL14.eglGetCurrentContext());
        } catch (RuntimeException | LinkageError e) {
            return false;
        }
    }
}
