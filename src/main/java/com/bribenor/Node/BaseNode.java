/*
 * Base for pipeline nodes that ties a node to its renderer's work thread. init must run on that
 * thread; it records the thread and runs the optional setup action. release and unInit clear the
 * record, and subclasses check they are on the thread through onWordThread.
 */
package com.bribenor.Node;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseSurface;
import com.bribenor.SourceBaseSurface;
import com.bribenor.Utils.BaseUtils;

public abstract class BaseNode {
    private static final String TAG = "bribenor.Node.BaseNode";
    protected final BaseGLRenderer mRenderer;
    private Thread mWorkThread;

    protected int init(BaseUtils.Run run){
        int ret = 0;

        // Calls from any thread other than the renderer's work thread fail with -1.
        if(mRenderer == null || mRenderer.getWorkThread() != Thread.currentThread()){
            LogDebug.e(TAG, "init() error! (mRenderer == null || mRenderer.getWorkThread() != Thread.currentThread())");
            return -1;
        }

        // A node that is already initialised returns 1 and does not run the action again.
        if(mWorkThread != null){
            return 1;
        }

        mWorkThread = mRenderer.getWorkThread();

        if(run != null){
            ret = run.run();
            // A failed action clears the recorded thread so that init can be retried.
            if(ret < 0){
                unInit();
            }
        }

        return ret;
    }

    protected boolean onWordThread(){
        return Thread.currentThread() == mWorkThread;
    }

    protected BaseNode(BaseGLRenderer renderer){
        mRenderer = renderer;
    }

    public abstract SourceBaseSurface getSurfaceForSource();
    public abstract BaseSurface getSurfaceForTarget();

    public void release(){
        // Before init, or after unInit, mWorkThread is null, so this returns without doing
        // anything.
        if(!onWordThread()){
            return;
        }

        unInit();
    }

    protected void unInit(){
        mWorkThread = null;
    }

}
