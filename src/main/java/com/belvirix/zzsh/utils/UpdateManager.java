/*
 * Checks a server-supplied Version against the installed versionCode and a persisted ignored
 * version. If an update is due, it downloads the APK through the system DownloadManager. A
 * ContentObserver re-queries the download row on each change to report progress. On success the
 * APK's package name and signatures are compared with this app's before the installer is launched.
 * A forced update (minVersion above the installed code) shows a non-cancelable progress dialog and
 * exits the app after success or failure; otherwise a toast is shown and the download runs in the
 * background. The expected order is: construct, optionally call listener(), then
 * showDownloadDialog().
 */
package com.belvirix.zzsh.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.Version;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

/**
 * 系统下载
 */
public class UpdateManager {

    /**
     * This path is relative to the external storage root, to which downloadForSys prepends it.
     */
    private static final String mSavePath = "/Download/";
    private Dialog mDownloadDialog;
    private ProgressBar mProgress;
    private TextView txtProcess;
    private UpdateListener checkVisonlistener;
    private com.belvirix.zzsh.bean.Version mVersion;
    private Context mContext;
    private String apkName = null;
    /**
     * Set by enqueue and used to filter every status query and removal; it stays 0 until a
     * download is queued.
     */
    private long mDownloadId = 0;
    private int mVersionCode = 0;
    private File destFile;
    //判断是否正在下载新版本
    private boolean isDownloading = false;
    private DownloadManager downloadManager;
    private ContentObserver downloadObserver;

