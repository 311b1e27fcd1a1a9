package com.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the maker's worker thread: events carry an id and run in order on one thread.
 */
public class BaseThreadEx {
    private HandlerThread thread;
    private Handler handler;

    public synchronized void start() {
        if (thread != null) return;
        thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized void AsyncQueueEvent(int id, Runnable r) {
        if (handler == null || r == null) return;
        Message m = Message.obtain(handler, r);
        m.what = id;
        handler.sendMessage(m);
    }

    /** Drops the queued events of this id, then queues r (if any). */
    public synchronized void AsyncQueueClearEvent(int id, Runnable r) {
        if (handler == null) return;
        handler.removeMessages(id);
        if (r != null) {
            Message m = Message.obtain(handler, r);
            m.what = id;
            handler.sendMessage(m);
        }
    }

    /** Runs r on the thread and waits until it has run. */
    public void SyncQueueEvent(int id, Runnable r) {
        Handler h;
        synchronized (this) {
            h = handler;
        }
        if (h == null || r == null) return;
        if (Thread.currentThread() == h.getLooper().getThread()) {
            r.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        Message m = Message.obtain(h, () -> {
            try {
                r.run();
            } finally {
                done.countDown();
            }
        });
        m.what = id;
        if (!h.sendMessageAtTime(m, SystemClock.uptimeMillis())) return;
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs what is queued, then ends the thread. */
    public void release() {
        HandlerThread t;
        synchronized (this) {
            t = thread;
            thread = null;
            handler = null;
        }
        if (t != null) t.quitSafely();
    }
}
