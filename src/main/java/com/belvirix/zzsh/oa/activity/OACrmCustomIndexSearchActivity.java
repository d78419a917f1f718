/*
 * Searches one member's CRM customers by keyword, in pages, with pull-to-refresh and load-more,
 * sorted by one of two time fields, and lets the user open, remove or delete an entry. A search
 * starts only when a button tap copies the text box into keyword. getRefreshData then resets the
 * page to 0 and requests the first page, while load-more raises mPage and asks for the next one.
 * Both go through one lazily built GetMyCustomerListBiz, whose listener replaces the rows on page
 * 0 and appends them otherwise. Remove and delete run through their own lazily built request
 * objects and refresh the list on success.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.AppUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CrmIndexListBean;
import com.belvirix.zzsh.oa.biz.DeleteCrmCustomerBiz;
import com.belvirix.zzsh.oa.biz.RemoveCrmCustomerList;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMDetailActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.belvirix.zzsh.oa.newcrm.biz.GetMyCustomerListBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.Get2TextviewViewStatuListString;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class OACrmCustomIndexSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
    private View empty_view;            //列表为空的view
    private TextView createTimeTv,upTimeTv,sureTv,delTv,backTv;     //创建时间排序,录入时间排序
    private EditText searchContentEt;   //搜索框
    private ListView mListView;         //适配listview
    private OANewCrmIndexAdapter mAdapter;
    private String keyword = "";            //搜索的关键词
    private GetMyCustomerListBiz mGetMyCustomerListBiz;     //列表
    private DeleteCrmCustomerBiz mDeleteCrmCustomerBiz;     //删除
    private SmartRefreshLayout smartRefreshLayout;          //上下拉加载刷新
    /**
     * mPage is zero-based and sent with mPageSize, 30, on every list request. Page 0 marks a fresh
     * search whose results replace the adapter rows, while any higher page appends to them.
     */
    private int mPageSize = 30, mPage = 0;
    private RemoveCrmCustomerList mRemoveCrmCustomerList;   //移除客户
    private Dialog mCustomDialog;
    /**
     * Only the first two entries are read, as the two sort parameters of each list request. The
     * list is rebuilt whenever a sort view is tapped.
     */
    private List<String> orderList;         //排序标识
    /**
     * Sent unchanged with each list request and compared with the logged-in user's member_id when
     * a detail screen is opened.
     */
    private String member_id; //员工id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_crm_custom_index_search);
        // May be null or empty when the caller passed no ID; the item click tests it with
        // TextUtils.isEmpty before comparing.
        member_id = getIntent().getStringExtra(IntentConfig.ID);
        initView();
    }

    /* 获取控件 */
    private void initView() {
        empty_view = findViewById(R.id.empty_view);
        createTimeTv = findViewById(R.id.createTimeTv);
        upTimeTv = findViewById(R.id.upTimeTv);
        searchContentEt = findViewById(R.id.searchContentEt);
        sureTv = findViewById(R.id.sureTv);
        delTv = findViewById(R.id.delTv);
        backTv = findViewById(R.id.backTv);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getMoreData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the no-more-data flag lets load-more work again after an earlier empty
                // page had switched it off.
                refreshlayout.setNoMoreData(false);
                getRefreshData();
            }
        });
        mListView = findViewById(R.id.mListView);
        mAdapter = new OANewCrmIndexAdapter(this);
        mListView.setAdapter(mAdapter);
        setViewsOnClick(this,sureTv,delTv,backTv,createTimeTv,upTimeTv);
        // Selects creation time with mode 1 at startup, so orderList holds its two sort values
        // before any request reads them.
        orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, createTimeTv,upTimeTv, 1);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows with status 1 open the detail screen; any other status shows a toast
                // that the user is no longer in charge of the customer.
                if (mAdapter.getDataSource().get(position).getStatus() == 1) {
                    Intent intent = new Intent(OACrmCustomIndexSearchActivity.this, OANewCRMDetailActivity.class);
                    intent.putExtra("extra:user_id", mAdapter.getDataSource().get(position).getId());
                    // Both permission flags are read from static fields of
                    // OANewCrmIndexListActivity, so they carry whatever values that screen last
                    // stored.
                    intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                    intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                    // Marks the detail as opened from another member's list when an ID was passed
                    // and it differs from the logged-in user's member_id.
                    if(!TextUtils.isEmpty(member_id) && !DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id)) {
                        intent.putExtra("extra:from_archive",true);
                    }
                    startActivity(intent);
                } else {
                    com.app.library.utils.ToastUtil.show(OACrmCustomIndexSearchActivity.this,"您已不再负责该客户资料");
                }
            }
        });
        // 移除或删除客户
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Status 0 offers removal and status 1 offers deletion, the latter only when
                // mPermission is true; any other status shows nothing.
                if (mAdapter.getItem(position).getStatus() == 0) {
                    mCustomDialog = new CustomDialog.Builder(OACrmCustomIndexSearchActivity.this)
                            .setMessage("移除客户记录")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Built on first use and reused afterwards, so every removal
                                    // reports to mRemoveListener.
                                    if (mRemoveCrmCustomerList == null)
                                        mRemoveCrmCustomerList = new RemoveCrmCustomerList(mRemoveListener);
                                    mRemoveCrmCustomerList.request(mAdapter.getItem(position).getId());
                                    dialogInterface.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).create();
                    mCustomDialog.show();
                } else if (mAdapter.getItem(position).getStatus() == 1) {
                    if (OANewCrmIndexListActivity.mPermission) {
                        mCustomDialog = new CustomDialog.Builder(OACrmCustomIndexSearchActivity.this)
                                .setMessage("是否删除客户")
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (mDeleteCrmCustomerBiz == null)
                                            mDeleteCrmCustomerBiz = new DeleteCrmCustomerBiz(mDeleteCrmListener);
                                        mDeleteCrmCustomerBiz.request(mAdapter.getItem(position).getId());
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();

                                            }
                                        }).create();
                        mCustomDialog.show();
                    }

                }


                // Returning true consumes the long press in every branch, so no ordinary item
                // click follows it.
                return true;
            }
        });
    }
    /*移除客户监听*/
    RemoveCrmCustomerList.OnListener mRemoveListener = new RemoveCrmCustomerList.OnListener() {
        @Override
        public void onSuccess(String message) {
            // Reloads page 0 with the current keyword, so the removed row disappears from the
            // results.
            getRefreshData();
        }

        @Override
        public void onFail(String msg, int errorCode) {
            ToastUtil.show(OACrmCustomIndexSearchActivity.this,msg);
        }
    };
    @Override
    public void setViewsOnClick(View.OnClickListener listener, View... views) {
        // Gives every passed view the same listener, here the activity's onClick.
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }


    //列表数据请求的监听
    GetMyCustomerListBiz.OnListener mCustomerListListener =
            new GetMyCustomerListBiz.OnListener() {
                @Override
                public void onSuccess(List<CrmIndexListBean> list) {
                    // An empty page ends paging and shows the empty view when no rows remain
                    // listed. A non-empty page hides it.
                    if (list != null && list.size() > 0) {
                        empty_view.setVisibility(View.GONE);
                    } else {
                        smartRefreshLayout.setNoMoreData(true);
                        if (mPage == 0 || mAdapter.getCount() == 0) {
                            empty_view.setVisibility(View.VISIBLE);
                        }
                    }
                    // Page 0 clears the adapter before adding, so a refresh replaces the rows
                    // while later pages append. The empty-view test above runs before this clear,
                    // which is why it checks mPage as well as the row count.
                    if (mPage == 0) {
                        smartRefreshLayout.finishRefresh();
                        mAdapter.clear();
                    } else {
                        // Each request ends exactly one indicator: finishRefresh for page 0,
                        // finishLoadMore for later pages.
                        smartRefreshLayout.finishLoadMore();
                    }
                    mAdapter.addAll(list);
                    LogHupa.eLogHupa("mAdapter.getCount :" + mAdapter.getCount());
                }

                @Override
                public void onFail(String msg, int errorCode) {
                    if (mPage == 0) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        // Undoes the increment made in getMoreData, so the next load-more asks for
                        // the same page again; a failed page 2 sets mPage back to 1 and the retry
                        // requests 2.
                        mPage--;
                        smartRefreshLayout.finishLoadMore();
                    }
                    ToastUtil.show(OACrmCustomIndexSearchActivity.this, msg);
                }
            };

    /* 刷新 */
    private void getRefreshData() {
        // The keyboard is hidden and the page reset even when no request follows.
        AppUtil.hideSoftInput(this);
        mPage = 0;
        // An empty keyword sends no request and leaves the current rows as they are. Until a
        // non-empty search runs, the list request object stays null.
        if (TextUtils.isEmpty(keyword)) {
            smartRefreshLayout.finishRefresh();
            return;
        }
        // Built once and reused, so refresh and load-more share one listener and one mPage.
        if (mGetMyCustomerListBiz == null) {
            mGetMyCustomerListBiz = new GetMyCustomerListBiz(mCustomerListListener);
        }
        mGetMyCustomerListBiz.request(member_id, keyword,orderList.get(0), orderList.get(1),
                mPageSize, mPage);
    }

    /* 加载更多 */
    private void getMoreData() {
        // Before the first real search there is no request object, so load-more only stops its
        // indicator.
        if (mGetMyCustomerListBiz == null) {
            smartRefreshLayout.finishLoadMore();
            return;
        }
        // The page is raised before the request; onFail lowers it again if the call fails.
        mPage++;
        mGetMyCustomerListBiz.request(  member_id,keyword, orderList.get(0), orderList.get(1),
                mPageSize, mPage);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.createTimeTv:
                // A sort tap also reads the text box, so re-sorting applies an edited keyword too.
                // Mode 1 here and mode 2 below pick which of the two views is active.
                keyword = searchContentEt.getText().toString();
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, createTimeTv, upTimeTv, 1);
                getRefreshData();
                break;
            case R.id.delTv:
                // Clears only the text box; keyword and the shown rows stay until the next search.
                searchContentEt.setText("");
                AppUtil.hideSoftInput(this);
                break;
            case R.id.sureTv:
                // The confirm button runs the search with the current sort order unchanged.
                keyword = searchContentEt.getText().toString();
                getRefreshData();
                break;
            case R.id.backTv:
                // Ends the screen with no result; any pending request still reports to its
                // listener.
                finish();
                break;
            case R.id.upTimeTv:
                keyword = searchContentEt.getText().toString();
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, upTimeTv, createTimeTv, 2);
                getRefreshData();
                break;
        }
    }


    //删除客户信息
    DeleteCrmCustomerBiz.OnListener mDeleteCrmListener = new DeleteCrmCustomerBiz.OnListener() {
        @Override
        public void onSuccess(String message) {
            // Reloads page 0 with the current keyword, so the deleted customer leaves the results.
            getRefreshData();
        }

        @Override
        public void onFail(String msg, int errorCode) {
            ToastUtil.show(OACrmCustomIndexSearchActivity.this, msg);
        }
    };

    /**
     * Left empty because all setup happens in onCreate(Bundle) and initView.
     */
    @Override
    protected void findView() {}

    @Override
    protected void initialize() {}

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {}
}
