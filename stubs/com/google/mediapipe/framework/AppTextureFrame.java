package com.google.mediapipe.framework;

/**
 * Stand-in for MediaPipe's AppTextureFrame (the graph runtime is native): a texture handed to a
 * graph, held from setInUse until the consumer releases it; waitUntilReleased blocks until then.
 */
public class AppTextureFrame {
    private final int width;
    private final int height;
    private long timestamp = Long.MIN_VALUE;
    private boolean inUse;
    private GlSyncToken releaseSyncToken;

    public AppTextureFrame(int textureName, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public synchronized void setInUse() {
        inUse = true;
    }

    public synchronized void release() {
        inUse = false;
        notifyAll();
    }

    /** Released by a consumer whose GPU reads finish when syncToken is signalled. */
    public synchronized void release(GlSyncToken syncToken) {
        if (releaseSyncToken != null) {
            releaseSyncToken.release();
        }
        releaseSyncToken = syncToken;
        inUse = false;
        notifyAll();
    }

    public void waitUntilReleased() throws InterruptedException {
        GlSyncToken token;
        synchronized (this) {
            while (inUse) {
                wait();
            }
            token = releaseSyncToken;
            releaseSyncToken = null;
        }
        if (token != null) {
            token.waitOn();
            token.release();
        }
    }
}
