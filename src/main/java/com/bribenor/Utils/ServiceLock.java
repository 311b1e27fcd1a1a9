package com.bribenor.Utils;

/**
 * Guards a service that opens and closes: requests start only while it is open; updates run one at
 * a time.
 */
public class ServiceLock {
    public interface Request {
        int run();
    }

    private boolean open;

    public synchronized void open() {
        open = true;
    }

    public synchronized void close() {
        open = false;
    }

    /** Closes like close(). */
    public synchronized void close(boolean wait) {
        open = false;
    }

    /**
     * Runs request while open and returns its result; -1 when closed. The request runs outside the
     * lock: a request that waits on another thread must not keep that thread's requests out.
     */
    public int userRequest(Request request) {
        synchronized (this) {
            if (!open) {
                return -1;
            }
        }
        return request.run();
    }

    public synchronized void serverUpdate(Runnable update) {
        update.run();
    }
}
