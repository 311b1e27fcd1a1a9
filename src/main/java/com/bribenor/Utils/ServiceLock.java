package com.bribenor.Utils;

/**
 * Guards a service that opens and closes: requests run only while it is open, and an update or a
 * close waits until no request is running.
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

    /** Closes like close(); a running request finishes first either way. */
    public synchronized void close(boolean wait) {
        open = false;
    }

    /** Runs request while open and returns its result; -1 when closed. */
    public synchronized int userRequest(Request request) {
        return open ? request.run() : -1;
    }

    public synchronized void serverUpdate(Runnable update) {
        update.run();
    }
}
