package com.qihu.mobile.lbs.location;

/**
 * Stand-in for the 360 location SDK (not served): the request options, kept but unused, as the
 * stand-in has no location source.
 */
public class QHLocationClientOption {
    private boolean needAddress;
    private long interval;

    /** Whether a fix should carry its address. */
    public void u(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** The update interval in milliseconds; -1 asks for a single fix. */
    public void t(long interval) {
        this.interval = interval;
    }
}
