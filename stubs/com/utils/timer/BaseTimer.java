package com.utils.timer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Stand-in for the maker's media SDK timer: runs a task after delay ms, then every period ms. */
public class BaseTimer {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public void schedule(BaseTimerTask task, long delayMs, long periodMs) {
        executor.scheduleAtFixedRate(task, delayMs, Math.max(periodMs, 1), TimeUnit.MILLISECONDS);
    }

    public void release() {
        executor.shutdownNow();
    }
}
