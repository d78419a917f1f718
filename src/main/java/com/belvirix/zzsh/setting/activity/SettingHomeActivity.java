/*
 * Settings hub. initialize shows the external cache size and starts a share-info request whose
 * result is cached for the share row. Row taps open the matching settings screens or the share
 * screen. Clearing the cache and logging out both go through a CustomDialog confirmation. loginOut
 * blanks the stored login and shop values, clears the cart, broadcasts, logs out of RongIM and the
 * server, resets JPush and EZOpenSDK, opens the login screen, and closes MainActivity2 and this
 * screen.
 */
package com.belvirix.zzsh.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.activity.kotlin.SetttingUserManualActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.ShareBean;
import com.belvirix.zzsh.biz.GetShareInfoBiz;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.city.biz.LogoutBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.jpush.JpushUtil;
import com.belvirix.zzsh.shop.activity.ShareGoodsDetailActivity;
import com.belvirix.zzsh.utils.CartUtilZjz;
import com.belvirix.zzsh.utils.ClearCachUtil;
import com.belvirix.zzsh.utils.CustomDialog;
import com.videogo.openapi.EZOpenSDK;

import io.rong.imlib.RongIMClient;

/**
 * 设置中心
 */
public class SettingHomeActivity extends BaseFragmentActivity implements View.OnClickListener
{
	/** 清除缓存 */
	private TextView mClearTv;

	/** 退出登录类 */
	private LogoutBiz mLogoutBiz;

	/** 分享biz */
	private GetShareInfoBiz shareInfoBiz;

	/**
	 * Stays null until the share request succeeds; while it is null, the share row uses fixed
	 * fallback content.
	 */
	private ShareBean mShareBean;

