package com.belvirix.zzsh.activity;

import com.belvirix.zzsh.setting.activity.SettingRealNameActivity;

/**
 * 个人身份认证: the real-name verification of SettingRealNameActivity, opened when a purchase or a
 * notice needs the user verified first.
 */
public class MyPersonIdentifyActivity extends SettingRealNameActivity {
}
