/*
 * Small AsyncTask replacement. execute runs onPreExecute on the calling thread and submits
 * doInBackground to a shared five-thread pool. The result is then posted to the main looper, where
 * onPostExecute or onCancelled runs. mCancelled is checked before the background work and again on
 * the main thread, so a cancel made while the task runs leads to onCancelled instead of
 * onPostExecute. If cancel reaches the task while it is still queued, Future.cancel keeps it from
 * running, and no main-thread callback is posted.
 */
package com.app.library.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步任务：doInBackground在后台线程池(多个任务并行)执行，onPreExecute/onPostExecute/onCancelled在主线程执行
 */
public abstract class AsyncTaskEx<Params, Progress, Result> {

    /**
     * Static, so every task in the process shares it: at most 5 doInBackground calls run at once
     * and the rest wait in the queue. Daemon threads don't keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5, new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AsyncTaskEx #" + mCount.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Volatile because cancel writes these fields on one thread while the worker and main threads
     * read them.
     */
    private volatile boolean mCancelled;
    private volatile boolean mStarted;
    private Future<?> mFuture;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    /**
     * 执行任务(每个任务只能执行一次)，须在主线程调用
     */
    @SafeVarargs
    public final AsyncTaskEx<Params, Progress, Result> execute(final Params... params) {
        // A second execute on the same instance throws, even after the first run has finished.
        if (mStarted) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        mStarted = true;
        onPreExecute();
        mFuture = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                // Covers a cancel that lands after the worker started but before this check: the
                // work is skipped, and the main-thread check then chooses onCancelled.
                if (!mCancelled) {
                    result = doInBackground(params);
                }
                final Result finalResult = result;
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again here, so a cancel made after doInBackground returned still
                        // suppresses onPostExecute.
                        if (mCancelled) {
                            onCancelled();
                        } else {
                            onPostExecute(finalResult);
                        }
                    }
                });
            }
        });
        return this;
    }

    /**
     * 取消任务：之后不再回调onPostExecute
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        // Before execute, mFuture is null and this returns true. Interrupting only affects
        // doInBackground if it blocks interruptibly or checks the interrupt flag.
        return mFuture == null || mFuture.cancel(mayInterruptIfRunning);
    }
}
