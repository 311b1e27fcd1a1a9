/*
 * Base for effects that attach renders from a source surface to a target surface on a
 * BaseGLRenderer. init must run on the renderer's work thread: it records that thread, stores
 * source and target, then runs a subclass setup step and rolls everything back with unInit if that
 * step returns a negative value. Public calls check onWorkThread and do nothing or fail from any
 * other thread, and after unInit they fail until init runs again. Subclasses override
 * createDefaultRender and unInit to drop their own renders first.
 */
package com.bribenor.Effect;

import android.content.Context;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.Effect.EffectRender.DefaultRender;
import com.bribenor.SourceBaseSurface;
import com.bribenor.Utils.BaseUtils;

import java.lang.ref.WeakReference;

public abstract class BaseEffect implements EffectUtils.EffectInterface {
    private static final String TAG = "bribenor.Effect.BaseEffect";

    /**
     * May hold null; get() also returns null once the context is collected.
     */
    protected final WeakReference<Context> mWeakContext;
    protected final BaseGLRenderer mRenderer;
    protected BaseRender mDefaultRender;
    protected SourceBaseSurface mSource;
    protected BaseSurface mTarget;
    /**
     * Non-null only between a successful init and unInit, so it also marks the effect as
     * initialized.
     */
    private Thread mWorkThread;

    protected BaseEffect(Context context, BaseGLRenderer renderer) {
        mWeakContext = new WeakReference<>(context);
        mRenderer = renderer;
    }

    @Override
    public void closeEffect() {
        if (onWorkThread()) {
            // This is a virtual call, so a subclass override tears down its own render before the
            // default render comes back.
            createDefaultRender(); // 创建DefaultRender
        }
    }

    protected boolean createDefaultRender() {
        // Idempotent: an existing default render is kept.
        if (mDefaultRender == null) { // 创建DefaultRender
            mDefaultRender = mRenderer.addBaseRender(mSource, new DefaultRender(), mTarget, false);
            if (mDefaultRender == null) {
                LogDebug.e(TAG, "createDefaultRender() error! (mDefaultRender == null)");
                return false;
            }
        }
        return true;
    }

    protected void destroyDefaultRender() {
        if (mDefaultRender != null) { // 销毁DefaultRender
            mDefaultRender.release();
            mDefaultRender = null;
        }
    }

    public int init(SourceBaseSurface source, BaseSurface target) {
        // This setup runs after source and target are stored; a null source returns -1, which
        // makes init call unInit and leaves the effect uninitialized.
        return init(source, target, () -> {
            if (source == null) {
                LogDebug.e(TAG, "init() error! (source == null)");
                return -1;
            }
            if (!createDefaultRender()) return -1;
            return 0;
        });
    }

    protected boolean onWorkThread() {
        return Thread.currentThread() == mWorkThread;
    }

    public void release() {
        // Before init, or from another thread, release does nothing.
        if (onWorkThread()) unInit();
    }

    protected void unInit() {
        destroyDefaultRender(); // 销毁DefaultRender
        mSource = null;
        mTarget = null;
        // With the thread cleared, onWorkThread is false everywhere until init runs again.
        mWorkThread = null;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////Protected
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    protected interface OpenEffect {
        boolean openEffect();
    }

    protected int init(SourceBaseSurface source, BaseSurface target, BaseUtils.Run run) {
        // A null renderer or a call from the wrong thread returns -1 without touching any state.
        if (mRenderer != null && mRenderer.getWorkThread() == Thread.currentThread()) {
            if (target == null) {
                LogDebug.e(TAG, "init() error! (target == null)");
                return -1;
            }
            // A second init returns 1 and ignores the new source, target and setup step.
            if (mWorkThread != null) return 1;
            // Record the thread before running the setup step so the subclass setup passes its own
            // onWorkThread checks.
            mWorkThread = mRenderer.getWorkThread(); // init
            mSource = source;
            mTarget = target;
            int rc = 0;
            if (run != null) {
                rc = run.run();
                // Only a negative result is rolled back; 0 or a positive result is returned as is.
                if (rc < 0) unInit();
            }
            return rc;
        }
        LogDebug.e(TAG, "init() error! (mRenderer == null || mRenderer.getWorkThread() != Thread.currentThread())");
        return -1;
    }
}
