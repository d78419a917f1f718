// Stand-in for NoHttp (com.yanzhenjie.nohttp), written for this app from its callers.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

/**
 * Told, on the main thread, how a download goes; what is the number given when it was queued.
 */
public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    /**
     * @param isResume  whether it goes on from a part downloaded before
     * @param rangeSize bytes already there
     * @param allCount  size of the whole file, or 0 if unknown
     */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /**
     * @param progress  percent done
     * @param fileCount bytes of the file so far
     * @param speed     bytes per second
     */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
