/*
 * Fragment that shows a paged, sortable list of CRM customers for the member id passed in its
 * arguments. Pulling down or changing the sort order reloads page 0. Pulling up requests the next
 * page, and the results are added to the shared mList. mPage is shared by the request helpers and
 * the result listener, so the listener can tell a fresh load (page 0 replaces the list) from an
 * appended page. A long press removes or deletes a customer, and a tap opens its detail only when
 * its status is 1; any successful removal or deletion reloads page 0.
 */
package com.belvirix.zzsh.oa.newcrm.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OACRMNewMessageListActivity;
import com.belvirix.zzsh.oa.activity.OACrmCustomIndexSearchActivity;
import com.belvirix.zzsh.oa.bean.CrmIndexListBean;
import com.belvirix.zzsh.oa.biz.DeleteCrmCustomerBiz;
import com.belvirix.zzsh.oa.biz.RemoveCrmCustomerList;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMAddCustomerActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMDetailActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMSearchListActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.belvirix.zzsh.oa.newcrm.biz.GetMyCustomerListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.Get2TextviewViewStatuListString;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人管理的客户
 */
public class OACrmCustomIndexFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TitleBuilder mTitleBuilder;
    private PullToRefreshListView mListView;
    private OANewCrmIndexAdapter mAdapter;
    private ArrayList<CrmIndexListBean> mList;
    private OAEmptyView mEmptyView;
    private boolean isrequest = false;
    //排序
    private TextView createTimeTv, upTimeTv, msgtipstv;
    private List<String> orderList;
    private EditText searchContentEt;
    private DeleteCrmCustomerBiz mDeleteCrmCustomerBiz;
    private RemoveCrmCustomerList mRemoveCrmCustomerList;
    private GetMyCustomerListBiz mGetMyCustomerListBiz;
    private Dialog mCustomDialog;
    /**
     * Zero-based page index sent with each list request; 0 means a fresh load, so the success
     * listener clears the list before adding the new rows.
     */
    private int mPage = 0;
    /**
     * Rows requested per page, sent with every list request; 50 rows per page means page 2 asks
     * for rows 100 to 149 in server order.
     */
    private int mPageSize = 50;
    /**
     * Stays empty when no arguments are supplied; it is then sent as-is to the list request and
     * also skips the archive flag in onItemClick.
     */
    private String member_id = "";


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            member_id = bundle.getString("extra:member_id", "");
        }
        return inflater.inflate(R.layout.fragment_crm_customer_list, container, false);
    }

    @Override
    protected void findView() {
        // Hides the parts of the shared layout this screen does not use, so only the sort bar, the
        // search field and the list remain visible.
        findViewById(R.id.topLayout).setVisibility(View.GONE);
        findViewById(R.id.title_bar).setVisibility(View.GONE);
        findViewById(R.id.rlTopSearch).setVisibility(View.GONE);
        findViewById(R.id.finance_report_detail_mark_view).setVisibility(View.GONE);
        findViewById(R.id.rl_chat_topic_content).setVisibility(View.GONE);
        findViewById(R.id.sureTv).setVisibility(View.GONE);
        //排序
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);
        // orderList holds the two order values returned by the helper, and getRefreshData and
        // getMoreData pass its elements 0 and 1 to every request, so it must be set before the
        // first load in initialize.
        orderList = Get2TextviewViewStatuListString.setLayoutStatu(getActivity(), createTimeTv, upTimeTv, 1);                //默认按创建时间排序

        searchContentEt = (EditText) findViewById(R.id.searchContentEt);
        // The search field is made non-focusable so a tap does not open the keyboard; the click is
        // handled in onClick, which opens a separate search screen.
        searchContentEt.setClickable(false);
        searchContentEt.setFocusableInTouchMode(false);
        msgtipstv = (TextView) findViewById(R.id.crm_index_new_tips_tv);
        msgtipstv.setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH mode enables pull-down (reload page 0) and pull-up (next page) through the listener
        // below.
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

        // Positions from the list view are one higher than adapter indexes, so every lookup uses
        // position - 1 (a tap on position 3 reads adapter item 2). Status 0 offers removal for any
        // user. Status 1 offers deletion only when OANewCrmIndexListActivity.mPermission is set;
        // any other case shows no dialog.
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                //长按移除或删除客户
                if (mAdapter.getItem(position - 1).getStatus() == 0) {
                    mCustomDialog = new CustomDialog.Builder(getContext()).setMessage("移除客户记录").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //点击确定
                            mRemoveCrmCustomerList.request(mAdapter.getItem(position - 1).getId());
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    mCustomDialog.show();

                } else if (mAdapter.getItem(position - 1).getStatus() == 1 && OANewCrmIndexListActivity.mPermission) {
                    mCustomDialog = new CustomDialog.Builder(getContext()).setMessage("是否删除客户").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //点击确定
                            mDeleteCrmCustomerBiz.request(mAdapter.getItem(position - 1).getId());
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    mCustomDialog.show();


                }

                // Returning true consumes the long press, so the item click handler does not also
                // fire and open the detail screen.
                return true;
            }
        });

        //设置事件监听
        setViewOnClickListener(this, createTimeTv, upTimeTv, searchContentEt);
    }

    private void getRefreshData() {

        // Resetting to page 0 makes the success listener replace the list instead of adding to it.
        mPage = 0;
        // The biz object is created lazily on the first refresh and reused after that, so later
        // requests report to the same mCustomerListListener.
        if (mGetMyCustomerListBiz == null) {
            mGetMyCustomerListBiz = new GetMyCustomerListBiz(mCustomerListListener);
        }
        mGetMyCustomerListBiz.request(member_id, "", orderList.get(0), orderList.get(1), mPageSize, mPage);

    }

    private void getMoreData() {

        // The page is advanced before the request; if the request fails, onFail moves it back.
        // getMoreData relies on getRefreshData having already created mGetMyCustomerListBiz, which
        // initialize does.
        mPage++;
        mGetMyCustomerListBiz.request(member_id, "", orderList.get(0), orderList.get(1), mPageSize, mPage);

    }
    @Override
    protected void initialize() {
        // Views, adapter and biz helpers are built here, and page 0 is requested at the end, after
        // findView has set orderList.
        mEmptyView = new OAEmptyView(getView());
        mList = new ArrayList<>();
        mAdapter = new OANewCrmIndexAdapter(getContext());
        mListView.setAdapter(mAdapter);

        mDeleteCrmCustomerBiz = new DeleteCrmCustomerBiz(mDeleteCrmListener);
        mRemoveCrmCustomerList = new RemoveCrmCustomerList(mRemoveListener);
        getRefreshData();


    }

    /**
     * Public entry point so code holding this fragment can reload page 0, for example after a
     * customer was changed elsewhere.
     */
    public void setRefresh(){

        getRefreshData();
    }

    GetMyCustomerListBiz.OnListener mCustomerListListener = new GetMyCustomerListBiz.OnListener() {
        @Override
        public void onSuccess(List<CrmIndexListBean> list) {

            // Only the first returned row is checked: its is_new value of 1 posts true to
            // Event.CRMMYCUSTOMER, any other value posts false. An empty or null result posts
            // nothing.
            if (list != null && list.size() != 0) {
                if (list.get(0).getIs_new() == 1) {
                    Event.CRMMYCUSTOMER.onNext(true);
                } else {
                    Event.CRMMYCUSTOMER.onNext(false);
                }
            }

            mListView.onRefreshComplete();
            mListView.hasFocus();
            isrequest = false;
            // Clearing only on page 0 keeps earlier pages when a pull-up result arrives, so page
            // 1's rows are added after page 0's rows.
            if (mPage == 0 && mList != null && mList.size() > 0) {
                mList.clear();
            }
            if (list != null && list.size() > 0) {
                mEmptyView.setVisible(false);
                mList.addAll(list);
            } else {
                // An empty result on page 0 shows the empty view with its image. An empty later
                // page only shows a toast and leaves the loaded rows in place, but mPage stays
                // advanced.
                if (mPage == 0) {
                    mEmptyView.setVisible(true).setFirstText("暂无内容");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                } else {
                    ToastUtil.show(OACrmCustomIndexFragment.this.getContext(), "暂无更多数据");
                }
            }
            // The whole accumulated list is handed to the adapter after each response, including
            // empty ones, so the adapter always reflects mList.
            mAdapter.setDataSource(mList);
        }

        @Override
        public void onFail(String message, int code) {
            mListView.onRefreshComplete();
            mListView.hasFocus();
            isrequest = false;
            // Stepping the page back means the next pull-up asks for the same page again; if page
            // 2 fails, mPage returns to 1 and the next pull-up requests 2. Page 0 is never
            // decremented.
            if (mPage > 0) {
                mPage--;
            }
            // The error state replaces the list area, and tapping it retries from page 0 rather
            // than from the page that failed.
            mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRefreshData();
                }
            });
        }
    };

    DeleteCrmCustomerBiz.OnListener mDeleteCrmListener = new DeleteCrmCustomerBiz.OnListener() {
        @Override
        public void onSuccess(String message) {

            // After a successful deletion the list is reloaded from page 0, so the row disappears
            // and paging starts over.
            getRefreshData();


        }

        @Override
        public void onFail(String message, int code) {
            ToastUtil.show(OACrmCustomIndexFragment.this.getContext(), message);
        }
    };

    RemoveCrmCustomerList.OnListener mRemoveListener = new RemoveCrmCustomerList.OnListener() {
        @Override
        public void onSuccess(String body) {

            // After a successful removal the list is also reloaded from page 0; on failure the
            // server's error text is shown as a toast.
            getRefreshData();
        }

        @Override
        public void onFail(String error, int status) {

            ToastUtil.show(OACrmCustomIndexFragment.this.getContext(), error);

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crm_index_new_tips_tv:

                Intent tomaIntent = new Intent(getContext(), OACRMNewMessageListActivity.class);
                // The permission flags are read from static fields on OANewCrmIndexListActivity
                // and passed as extras, so the opened screen gets the same rights as this list.
                tomaIntent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                tomaIntent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                startActivity(tomaIntent);


                break;
            case R.id.createTimeTv:

                // Picking a sort option asks the helper to restyle both text views and return new
                // order values, then reloads from page 0. The creation-time view uses mode 1.
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(getActivity(), createTimeTv, upTimeTv, 1);                //按创建时间排序
                getRefreshData();

                break;
            case R.id.upTimeTv:

                // The arguments are swapped compared with the creation-time case, and mode 2 is
                // passed, so the update-time view becomes the selected one.
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(getActivity(), upTimeTv, createTimeTv, 2);                //跟新日期

                getRefreshData();

                break;
            case R.id.search_lay:
            case R.id.logsearchLay:
                Intent intent = new Intent(getContext(), OANewCRMSearchListActivity.class);
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                startActivity(intent);
                break;
            case R.id.searchContentEt:
                Intent intent1 = new Intent(getContext(), OACrmCustomIndexSearchActivity.class);
                intent1.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent1.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                // Unlike the other search entry, this one also forwards member_id so the search
                // screen can stay within this member's customers.
                intent1.putExtra(IntentConfig.ID, member_id);
                startActivity(intent1);
                break;
            case R.id.right_iv:

                startIntent(OANewCRMAddCustomerActivity.class);

                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<CrmIndexListBean> list = mAdapter.getDataSource();
        // Only status 1 customers open the detail screen; any other status shows a toast instead.
        // The same position - 1 offset as the long-press handler applies.
        if (list.get(position - 1).getStatus() == 1) {

            Intent toDetailIntent = new Intent(getContext(), OANewCRMDetailActivity.class);
            toDetailIntent.putExtra("extra:user_id", mAdapter.getDataSource().get(position - 1).getId());
            toDetailIntent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
            toDetailIntent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
            // The archive flag is added only when a member id was passed and it differs from the
            // logged-in user's member id, so viewing your own list never sets it.
            if(!TextUtils.isEmpty(member_id) && !DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id)){
                toDetailIntent.putExtra("extra:from_archive",true);
            }
            startActivity(toDetailIntent);

        } else {
            ToastUtil.show(getContext(), "您已不再负责该客户资料");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
