/*
 * Static executors built at class load, each with a thread factory that gives every thread a fixed
 * decoded name. There is a cached pool that grows on demand and reuses idle threads, and two
 * separate single-thread executors that each run tasks one at a time in submission order. The last
 * is a single-thread scheduler for delayed or periodic work. defaultExecutor is the same object as
 * cachedExecutor, not a second pool.
 */
package app.net.util;

import app.shared.text.codec.impl.StringDecoder;
import app.shared.text.codec.impl.ByteStringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池管理类，对外提供多个用途的线程池实例。
 */
public class ThreadPools {

    /**
     * 可扩展线程池，适用于大量短生命周期任务，持续使用的线程会被复用，空闲线程自动回收。
     */
    public static final ExecutorService cachedExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        // Every thread this pool creates gets the same name, so names do not tell the pool's
        // threads apart.
        @Override
        public Thread newThread(Runnable r) {
            // 自定义线程名
            return new Thread(r, ByteStringDecoder.decode(new byte[]{}, 178));
        }
    });

    /**
     * 默认线程池，使用缓存型线程池作为默认执行器。
     */
    public static final ExecutorService defaultExecutor = cachedExecutor;

    /**
     * 单线程线程池，用于顺序执行任务，保证任务串行执行。
     */
    public static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode(new byte[]{}, 43));
        }
    });

    /**
     * 另一串行线程池。
     */
    public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, ByteStringDecoder.decode(new byte[]{}, 163));
        }
    });

    /**
     * 调度线程池，用于执行延时或周期性任务。
     */
    public static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode(new byte[]{}, 151));
        }
    });
}
