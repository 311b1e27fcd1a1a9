package com.bribenor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/** The render engine's GL thread: tasks posted to it run in order on one looper thread. */
public class BaseGLThread extends HandlerThread {
    public interface BaseGLThreadListener {
        void onError(int msgWhat, int errorCode, int arg2, String msg);

        void onGLThreadExiting();

        void onRuntimeException(RuntimeException e);
    }

    private final BaseGLThreadListener listener;
    private Handler handler;

    public BaseGLThread(String name, BaseGLThreadListener listener) {
        super(name);
        this.listener = listener;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }

    /** Runs a task on this thread; a RuntimeException it throws goes to the listener. */
    public void post(Runnable runnable) {
        getHandler().post(() -> run(runnable));
    }

    /** Runs a task on this thread and waits for it; on this thread it runs at once. */
    public void postAndWait(Runnable runnable) {
        if (Thread.currentThread() == this) {
            run(runnable);
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        if (!getHandler().post(() -> {
            try {
                run(runnable);
            } finally {
                done.countDown();
            }
        })) {
            return;
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void run(Runnable runnable) {
        try {
            runnable.run();
        } catch (RuntimeException e) {
            if (listener == null) {
                throw e;
            }
            listener.onRuntimeException(e);
        }
    }

    /** Lets the queued tasks finish, then ends the thread. */
    public void exit() {
        if (listener != null) {
            listener.onGLThreadExiting();
        }
        Looper looper = getLooper();
        if (looper != null) {
            looper.quitSafely();
        }
    }
}
