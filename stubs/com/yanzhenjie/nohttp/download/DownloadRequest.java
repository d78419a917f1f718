// Stand-in for NoHttp (com.yanzhenjie.nohttp), written for this app from its callers.
package com.yanzhenjie.nohttp.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yanzhenjie.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One file to download with HttpURLConnection into a folder. The bytes go to name.nohttp first,
 * which is renamed to the file's name when complete.
 */
public class DownloadRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String fileFolder;
    private final String filename;
    private final boolean isRange;
    private final boolean isDeleteOld;

    private volatile boolean started;
    private volatile boolean finished;
    private volatile boolean canceled;

    public DownloadRequest(String url, String fileFolder, String filename, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.fileFolder = fileFolder;
        this.filename = filename;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Stops the download; the listener gets onCancel. */
    public void cancel() {
        canceled = true;
    }

    void onQueued() {
        started = true;
        finished = false;
        canceled = false;
    }

    private String targetName() {
        if (filename != null && filename.length() > 0) {
            return filename;
        }
        String last = Uri.parse(url).getLastPathSegment();
        return last == null || last.length() == 0 ? Integer.toHexString(url.hashCode()) : last;
    }

    void download(final int what, final DownloadListener listener) {
        HttpURLConnection connection = null;
        try {
            File folder = new File(fileFolder);
            if (!folder.exists() && !folder.mkdirs() && !folder.exists()) {
                throw new IOException("cannot create " + folder);
            }
            final File target = new File(folder, targetName());
            if (target.exists()) {
                if (isDeleteOld) {
                    target.delete();
                } else {
                    finish(what, listener, target);
                    return;
                }
            }
            File temp = new File(folder, target.getName() + ".nohttp");
            long rangeSize = isRange && temp.exists() ? temp.length() : 0;
            if (rangeSize == 0 && temp.exists()) {
                temp.delete();
            }

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            if (rangeSize > 0) {
                connection.setRequestProperty("Range", "bytes=" + rangeSize + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final boolean resume = rangeSize > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!resume) {
                rangeSize = 0;
            }
            long length = connection.getContentLength();
            final long allCount = length > 0 ? length + rangeSize : 0;
            final long startSize = rangeSize;
            final Headers headers = new Headers(connection.getHeaderFields());
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(what, resume, startSize, headers, allCount);
                }
            });

            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp, resume);
            try {
                byte[] buffer = new byte[8192];
                long count = rangeSize;
                long startTime = SystemClock.elapsedRealtime();
                int lastProgress = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (canceled) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    count += read;
                    final int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - startTime);
                        final long speed = (count - rangeSize) * 1000 / elapsed;
                        final long fileCount = count;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(what, progress, fileCount, speed);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (canceled) {
                finished = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel(what);
                    }
                });
                return;
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            finish(what, listener, target);
        } catch (final Exception e) {
            finished = true;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadError(what, e);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void finish(final int what, final DownloadListener listener, final File target) {
        finished = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(what, target.getAbsolutePath());
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
