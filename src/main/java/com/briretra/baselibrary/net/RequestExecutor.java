/*
 * Shared thread pool, sized from the CPU count, on which network tasks run off the caller's
 * thread. execute hands a Runnable to the pool and logs, rather than throws, any failure to accept
 * it.
 */
package com.briretra.baselibrary.net;

import com.briretra.baselibrary.utils.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述:模仿AsyncTask的线程池
 */
public class RequestExecutor {

    private static final String TAG = RequestExecutor.class.getSimpleName();

    //属性
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();//cpu数量
    /**
     * With 4 CPUs this gives 5 core threads and at most 9. The keep-alive of 1 second applies to
     * threads above the core count.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;//核心线程数，与cpu相关
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;//最大线程数，与cpu相关
    private static final int KEEP_ALIVE = 1;//线程存活时间为1秒

    //参数
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask-" + count.getAndIncrement());
        }
    };

    //任务队列最多容纳128个任务
    private static final int QUEUE_CAPACITY = 128;
    /**
     * ThreadPoolExecutor adds threads beyond the core count only once these 128 slots are full.
     * With the queue full and all maximum threads busy, a new task is rejected.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY);

    //线程池
    public static final ExecutorService THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);

    /**
     * 执行网络请求任务
     *
     */
    public static final synchronized void execute(Runnable runnable) {

        if (THREAD_POOL_EXECUTOR != null && runnable != null) {
            try {
                LogUtils.i(TAG, "execute/runnable=" + runnable);
                // A rejection throws RejectedExecutionException, which the catch logs, so the task
                // is dropped and the caller is not told.
                THREAD_POOL_EXECUTOR.execute(runnable);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }


}
