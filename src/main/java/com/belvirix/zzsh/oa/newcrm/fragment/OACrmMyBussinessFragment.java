/*
 * Shows a pull-to-refresh list of CRM business records for one member, loaded page by page and
 * sorted by whichever of two time headers is active. getRefreshData goes back to page 1 and
 * getMoreData moves to the next page. Both send replies to mBusinessListListener, which clears the
 * adapter on page 1, appends on later pages, and rolls mPage back when a later page is empty or
 * fails. The isrequest flag blocks a load-more while a request is pending. A transfer takes
 * several steps: an adapter callback opens a member picker, onActivityResult shows a confirm
 * dialog, and confirming sends the transfer and then refreshes.
 */
package com.belvirix.zzsh.oa.newcrm.fragment;

import android.app.Activity;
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
import com.belvirix.zzsh.oa.activity.SelectOAMembersActivity;
import com.belvirix.zzsh.oa.adapter.OACRMMyBussinessAdapter;
import com.belvirix.zzsh.oa.bean.CrmCutomerDetailBean;
import com.belvirix.zzsh.oa.bean.CrmIndexListBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.DeleteCrmBusinessBiz;
import com.belvirix.zzsh.oa.biz.GetCrmIndexListBiz;
import com.belvirix.zzsh.oa.newcrm.activity.OACrmMyBussinessSearchActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.newcrm.biz.GetOAMyBusinessListBiz;
import com.belvirix.zzsh.oa.newcrm.biz.TransferBussinessBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.Get2TextviewViewStatuListString;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
* @desc:  CRM 我的业务
*/


