// Stand-in for NoHttp (com.yanzhenjie.nohttp), written for this app from its callers.
package com.yanzhenjie.nohttp.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads on a few background threads.
 */
public class DownloadQueue {

    private final ExecutorService executor;

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        request.onQueued();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.download(what, listener);
            }
        });
    }
}
