/*
 * Lists the user's personal archives with pull-to-refresh, paging and keyword search. The list and
 * count title are driven by OAArchiveListBiz callbacks. mPage and loadMore track paging: a refresh
 * resets mPage to 0, and a result for page 0 replaces the list while later pages are appended.
 * Tapping an unencrypted archive opens its detail page directly. Tapping an encrypted one opens a
 * password dialog, whose submit sends the archive id and password to OAArchiveCheckPwdBiz.
 * REFRESH_ARCHIVE events reload the list from page 0.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAArchivesPersonAdapter;
import com.belvirix.zzsh.oa.bean.OAArchiveListBean;
import com.belvirix.zzsh.oa.biz.OAArchiveCheckPwdBiz;
import com.belvirix.zzsh.oa.biz.OAArchiveListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 个人档案
 */
public class OAArchivesPersonActivity extends BaseFragmentActivity implements View.OnClickListener, OAArchiveListBiz.OnCallbackListener, XRecyclerView.LoadingListener {

    private XRecyclerView mRecyclerView;
    private OAArchivesPersonAdapter adapter;
    private OAArchiveListBiz mArchiveListBiz;
    /**
     * Index of the next page to request. It goes up by one after each non-empty result and is
     * reset to 0 by onRefresh.
     */
    private int mPage = 0;
    private TitleBuilder titleBuilder;
    private EditText search;
    private InputMethodManager imm;
    private OAArchiveCheckPwdBiz mCheckPwdBiz;
    /**
     * Remembers the tapped row.
     */
    private int clickPos;
    /**
     * The archive whose password is being checked, opened once the check succeeds.
     */
    private OAArchiveListBean checkPwdBean;
    /**
     * Becomes false after a page comes back empty, so later onLoadMore calls send nothing until a
     * non-empty page arrives again.
     */
    private boolean loadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_archives_person);
        titleBuilder = new TitleBuilder(this)
                .setTitleText("个人档案")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setRightText(R.string.oa_archives_person_upload).setRightOnClickListener(this)
                .setTitleLineVisible(false);
        titleBuilder.build();
    }

    @Override
    protected void findView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View emptyView = findViewById(R.id.emptyView);
        mRecyclerView = (XRecyclerView) findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OAArchivesPersonAdapter(this);
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAArchiveListBean>() {
            @Override
            public void onItemClick(View v, int pos, OAArchiveListBean oaArchiveListBean) {
                clickPos = pos;
                if (oaArchiveListBean.isEncrypt()) {
                    showPwdDlg(pos);
                } else {
                    OAArchiveDetailActivity.startAct(mContext, oaArchiveListBean.getId());
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        // The list shows this view when it has no items.
        mRecyclerView.setEmptyView(emptyView);

        search = (EditText) findViewById(R.id.search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Only the keyboard's search action is consumed. For other actions the method
                // returns false, leaving them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    // Searching restarts from page 0, because request reads the current search
                    // text each time it runs.
                    onRefresh();
                    ret = true;
                }
                return ret;
            }
        });

    }

    @Override
    protected void initialize() {
        mArchiveListBiz = new OAArchiveListBiz(this);
        // The first load runs after findView, since request reads the search field that findView
        // looks up.
        request();
        addSubscription(Event.REFRESH_ARCHIVE
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Only these three event strings trigger a reload. Any other string is
                        // ignored.
                        if (s.equals("MOD") || s.equals("DEL") || s.equals("ADD")) {
                            onRefresh();
                        }
                    }
                }));
        mCheckPwdBiz = new OAArchiveCheckPwdBiz(new OAArchiveCheckPwdBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String s) {
                // Opens the archive that was submitted for the check, not the current row.
                if (checkPwdBean != null) {
                    OAArchiveDetailActivity.startAct(mContext, checkPwdBean.getId());
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                ToastUtil.show(mContext, "" + message);
            }
        });
    }

    private void request() {
        // Sends the current page index and whatever text the search box holds at the moment of the
        // call.
        mArchiveListBiz.requestPerson(mPage, search.getText().toString());
    }

    private void showPwdDlg(final int pos) {
        final Dialog dlgPwd = new Dialog(mContext, R.style.CustomDialogStyle);
        // A non-cancelable dialog ignores back presses and outside taps, so only the cancel and
        // confirm buttons close it.
        dlgPwd.setCancelable(false);
        dlgPwd.show();
        Window window = dlgPwd.getWindow();
        window.setContentView(R.layout.dlg_oa_archive_enter_pwd);
        TextView nameView = (TextView) window.findViewById(R.id.tv_name_pwd);
        TextView cancelView = (TextView) window.findViewById(R.id.tv_cancel_pwd);
        TextView sureView = (TextView) window.findViewById(R.id.tv_sure_pwd);
        final EditText et_enter_pwd = (EditText) window.findViewById(R.id.et_enter_pwd);
        // The dialog title is formatted with the tapped archive's title. Prefixing "" turns a null
        // title into the text "null" rather than passing null.
        nameView.setText(mContext.getString(R.string.oa_archives_pwd_title, "" + ((OAArchiveListBean) adapter.getList().get(pos)).getTitle()));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(et_enter_pwd.getWindowToken(), 0);
                dlgPwd.cancel();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(et_enter_pwd.getText())) {
                    ToastUtil.show(mContext, "请输入密码");
                    return;
                }
                imm.hideSoftInputFromWindow(et_enter_pwd.getWindowToken(), 0);
                dlgPwd.cancel();
                // The archive is read from the adapter at the moment of submit and kept for the
                // check's success callback.
                checkPwdBean = (OAArchiveListBean) adapter.getList().get(pos);
                mCheckPwdBiz.request(checkPwdBean.getId(), et_enter_pwd.getText().toString());
            }
        });
    }

    @Override
    public void onSuccess(List<OAArchiveListBean> oaArchiveListBeen) {
        // The refresh indicator is ended before the result is handled, whether the result is empty
        // or not.
        mRecyclerView.refreshComplete();
        // A result for page 0 clears the old rows first, so a refresh or a search replaces the
        // list instead of adding to it.
        if (mPage == 0) {
            adapter.clear();
        }
        // For example, a first page of 10 items moves mPage to 1. If the next request returns
        // nothing, loadMore turns false and load-more is switched off on the view.
        if (oaArchiveListBeen.size() > 0) {
            loadMore = true;
            mPage++;
        } else {
            loadMore = false;
            mRecyclerView.setLoadingMoreEnabled(false);
        }
        adapter.addAll(oaArchiveListBeen);
        adapter.notifyDataSetChanged();
        if (adapter.getSize() > 0) {
            // When the list already has rows but the latest page added none, an image toast marks
            // the end of the data.
            if (oaArchiveListBeen.size() == 0) {
                ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
            }
            // The title shows the total number of rows loaded so far, such as 25 after three pages
            // of 10, 10 and 5.
            titleBuilder.setTitleText("个人档案（" + adapter.getSize() + "）");
            titleBuilder.build();
        } else {
            titleBuilder.setTitleText("个人档案");
            titleBuilder.build();
        }
    }

    @Override
    public void onFailure(String message, int errorCode) {
        // Concatenating with "" makes the toast text a String even when message is null.
        ToastUtil.show(mContext, "" + message);
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        request();
        // Re-enables load-more on the view after an empty page switched it off. The loadMore flag
        // itself becomes true again only once a non-empty page arrives.
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public void onLoadMore() {
        if (loadMore) {
            request();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                finish();
                break;
            case R.id.right_tv:
                // The right-hand title text opens the upload screen.
                OAArchiveUploadActivity.startAct(mContext, 2);
                break;
        }
    }
}
