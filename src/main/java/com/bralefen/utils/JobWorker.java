/*
 * Splits a Task into a worker-thread step and a main-thread step, using static executors and a
 * main-thread Handler. submit uses an unbounded cached pool and submit_IO a pool of two threads.
 * In both, run chains the steps by posting the result back through mainHandler. execute runs a
 * bare Runnable on the cached pool with no main-thread step.
 */
package com.bralefen.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a Task's doInBackground on a worker thread, then its onComplete on the main thread.
 */
public class JobWorker {

    public static class Task<T> {
        public T doInBackground() {
            // The default returns null, which onComplete then receives.
            return null;
        }

        public void onComplete(T result) {
        }
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Creates threads as needed and reuses idle ones, so many submits can run at once.
     */
    private static final ExecutorService worker = Executors.newCachedThreadPool();
    /**
     * At most two IO tasks run at a time; further ones wait in the queue.
     */
    private static final ExecutorService io = Executors.newFixedThreadPool(2);

    public static <T> void submit(Task<T> task) {
        run(worker, task);
    }

    public static <T> void submit_IO(Task<T> task) {
        run(io, task);
    }

    /** Both steps run on the main thread. */
    public static <T> void submitOnUiThread(final Task<T> task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // doInBackground runs on the main thread here too, so long work blocks the UI.
                task.onComplete(task.doInBackground());
            }
        });
    }

    public static void execute(Runnable runnable) {
        worker.execute(runnable);
    }

    private static <T> void run(ExecutorService executor, final Task<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, nothing is posted and onComplete never runs.
                final T result = task.doInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onComplete(result);
                    }
                });
            }
        });
    }
}
