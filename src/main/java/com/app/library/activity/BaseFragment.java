/*
 * Base fragment that fixes the view setup order, tracks visibility and listens on the same in-app
 * broadcast channel as the base screens. onCreateView delegates to the subclass's four-argument
 * version. onViewCreated then finds the shared progress views, runs findView() and initialize(),
 * and calls onVisible() if the fragment is already shown. Later changes from setUserVisibleHint
 * and onHiddenChanged become onVisible or onInvisible calls, but only while the view is set up.
 * The receiver is registered on attach with that context and unregistered in onDestroy, along with
 * any collected Rx subscriptions.
 */
package com.app.library.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.R;
import com.app.library.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Fragment基类：onCreateView(LayoutInflater, ViewGroup, Bundle, String)返回布局，布局创建后依次调用findView()和initialize()，
 * 界面可见时调用onVisible()
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Used as the log tag and as the tag argument of the subclass's onCreateView.
     */
    public static final String BASE_TAG = "BaseFragment";

    /*** 滚动位置这么久不变即视为停止滚动(ms) */
    private static final long SCROLL_STOP_DELAY = 300;

    /*** 布局根视图 */
    private View mRootView;

    /*** 不可点击的提示框 */
    private Dialog mDialog;

    /*** 界面进度图片动画 */
    private ImageView mProgressImage;

    /*** 界面进度条 */
    private View mProgressBar;

    private List<Subscription> subscription;

    /**
     * True from the end of onViewCreated until onDestroyView or the next onCreateView. It gates
     * the visibility hooks so they never run before findView() and initialize().
     */
    private boolean mViewInitialized;

    /*** 首次显示前为true，由子类置为false */
    protected boolean isFirst = true;

    /*** 布局已创建 */
    protected boolean isCreateView;

    /*** 界面对用户可见 */
    protected boolean isVisible;

    /**
     * The context the receiver was registered with. Non-null means the receiver is registered, and
     * the same context is used to unregister it.
     */
    private Context mReceiverContext;

    /**
     * Unlike the screen's receiver, this one does not check the action again and ignores
     * BROADCAST_EXIT, leaving closing to the host screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            Bundle extras = intent.getExtras();
            int categoryId = extras.getInt("intent");
            switch (categoryId) {
                case BaseUtils.BROADCAST_EXIT:
                    break;
                case BaseUtils.BROADCAST_LOADING:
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers once per fragment instance. A later attach keeps the first registration, which
        // lasts until onDestroy.
        if (mReceiverContext == null && context != null) {
            try {
                LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter(BaseUtils.getBroadcastAction(context)));
                mReceiverContext = context;
            } catch (Exception e) {
                Log.e(BASE_TAG, String.valueOf(e.getMessage()));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is reset first, so visibility changes that arrive while a new view is being
        // built wait for onViewCreated.
        mViewInitialized = false;
        mRootView = onCreateView(inflater, container, savedInstanceState, BASE_TAG);
        return mRootView;
    }

    /**
     * 返回fragment的布局
     */
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        // Progress views come from the shared ids and stay null when the layout lacks them.
        mProgressBar = view.findViewById(R.id.base_progress_bar);
        mProgressImage = (ImageView) view.findViewById(R.id.base_progress_iv);
        findView();
        initialize();
        // Set only after initialize(), so a visibility change during findView() or initialize()
        // does not call onVisible early.
        mViewInitialized = true;
        isCreateView = true;
        // Reads the state at view creation. Example: a fragment with hint true that is not hidden
        // gets onVisible right away, while one with hint false waits for setUserVisibleHint(true).
        isVisible = getUserVisibleHint() && !isHidden();
        if (isVisible) {
            onVisible();
        }
    }

    protected abstract void findView();

    protected abstract void initialize();

    /**
     * 在布局中查找控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Looks in the stored root first and falls back to getView(); returns null when neither
        // exists. The cast is unchecked, so asking for the wrong view type fails at the caller's
        // assignment.
        View root = mRootView != null ? mRootView : getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    /**
     * 布局根视图，布局未创建时抛出IllegalStateException
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 给多个控件设置同一个点击监听
     */
    public void setViewOnClickListener(View.OnClickListener viewOnClickListener, View... viewArgs) {
        for (View view : viewArgs) {
            if (view != null) {
                view.setOnClickListener(viewOnClickListener);
            }
        }
    }

    /*********************************************************** 可见性 ****************************************************************/

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible follows the latest hint even without a view. The hooks fire only once the view
        // is set up, and onViewCreated reads the hint again itself.
        isVisible = isVisibleToUser;
        if (!mViewInitialized) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden state and the user hint share one flag, so whichever changed last decides its
        // value.
        isVisible = !hidden;
        if (!mViewInitialized) {
            return;
        }
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    /**
     * 界面对用户可见(布局已创建)
     */
    protected void onVisible() {
    }

    /**
     * 界面对用户不可见
     */
    protected void onInvisible() {
    }

    /**
     * 滚动时隐藏悬浮按钮showImgView并露出hideImgView，停止滚动一会儿后恢复
     */
    public void setOnScrollAndScrollChangeListener(final NestedScrollView scrollView, final ImageView showImgView, final ImageView hideImgView) {
        if (scrollView == null) {
            return;
        }
        final Runnable stopped = new Runnable() {
            @Override
            public void run() {
                if (showImgView != null) showImgView.setVisibility(View.VISIBLE);
                if (hideImgView != null) hideImgView.setVisibility(View.GONE);
            }
        };
        // setOnScrollChangeListener replaces any earlier listener on this view, so a second call
        // drops the first pair of images.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (showImgView != null) showImgView.setVisibility(View.GONE);
                if (hideImgView != null) hideImgView.setVisibility(View.VISIBLE);
                // Each scroll event pushes the restore back by SCROLL_STOP_DELAY. Example: events
                // at 0, 100 and 250 ms restore the images at 550 ms.
                scrollView.removeCallbacks(stopped);
                scrollView.postDelayed(stopped, SCROLL_STOP_DELAY);
            }
        });
    }

    /**
     * 列表滚动时隐藏悬浮按钮showImgView并露出hideImgView，停止滚动后恢复
     */
    public void setOnScrollAndScrollChangeListener(RecyclerView recyclerView, final ImageView showImgView, final ImageView hideImgView) {
        if (recyclerView == null) {
            return;
        }
        // addOnScrollListener adds rather than replaces, so each call stacks another listener on
        // the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Switches on scroll state, so no timer is needed. Any state other than idle, such
                // as dragging or settling, hides showImgView.
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                if (showImgView != null) showImgView.setVisibility(idle ? View.VISIBLE : View.GONE);
                if (hideImgView != null) hideImgView.setVisibility(idle ? View.GONE : View.VISIBLE);
            }
        });
    }

    /****************************************************** 进度框 *****************************************************************/

    public void showNotTouchDialog() {
        // The dialog needs the host activity, so the call does nothing while the fragment is not
        // attached.
        if (getActivity() == null) {
            return;
        }
        if (mDialog == null) {
            mDialog = DialogUtil.createCannotTouchDialog(getActivity(), "正在上传，请稍后...");
        }
        if (!mDialog.isShowing() && !getActivity().isFinishing()) {
            mDialog.show();
        }
    }

    public void dismissNotTouchDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    protected void showLoadingProgressDialog() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        // getActivity() may be null here; BaseUtils.showProgressAnimation works only with the
        // image view, and the bar is checked separately.
        BaseUtils.showProgressAnimation(getActivity(), mProgressImage);
    }

    protected void dismissProgressDialog() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
        BaseUtils.dismissProgressAnimation(mProgressImage);
    }

    /*********************************************************** 广播 ****************************************************************/

    protected void sendBroadcast(int categoryId) {
        // BaseUtils.sendBroadcast returns without sending when getActivity() is null.
        BaseUtils.sendBroadcast(getActivity(), categoryId);
    }

    /**
     * 收到应用内广播(关闭、加载进度以外的)
     */
    protected void onReceiveBroadcast(int categoryId) {
    }

    /*********************************************************** 生命周期 ****************************************************************/

    protected void addSubscription(Subscription s) {
        if (this.subscription == null) {
            this.subscription = new ArrayList<Subscription>();
        }
        this.subscription.add(s);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the view, so visibility changes between view destruction and
        // recreation do not reach the hooks.
        mViewInitialized = false;
        isCreateView = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissNotTouchDialog();
        if (subscription != null) {
            for (Subscription ss : subscription) {
                ss.unsubscribe();
            }
            subscription = null;
        }
        // The receiver stays registered from onAttach until here, across any view destruction and
        // recreation.
        if (mReceiverContext != null) {
            try {
                LocalBroadcastManager.getInstance(mReceiverContext).unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                Log.e(BASE_TAG, String.valueOf(e.getMessage()));
            }
            mReceiverContext = null;
        }
    }

    /*********************************************************** 跳转 ****************************************************************/

    public void startIntent(Class<?> cls) {
        startIntent(cls, null);
    }

    public void startIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null)
            intent.putExtras(bundle);
        // Started through the fragment, so the result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }
}
