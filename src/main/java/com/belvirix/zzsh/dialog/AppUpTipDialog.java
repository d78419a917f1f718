/*
 * Builds and immediately shows a non-cancellable update prompt for a Version. Cancel dismisses it
 * and exits the app when forceUpdate is 1; confirm builds the package path under the app's
 * download folder and, if that equals the path stored under APP_DOWN_ADDRESS and the file exists,
 * passes it straight to the host activity's installApk, otherwise opens a DownloadDialog. That
 * dialog's completion callback installs the same way. Only MainActivity2 and
 * SettingAboutUsActivity hosts get an install call; with any other activity nothing follows once
 * the file is ready.
 */
package com.belvirix.zzsh.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.Version;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.setting.activity.SettingAboutUsActivity;
import com.belvirix.zzsh.utils.LogHupa;

import java.io.File;

/**
 * Description: 主要功能：判断应用版本并弹窗提示是否选择下载
 **/
public class AppUpTipDialog extends Dialog {

    private Version version;
    private Activity mActviity;

    /**
     * Showing happens inside initView, so constructing the dialog is enough; onDownListener is
     * already set because field initializers run right after super and before this body.
     */
    public AppUpTipDialog(Activity context, Version version) {
        super(context, R.style.version_updata_MyDialog);
        this.mActviity = context;
        this.version = version;
        initView(context);
    }

    private void initView(Activity context) {
        View view = context.getLayoutInflater().inflate(R.layout.version_update_dialog, null);
        TextView topic = (TextView) view.findViewById(R.id.topic_tv);

        setContentView(view);

        TextView btn1 = (TextView) view.findViewById(R.id.cancel_btn);
        btn1.setText(context.getString(R.string.update_exit));
        topic.setText(context.getResources().getString(R.string.update_remind_need));
        setCanceledOnTouchOutside(false); // 禁止点击dialog之外的部分退出dialog
        setCancelable(false);//点击返回键无效

        // Same view as btn1; this only underlines its text.
        TextView btnExit = ((TextView) view.findViewById(R.id.cancel_btn));
        btnExit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 监听cancel按钮,用户点击取消退出app
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUpTipDialog.this.dismiss();
                // Only the value 1 exits; confirm below treats any non-zero value as forced, so a
                // value of 2 forces the download yet lets cancel close just the prompt.
                if (AppUpTipDialog.this.version.forceUpdate == 1) {
                    App.getInstance().exitApp();

                }
            }
        });

        // 监听OK按钮,用户点击下载跳转下载页面
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                boolean isForce;
                if (AppUpTipDialog.this.version.forceUpdate == 0)
                    isForce = false;
                else
                    isForce = true;
                // Joins the fixed prefix, lastVersion and .apk; startDownload below builds the
                // same name in the same folder, so a finished download lands exactly on this path.
                String downloadFileName = downloadDir()
                        + "/示例应用" + version.lastVersion     //app待下载路径
                        + ".apk";
                //存储在SP中的app已下载路径信息
                String sdPath = (String) SPUtils.get(mActviity, SPUtils.APP_DOWN_ADDRESS, "");
                LogHupa.eLogHupa(downloadFileName + "\n" + sdPath);
                // Compared as full strings, so a different folder or version makes them differ and
                // starts a new download.
                if (downloadFileName.equals(sdPath)) {
                    //如果要下载的app 与SP存取的下载路径一样 判断文件是否存在
                    //不存在则下载，存在则直接安装
                    File file = new File(downloadFileName);
                    if (file.exists()) {
                        if (mActviity instanceof MainActivity2) {
                            ((MainActivity2) mActviity).installApk(downloadFileName);
                        } else if (mActviity instanceof SettingAboutUsActivity) {
                            ((SettingAboutUsActivity) mActviity).installApk(downloadFileName);
                        }
                    } else {
                        // An empty md5 makes DownloadDialog skip its hash check.
                        startDownload(version.updateUrl, "示例应用" + version.lastVersion + ".apk", "", isForce);
                    }

                } else {
                    //要下载的app 与SP存取的下载路径不一样 开始下载
                    startDownload(version.updateUrl, "示例应用" + version.lastVersion + ".apk", "", isForce);
                }
            }
        });

        this.show();

        // The window is configured after show; the second call replaces the background set by the
        // first.
        Window w = getWindow();
        w.setBackgroundDrawable(new ColorDrawable(0));
        w.setBackgroundDrawable(new BitmapDrawable());
    }

    private void startDownload(String url, String saveName, String md5, Boolean isForce) {
        DownloadDialog downloadDialog = new DownloadDialog(mActviity, isForce, onDownListener);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        downloadDialog.start(url, downloadDir() + "/", saveName,
                md5);
    }

    // the app's own folder, not the public Downloads, where other apps could put or swap the package
    private String downloadDir() {
        File dir = mActviity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, and internal
        // files storage is used instead.
        return (dir != null ? dir : mActviity.getFilesDir()).getPath();
    }

    /**
     * The install target depends on the host activity's class, checked the same way as in the
     * confirm handler.
     */
    private DownloadDialog.OnDownListener onDownListener = new DownloadDialog.OnDownListener() {
        @Override
        public void downComplete(String filePath) {
            if (mActviity instanceof MainActivity2) {
                ((MainActivity2) mActviity).installApk(filePath);
            } else if (mActviity instanceof SettingAboutUsActivity) {
                ((SettingAboutUsActivity) mActviity).installApk(filePath);
            }
        }
    };
}
