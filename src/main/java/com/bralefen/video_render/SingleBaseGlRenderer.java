/*
 * Shares one GL renderer among callers identified by integer ids, stored as strings in two sets.
 * activeIds tracks which callers hold the instance. The first caller initialises the renderer,
 * later new ids go through onForeground, and releaseInstance releases the renderer when the last
 * active id leaves. eglOwnerIds tracks which ids need the EGL context: onForeground creates it
 * when that set was empty, and onBackground destroys it when the last owner leaves.
 */
package com.bralefen.video_render;

import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseGLThread;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SingleBaseGlRenderer extends BaseGLRenderer {
    private static SingleBaseGlRenderer instance;
    /**
     * Backing sets are only touched through their synchronized wrappers.
     */
    private Set<String> eglOwnerIds = new HashSet<String>();
    private Set<String> eglOwnerIdsSync = Collections.synchronizedSet(eglOwnerIds);
    private Set<String> activeIds = new HashSet<>();
    private Set<String> activeIdsSync = Collections.synchronizedSet(activeIds);
    /**
     * Passed to init; its methods are empty, so GL thread errors are not acted on here.
     */
    private static BaseGLThread.BaseGLThreadListener glThreadListener = new BaseGLThread.BaseGLThreadListener() {
        @Override
        public void onError(int error, int error1, int error2, String s) {

        }

        @Override
        public void onGLThreadExiting() {

        }

        @Override
        public void onRuntimeException(RuntimeException e) {

        }
    };

    /**
     * Example: getInstance(1) initialises the renderer, with active={1} and owners={1}.
     * getInstance(2) then adds 2 and calls onForeground(2), which creates no context because
     * owners is non-empty. Repeating id 2 changes nothing. A failed init releases the renderer and
     * returns null.
     */
    public static SingleBaseGlRenderer getInstance(int id) {
        if (instance == null) {
            instance = new SingleBaseGlRenderer();
        }
        if (instance.activeIdsSync.isEmpty()) {
            int ret = instance.init(true, glThreadListener, null);
            if (ret < 0) {
                instance.release();
                instance = null;
                return null;
            }
            instance.activeIdsSync.add(String.valueOf(id));
            instance.eglOwnerIdsSync.add(String.valueOf(id));
        } else {
            if (instance.activeIdsSync.add(String.valueOf(id))) {
                instance.onForeground(id);
            }
        }
        return instance;
    }

    /**
     * After the last release the static field still points at the released object. A later
     * getInstance reuses it and runs init again because activeIds is empty.
     */
    public static void releaseInstance(int id) {
        if (SingleBaseGlRenderer.instance != null) {
            SingleBaseGlRenderer.instance.onBackground(id);
            if (SingleBaseGlRenderer.instance.activeIdsSync.remove(String.valueOf(id))) {
                if (SingleBaseGlRenderer.instance.activeIdsSync.isEmpty()) {
                    SingleBaseGlRenderer.instance.eglOwnerIdsSync.clear();
                    SingleBaseGlRenderer.instance.release();
                }
            }
        }
    }

    /**
     * Destroys the context only when this id was an owner and was the last one.
     */
    public void onBackground(int id) {
        if (eglOwnerIdsSync.remove(String.valueOf(id))) {
            if (eglOwnerIdsSync.size() == 0) {
                onDestroyEglContext();
            }
        }
    }

    public void onForeground(int id) {
        if (eglOwnerIdsSync.isEmpty()) {
            onCreateEglContext();
        }
        eglOwnerIdsSync.add(String.valueOf(id));
    }
}