    /**
     * If the package lookup fails, mVersionCode stays 0, so any lastVersion above 0 counts as
     * newer.
     */
    public UpdateManager(Context context, com.belvirix.zzsh.bean.Version bean) {
        this.mContext = context;
        this.mVersion = bean;
        apkName = mContext.getString(R.string.app_name) + ".apk";
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            mVersionCode = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(getClass(), e.getMessage());
        }
    }

    /**
     * 获取应用的版本号
     * @param context
     * @return
     */
    public static final int getVersionCode(Context context) {
        // Returns 0 when the package lookup fails.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(UpdateManager.class, e.getMessage());
        }
        return versionCode;
    }

    /**
     * 检查版本更新
     */
    public boolean checkUpdate() {
        // A missing Version reports onFail(null) to the listener and blocks the update.
        if (mVersion == null) {
            if (checkVisonlistener != null) checkVisonlistener.onFail(null);
            return false;
        }
        // For example, with 10 installed, lastVersion 10 stops here. lastVersion 12 goes on to the
        // ignore check, where a stored ignore code of 12 blocks the update and 11 lets it through.
        if (mVersion.lastVersion <= mVersionCode) return false;
        else {
            DbConfig db = new DbConfig(mContext);
            int ignoreCode = db.getVersionIgnoreCode();
            if (ignoreCode >= mVersion.lastVersion)
                return false;
        }
        return true;
    }

    /**
     * 显示软件下载对话框
     */
    public void showDownloadDialog() {
        //检查是否需要升级
        if (!checkUpdate()) return;
        // A forced update gets the blocking dialog; the else branch only toasts. The download
        // starts in both cases, because downloadForSys is called after the branch.
        if (checkMinVersion()) {//强制升级
            // The dialog is built once and reused. mProgress and txtProcess are assigned only
            // here, and queryDownloadStatus touches them only while this dialog is showing.
            if (mDownloadDialog == null) {
                Resources resources = mContext.getResources();

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                LinearLayout mainLayout = new LinearLayout(mContext);
                mainLayout.setOrientation(LinearLayout.VERTICAL);
                mainLayout.setGravity(Gravity.CENTER);
                mainLayout.setBackgroundResource(R.color.version_update_white);

                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams layoutParams;
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.dp_8), resources.getDimensionPixelSize(R.dimen.dp_8),
                        0, resources.getDimensionPixelSize(R.dimen.dp_8));
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(resources.getColor(R.color.version_update_blue));
                textView.setTextSize(COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.font_size_large));
                textView.setText(resources.getString(R.string.update_ing));

                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParamsIV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.dp_2));
                imageView.setBackgroundResource(R.color.version_update_blue);
                imageView.setLayoutParams(layoutParamsIV);

                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setPadding(0, resources.getDimensionPixelSize(R.dimen.dp_8),
                        0, resources.getDimensionPixelSize(R.dimen.dp_8));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER);

                mProgress = new ProgressBar(mContext);
                int width = resources.getDimensionPixelSize(R.dimen.dp_40);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                mProgress.setLayoutParams(params);

                txtProcess = new TextView(mContext);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.setMargins(resources.getDimensionPixelSize(R.dimen.dp_5), 0, 0, 0);
                textParams.gravity = Gravity.CENTER_VERTICAL;
                txtProcess.setLayoutParams(textParams);
                txtProcess.setTextSize(COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.font_size_large));
                txtProcess.setText(buildProgressText(0));

                linearLayout.addView(mProgress);
                linearLayout.addView(txtProcess);

                mainLayout.addView(textView);
                mainLayout.addView(imageView);
                mainLayout.addView(linearLayout);
                builder.setView(mainLayout);

                mDownloadDialog = builder.create();
                // The dialog cannot be dismissed by back or an outside tap. Only tryFinish closes
                // it.
                mDownloadDialog.setCancelable(false);

            }
            if (!mDownloadDialog.isShowing()) mDownloadDialog.show();
        } else com.app.library.utils.ToastUtil.show(mContext, R.string.background_wait);
        this.downloadForSys();
    }

    /**
     * 生成进度文字
     *
     * @param progress
     * @return
     */
    private String buildProgressText(int progress) {
        // Formats the updated string resource with the percentage as its argument.
        return mContext.getResources().getString(R.string.updated, progress);
    }

    /**
     * 通过系统管理下载
     */
    private void downloadForSys() {
        // A second call while a download is active re-reads the status of the current download
        // instead of queueing another.
        if (!isDownloading) {
            Uri resource = Uri.parse(mVersion.updateUrl);
            DownloadManager.Request down = new DownloadManager.Request(resource);
            down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            down.setAllowedOverRoaming(true);
            //设置文件类型
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(mVersion.updateUrl));
            down.setMimeType(mimeString);
            //在通知栏中显示
            down.setShowRunningNotification(true);
            down.setVisibleInDownloadsUi(true);
            //sdcard的目录下的download文件夹
            destFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + mSavePath, apkName);
            // Removes an APK left by an earlier run from the path that installApk later checks and
            // installs from.
            if (destFile.exists()) {//如果已存在先删除
                destFile.delete();
            }
            down.setDestinationUri(Uri.parse("file://" + destFile.getAbsolutePath()));
            down.setTitle(mContext.getString(R.string.app_name));
            down.setDescription(mContext.getString(R.string.updated_form, mContext.getString(R.string.app_name)));
            //将下载请求放入队列, 返回下载编号
            mDownloadId = downloadManager.enqueue(down);
            // Set only after enqueue succeeds. It is cleared again only on STATUS_FAILED.
            isDownloading = true;
            registerReceiver();
        } else queryDownloadStatus();
    }

    /**
     * 注册下载状态监听
     */
    private void registerReceiver() {
        // The observer is created once. Its Handler binds onChange to the creating thread's
        // looper, which is where the dialog views get updated.
        if (downloadObserver == null) {
            downloadObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    queryDownloadStatus();
                }
            };
        }
        // Watches the downloads provider, including descendant URIs. Every change to any download
        // triggers a full status query for mDownloadId.
        App.getInstance().getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
    }

    /**
     * 查询下载进度和下载状态
     */
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mDownloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            // A missing row, such as after the download is removed, leaves the method with no
            // callback.
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        LogUtil.info(getClass(), "STATUS_PAUSED");
                        break;
                    case DownloadManager.STATUS_PENDING:
                        LogUtil.info(getClass(), "STATUS_PENDING");
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        LogUtil.info(getClass(), "STATUS_RUNNING");
                        //获取下载文件的总字节大小
                        int totalBytes = c.getInt(c
                                .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        //获取已经下载的字节大小
                        int bytesSoFar = c.getInt(c
                                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        //通过目前已下载的字节和文件总字节相比来确定下载进度
                        int Progress = (int) ((float) bytesSoFar / (totalBytes == 0 ? 1 : totalBytes) * 100);
                        // A negative total (for example, the provider reporting the size as
                        // unknown) gives a negative ratio, which is clamped to 0. For example, 512
                        // of 2048 bytes gives 25.
                        if (Progress < 0) Progress = 0;
                        String myProcess = buildProgressText(Progress);
                        // The views are updated only when the forced-update dialog exists and is
                        // showing. The listener gets every progress value regardless.
                        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                            mProgress.setProgress(Progress);
                            txtProcess.setText(myProcess);
                        }
                        if (checkVisonlistener != null) checkVisonlistener.onProgress(Progress);
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        LogUtil.info(getClass(), "STATUS_SUCCESSFUL");
                        if (checkVisonlistener != null) checkVisonlistener.onProgress(100);
                        //下载完成安装APK
                        String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        // The observer is unregistered after the install attempt, whether or not
                        // the signature check passed.
                        installApk(uriString);
                        if (downloadObserver != null)
                            App.getInstance().getContentResolver().unregisterContentObserver(downloadObserver);
                        //下载完成强制升级退出应用
                        if (checkMinVersion()) tryFinish();
                        break;
                    case DownloadManager.STATUS_FAILED:
                        LogUtil.info(getClass(), "STATUS_FAILED");
                        //下载失败或者直接取消，清除下载文件
                        downloadManager.remove(mDownloadId);
                        // Resetting the flag lets the next showDownloadDialog queue a fresh
                        // download instead of querying the removed one.
                        isDownloading = false;
                        if (downloadObserver != null)
                            App.getInstance().getContentResolver().unregisterContentObserver(downloadObserver);
                        // For a forced update, a failed download also closes the dialog and exits.
                        if (checkMinVersion()) tryFinish();
                        if (checkVisonlistener != null) checkVisonlistener.onFail(mContext.getString(R.string.update_fail));
                        else Toast.makeText(mContext, mContext.getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * 忽略本版本(在最低版本不大于当前版本时才有效)
     */
    public void ignoreVersion() {
        // Ignoring is allowed only for optional updates; a forced update cannot be skipped.
        // Requires mVersion to be non-null.
        if (mVersion.minVersion <= mVersionCode) {
            DbConfig config = new DbConfig(mContext);
            config.setVersionIgnoreCode(mVersion.lastVersion);
        }
    }

    /**
     * 检查是否需要强制升级(当前版本低于最低版本) true:是 false:否
     *
     * @return
     */
    public boolean checkMinVersion() {
        // Requires mVersion to be non-null. For example, minVersion 11 with 10 installed gives
        // true (forced).
        return mVersion.minVersion > mVersionCode;
    }

    /**
     * 尝试关闭
     */
    private void tryFinish() {
        // The dialog is dismissed first, and mContext is passed to BaseUtils.requestExit after a
        // 500 ms delay on the current thread's looper.
        if (mDownloadDialog != null && mDownloadDialog.isShowing())
            mDownloadDialog.dismiss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseUtils.requestExit(mContext);
            }
        }, 500);
    }

    /**
     * 安装APK文件
     */
    private void installApk(String uriString) {
        // A rejected APK is removed from DownloadManager and reported through the listener, or
        // through a toast when no listener is set.
        if (destFile == null || !isSignedByThisApp(destFile)) {
            downloadManager.remove(mDownloadId);
            if (checkVisonlistener != null) checkVisonlistener.onFail(mContext.getString(R.string.update_fail));
            else Toast.makeText(mContext, mContext.getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        mContext.startActivity(getInstallIntent(uriString));
    }

    /**
     * 校验下载的APK与当前应用包名及签名一致
     */
    private boolean isSignedByThisApp(File apk) {
        PackageManager pm = mContext.getPackageManager();
        // Reads the archive's package name and signatures without installing it. A null result
        // means the file could not be parsed as a package.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) return false;
        // Comparing the signatures as sets ignores their order, so the same certificates listed in
        // a different order still match.
        try {
            PackageInfo own = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null) return false;
            return new HashSet<Signature>(Arrays.asList(own.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(getClass(), e.getMessage());
            return false;
        }
    }

    /**
     * The data URI comes from destFile. The uriString argument is not read here.
     */
    private Intent getInstallIntent(String uriString) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From API 24 the file is shared through a FileProvider content URI with a read grant;
        // older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {//7.0及以上
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(mContext, "com.belvirix.zzsh.FileProvider", destFile);
        } else uri = Uri.fromFile(destFile);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        //查询所有能处理该 intent 的应用并授予读写权限
        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(install,
                PackageManager.MATCH_DEFAULT_ONLY);
        // Grants read and write access on the URI to each package that can handle the install
        // intent.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return install;
    }

    /**
     * 检查是否检测更新监听
     *
     * @param checkVisonlistener
     */
    public void listener(UpdateListener checkVisonlistener) {
        this.checkVisonlistener = checkVisonlistener;
    }

    /**
     * onFail receives null when no Version was supplied, and a message string on a download or
     * verification failure. onProgress receives 0 to 100.
     */
    public interface UpdateListener {
        void onFail(String msg);

        void onProgress(int progress);
    }

    /**
     * 记录忽略的版本
     */
    private class DbConfig {
        private Context context;
        /**
         * A private SharedPreferences file that holds a single ignored version code.
         */
        private static final String DB_NAME = "version_config";
        private static final String IGNORE_VERSION_CODE = "ignore_version_code";

        public DbConfig(Context context) {
            this.context = context;
        }

        public int getVersionIgnoreCode() {
            // Defaults to 0 when nothing has been ignored yet, so the ignore check blocks only
            // versions of 0 or less.
            return getPreferences().getInt(IGNORE_VERSION_CODE, 0);
        }

        public void setVersionIgnoreCode(float versionCode) {
            SharedPreferences.Editor editor = getPreferences().edit();
            // The float is truncated to an int before it is stored. commit() writes synchronously.
            editor.putInt(IGNORE_VERSION_CODE, (int) versionCode);
            editor.commit();
        }

        private SharedPreferences getPreferences() {
            return context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        }
    }
}
