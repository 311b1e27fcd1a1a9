/*
 * Tracks which callers hold a detector open as bits in one mask, changed only under mLock. open
 * ORs the caller's bit in and runs the optional init task, tearing down through unInit when that
 * task returns a negative value. close clears bits and calls unInit only once no bit is left, so
 * the detector stays up until its last user closes it.
 */
package com.bribenor.Detector;

import com.nativecore.utils.LogDebug;
import com.bribenor.Utils.BaseUtils;

public abstract class BaseCPUDetector implements DetectorUtils.OnDetectingBufferStateListener {
    private static final String TAG = "bribenor.Detector.BaseCPUDetector";

    protected final Object mLock = new Object();
    private int mMask;


    protected void close(int mask) {
        if (mask == 0) {
            LogDebug.e(TAG, "close() error! (mask == 0)");
            return;
        }
        synchronized (mLock){
            mMask &= ~mask;
            if (mMask == 0) {
                unInit();
            }
        }
    }

    protected int open(int mask, BaseUtils.Run init) {
        if (mask == 0){
            LogDebug.e(TAG, "init() warning! (mask == 0)");
            return -1;
        }
        synchronized (mLock) {
            mMask |= mask;
            if (init != null) {
                int ret = init.run();
                if (ret < 0) {
                    unInit();
                }
                return ret;
            } else {
                return 0;
            }
        }
    }

    public void release() {
        synchronized (mLock) {
            unInit();
        }
    }

    protected void unInit(){
        mMask = 0;
    }
}