public class OACrmMyBussinessFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private PullToRefreshListView mListView;
    private OACRMMyBussinessAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private String mCustomerId;
    private String member_id;
    /**
     * True only when a non-empty member_id argument differs from the logged-in user's id. It is
     * passed to the adapter and to the detail screen.
     */
    private boolean fromArchive;
    private GetCrmIndexListBiz mGetCrmIndexListBiz;
    String businessId;
    private DeleteCrmBusinessBiz mDeleteCrmBusinessBiz;
    private TextView crm_index_new_tips_tv;
    /**
     * Set when a list request is sent and cleared by either listener callback. getMoreData does
     * nothing while it is set, and getRefreshData uses it to decide whether to build a new biz.
     */
    private boolean isrequest = false;

    /**
     * 获取参数
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mCustomerId = mBundle.getString("extra:id");
            // The "" default keeps member_id non-null even when the parent stored a null or left
            // the key out, so the check below and the list requests never see null.
            member_id = mBundle.getString("extra:member_id", "");
            if (!TextUtils.isEmpty(member_id)) {
                // Example: argument "42" with logged-in id "7" sets fromArchive; an empty argument
                // leaves it false.
                if (!member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    fromArchive = true;
                }
            }
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String cachePath) {
        View view = inflater.inflate(R.layout.fragment_oa_crm_my_business, container, false);
        return view;
    }

    @Override
    protected void findView() {
        findViewById(R.id.topLayout).setVisibility(View.GONE);
        searchContentEt = (EditText) findViewById(R.id.searchContentEt);
        // The search field is made non-focusable, so a tap never opens the keyboard. The tap goes
        // to onClick, which opens the search screen instead.
        searchContentEt.setClickable(false);
        searchContentEt.setFocusableInTouchMode(false);
        findViewById(R.id.searchBtn).setVisibility(View.GONE);
        findViewById(R.id.sureTv).setVisibility(View.GONE);
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);
        // Starts with create-time ordering (mode 1). This must run before initialize, because its
        // first refresh reads entries 0 and 1 of orderList as the sort parameters.
        orderList = Get2TextviewViewStatuListString.setLayoutStatu(getActivity(),createTimeTv, upTimeTv,1);
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        crm_index_new_tips_tv = (TextView) findViewById(R.id.crm_index_new_tips_tv);
        crm_index_new_tips_tv.setOnClickListener(this);
        // BOTH turns on pull-down, which calls getRefreshData, and pull-up, which calls
        // getMoreData.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                OACrmMyBussinessFragment.this.getRefreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                OACrmMyBussinessFragment.this.getMoreData();
            }

        });
        // fromArchive has already been set by onCreate at this point, so the adapter gets the
        // final value.
        mAdapter = new OACRMMyBussinessAdapter(getContext(), "", fromArchive);
        mAdapter.setOnTransferClick(mTransferClick);
        mListView.setAdapter(mAdapter);
        // Each non-empty id from a DELETE_SINGLE event sends a delete request; empty ids are
        // ignored. One DeleteCrmBusinessBiz is created on first use and reused for later deletes.
        addSubscription(Event.DELETE_SINGLE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String id) {
                if (!TextUtils.isEmpty(id)) {
                    if (mDeleteCrmBusinessBiz == null) {
                        mDeleteCrmBusinessBiz = new DeleteCrmBusinessBiz(mDeleteCrmBusiness);
                    }
                    mDeleteCrmBusinessBiz.request(id);
                }
            }
        }));
        setViewOnClickListener(this,createTimeTv,upTimeTv,searchContentEt);
    }

    @Override
    protected void initialize() {
        // The empty view needs the inflated root view, so it is built here and not in findView,
        // before the first load.
        mEmptyView = new OAEmptyView(getView());
        getRefreshData();
    }

    OACRMMyBussinessAdapter.OnTransferClick mTransferClick = new OACRMMyBussinessAdapter.OnTransferClick() {
        @Override
        public void onClick(String id) {
            // The id is kept in a field because the transfer request is sent later, from the
            // dialog that opens after the picker returns.
            businessId = id;
            List<String> otherMemberList = new ArrayList<>();
            otherMemberList.add(id);
            ArrayList<OAMemberListBean> list = new ArrayList<>();
            list.add(new OAMemberListBean(id));
            Intent intent = new Intent(getActivity(), SelectOAMembersActivity.class);
            intent.putExtra("isAdd", true);
            intent.putExtra("extra:is_self", true);
            intent.putExtra(IntentConfig.IS_SINGLE, true);
            intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) otherMemberList);
            intent.putParcelableArrayListExtra("extra:list", list);
            // Request code 292 is matched in onActivityResult, which passes the chosen member to
            // showTransferDialog.
            startActivityForResult(intent, 292);
        }

    };

    /**
     * Asks the user to confirm handing the business stored in businessId to the given member. On
     * "yes" a new TransferBussinessBiz is built and sent. Success shows a toast and reloads from
     * page 1; failure shows the server message.
     */
    private void showTransferDialog(final OAMemberListBean bean) {
        CustomDialog.Builder customDialog = new CustomDialog.Builder(getActivity());
        customDialog.setMessage("该业务转让给" + bean.name
                + "\n是否确认？");
        customDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TransferBussinessBiz mTransferBussinessBiz = new TransferBussinessBiz(new TransferBussinessBiz.OnListener() {

                    @Override
                    public void onSuccess() {
                        ToastUtil.show(getActivity(), "转让成功");
                        setRefresh();
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        ToastUtil.show(getActivity(), msg);
                    }
                });
                // The "" prefix turns bean.id into the string the request takes, whatever the
                // field's type is.
                mTransferBussinessBiz.request(businessId, "" + bean.id);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private EditText searchContentEt;
    private TextView createTimeTv, upTimeTv;
    private List<String> orderList;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.createTimeTv:
                // createTimeTv becomes the active header with mode 1 and upTimeTv the inactive
                // one. The new orderList is then reloaded from page 1. The upTimeTv case swaps the
                // two headers and uses mode 2.
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(getActivity(),createTimeTv, upTimeTv,1);
                getRefreshData();
                break;
            case R.id.upTimeTv:
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(getActivity(),upTimeTv, createTimeTv,2);
                getRefreshData();
                break;
            case R.id.searchContentEt:
                Intent intent = new Intent(getContext(), OACrmMyBussinessSearchActivity.class);
                // The permission extras are added only when the host is OANewCrmIndexListActivity;
                // from any other host the search screen gets just the member id.
                intent.putExtra(IntentConfig.ID, member_id);
                if (getContext() instanceof OANewCrmIndexListActivity) {
                    intent.putExtra("extra:permission", ((OANewCrmIndexListActivity) getContext()).ismPermission());
                    intent.putExtra("extra:read_permission", ((OANewCrmIndexListActivity) getContext()).ismReadPermission());

                }
                startActivity(intent);
                break;
            case R.id.crm_index_new_tips_tv:
                Intent newIntent = new Intent(getContext(), OACRMNewMessageListActivity.class);
                // This case reads the static permission fields of OANewCrmIndexListActivity rather
                // than asking the host instance.
                newIntent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                newIntent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                startActivity(newIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Sent as the keyword with every list request.
     */
    private String keyword = "";

    /**
     * One-based page of the business list. It is reset to 1 on refresh and increased on load-more.
     */
    private int mPage = 1;
    private GetOAMyBusinessListBiz mGetOAMyBusinessListBiz;

    public void setRefresh() {
        getRefreshData();
    }

    public void getRefreshData() {
        if (mGetCrmIndexListBiz == null) {
            mGetCrmIndexListBiz = new GetCrmIndexListBiz(mIndexListListener);
        }
        // Every refresh also asks the index list for its new-message count, using fixed arguments,
        // and the reply goes to mIndexListListener.
        mGetCrmIndexListBiz.requestnew("1", "", "", "", "", "", 1, "", "", 1);
        // mPage is reset before the request goes out so that mBusinessListListener sees page 1 and
        // clears the adapter.
        mPage = 1;
        // A refresh while a page is pending takes a new biz, so the old reply is not read as page 1.
        if (this.mGetOAMyBusinessListBiz == null || isrequest) {
            this.mGetOAMyBusinessListBiz = newBusinessListBiz();
        }
        isrequest = true;
        this.mGetOAMyBusinessListBiz.request(this.member_id, orderList.get(0), orderList.get(1), this.keyword, this.mPage);
    }

    /** Replies reach mBusinessListListener only while their biz is still the current one. */
    private GetOAMyBusinessListBiz newBusinessListBiz() {
        // The one-element array lets the listener refer to the biz it belongs to, which does not
        // exist yet while the listener is being built. Example: refresh A is pending, a second
        // refresh builds B, then A replies; self[0] is A, not the current B, so the reply is
        // dropped.
        final GetOAMyBusinessListBiz[] self = new GetOAMyBusinessListBiz[1];
        self[0] = new GetOAMyBusinessListBiz(new GetOAMyBusinessListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmCutomerDetailBean.BusinessListBean> list) {
                if (self[0] == mGetOAMyBusinessListBiz) mBusinessListListener.onSuccess(list);
            }

            @Override
            public void onFail(String errmsg, int errorcode) {
                if (self[0] == mGetOAMyBusinessListBiz) mBusinessListListener.onFail(errmsg, errorcode);
            }
        });
        return self[0];
    }

    public void getMoreData() {
        // While a request is pending, the pull-up spinner is stopped and no page is added.
        if (isrequest) {
            this.mListView.onRefreshComplete();
            return;
        }
        // Example: after page 2 has loaded, this requests page 3. The current biz was created by
        // the first getRefreshData in initialize.
        this.mPage += 1;
        isrequest = true;
        this.mGetOAMyBusinessListBiz.request(this.member_id, orderList.get(0), orderList.get(1), this.keyword, this.mPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Acts only on clicks that come from the list's inner ListView.
        if (mListView.getRefreshableView() == parent) {
            Intent intent = new Intent(getContext(), OANewCRMBusinessDetailActivity.class);
            // Positions are shifted by one because the pull-to-refresh ListView counts its header
            // row as position 0. Tapping the first record gives position 1, which is item 0.
            intent.putExtra("extra:id", mAdapter.getItem(position - 1).getId());
            if (getContext() instanceof OANewCrmIndexListActivity) {
                intent.putExtra("extra:permission", ((OANewCrmIndexListActivity) getContext()).ismPermission());
                intent.putExtra("extra:read_permission", ((OANewCrmIndexListActivity) getContext()).ismReadPermission());

            }
            intent.putExtra("extra:from_archive", fromArchive);
            startActivity(intent);
        }
    }

    GetOAMyBusinessListBiz.OnListener mBusinessListListener = new GetOAMyBusinessListBiz.OnListener() {
        @Override
        public void onSuccess(List<CrmCutomerDetailBean.BusinessListBean> list) {
            // The spinner is stopped and isrequest is cleared before the list is handled, so the
            // next pull can start a request.
            mListView.onRefreshComplete();
            isrequest = false;
            if(mPage == 1){
                mAdapter.clear();
            }
            if (list != null && list.size() > 0) {
                // The first item's is_new flag is posted on CRMMYBUSSINESS; the parent index
                // fragment uses it to show or hide a tab tag.
                if (list.get(0).getIs_new() == 1) {
                    Event.CRMMYBUSSINESS.onNext(true);
                } else {
                    Event.CRMMYBUSSINESS.onNext(false);
                }
                mAdapter.addAll(list);
            } else {
                // An empty first page shows the empty view with its text and image and attaches it
                // to the list.
                if(mPage == 1){
                    mAdapter.clear();
                    mEmptyView.setVisible(true).setFirstText("暂无内容");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                    mListView.setEmptyView(mEmptyView.getmView());
                }else{
                    // An empty later page undoes the increment. Example: page 3 comes back empty,
                    // mPage goes back to 2, and the next pull-up asks for page 3 again.
                    mPage -= 1;
                    ToastUtil.show(getContext(), "暂无更多数据");
                }
            }
        }

        @Override
        public void onFail(String msg, int code) {
            mListView.onRefreshComplete();
            isrequest = false;
            // After a failed later page, mPage goes back so the page can be retried. A failed
            // first page leaves mPage at 1.
            if (mPage > 1) {
                mPage -= 1;
            }
            ToastUtil.show(getContext(), msg);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a confirmed result for request code 292 leads to the transfer dialog; a null member
        // list stops here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 292) {
            ArrayList<OAMemberListBean> list = intent
                    .getParcelableArrayListExtra("extra:list");
            if (list == null)
                return;
            // Only the first entry is used, because the picker was opened in single-select mode.
            OAMemberListBean bean = list.get(0);
            showTransferDialog(bean);
        }
    }

    DeleteCrmBusinessBiz.OnListener mDeleteCrmBusiness = new DeleteCrmBusinessBiz.OnListener() {
        @Override
        public void onSuccess(String msg) {
            // After a delete succeeds, the list reloads from page 1 so the removed record
            // disappears.
            getRefreshData();
        }

        @Override
        public void onFail(String msg, int code) {
            ToastUtil.show(getContext(), msg);
        }
    };

    GetCrmIndexListBiz.OnListener mIndexListListener = new GetCrmIndexListBiz.OnListener() {
        @Override
        public void onSuccess(List<CrmIndexListBean> list, int is_new) {
            if (is_new > 0) {
                // The is_new count is put into the oa_message_tips_tv format string.
                String text = String.format(getResources().getString(R.string.oa_message_tips_tv), is_new);
                crm_index_new_tips_tv.setText(text);
                crm_index_new_tips_tv.setVisibility(View.GONE);
            } else {
                crm_index_new_tips_tv.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String msg, int code) {

        }
    };

}
