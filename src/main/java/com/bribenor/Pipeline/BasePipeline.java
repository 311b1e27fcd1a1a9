/*
 * Wraps a GL renderer and gives subclasses one worker thread on which pipeline state is set up,
 * used and torn down. The renderer is either supplied by the caller and shared, or created and
 * owned here. init starts an owned renderer, records the renderer's work thread, listener and
 * frame rate in a queued renderer event, opens mRendererLock, and then runs the subclass setup
 * callback. runOnPipelineThread requests reach the renderer's GL thread only through
 * mRendererLock. release closes that lock, queues unInit on the renderer, and releases the
 * renderer only when it was created here.
 */
package com.bribenor.Pipeline;

import android.content.Context;

import com.zalnenix.MPEGLManager;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseGLThread;
import com.bribenor.Utils.BaseUtils;
import com.bribenor.Utils.ServiceLock;

import java.lang.ref.WeakReference;

public abstract class BasePipeline {
    private static final String TAG = "bribenor.Pipeline.BasePipeline";
    public static final int MSG_ID_UNKNOWN = -1;

    private final Object mLock = new Object();
    protected PipelineUtils.PipelineListener mListener;
    private final ServiceLock mRendererLock = new ServiceLock();
    /**
     * True when the renderer came from the constructor; such a renderer is never initialized or
     * released by this class.
     */
    protected final boolean mShardedRenderer;
    protected final BaseGLRenderer mRenderer;
    protected final WeakReference<Context> mWeakContext;
    protected Thread mWorkThread;
    protected int mFrameRate;

//----------------------------------------------------------------------------------------------------------------------------------

    protected BasePipeline(Context context, BaseGLRenderer renderer) {
        // Held weakly so the pipeline does not keep the Context alive; get() can return null once
        // the Context is collected.
        mWeakContext = new WeakReference<>(context);
        if(renderer != null) {
            mShardedRenderer = true;
            mRenderer = renderer;
        } else {
            mShardedRenderer = false;
            mRenderer = new BaseGLRenderer();
        }
    }

//----------------------------------------------------------------------------------------------------------------------------------

    protected int init(PipelineUtils.PipelineListener listener, int frameRate, BaseUtils.Run run) {
        synchronized (mLock) {
            // A non-null mWorkThread marks an initialized pipeline, so a second init returns 1 and
            // changes nothing.
            if(mWorkThread != null) {
                LogDebug.e(TAG, "init() error! (mWorkThread != null)");
                return 1;
            }
            if(!mShardedRenderer) {
                // Only an owned renderer is started here. Its errors reach onError as type 1, with
                // msgWhat dropped, and a negative init result makes this method return -1.
                if(mRenderer.init(true, new BaseGLThread.BaseGLThreadListener() {
                    @Override
                    public void onError(int msgWhat, int errorCode, int arg2, String msg) {
                        BasePipeline.this.onError(1, errorCode, arg2, msg);
                    }

                    @Override
                    public void onRuntimeException(RuntimeException e) {
                        BaseUtils.OnRuntimeExceptionListener listener = mListener;
                        if(listener != null) {
                            listener.onRuntimeException(e);
                        }
                    }

                    @Override
                    public void onGLThreadExiting() {
                    }
                }, (context, resourceId) -> new MPEGLManager(context)) < 0) {
                    return -1;
                }
            }
            // These fields are set inside a renderer event, so afterwards onWorkThread compares
            // against the renderer's thread and mFrameRate holds the value normalized by
            // getFrameRate.
            mRenderer.syncQueueEvent(() -> {
                mWorkThread = mRenderer.getWorkThread();
                mListener = listener;
                mFrameRate = BaseGLRenderer.getFrameRate(frameRate);
            });
            // The lock is opened before the setup callback runs, because subclass setup itself
            // goes through runOnPipelineThread.
            mRendererLock.open();
            int retValue = 0;
            if(run != null) {
                retValue = run.run();
                // A negative setup result undoes everything through release; zero or positive
                // results are returned unchanged.
                if(retValue < 0) {
                    release();
                }
            }
            return retValue;
        }
    }

    protected void onError(int type, int id, int msgId, String msg) {
        // Copied to a local so that unInit clearing mListener cannot null it between the check and
        // the call.
        BaseUtils.OnErrorListener listener = mListener;
        if(listener != null) {
            listener.onError(type, id, msgId, msg);
        }
    }

    protected boolean onWorkThread() {
        // False before init and after unInit, because mWorkThread is null then.
        return Thread.currentThread() == mWorkThread;
    }

    public void release() {
        synchronized (mLock) {
            // Nothing happens unless init recorded a work thread, so calls after the first
            // completed release have no effect.
            if(mWorkThread != null) {
                mRendererLock.close(false);
                // unInit runs as a renderer event; it also nulls mWorkThread, which ends the
                // lifetime checked above.
                mRenderer.syncQueueEvent(this::unInit);
                if(!mShardedRenderer) {
                    mRenderer.release();
                }
            }
        }
    }

    public void runOnPipelineThread(Runnable runnable) {
        runOnPipelineThread(runnable, MSG_ID_UNKNOWN);
    }

    public void runOnPipelineThread(Runnable runnable, int msgId) {
        // Goes through mRendererLock rather than straight to the renderer, and passes msgId along
        // with the runnable.
        mRendererLock.userRequest(() -> mRenderer.runOnGLThread(runnable, msgId));
    }

    public int runOnPipelineThreadSynchronously(Object obj) {
        return mRendererLock.userRequest(() -> mRenderer.runOnGLThreadSynchronously(obj));
    }

    //override the method, but don't public, must call super.unInit() after overriding the method
    protected void unInit() {
        mFrameRate = 0;
        mListener = null;
        mWorkThread = null;
    }
}
