/*
 * Gives GPU-side detectors the same bit-mask bookkeeping as the CPU variant, but every mask change
 * and teardown runs on the renderer's work thread instead of under a lock. runOnRenderingThread
 * runs a task inline when already on that thread and otherwise queues it to the renderer, so open,
 * close and release can return before their work has happened. The Context is held only weakly.
 */
package com.bribenor.Detector;

import android.content.Context;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.Utils.BaseUtils;

import java.lang.ref.WeakReference;

public abstract class BaseGPUDetector implements DetectorUtils.OnDetectingTextureStateListener {
    private static final String TAG = "bribenor.Detector.BaseCPUDetector";

    protected final WeakReference<Context> mWeakContext;
    protected final BaseGLRenderer mRenderer;

    private int mMask;

    protected BaseGPUDetector(Context context, BaseGLRenderer renderer) {
        mWeakContext = new WeakReference<>(context);
        mRenderer = renderer;
    }


    protected void close(int mask) {
        if (mRenderer == null) {
            LogDebug.e(TAG, "close() error! (mRenderer == null)");
            return;
        }
        if (mask == 0) {
            LogDebug.e(TAG, "close() error! (mask == 0)");
            return;
        }

        runOnRenderingThread( () -> {
            mMask &= ~mask;
            if (mMask == 0) {
                close();
            }
        });
    }

    /**
     * Returns 0 as soon as the task is handed off, so the caller never sees the init result; on
     * the rendering thread a negative init result resets the whole mask through unInit.
     */
    protected int open(int mask, BaseUtils.Run init) {
        if (mRenderer == null) {
            LogDebug.e(TAG, "open() error! (mRenderer == null)");
            return -1;
        }
        if (mask == 0){
            LogDebug.e(TAG, "open() warning! (mask == 0)");
            return -1;
        }
        runOnRenderingThread( () -> {
            mMask |= mask;
            if (init != null) {
                int ret = init.run();
                if (ret < 0) {
                    unInit();
                }
            }
        });
        return 0;
    }

    public void release() {
        if (mRenderer == null) {
            LogDebug.e(TAG, "release() error! (mRenderer == null)");
            return;
        }
        runOnRenderingThread(this::unInit);
    }

    /**
     * Comparing against the renderer's work thread lets calls made from inside a rendering task
     * take effect at once instead of waiting behind the queue.
     */
    protected void runOnRenderingThread(Runnable runnable) {
        if (mRenderer.getWorkThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            mRenderer.queueEvent(runnable);
        }
    }

    protected void unInit(){
        mMask = 0;
    }

    /**
     * Reached from close(int) when the last bit clears; a subclass can override it to free its GPU
     * resources before the mask reset.
     */
    protected void close(){
        unInit();
    }
}
