package com.fenrorex.universal.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the device framework's thread manager: one shared pool for common work, reached
 * as ExecutorManager.Companion.build() like the framework's Kotlin object.
 */
public class ExecutorManager {
    public static final Companion Companion = new Companion();
    private static ExecutorManager instance;

    private final ThreadPoolExecutor commonThread =
            new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public ThreadPoolExecutor getCommonThread() {
        return commonThread;
    }

    public static final class Companion {
        public synchronized ExecutorManager build() {
            if (instance == null) {
                instance = new ExecutorManager();
            }
            return instance;
        }
    }
}
