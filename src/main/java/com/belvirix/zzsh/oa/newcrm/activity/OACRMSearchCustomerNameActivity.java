/*
 * Searches customers by name and pages through the matches. A search takes the trimmed box text as
 * the keyword and starts again from page one; pulling up fetches the next page with that same
 * stored keyword. The permission extras become a single "1" or "0" sent with each request and are
 * passed on to the customer detail opened by a tap. Rows are drawn by the shared CRM list adapter.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.CrmIndexListBean;
import com.belvirix.zzsh.oa.biz.GetCrmIndexListBiz;
import com.belvirix.zzsh.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.List;

/**
 * 搜索客户: finds customers by name among those the member may see ("extra:permission" /
 * "extra:read_permission" widen it to all); a row opens the customer detail.
 */
public class OACRMSearchCustomerNameActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Rows asked for per request.
     */
    private static final int PAGE_SIZE = 30;
    private EditText mSearchEt;
    private PullToRefreshListView mListView;
    private OANewCrmIndexAdapter mAdapter;
    private GetCrmIndexListBiz mBiz;
    private boolean mPermission, mReadPermission;
    /**
     * The keyword of the last search. Paging always uses this value, so text typed into the box
     * afterwards has no effect until the user searches again.
     */
    private String mKeyword = "";
    /**
     * Next page to request; it advances only after a non-empty reply, so an empty page is asked
     * for again on the next pull-up.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_crm_search_customer_name);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("搜索客户")
                .setRightText("搜索").setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mSearchEt = (EditText) findViewById(R.id.searchContentEt);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; other editor actions fall
                // through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        // Only pulling up at the end is enabled, so the list never reloads by pulling down; new
        // searches come from the keyboard or the title's right button.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Kept so a pull-down, if enabled, would re-run the search from page one.
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Fetches the next page for the stored keyword.
                request();
            }
        });
        mAdapter = new OANewCrmIndexAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setEmptyView(findViewById(R.id.empty_tv));
    }

    @Override
    protected void initialize() {
        // Both flags default to false when the caller passes none.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mBiz = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> list, int count) {
                mListView.onRefreshComplete();
                // Page one replaces the rows, so a new search clears the previous results.
                if (mPage == 1) {
                    mAdapter.setDataSource(list);
                } else if (list == null || list.isEmpty()) {
                    ToastUtil.show(mContext, "暂无更多数据");
                } else {
                    mAdapter.getDataSource().addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                // Example: page 1 returned rows, so mPage becomes 2; if page 2 is empty, mPage
                // stays 2 and the toast shows.
                if (list != null && !list.isEmpty()) {
                    mPage++;
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(mContext, error);
            }
        });
    }

    private void search() {
        // Trimmed, so a keyword of only spaces counts as empty.
        mKeyword = mSearchEt.getText().toString().trim();
        // With no keyword nothing is sent, the old results stay, and the refresh animation is
        // ended in case a pull started this.
        if (TextUtils.isEmpty(mKeyword)) {
            mListView.onRefreshComplete();
            ToastUtil.show(this, "请输入客户名称");
            return;
        }
        // The page is reset before the request so the reply replaces rather than appends.
        mPage = 1;
        request();
    }

    private void request() {
        // Before the first search there is no keyword, so pulling up only ends the animation.
        if (TextUtils.isEmpty(mKeyword)) {
            mListView.onRefreshComplete();
            return;
        }
        // Either permission widens the search, so the server sees "1" when at least one flag is
        // set and "0" otherwise.
        String permission = (mPermission || mReadPermission) ? "1" : "0";
        // Apart from the permission, keyword, page and page size, every string argument is passed
        // empty.
        mBiz.requestnew(permission, "", "", "", "", mKeyword, "", "", "", "", mPage, PAGE_SIZE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CrmIndexListBean) {
            Intent intent = new Intent(this, OANewCRMDetailActivity.class);
            // The customer's id goes under the user_id key the detail screen reads.
            intent.putExtra("extra:user_id", ((CrmIndexListBean) item).getId());
            // The detail screen gets the same two flags this screen received.
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:read_permission", mReadPermission);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                search();
                break;
        }
    }
}
