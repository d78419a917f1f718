/*
 * Base activity for screens that share one load-time setup: inflating a layout through a
 * setContentView overload runs init, which finds the shared progress views, registers a local
 * broadcast receiver and then calls the subclass hooks findView and initialize in that order. The
 * activity adds itself to the application's activity list in onCreate and removes itself in
 * finish. A receiver on the action "<packageName>.broadcast" lets other code close the activity,
 * toggle its loading indicators or pass custom codes to onReceiveBroadcast. RxJava subscriptions
 * handed to addSubscription are unsubscribed in onDestroy, together with the receiver.
 */
package com.app.library.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.R;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Subclasses implement onCreate(Bundle, String), findView and initialize, and may override
 * onReceiveBroadcast and onActivityResult(int, Intent).
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
	public static final String BASE_TAG = "BaseActivity";
	/*** 消息提示 */
	private Dialog mDialog;

	/*** 界面进度图片动画 */
	private ImageView mProgressImage;

	/*** 界面进度条 */
	private View mProgressBar;

	/*** 当前上下文 */
	public FragmentActivity mContext;

	/*** 跳转其他activity使用的intent */
	private Intent mIntent = null;
	/**
	 * Acts only when the action equals the package name plus ".broadcast"; the int extra "intent"
	 * picks the case.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
				if (intent.getAction().equals(info.packageName + ".broadcast")) {
					Bundle extras = intent.getExtras();
					switch (extras.getInt("intent")) {
					case BaseUtils.BROADCAST_EXIT:
						finish();
						break;
					// For a loading broadcast, the boolean extra "state" chooses between showing
					// and hiding both progress indicators.
					case BaseUtils.BROADCAST_LOADING:
						if (extras.getBoolean("state"))
							showLoadingProgressDialog();
						else
							dismissProgressDialog();
						break;

					// Any code other than exit or loading goes to onReceiveBroadcast, so
					// subclasses can define their own codes.
					default:
						Integer integer = extras.getInt("intent");
						if (integer != null) {
							onReceiveBroadcast(integer);
						}
						break;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(BASE_TAG, e.getMessage());
			}
		}
	};
	/**
	 * Created on the first addSubscription call, so it stays null when nothing was added.
	 */
	private List<Subscription> subscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("zhy", getClass().getName() + "---" + getClass().getSimpleName());

		//统计集合
		BaseApplication baseApplication = (BaseApplication) getApplication();
		// Records this activity in the application; finish removes it again.
		baseApplication.pushActivity(this);

		//调用具体实现的oncreate
        onCreate(savedInstanceState, BASE_TAG);
    }

	protected abstract void onCreate(Bundle savedInstanceState, String tag);

	/**
	 * 子类实现onclick的点击事件，可以尝试使用@see setViewOnClickListener
	 *
	 * @param viewOnClickListener
	 * @param viewArgs
	 */
	public void setViewsOnClick(View.OnClickListener viewOnClickListener, View... viewArgs) {
		for (View view : viewArgs) {
			view.setOnClickListener(viewOnClickListener);
		}
	}

	/**
	 * Calling init after super.setContentView means findViewById in init and findView can already
	 * see the inflated views.
	 */
	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		super.setContentView(layoutResID);
		init();
	}

	/**
	 * 返回按钮点击，关闭当前界面
	 *
	 * @param view
	 */
	public void onLeftTVBack(View view) {
		finish();
	}

	/**
	 * 设置布局，isInit为true时执行初始化
	 *
	 * @param rootView
	 */
	public void setContentView(@LayoutRes int rootView, boolean isInit) {
		super.setContentView(rootView);
		if (isInit)
			init();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		init();
	}

	/**
	 * 设置布局，isInit为true时执行初始化
	 *
	 * @param view
	 */
	public void setContentView(View view, boolean isInit) {
		super.setContentView(view);
		if (isInit)
			init();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		init();
	}

	/**
	 * The progress views are null when the layout lacks those ids; the show and dismiss helpers
	 * for the plain view check for null.
	 */
	private void init() {
		mContext = this;
		mProgressBar = findViewById(R.id.base_progress_bar);
		mProgressImage = (ImageView) findViewById(R.id.base_progress_iv);
		registerReceiver();
		findView();
        initialize();
		//统计用户访问数量
		MobclickAgent.onEvent(this, "visit");
	}

	/**
	 * Registering through LocalBroadcastManager means only broadcasts sent through
	 * LocalBroadcastManager in this process reach the receiver.
	 */
	protected void registerReceiver() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter(info.packageName + ".broadcast"));
		} catch (Exception e) {
			Log.e(BASE_TAG, e.getMessage());
		}
	}

	protected abstract void findView();

	protected abstract void initialize();
	/****************************************************** 活动进度框 *****************************************************************/

	public void showNotTouchDialog() {
		// The dialog is built on the first call and reused, and show is skipped while it is
		// already visible.
		if (mDialog == null) {
			mDialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dismissNotTouchDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Java picks the overload by static type, so mProgressBar goes to the View version and
	 * mProgressImage, an ImageView, goes to the animation version.
	 */
	protected void showLoadingProgressDialog() {
		showLoadingProgressDialog(mProgressBar);
		showLoadingProgressDialog(mProgressImage);
	}

	protected void showLoadingProgressDialog(View progressBar) {
		if (progressBar == null) {
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	protected void showLoadingProgressDialog(ImageView progressImage) {
		BaseUtils.showProgressAnimation(this, progressImage);
	}

	protected void dismissProgressDialog() {
		dismissProgressDialog(mProgressBar);
		dismissProgressDialog(mProgressImage);
	}


	protected void dismissProgressDialog(View progressBar) {
		if (progressBar == null) {
			return;
		}
		// INVISIBLE hides the bar but keeps its space in the layout.
		progressBar.setVisibility(View.INVISIBLE);
	}

	protected void dismissProgressDialog(ImageView progressImage) {
		BaseUtils.dismissProgressAnimation(progressImage);

	}

	/*********************************************************** 发送广播处理 ****************************************************************/

	protected void requestExit() {
		BaseUtils.requestExit(this);
	}

	protected void sendBroadcast(int categoryId) {
		BaseUtils.sendBroadcast(this, categoryId);
	}

	/**
	 * Default does nothing; it receives every broadcast code not handled by the switch.
	 */
	protected void onReceiveBroadcast(int categoryId) {

	}

	/**
	 * Replaces the image that the show and dismiss helpers animate, for layouts without the
	 * default id.
	 */
	public void addProgressAnimation(ImageView mProgressImage) {
		this.mProgressImage=mProgressImage;
	}

	/*********************************************************** 生命周期处理 ****************************************************************/
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
    protected void onResume() {
        super.onResume();
        // The analytics onResume and onPause calls are paired around each time the activity is in
        // the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		// Removing the activity before super.finish keeps the application's list in step even when
		// finish comes from a broadcast.
		BaseApplication baseApplication = (BaseApplication) getApplication();
		baseApplication.removeActivity(this);
		super.finish();
	}

	protected void addSubscription(Subscription s) {
		if (this.subscription == null) {
			this.subscription = new ArrayList<Subscription>();
		}
		this.subscription.add(s);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (subscription != null) {
			// Every subscription added so far is cancelled, whether or not it has already
			// finished.
			for (Subscription ss : subscription) {
				ss.unsubscribe();
			}
		}
		if (broadcastReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
			} catch (Exception e) {
				Log.e(BASE_TAG, e.getMessage());
			} finally {
				// The finally block nulls the field even when unregistering throws, so a later
				// onDestroy pass skips the unregister.
				broadcastReceiver = null;
			}
		}
	}

/*********************************************************** intent跳转处理 ****************************************************************/

	public void startIntent(Class<?> cls) {
		startIntent(this, cls);
	}

	public void startIntent(Class<?> cls, Bundle bundle) {
		startIntent(this, cls, bundle);
	}

	public void startIntent(Context context, Class<?> cls) {
		startIntent(context, cls, null);
	}

	/**
	 * The context may be another one than this activity; mIntent is replaced on each call, and a
	 * null bundle adds no extras.
	 */
	public void startIntent(Context context, Class<?> cls, Bundle bundle) {
		mIntent = new Intent(context, cls);
		if (bundle != null)
			mIntent.putExtras(bundle);
		context.startActivity(mIntent);
	}

	public void startActivityForResult(Class<?> cls, int requestCode) {
		mIntent = new Intent(this, cls);
		startActivityForResult(mIntent, requestCode);
	}

	public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		mIntent = new Intent(this, cls);
		// The bundle goes straight to putExtras, without the null check that startIntent has.
		mIntent.putExtras(bundle);
		startActivityForResult(mIntent, requestCode);
	}


	public void actionFinish(View v) {

		finish();
	}

	/**
	 * 加载中无法点击其他操作
	 *
	 * @param view
	 */
	public void clickLoading(View view) {
		ToastUtil.show(this, "正在请求中，请稍后再操作");
	}

	/**
	 * 屏蔽系统字体的大小
	 */
	@Override
	public Resources getResources() {
		// Each call resets the shared Resources to a default Configuration, so a system font scale
		// of, for example, 1.3 is turned back to 1.0 before the resources are returned.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	/**
	 * 只在结果为RESULT_OK时回调onActivityResult(int, Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// super still gets every result, but the two-argument hook gets only RESULT_OK, so
		// cancelled results never reach subclasses that use it.
		if (resultCode == RESULT_OK) {
			onActivityResult(requestCode, data);
		}
	}

	public void onActivityResult(int requestCode, Intent data) {
	}

}
