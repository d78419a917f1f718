package com.belvirix.zzsh.common;

import android.app.Activity;

import com.belvirix.zzsh.bean.Version;
import com.belvirix.zzsh.dialog.AppUpTipDialog;
import com.belvirix.zzsh.utils.PackageUtils;

/**
 * 版本更新
 */
public class VersionCommon {

    /** @return true when the server has a newer version than the installed one */
    public static boolean checkNeedUpdate(Activity activity, Version version) {
        return version != null && version.lastVersion > PackageUtils.getVersionCode(activity);
    }

    /** shows the update dialog, which downloads and installs the new version */
    public static void executeUpdate(Activity activity, Version version) {
        new AppUpTipDialog(activity, version);
    }
}
