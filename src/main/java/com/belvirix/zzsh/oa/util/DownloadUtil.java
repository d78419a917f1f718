/*
 * Downloads a URL on a background thread into a file the caller names, inside an oa folder in the
 * app's downloads directory, then reports back on the UI thread with a toast and an optional
 * listener. One shared instance keeps the last activity passed to getInstance, a showToast flag
 * that one overload changes for the length of a call, and the path of the last successful
 * download.
 */
package com.belvirix.zzsh.oa.util;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads OA attachments into the app's download folder, one file name per attachment.
 */
public class DownloadUtil {
    private static DownloadUtil instance;
    private Activity activity;
    private String voicepath;
    private boolean showToast = true;

    public interface DownLoadListener {
        void success();
    }

    public static synchronized DownloadUtil getInstance(Activity activity) {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        // The activity is replaced on every getInstance call, so dir() and the toasts use the most
        // recent caller's activity.
        instance.activity = activity;
        return instance;
    }

    private File dir() {
        File base = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to internal file storage when getExternalFilesDir returns null because
        // external storage is unavailable.
        if (base == null) base = activity.getFilesDir();
        File d = new File(base, "oa");
        if (!d.exists()) d.mkdirs();
        return d;
    }

    /**
     * Checks only for a file with this name in the download folder, so two attachments with the
     * same name share one file.
     */
    public boolean isFileExits(String name, String url) {
        if (TextUtils.isEmpty(name)) return false;
        return new File(dir(), name).exists();
    }

    /** Path of the last file downloaded. */
    public String getVoicepath() {
        return voicepath;
    }

    public void start(String name, String url) {
        start(name, url, null);
    }

    /** showToast false downloads quietly (used for voice files played right after). */
    public void start(String name, String url, boolean showToast, DownLoadListener listener) {
        // start reads the flag synchronously before its thread begins, so restoring the flag right
        // afterwards still lets this call download quietly.
        this.showToast = showToast;
        start(name, url, listener);
        this.showToast = true;
    }

    public void start(final String name, final String url, final DownLoadListener listener) {
        final boolean toast = showToast;
        // When url or name is empty, nothing happens and no listener is called.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) return;
        final File file = new File(dir(), name);
        final Activity act = activity;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                HttpURLConnection conn = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    in = conn.getInputStream();
                    out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                    out.close();
                    in.close();
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try { if (out != null) out.close(); } catch (Exception ignored) { }
                    try { if (in != null) in.close(); } catch (Exception ignored) { }
                    if (conn != null) conn.disconnect();
                }
                // On failure a partly written file is deleted, but only if the output stream had
                // been opened.
                if (!ok && out != null) file.delete();
                final boolean done = ok;
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            // voicepath is set on the UI thread only after a success, so while a
                            // download is running it still points at the previous file.
                            voicepath = file.getAbsolutePath();
                            if (toast) {
                                Toast.makeText(act, "已下载到 " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                            }
                            if (listener != null) listener.success();
                        } else {
                            // A failure always shows this toast, even in quiet mode, and the
                            // listener is not called.
                            Toast.makeText(act, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
