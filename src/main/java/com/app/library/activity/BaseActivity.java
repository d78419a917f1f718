/*
 * Base screen that fixes a startup order, joins an in-app broadcast channel and tears everything
 * down in one place. onCreate adds the screen to the application list when the application is a
 * BaseApplication, then calls the subclass's onCreate(Bundle, String). Whichever setContentView
 * overload the subclass calls there runs init(), which looks up the shared progress views,
 * registers the local receiver and calls findView(). initialize() runs last. Broadcasts can finish
 * the screen or toggle its progress views. onDestroy unsubscribes the collected Rx subscriptions,
 * unregisters the receiver and drops the screen from the application list.
 */
package com.app.library.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.R;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 界面基类：onCreate(Bundle, String)里设置布局，设置布局时调用findView()，onCreate(Bundle, String)之后调用initialize()
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Used as the log tag and passed as the tag argument to the subclass's onCreate(Bundle,
     * String).
     */
    public static final String BASE_TAG = "BaseActivity";
    /*** 不可点击的提示框 */
    private Dialog mDialog;

    /*** 界面进度图片动画 */
    private ImageView mProgressImage;

    /*** 界面进度条 */
    private View mProgressBar;

    /*** 当前上下文 */
    public BaseActivity mContext;

    /*** 跳转其他activity使用的intent */
    private Intent mIntent = null;

    /**
     * Created by the first addSubscription call and set back to null once onDestroy has
     * unsubscribed every entry.
     */
    private List<Subscription> subscription;

    /**
     * Registered with the action from BaseUtils.getBroadcastAction, so only this package's in-app
     * broadcasts arrive; the int extra "intent" picks the action to take.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again on top of the filter. An intent with no extras is
            // dropped because both the category and the state are read from the extras.
            if (intent == null || intent.getExtras() == null
                    || !BaseUtils.getBroadcastAction(BaseActivity.this).equals(intent.getAction())) {
                return;
            }
            Bundle extras = intent.getExtras();
            // A missing "intent" extra reads as 0, which matches neither constant and so goes to
            // onReceiveBroadcast.
            int categoryId = extras.getInt("intent");
            switch (categoryId) {
                case BaseUtils.BROADCAST_EXIT:
                    finish();
                    break;
                case BaseUtils.BROADCAST_LOADING:
                    // The boolean extra "state" decides: true shows the progress views, while
                    // false or a missing value hides them.
                    if (extras.getBoolean("state"))
                        showLoadingProgressDialog();
                    else
                        dismissProgressDialog();
                    break;
                default:
                    onReceiveBroadcast(categoryId);
                    break;
            }
        }
    };

    /**
     * Makes registration happen at most once, and lets onDestroy unregister only when registration
     * succeeded.
     */
    private boolean mReceiverRegistered;
    /**
     * Set by init() and never reset, so it only records that some setContentView call (or the
     * fallback) already ran findView().
     */
    private boolean mViewsFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (getApplication() instanceof BaseApplication) {
            ((BaseApplication) getApplication()).pushActivity(this);
        }
        // 调用具体实现的onCreate
        onCreate(savedInstanceState, BASE_TAG);
        // findView() ran when the layout was set; initialize() comes once onCreate(Bundle, String) is done, so it can
        // use what the screen prepared there after setting its layout (extras, loaders ...)
        if (!mViewsFound) {
            // Fallback for a subclass that set no layout through these overrides: the progress
            // views are looked up in whatever content exists and stay null if absent, the receiver
            // is still registered, and findView() still runs before initialize().
            init();
        }
        initialize();
    }

    /**
     * Subclasses set their layout here; the tag argument is always BASE_TAG.
     */
    protected abstract void onCreate(Bundle savedInstanceState, String tag);

    protected abstract void findView();

    protected abstract void initialize();

    /**
     * Each setContentView overload runs init() once the layout is in place, so findView() can look
     * up views. A second call runs findView() again on the new layout, but the receiver stays
     * registered only once.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        init();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        init();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        init();
    }

    /**
     * The progress views come from the shared ids base_progress_bar and base_progress_iv and stay
     * null when the layout lacks them; the progress methods skip null views.
     */
    private void init() {
        mContext = this;
        mProgressBar = findViewById(R.id.base_progress_bar);
        mProgressImage = (ImageView) findViewById(R.id.base_progress_iv);
        registerReceiver();
        mViewsFound = true;
        findView();
    }

    protected void registerReceiver() {
        if (mReceiverRegistered) {
            return;
        }
        try {
            // A failure is logged and leaves mReceiverRegistered false, so a later call tries
            // again.
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter(BaseUtils.getBroadcastAction(this)));
            mReceiverRegistered = true;
        } catch (Exception e) {
            Log.e(BASE_TAG, String.valueOf(e.getMessage()));
        }
    }

    /**
     * 给多个控件设置同一个点击监听
     */
    public void setViewsOnClick(View.OnClickListener viewOnClickListener, View... viewArgs) {
        for (View view : viewArgs) {
            if (view != null) {
                view.setOnClickListener(viewOnClickListener);
            }
        }
    }

    /**
     * 返回按钮点击，关闭当前界面
     */
    public void onLeftTVBack(View view) {
        finish();
    }

    /**
     * Takes a View so it can be named as an onClick handler in a layout; it behaves the same as
     * onLeftTVBack.
     */
    public void actionFinish(View v) {
        finish();
    }

    /**
     * 把标题文字设到id为titleViewId的TextView上
     */
    public void setTitle(int titleViewId, CharSequence title) {
        // Does nothing when the id is not found or the view is not a TextView.
        View view = findViewById(titleViewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    /**
     * 加载中无法点击其他操作
     */
    public void clickLoading(View view) {
        ToastUtil.show(this, "正在请求中，请稍后再操作");
    }

    /****************************************************** 进度框 *****************************************************************/

    public void showNotTouchDialog() {
        // The dialog is created once and reused. The finishing check keeps it from being shown on
        // a screen that is closing.
        if (mDialog == null) {
            mDialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
        }
        if (!mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    public void dismissNotTouchDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Overloads are chosen by static type: mProgressBar goes to the View overload, which only
     * changes visibility, and mProgressImage goes to the ImageView overload, which starts the
     * rotation in BaseUtils.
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

    /**
     * Mirrors showLoadingProgressDialog: the bar becomes INVISIBLE and keeps its space, while the
     * image has its animation cleared and becomes GONE.
     */
    protected void dismissProgressDialog() {
        dismissProgressDialog(mProgressBar);
        dismissProgressDialog(mProgressImage);
    }

    protected void dismissProgressDialog(View progressBar) {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.INVISIBLE);
    }

    protected void dismissProgressDialog(ImageView progressImage) {
        BaseUtils.dismissProgressAnimation(progressImage);
    }

    /**
     * Replaces the image that later calls to showLoadingProgressDialog and dismissProgressDialog
     * animate.
     */
    public void addProgressAnimation(ImageView progressImage) {
        this.mProgressImage = progressImage;
    }

    /*********************************************************** 广播 ****************************************************************/

    protected void requestExit() {
        BaseUtils.requestExit(this);
    }

    /**
     * Reaches every receiver registered on this package's action, this screen included.
     * BROADCAST_EXIT therefore finishes every base screen with a registered receiver, and
     * BROADCAST_LOADING toggles progress on each of them.
     */
    protected void sendBroadcast(int categoryId) {
        BaseUtils.sendBroadcast(this, categoryId);
    }

    /**
     * 收到应用内广播(关闭、加载进度以外的)
     */
    protected void onReceiveBroadcast(int categoryId) {
    }

    /*********************************************************** 生命周期 ****************************************************************/

    protected void addSubscription(Subscription s) {
        // Subscriptions are held until onDestroy, which unsubscribes each one.
        if (this.subscription == null) {
            this.subscription = new ArrayList<Subscription>();
        }
        this.subscription.add(s);
    }

    @Override
    public void finish() {
        // Removing here takes the screen out of the application list as soon as it starts
        // finishing. onDestroy removes it again for screens destroyed without finish(); removing
        // an entry that is already gone changes nothing.
        if (getApplication() instanceof BaseApplication) {
            ((BaseApplication) getApplication()).removeActivity(this);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the screen goes away, so it does not outlive its window.
        dismissNotTouchDialog();
        if (subscription != null) {
            for (Subscription ss : subscription) {
                ss.unsubscribe();
            }
            subscription = null;
        }
        if (mReceiverRegistered) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                Log.e(BASE_TAG, String.valueOf(e.getMessage()));
            }
            mReceiverRegistered = false;
        }
        if (getApplication() instanceof BaseApplication) {
            ((BaseApplication) getApplication()).removeActivity(this);
        }
    }

    /*********************************************************** 跳转 ****************************************************************/

    public void startIntent(Class<?> cls) {
        startIntent(this, cls);
    }

    public void startIntent(Class<?> cls, Bundle bundle) {
        startIntent(this, cls, bundle);
    }

    public void startIntent(Context context, Class<?> cls) {
        startIntent(context, cls, null);
    }

    public void startIntent(Context context, Class<?> cls, Bundle bundle) {
        // mIntent is overwritten on every call and holds only the latest intent. The intent is
        // built with the given context and started through it.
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
        if (bundle != null)
            mIntent.putExtras(bundle);
        startActivityForResult(mIntent, requestCode);
    }

    /**
     * 只在结果为RESULT_OK时回调onActivityResult(int, Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as RESULT_CANCELED when the user backs out, never
        // reach onActivityResult(int, Intent).
        if (resultCode == RESULT_OK) {
            onActivityResult(requestCode, data);
        }
    }

    /**
     * Empty hook for subclasses; it receives only RESULT_OK results.
     */
    public void onActivityResult(int requestCode, Intent data) {
    }
}
