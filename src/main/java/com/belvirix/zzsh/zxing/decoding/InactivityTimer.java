package com.belvirix.zzsh.zxing.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 扫码界面长时间无操作（5 分钟）时关闭界面
 */
public final class InactivityTimer {

    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Activity mActivity;
    private ScheduledFuture<?> mFuture;

    public InactivityTimer(Activity activity) {
        this.mActivity = activity;
        onActivity();
    }

    public void onActivity() {
        cancel();
        if (!mExecutor.isShutdown()) {
            mFuture = mExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    mActivity.finish();
                }
            }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    private void cancel() {
        if (mFuture != null) {
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    public void shutdown() {
        cancel();
        mExecutor.shutdown();
    }
}
