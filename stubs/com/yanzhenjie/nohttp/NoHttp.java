// Stand-in for NoHttp (com.yanzhenjie.nohttp), written for this app from its callers.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

public class NoHttp {

    private static DownloadQueue downloadQueue;

    /**
     * A request that downloads the url into fileFolder/filename (a null or empty filename is
     * taken from the url).
     *
     * @param isRange     go on from a part downloaded before
     * @param isDeleteOld replace a file already there; otherwise an existing file counts as done
     */
    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String filename,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, filename, isRange, isDeleteOld);
    }

    public static synchronized DownloadQueue getDownloadQueueInstance() {
        if (downloadQueue == null) {
            downloadQueue = new DownloadQueue(3);
        }
        return downloadQueue;
    }
}
