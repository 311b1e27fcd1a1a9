package com.bribenor;

/** A time-driven filter drawn over a camera picture. */
public class ToffeeFilterBaseRender {
    /** One queued filter effect. */
    public static class ToffeeFilterInfo {
    }

    private float currentTime;

    /** Seconds since the effect started; the filter animates by it. */
    public void setCurrentTime(float seconds) {
        currentTime = seconds;
    }
}
