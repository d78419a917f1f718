package com.belvirix.zzsh.shop.activity;

import com.belvirix.zzsh.activity.UserVipBuyActivity;

/**
 * 开通会员（审批通知中的会员提醒进入）：选择会员套餐并支付
 */
public class MemberOpenActivity extends UserVipBuyActivity {
}
