package com.belvirix.zzsh.shop.activity;

import com.belvirix.zzsh.setting.activity.SettingBusinessCardActivity;

/**
 * 我的名片（个人资料页进入，extra:comefrom 为来源页）：显示并可编辑当前用户的名片
 */
public class MemberCardActivity extends SettingBusinessCardActivity {
}