	GetShareInfoBiz.OnShareCallBackListener shareCallBack = new GetShareInfoBiz.OnShareCallBackListener()
	{

		@Override
		public void onSuccess(ShareBean shareBean)
		{
			mShareBean = shareBean;
		}

		// A failure leaves mShareBean null, so the share row keeps using the fallback content.
		@Override
		public void onFail(String msg, int status)
		{

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState, String title)
	{
		setContentView(R.layout.setting_home_activity);
	}

	@Override
	protected void findView()
	{
		mClearTv = (TextView) findViewById(R.id.cache_tv);
		findViewById(R.id.personal_data_rela).setOnClickListener(this);
		findViewById(R.id.account_security_rela).setOnClickListener(this);
		findViewById(R.id.new_message_rela).setOnClickListener(this);
		findViewById(R.id.privacy_rela).setOnClickListener(this);
		findViewById(R.id.share_oin_rela).setOnClickListener(this);
		findViewById(R.id.about_us_rela).setOnClickListener(this);
		findViewById(R.id.clear_rela).setOnClickListener(this);
		findViewById(R.id.exit_rela).setOnClickListener(this);
		findViewById(R.id.suggest_rela).setOnClickListener(this);
		findViewById(R.id.user_manual_rela).setOnClickListener(this);
	}

	@Override
	protected void initialize()
	{
		// 设置界面的缓存
		try
			{
				String cache = ClearCachUtil.getCacheSize(getExternalCacheDir());
				// A size string of exactly "0.0Byte" is shown as "0M", the same label set after a
				// clear.
				if (cache.equals("0.0Byte"))
				{
					mClearTv.setText("0M");
				}
				else
				{
					mClearTv.setText(cache);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		initBiz();
	}

	/**
	 * 初始化Biz交互类
	 */
	private void initBiz()
	{
		// The logout result is ignored, and loginOut does not wait for it before closing screens.
		mLogoutBiz = new LogoutBiz(new LogoutBiz.OnListener()
		{
			public void onSuccess(String msg, int status)
			{
			}

			public void onFail(String msg, int what)
			{
			}
		});

		shareInfoBiz = new GetShareInfoBiz(shareCallBack);

		// Sent once per screen creation; a share tap before the reply arrives uses the fallback
		// content.
		shareInfoBiz.request();
	}

	@Override
	public void onClick(final View v)
	{

		switch (v.getId())
		{
		// 个人资料
			case R.id.personal_data_rela:
				startIntent(SettingPersonalDataActivity.class);
				break;

			// 账号安全
			case R.id.account_security_rela:

				startIntent(SettingAccountSecurityActivity.class);
				break;

			// 消息提醒
			case R.id.new_message_rela:

				startIntent(SettingNewMessageRemindActivity.class);
				break;

			// 隐私设置
			case R.id.privacy_rela:

				startIntent(SettingPrivacyActivity.class);
				break;

			case R.id.share_oin_rela:
				if (mShareBean != null)
				{
					// The server-provided share fields are passed as extras under the same keys as
					// the fallback branch, so the share screen reads them the same way.
					Intent intent = new Intent(SettingHomeActivity.this, ShareGoodsDetailActivity.class);
					intent.putExtra("extra:is_share_app", true);
					intent.putExtra("extra:share_url", mShareBean.shareUrl);
					intent.putExtra("extra:share_image_url", mShareBean.logoUrl);
					intent.putExtra("extra:share_title", mShareBean.title);
					intent.putExtra("extra:share_content", mShareBean.description);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
				else
				{
					Intent intent = new Intent(SettingHomeActivity.this, ShareGoodsDetailActivity.class);
					intent.putExtra("extra:is_share_app", true);
					intent.putExtra("extra:share_url", "http://download.example/Home/Paper/AppDownload");
					intent.putExtra("extra:share_image_url", "");
					intent.putExtra("extra:share_title", "示例协会");
					intent.putExtra("extra:share_content", "知你所想，予你所求。心的交流，爱的传递。");
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

				}
				break;

			// 关于我们
			case R.id.about_us_rela:
				startIntent(SettingAboutUsActivity.class);
				break;

			// 清除缓存
			case R.id.clear_rela:

				CustomDialog dialog = new CustomDialog.Builder(this).setTitle("确定").setMessage("确认是否清除缓存")
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								try
									{
										// The label is reset to "0M" only if cleaning completes
										// without throwing.
										ClearCachUtil.cleanApplicationData(SettingHomeActivity.this);
										mClearTv.setText("0M");
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						}).create();

				dialog.show();
				break;

			case R.id.suggest_rela:
				startIntent(SettingSuggestActivity.class);
				break;

			case R.id.user_manual_rela:
				startIntent(SetttingUserManualActivity.class);
				break;

			// 退出登录
			case R.id.exit_rela:

				CustomDialog exitDialog = new CustomDialog.Builder(this).setTitle("退出").setMessage("确认是否退出当前登录")
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								// Written before loginOut so the stored value is false by the time
								// the login screen opens.
								SPUtils.put(SettingHomeActivity.this, "nextToDo", false);
								loginOut();
								dialog.dismiss();
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						}).create();

				exitDialog.show();

				break;

			default:
				break;
		}
	}

	/**
	 * 注销登录
	 */
	private void loginOut()
	{
		// Credentials and tokens are overwritten with empty strings rather than removed.
		DaoSharedPreferences.getInstance().setUserId("");// 用户Id
		DaoSharedPreferences.getInstance().setUserInfo("");// 用户信息
		DaoSharedPreferences.getInstance().setLoginName("");// 登录账号
		DaoSharedPreferences.getInstance().setLoginPwd("");// 登录密码
		DaoSharedPreferences.getInstance().setCurrentTokenCode("");// 当前登录的token
		DaoSharedPreferences.getInstance().setRongCloudToken("");// 存储融云的token
		CartUtilZjz.getInstance().clearCartZjz();

		DaoSharedPreferences.getInstance().setCompanyId("");
		DaoSharedPreferences.getInstance().setShopcompanyId("");
		DaoSharedPreferences.getInstance().setShopId("");

		// 发送广播
		sendBroadcast(16);

		// 断开融云连接
		RongIMClient.getInstance().logout();
		// The login screen is started before MainActivity2 and this screen finish, so the user
		// lands on it.
		startActivityForResult(LoginActivity.class, 35);

		// Finishes MainActivity2 only if App is tracking an instance of it.
		closeActivity(MainActivity2.class);
		// 请求退出登录
		mLogoutBiz.request();

		// 清空Jpush别名
		JpushUtil.setAlias(this, "");

		// JPush is stopped after its alias has been cleared on the line above.
		JPushInterface.stopPush(this);

		EZOpenSDK.getInstance().setAccessToken("");

		// 置空首页展示数据
		DaoSharedPreferences.getInstance().setShowMasterIndex("");
		// 置空发现数据
		DaoSharedPreferences.getInstance().setDiscoverOtherData("");
		// Cleared with the other per-user state before this screen finishes.
		App.isNeedCheckNewDevices = false;
		finish();
	}

	/**
	 * 关闭activity
	 */
	private void closeActivity(Class<?> claz)
	{
		// Without this guard, getActivity would be called for an activity App does not hold. The
		// instance is finished first and then removed from App's list.
		if (App.getInstance().containActivity(claz))
		{
			App.getInstance().getActivity(claz).finish();
			App.getInstance().removeActivity(App.getInstance().getActivity(claz));
		}
	}
}
