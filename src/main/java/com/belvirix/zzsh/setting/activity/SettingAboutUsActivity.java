/*
 * An "about us" settings screen that shows the installed version name and links to a store rating
 * page, two agreement pages, the privacy dialog and a version check. When the screen initializes
 * it asks VersionBiz for the latest release; the reply is kept in the version field, which the
 * version row and the install-permission result both read later. Installing a downloaded APK goes
 * through installApk(String), which records the file path and builds an install intent. On Android
 * 8.0+ without the unknown-sources permission, it first opens the system settings page, and
 * onActivityResult retries the install or shows a dialog.
 */
package com.belvirix.zzsh.setting.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ShopServiceAgreementActivity;
import com.belvirix.zzsh.activity.yinsi.PrivacyAgreementDialogActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.Version;
import com.belvirix.zzsh.biz.VersionBiz;
import com.belvirix.zzsh.common.VersionCommon;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.dialog.AppUpTipDialog;
import com.belvirix.zzsh.dialog.CustomAlertDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.PackageUtils;

import java.io.File;

/**
 * 关于我们
 */
public class SettingAboutUsActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Shows the installed version name, prefixed with "版本号".
     */
    private TextView mVersionTv;

    private VersionBiz mBiz;
    /**
     * Latest release info from the server; assigned only when a non-null response arrives.
     */
    private Version version;
    /**
     * On the version row, when no update is needed, this arrow is hidden and mVersionTipTv is
     * shown in its place.
     */
    private TextView mVersionArrowTv;
    private TextView mVersionTipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.setting_about_us_activity);
    }

    @Override
    protected void findView() {
        mVersionTv = findViewById(R.id.version_tv);
        findViewById(R.id.private_rela).setOnClickListener(this);
        findViewById(R.id.function_rela).setOnClickListener(this);
        findViewById(R.id.privacy_rela).setOnClickListener(this);
        findViewById(R.id.version_rela).setOnClickListener(this);
        findViewById(R.id.tv_yisi).setOnClickListener(this);
        findViewById(R.id.tv_work).setOnClickListener(this);
        mVersionArrowTv = findViewById(R.id.arrow_tv);
        mVersionTipTv = findViewById(R.id.version_tip_tv);
    }

    @Override
    protected void initialize() {
        // The listener compares the server's lastVersion with the installed version code from
        // PackageUtils. If they are equal, a toast says this is the newest version; if lastVersion
        // is greater, an update dialog is built. For example, lastVersion 12 against an installed
        // 10 takes the dialog branch, while a lower server value does nothing.
        mBiz = new VersionBiz(new VersionBiz.OnHttpVersionListListener() {
            @Override
            public void onResponse(Version version) {
                if (version != null) {
                    SettingAboutUsActivity.this.version = version;
                    if (version.lastVersion == PackageUtils.getVersionCode(SettingAboutUsActivity.this)) {
                        ToastUtil.show(SettingAboutUsActivity.this,"当前已是最高版本");
                    } else if (version.lastVersion > PackageUtils.getVersionCode(SettingAboutUsActivity.this)) {//有更新
                        AppUpTipDialog dialog = new AppUpTipDialog(SettingAboutUsActivity.this, version);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show(SettingAboutUsActivity.this, message);
            }
        });
        // The version check is fired every time the screen initializes, so the result can arrive
        // while the user is still on the page.
        mBiz.request(this);
        //显示版本
        PackageManager pm = getPackageManager();
        String packageName  = getPackageName();
        // These defaults survive only if the package lookup fails, and in that case the label is
        // left untouched.
        int versionCode = -1;
        String versionName = null;
        PackageInfo info = null;
        try {
            // Flags 0 ask for basic package info about this app itself; a NameNotFoundException is
            // only logged.
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        if(info != null){
            versionCode = info.versionCode;
            versionName = info.versionName;
            mVersionTv.setText("版本号" + versionName);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.private_rela://点赞好评
                try {
                    // A market: URI built from this app's package id lets any installed store app
                    // open its details page.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // resolveActivity returns null when no app handles the intent, so the user
                    // gets the toast instead of a crash; the catch covers a start that fails after
                    // that check.
                    if (marketIntent.resolveActivity(getPackageManager()) != null) {  //可以接收
                        startActivity(marketIntent);
                    } else {
                        ToastUtil.show(SettingAboutUsActivity.this, "您尚未安装应用市场");
                    }
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show(SettingAboutUsActivity.this,"您尚未安装应用市场");
                }
                break;
            // Both tv_work and tv_yisi open the same privacy agreement dialog activity.
            case R.id.tv_work:
                startActivity(new Intent(this, PrivacyAgreementDialogActivity.class));
                break;
            case R.id.tv_yisi: {
                startActivity(new Intent(this, PrivacyAgreementDialogActivity.class));
            }
            break;
            case R.id.function_rela://新功能介绍
                // ShopServiceAgreementActivity takes its page title and a relative page path
                // through the "extra:title" and "extra:url" extras.
                intent = new Intent(this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "功能介绍");
                intent.putExtra("extra:url", "Home/Paper/AboutFunction");
                startActivity(intent);
                break;
            case R.id.privacy_rela://隐私政策
                intent = new Intent(this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "条款隐私政策");
                intent.putExtra("extra:url", "Home/Paper/AboutPrivacy");//隐私
                startActivity(intent);
                break;
            case R.id.version_rela:
                // VersionCommon.checkNeedUpdate decides using the stored version. When it returns
                // false, a toast is shown and the arrow is swapped for the tip text; otherwise
                // executeUpdate starts the update.
                if (!VersionCommon.checkNeedUpdate(this, version)) {
                    ToastUtil.show(this, "您的软件已是最新版本，不需要更新");
                    mVersionArrowTv.setVisibility(View.GONE);
                    mVersionTipTv.setVisibility(View.VISIBLE);
                } else {
                    VersionCommon.executeUpdate(this, version);
                }
                break;
        }
    }

    private void updateUI() {

    }

    /**
     * Kept so that the no-argument installApk() can be retried from onActivityResult after the
     * user grants install permission.
     */
    private String appFilePath;

    public void installApk(String appFilePath) {
        this.appFilePath = appFilePath;
        installApk();
    }

    private void installApk() {
        // The APK path is saved under "app_down_address" on every install attempt, including the
        // attempt that stops to ask for permission.
        SPUtils.put(SettingAboutUsActivity.this, "app_down_address", appFilePath);
        File apkFile = new File(appFilePath);
        Intent appInstallIntent = new Intent(Intent.ACTION_VIEW);
        appInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(SettingAboutUsActivity.this, "com.belvirix.zzsh.FileProvider", apkFile);
            appInstallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            appInstallIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0需要重新处理未知应用来源权限问题
                // Without permission to install unknown apps, the method opens the settings page
                // and returns without starting the installer; the flow resumes in
                // onActivityResult.
                boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                if (!hasInstallPermission) {
                    ToastUtil.show(this, "请点击示例应用,打开允许安装未知应用");
                    startInstallPermissionSettingActivity();
                    return;
                }
            }
        } else {
            // Below Android 7.0, a plain file URI is accepted by the package installer.
            Uri uri = Uri.fromFile(apkFile);
            appInstallIntent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
        }
        // The whole app exits right after the installer is launched.
        startActivity(appInstallIntent);
        // 跟新就直接退出
        App.getInstance().exitApp();
    }

    /**
     * 开启设置安装未知来源应用权限界面
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // The request code from IntentConfig is what lets onActivityResult recognize the return
        // from this settings page.
        startActivityForResult(intent, IntentConfig.InstallPermissionSettingCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the permission is queried again. If granted, installApk()
        // reruns with the stored appFilePath. If not, a dialog offers "去打开", which reopens
        // settings and can repeat this loop, or "退出应用", which exits the app.
        if (requestCode == IntentConfig.InstallPermissionSettingCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                if (hasInstallPermission) {//有权限
                    installApk();
                } else {//无权限
                    final CustomAlertDialog alertDialog = new CustomAlertDialog(this);
                    alertDialog.setPositiveListener("去打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startInstallPermissionSettingActivity();
                        }
                    });
                    alertDialog.setNegativeListener("退出应用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            App.getInstance().exitApp();
                        }
                    });
                    alertDialog.setMessage("请打开允许安装未知应用，以方便更新应用");
                    // With forceUpdate equal to 1 the dialog can't be dismissed, so the user must
                    // pick one of its two buttons.
                    if (version.forceUpdate == 1) {
                        alertDialog.setCancelable(false);
                    }
                    alertDialog.show();
                }
            }
        }
    }
}
