package com.fenrorex.universal.thread;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the device framework's timeout manager: each task added calls onTimeout with its
 * key once its time has passed, unless it is cancelled first.
 */
public class TimeoutManager<T> {
    private final Timer timer = new Timer("TimeoutManager", true);
    private final Map<T, TimerTask> tasks = new ConcurrentHashMap<>();
    private final ICallback<T> callback;

    public TimeoutManager(ICallback<T> callback) {
        this.callback = callback;
    }

    public void addTask(final T key, long timeoutMs) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (tasks.remove(key, this)) {
                    callback.onTimeout(key);
                }
            }
        };
        TimerTask old = tasks.put(key, task);
        if (old != null) {
            old.cancel();
        }
        timer.schedule(task, timeoutMs);
    }

    public void cancel(T key) {
        TimerTask task = tasks.remove(key);
        if (task != null) {
            task.cancel();
        }
    }

    public interface ICallback<T> {
        void onTimeout(T object);
    }
}
