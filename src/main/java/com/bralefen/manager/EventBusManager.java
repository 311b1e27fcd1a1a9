/*
 * Supplies one process-wide EventBus whose background deliveries run on a fixed pool of
 * non-daemon, maximum-priority threads. getInstance lazily creates the manager. getEventBus lazily
 * builds the bus on its first call, giving it an executor from createExecutor, which names and
 * prioritizes threads through DefaultThreadFactory. Both lazy steps are synchronized, so
 * concurrent first callers share one manager and one bus.
 */
package com.bralefen.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {
    private static EventBusManager instance = null;

    private EventBus eventBus;
    private int corePoolSize = 20;
    private int threadPriority = Thread.MAX_PRIORITY;

    public static synchronized EventBusManager getInstance() {
        if (instance == null) {
            instance = new EventBusManager();
        }
        return instance;
    }

    public static ThreadPoolExecutor createExecutor(int corePoolSize, int threadPriority) {

        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        // Core and maximum size are equal, so the pool stays at corePoolSize threads and the zero
        // keep-alive never applies. The unbounded queue means extra tasks wait rather than being
        // rejected.
        return new ThreadPoolExecutor(corePoolSize, corePoolSize, 0L, TimeUnit.MILLISECONDS, workQueue,
                createThreadFactory(threadPriority, "event-pool-"));
    }

    private static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new DefaultThreadFactory(threadPriority, threadNamePrefix);
    }

    public synchronized EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.builder().executorService(createExecutor(corePoolSize, threadPriority)).build();
        }
        return eventBus;
    }

    private static class DefaultThreadFactory implements ThreadFactory {
        /**
         * Shared by every factory, so each new pool gets its own number. The first pool names its
         * threads event-pool-1-thread-1, event-pool-1-thread-2, and so on.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;

        DefaultThreadFactory(int threadPriority, String threadNamePrefix) {
            priority = threadPriority;
            group = Thread.currentThread().getThreadGroup();
            namePrefix = threadNamePrefix +
                    poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Stack size 0 means the platform default. A new thread inherits daemon status from
            // its creator, so that status is cleared below to keep pool threads non-daemon.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {

                t.setDaemon(false);
            }
            t.setPriority(priority);
            return t;
        }


    }
}
