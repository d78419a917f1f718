/*
 * Runs the startup screen. init clears stored session tokens and cached cities, tries an
 * auto-login when a user id is stored, requests a RongCloud token and connects with it, and posts
 * a delayed check. After 3000 ms that check goes to MainActivity2 if the user is logged in, waits
 * one more delay if an auto-login is pending, and otherwise goes on only when first_login is set.
 * On the first launch, the privacy agreement screen opens with request code 1000, and its result
 * is what leads to the main screen. Permission callbacks and the return from the settings screen
 * run init again.
 */
package com.belvirix.zzsh.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.yinsi.PrivacyAgreementDialogActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.Dfine;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.GetRongTokenBiz;
import com.belvirix.zzsh.city.biz.LoginBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.group.alarm.OABootReceiver;
import com.belvirix.zzsh.oa.bean.CameraPushBean;
import com.belvirix.zzsh.utils.CartUtil;
import com.belvirix.zzsh.widget.RongCloudEvent;
import com.belvirix.zzsh.widget.release_moment.LocalImageHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

	private Handler mHandler;
	private DaoSharedPreferences mDaoSharedPreferences = DaoSharedPreferences.getInstance();
	private static final int DELAY_MILLIS = 3000;

	/**
	 * Set when an auto-login starts; the runnable clears it, so the check waits at most one extra
	 * delay.
	 */
	private boolean isAutoLoginWait = false;
	private boolean first_login;
	private GetRongTokenBiz mGetTokenBiz;
	private CameraPushBean mCameraPushBean;
	/**
	 * -1 stands for no push code, which is also the default when the extra is missing.
	 */
	private int mJpushCode = -1;

	// 写SD卡权限
	public static final String[] PERMS_WRITE = new String[] {
			Manifest.permission.WRITE_EXTERNAL_STORAGE
			,Manifest.permission.WRITE_CONTACTS
			,Manifest.permission.ACCESS_FINE_LOCATION
			,Manifest.permission.CAMERA
			,Manifest.permission.CALL_PHONE
			,Manifest.permission.READ_CONTACTS
	};

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {

		setContentView(R.layout.splash_activity);
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void initialize() {
		first_login = (boolean) SPUtils.get(this, "first_login", false);
		// init still runs below while the agreement screen is open. Because first_login is false,
		// the runnable's last branch does nothing, so navigation waits for result code 1000.
		if (!first_login){
			startActivityForResult(new Intent(this, PrivacyAgreementDialogActivity.class) ,1000);
		}
		init();
	}
	private void checkWritePermission(){
		init();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions , int[] grantResults) {
		super.onRequestPermissionsResult(requestCode ,permissions ,grantResults);
		// EasyPermissions turns the raw result into calls to onPermissionsGranted or
		// onPermissionsDenied.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, SplashActivity.this);
	}

	@Override
	public void onPermissionsGranted(int requestCode , List<String> perms) {
		init();
	}

	@Override
	public void onPermissionsDenied(int requestCode ,  List<String> perms) {
		// A permanently denied permission shows the settings dialog, whose return arrives in
		// onActivityResult under DEFAULT_SETTINGS_REQ_CODE; any other denial ends the splash.
		if (EasyPermissions.somePermissionPermanentlyDenied(SplashActivity.this, perms)) {
			new AppSettingsDialog.Builder(this)
					.setRationale("为了正常使用，请前往设置修改APP权限").setTitle("权限管理").build().show();
		} else {
			finish();
		}
	}

	protected void init() {
		LocalImageHelper.init(getApplicationContext());
		Dfine.read(getApplicationContext());
		mJpushCode =getIntent().getIntExtra("extra:jpush_code",-1);
		mCameraPushBean = getIntent().getParcelableExtra("extra:jpush_object_content");

		// Tokens are blanked first, so values from an earlier session stay empty until the new
		// login and token request store fresh ones.
		DaoSharedPreferences.getInstance().setCurrentTokenCode("");
		DaoSharedPreferences.getInstance().setCurrentTokenInfo("");
		DaoSharedPreferences.getInstance().setRongCloudToken("");
		//清除城市
		App.getInstance().getDao().clearAllCities();

		CartUtil.getInstance().mCars = null;
		// doLogin may already start MainActivity2 and finish when credentials are missing; the
		// wait flag and delayed check are still set up afterwards.
		if (isAutoLogin()) {
			doLogin();
			isAutoLoginWait = true;
		}
		mHandler = new Handler();
		// Example timing: logged in by 3 s goes to main at 3 s. An auto-login that has not
		// finished by 3 s gets a second check at 6 s, where only a true first_login leads to main.
		mHandler.postDelayed(runnable, DELAY_MILLIS);
		sendBroadcast(new Intent(SplashActivity.this, OABootReceiver.class));

		// A successful token is stored and used to connect; a failure is ignored.
		mGetTokenBiz = new GetRongTokenBiz(new GetRongTokenBiz.OnGetRongTokenListener() {

			@Override
			public void onGetSuccess(String token) {
				Log.e("LLJ" ,"onGetSuccess" + token);
				DaoSharedPreferences.getInstance().setRongCloudToken(token);
				connectRongCloud(token);
			}

			@Override
			public void onAcceptFail(String msg, int parseInt) {
			}
		});


		mGetTokenBiz.request();
	}
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (App.getInstance().isLogined()) {
				Intent intent = new Intent(SplashActivity.this,MainActivity2.class);
				intent.putExtra("extra:jpush_code", mJpushCode);
				intent.putExtra("extra:jpush_object_content",mCameraPushBean);
				startActivity(intent);
				finish();
			} else if(isAutoLoginWait) {
				isAutoLoginWait = false;
				mHandler.postDelayed(runnable,DELAY_MILLIS);
			} else {
				if (first_login){
					startActivity(new Intent(SplashActivity.this ,MainActivity2.class));
					finish();
				}
			}
		}
	};

	private boolean isAutoLogin() {
		return !TextUtils.isEmpty(mDaoSharedPreferences.getUserId());
	}

	/**
	 * Reads the saved name and password. If either is empty, it opens main at once; otherwise it
	 * logs in and connects to RongCloud with the token from the result. A failed login is ignored,
	 * leaving the decision to the delayed check.
	 */
	private void doLogin() {
		Log.i("KKK","自动登录1111");
		String loginName = mDaoSharedPreferences.getLoginName();
		String loginPwd = mDaoSharedPreferences.getLoginPwd();

		// With a stored user id but no saved credentials, the main screen opens at once and the
		// splash finishes.
		if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPwd)) {
			startActivity(new Intent(SplashActivity.this  ,MainActivity2.class));
			finish();
		}else {
			new LoginBiz(getApplicationContext(), new LoginBiz.OnListener() {
				@Override
				public void onSuccess(UserInfo result) {
					connectRongCloud(result.token);
				}

				@Override
				public void onFail(String tips, int code) {
				}
			}).request(loginName, loginPwd);
		}
	}

	/**
	 * 建立与融云服务器的连接
	 *
	 */
	private void connectRongCloud(String token) {
		Log.e("LLJ" ,"Splashactivity--connectRongCloud   token=" + token);
		/**
		 * IMKit SDK调用第一步 建立与服务器的连接
		 */
		if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
			Log.e("LLJ" ,"Splashactivity--进程判断   " );
			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				/**
				 * Token 错误，重新请求一个新的 Token
				 */
				@Override
				public void onTokenIncorrect() {
					// The new token's success callback calls connectRongCloud again with it.
					mGetTokenBiz.request();
					if (RongCloudEvent.getInstance() != null) {
						RongCloudEvent.getInstance().setOtherListener();
					}
					Log.e("LLJ" ,"Splashactivity--onTokenIncorrect");
				}

				/**
				 * 连接融云成功
				 *
				 * @param userid 当前用户 id
				 */
				@Override
				public void onSuccess(String userid) {
					Log.e("LLJ" ,"Splashactivity--onSuccess");
					// Current user info is built from the nickname and avatar held in
					// DaoSharedPreferences.
					RongIM.getInstance().setCurrentUserInfo(
							new io.rong.imlib.model.UserInfo(userid, DaoSharedPreferences.getInstance().getUserInfo().nickname,
									Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));
					if (RongCloudEvent.getInstance() != null) {
						RongCloudEvent.getInstance().setOtherListener();
					}
				}

				/**
				 * 连接融云失败
				 *
				 * @param errorCode 错误码
				 */
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					Log.e("LLJ" ,"Splashactivity--onError" + errorCode);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode){
			// Returning from settings checks all PERMS_WRITE permissions again; if any is missing
			// the splash finishes, otherwise init runs again.
			case  AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE: // 被拒绝授权申请，设置里面打开后返回
				boolean hasWritePermissions = EasyPermissions.
						hasPermissions(getApplicationContext(), PERMS_WRITE);
				if (!hasWritePermissions) {
					finish();
				}else{
					init();
				}
				break;
			case 1000:
				// Opens main whatever resultCode the agreement screen returned.
				startActivity(new Intent(SplashActivity.this  ,MainActivity2.class));
				finish();
				break;
			case 4:
				startIntent(MainActivity2.class);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			// Removes the pending check so it cannot start an activity after the splash is
			// destroyed.
			mHandler.removeCallbacks(runnable);
		}
	}
}
