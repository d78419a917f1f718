// Stand-in for AndroidUtilCode (com.blankj.utilcode), written for this app from its callers.
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks in the background and hands their result to the main thread.
 */
public final class ThreadUtils {

    private static ExecutorService singlePool;

    private ThreadUtils() {
    }

    /** Runs the task on one shared background thread, tasks in the order given. */
    public static synchronized <T> void executeBySingle(Task<T> task) {
        if (singlePool == null) {
            singlePool = Executors.newSingleThreadExecutor();
        }
        singlePool.execute(task);
    }

    public abstract static class Task<T> implements Runnable {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onFail(Throwable t);

        @Override
        public void run() {
            try {
                final T result = doInBackground();
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(result);
                    }
                });
            } catch (final Throwable t) {
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFail(t);
                    }
                });
            }
        }
    }

    /** A Task that only logs a failure. */
    public abstract static class SimpleTask<T> extends Task<T> {

        @Override
        public void onFail(Throwable t) {
            Log.e("ThreadUtils", "onFail: ", t);
        }
    }
}
