/*
 * Lists one member's customers, or that member's new customers for the current month, with paging,
 * sorting, removal and deletion. The member id, name and type come from the intent. Every load
 * goes through one MemberCustomerListBiz request built from the keyword, the two sort values in
 * orderList, the type and the page. The shared success callback clears the adapter only when the
 * page is 0, so refresh, removal and deletion all reset mPage before requesting. Tapping the top
 * bar opens the search subclass with the same extras.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.CrmIndexListBean;
import com.belvirix.zzsh.oa.biz.DeleteCrmCustomerBiz;
import com.belvirix.zzsh.oa.biz.RemoveCrmCustomerList;
import com.belvirix.zzsh.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.belvirix.zzsh.oa.newcrm.biz.MemberCustomerListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.Get2TextviewViewStatuListString;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.List;

/**
 * 成员客户列表
 */

public class OACrmCustomRankingActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    protected OANewCrmIndexAdapter mAdapter;
    /**
     * Zero-based page index. Refresh sets it to 0, each pull-up adds 1, and success on page 0
     * replaces the list instead of appending.
     */
    private int mPage = 0;
    /**
     * Number of customers asked for per request.
     */
    private int mPageSize = 50;
    private OAEmptyView mEmptyView;
    private MemberCustomerListBiz mMemberCustomerListBiz;
    private Dialog mCustomDialog;
    private TextView createTimeTv, upTimeTv;
    /**
     * Sort settings from the two sort buttons; the request always sends its first two entries, so
     * it must hold at least two.
     */
    private List<String> orderList;
    protected LinearLayout topLayout, topLayout2;
    /**
     * 类型 1为客户 其他为当月新增客户
     */
    protected int type;
    protected EditText searchContentEt;
    protected String member_id;
    protected String member_name;
    /**
     * Last keyword sent; the remove and delete reloads reuse it instead of reading the box again.
     */
    protected String keyword = "";
    private RemoveCrmCustomerList mRemoveCrmCustomerList;
    private DeleteCrmCustomerBiz mDeleteCrmCustomerBiz;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_crm_customer_ranking);
    }

    @Override
    protected void findView() {
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);
        // Sets the starting sort to the create-time button as the active one, with mode 1, the
        // same call its click handler makes.
        orderList = Get2TextviewViewStatuListString.setLayoutStatu(this,
                createTimeTv, upTimeTv, 1);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        topLayout2 = (LinearLayout) findViewById(R.id.topLayout2);
        // The tap-to-search bar is shown and the inline search bar with delete and confirm buttons
        // is hidden; the search subclass swaps them back.
        topLayout.setVisibility(View.GONE);
        topLayout2.setVisibility(View.VISIBLE);
        searchContentEt = (EditText) findViewById(R.id.searchContentEt);
        ((TextView) findViewById(R.id.searchContentTv))
                .setHint("输入标题名称关键字");

        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH enables pull-down, which reloads from page 0, and pull-up, which loads the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRefreshData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMoreData();
            }
        });

        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Status 0 offers only removing the record. Status 1 offers deletion, but only
                // when the list screen's static mPermission is set. Any other status shows
                // nothing.
                if(mAdapter.getItem(position - 1).getStatus() == 0){
                    mCustomDialog = new CustomDialog.Builder(OACrmCustomRankingActivity.this)
                            .setMessage("移除客户记录")
                            .setPositiveButton(R.string.yes, new  DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request object is made on first use and kept for later
                                    // removals.
                                    if(mRemoveCrmCustomerList == null){
                                        mRemoveCrmCustomerList = new RemoveCrmCustomerList(mRemoveListener);
                                    }
                                    // position - 1 is used again when confirming, so the row
                                    // chosen on the long press is the one sent.
                                    mRemoveCrmCustomerList.request(mAdapter.getItem(position-1).getId());
                                    dialog.dismiss();

                                }
                            })
                            .setNegativeButton(R.string.cancel,
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                    mCustomDialog.show();
                }else if(mAdapter.getItem(position - 1).getStatus() == 1 && OANewCrmIndexListActivity.mPermission){
                    mCustomDialog = new CustomDialog.Builder(OACrmCustomRankingActivity.this)
                            .setMessage("是否删除客户")
                            .setPositiveButton(R.string.yes, new  DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (mDeleteCrmCustomerBiz == null) {
                                        mDeleteCrmCustomerBiz = new DeleteCrmCustomerBiz(mDeleteListener);
                                    }
                                    mDeleteCrmCustomerBiz.request(mAdapter.getItem(position-1).getId());
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    mCustomDialog.show();
                }
                // Returns true even when no dialog is shown, so the long press is always consumed
                // and does not fall through to the item click.
                return true;
            }
        });
        // The top bar gets this listener so tapping it opens the search screen.
        setViewsOnClick(this, createTimeTv, upTimeTv, topLayout2);


    }
    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(this);
        mAdapter = new OANewCrmIndexAdapter(this);
        mListView.setAdapter(mAdapter);
        member_id = getIntent().getStringExtra("extra:member_id");
        member_name = getIntent().getStringExtra("extra:member_name");
        // Type 1 lists the member's customers; any other value, including the default 0, lists the
        // month's new customers.
        type=getIntent().getIntExtra("extra:type_id", 0);
        if(type==1){
            new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                    .setLeftOnClickListener(this).setTitleText(member_name+"-客户").build();
        }else {
            new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                    .setLeftOnClickListener(this).setTitleText(member_name+"-当月新增客户").build();
        }
        initData();

        // First load runs once the adapter and intent values are in place.
        getRefreshData();
    }

    private void initData() {

    }

    protected void getRefreshData() {
        mPage = 0;
        // Made on first refresh. getMoreData and the remove and delete reloads assume it exists,
        // which holds once initialize has called this method.
        if (mMemberCustomerListBiz == null) {
            mMemberCustomerListBiz = new MemberCustomerListBiz(mCustomerListOnListener);
        }
        // Keyword is trimmed before sending, so surrounding spaces do not change the search.
        keyword=searchContentEt.getText().toString().trim();
        mMemberCustomerListBiz.request(member_id,keyword,orderList.get(0),orderList.get(1),type,mPage, mPageSize);
    }

    protected void getMoreData() {
        // The page advances before the request, whether or not the previous page was full.
        mPage++;
        keyword=searchContentEt.getText().toString().trim();
        mMemberCustomerListBiz.request(member_id,keyword,orderList.get(0),orderList.get(1),type,mPage, mPageSize);

    }

    MemberCustomerListBiz.OnListener mCustomerListOnListener = new MemberCustomerListBiz.OnListener() {
        @Override
        public void onSuccess(List<CrmIndexListBean> dataSource) {
            // Stops the pull animation on both outcomes.
            mListView.onRefreshComplete();
            mListView.hasFocus();
            // Page 0 means a refresh or reload, so old rows are dropped before the new ones are
            // added.
            if (mPage == 0) {
                mAdapter.clear();
            }
            if (dataSource != null && dataSource.size() > 0) {
                mEmptyView.setVisible(false);
            } else {
                // An empty first page shows the empty view with its image. An empty later page
                // keeps the rows and shows a toast.
                if (mPage == 0) {
                    mEmptyView.setVisible(true).setFirstText("暂无内容");
                    mEmptyView.setVisible(true).setImageVisible(true)
                            .setImage(R.drawable.yewugenzong);
                } else {
                    ToastUtil.show(OACrmCustomRankingActivity.this, "暂无更多数据");
                }
            }
            mAdapter.addAll(dataSource);

        }

        @Override
        public void onFail(String msg, int errorCode) {
            mListView.onRefreshComplete();
            mListView.hasFocus();
            // The retry handler reloads from page 0, not the page that failed.
            mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRefreshData();
                }
            });
        }


    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.createTimeTv:
                // The tapped sort button is passed first and the other second, with 1 for create
                // time and 2 for update time; the list then reloads from page 0 in the new order.
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(
                        this, createTimeTv, upTimeTv, 1);
                getRefreshData();
                break;
            case R.id.upTimeTv:
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(
                        this, upTimeTv, createTimeTv, 2);
                getRefreshData();
                break;
            case R.id.left_iv:
                finish();

                break;
            case R.id.topLayout2:
                // Opens the search screen for the same member and type, so its results are
                // filtered the same way.
                Intent intent = new Intent(this, OACrmCustomRankingSearchActivity.class);
                intent.putExtra("extra:member_id", member_id);
                intent.putExtra("extra:member_name", member_name);
                intent.putExtra("extra:type_id", type);
                startActivity(intent);
            default:
                break;

        }
    }

    /**
     * 移除客户记录监听事件
     */
    RemoveCrmCustomerList.OnListener mRemoveListener = new RemoveCrmCustomerList.OnListener() {
        @Override
        public void onSuccess(String msg) {
            // Reset to 0 so the success callback clears the adapter and the removed customer
            // disappears.
            mPage = 0;
            // Reloads page 0 with the current keyword and sort order.
            mMemberCustomerListBiz.request(member_id,keyword,orderList.get(0),orderList.get(1),type,mPage, mPageSize);

        }

        @Override
        public void onFail(String msg, int errorCode) {
            ToastUtil.show(OACrmCustomRankingActivity.this,msg);

        }
    };
    /**
     * 删除客户监听事件
     */
    DeleteCrmCustomerBiz.OnListener mDeleteListener = new DeleteCrmCustomerBiz.OnListener() {
        @Override
        public void onSuccess(String msg) {
            // Same reload as after a removal, keeping the keyword and sort order.
            mPage = 0;
            mMemberCustomerListBiz.request(member_id,keyword,orderList.get(0),orderList.get(1),type,mPage, mPageSize);

        }

        @Override
        public void onFail(String msg, int errorCode) {
            ToastUtil.show(OACrmCustomRankingActivity.this,msg);

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<CrmIndexListBean> dataSource = mAdapter.getDataSource();
        // Only status 1 customers open the detail screen, which gets the list screen's permission
        // flags. Other statuses only show a toast that the user no longer handles this customer.
        if (dataSource.get(position - 1).getStatus() == 1) {
            Intent intent = new Intent(this, OANewCRMDetailActivity.class);
            intent.putExtra("extra:user_id", mAdapter.getDataSource().get(position - 1).getId());
            intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
            intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
            startActivity(intent);
        } else {
            ToastUtil.show(this, "您已不再负责该客户资料");
        }
    }

}
