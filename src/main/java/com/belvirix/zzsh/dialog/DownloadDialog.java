/*
 * Shows a progress dialog around a NoHttp download. The caller constructs and shows it, then calls
 * start, which stores the URL, folder, name and hash, deletes any file already at folder plus
 * name, and queues the request. The listener moves the progress bar, shows a retry button on
 * error, and on finish checks the MD5 when a hash was given before passing the path to
 * OnDownListener. Cancel exits the app for a forced update, otherwise cancels the request and
 * closes.
 */
package com.belvirix.zzsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class DownloadDialog extends Dialog implements View.OnClickListener {

    private Context mContent;
    private ProgressBar progressBar;
    private TextView progressTv;
    private String url;
    private String fileName;
    private String fileRoot;
    private String hashStr;
    private TextView reLoadBtn;
    private TextView cancelBtn;
    private boolean mNowUpadate;
    private Boolean update;

    public interface OnDownListener {
        void downComplete(String filePath);
    }

    private View.OnClickListener onCancelListener;

    /**
     * Overloads, rather than replaces, Dialog's setOnCancelListener; this listener runs only from
     * the fallback branch of onClick.
     */
    public void setOnCancelListener(View.OnClickListener onClickListener) {
        this.onCancelListener = onClickListener;
    }

    OnDownListener OnDownListener;

    public DownloadDialog(Context context, boolean nowUpadate, OnDownListener OnDownListener) {
        super(context, R.style.MyDialogStyle);
        this.mContent = context;
        this.mNowUpadate = nowUpadate;
        this.OnDownListener = OnDownListener;
        initView();
    }

    private void initView() {
        setContentView(View.inflate(mContent, R.layout.dialog_download, null));
        progressBar = ((ProgressBar) findViewById(R.id.progressBar));
        progressTv = ((TextView) findViewById(R.id.progress));
        reLoadBtn = (TextView) findViewById(R.id.reload_btn);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        // Both buttons route to onClick below.
        reLoadBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel_btn) {
            // A forced update cannot be declined: cancel exits the whole app rather than closing
            // the dialog.
            if (mNowUpadate)
                App.getInstance().exitApp();
            else {
                if (mDownloadRequest != null) {
                    mDownloadRequest.cancel();
                    // Cleared so a later startLoad builds a fresh request.
                    mDownloadRequest = null;
                }
                dismiss();
            }

        } else if (i == R.id.reload_btn) {
            // Retry is shown after an error or a failed check, and startLoad reuses the URL and
            // paths saved by start.
            progressTv.setText("正在下载...");
            reLoadBtn.setVisibility(View.GONE);
            startLoad();
        } else {

            // Runs for any clicked view other than the two buttons.
            if (onCancelListener != null) {
                onCancelListener.onClick(v);
            }

        }
    }

    private DownloadRequest mDownloadRequest;

    private void startLoad() {
        // While a request is running, a call cancels it instead of starting a second one.
        if (mDownloadRequest != null && mDownloadRequest.isStarted() && !mDownloadRequest.isFinished()) {
            mDownloadRequest.cancel();
        } else if (mDownloadRequest == null || mDownloadRequest.isFinished()) {
            // A new request is built only when none exists or the last one has finished.
            mDownloadRequest = NoHttp.createDownloadRequest(this.url,
                    this.fileRoot, this.fileName, false, true);
            // Added to the shared download queue with what = 0, which the listener methods do not
            // read.
            NoHttp.getDownloadQueueInstance().add(0, mDownloadRequest, downloadListener);
        }
    }

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exception) {
            //下载失败
            progressTv.setText("下载失败");
            reLoadBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers
                responseHeaders, long allCount) {
            //开始下载
            reLoadBtn.setVisibility(View.GONE);
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            //下载进度
            if (progressBar != null) {
                progressBar.setProgress(progress);
                progressTv.setText("正在下载..." + progress + "%");
            }
        }

        @Override
        public void onFinish(int what, String filePath) {
            progressTv.setText("正在校验...");
            install(filePath);
        }

        @Override
        public void onCancel(int what) {
            //下载取消
        }
    };

    public void start(String url, String fileRoot, String fileName,
                      String hashStr) {
        this.hashStr = hashStr;
        this.url = url;
        this.fileRoot = fileRoot;
        this.fileName = fileName;
        // The path is plain concatenation, so fileRoot must end with a separator, as
        // AppUpTipDialog ensures by appending "/".
        File file = new File(fileRoot + fileName);
        if (file.exists()) {
            file.delete();
        }
        startLoad();
    }


    private void install(String filePath) {
        // a supplied hash must match the downloaded file, else it is not handed on to install
        if (!TextUtils.isEmpty(hashStr) && !hashStr.equalsIgnoreCase(md5(filePath))) {
            progressTv.setText("校验失败");
            reLoadBtn.setVisibility(View.VISIBLE);
            return;
        }
        // Reached when no hash was given or the hash matched.
        OnDownListener.downComplete(filePath);

    }

    /**
     * Streams the file in 8 KB chunks, so a large package is never read into memory at once.
     */
    private static String md5(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // BigInteger with signum 1 reads the digest as non-negative and %032x pads with zeros,
            // so a digest whose first byte is 0x0a still gives 32 lower-case hex digits beginning
            // 0a.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            // Any read or digest failure returns an empty string, which never equals a non-empty
            // hash, so install reports a failed check.
            return "";
        }
    }
}
