/*
 * Holds one EGL manager and window surface for a native display and window: initialize creates
 * both and binds them, makeCurrent and swapBuffers reuse them, and release frees the surface
 * before the manager. After release, or before initialize, makeCurrent and swapBuffers do nothing
 * and return 0.
 */
package net.melraro.gdxImpl;

import com.zalnenix.MPEGLManager;

import javax.microedition.khronos.egl.EGLSurface;

public class AndroidEGLImpl {

    private MPEGLManager eglManager;
    private EGLSurface eglSurface = null;

    public int initialize(Object i_nativeDisp, Object i_nativeWin) {
        eglManager = new MPEGLManager(i_nativeDisp);
        // Without a native window no surface is made and makeCurrent receives null.
        if (i_nativeWin == null) {
            eglSurface = null;
        } else {
            eglSurface = eglManager.createWindowSurface(i_nativeWin);
        }
        eglManager.makeCurrent(eglSurface);

        return 0;
    }

    public int makeCurrent() {
        if (eglManager != null) {
            return eglManager.makeCurrent(eglSurface);
        }
        return 0;
    }

    public void release() {
        if (eglManager == null) {
            return;
        }
        if (eglSurface != null) {
            eglManager.releaseSurface(eglSurface);
            eglSurface = null;
        }

        eglManager.release();
        eglManager = null;
    }

    public int swapBuffers() {
        if (eglManager != null) {
            eglManager.swap(eglSurface);
        }
        return 0;
    }

}
