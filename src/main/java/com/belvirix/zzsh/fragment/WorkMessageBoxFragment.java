/*
 * Shows the signed-in user's work messages in a paged pull-to-refresh list, and opens the matching
 * detail screen when a message is tapped. On start it requests page 0 and also fills the list from
 * the JSON cached for the user; each successful page-0 reply overwrites that cache.
 * Pull-to-refresh resets mPage to 0 and load-more raises it. One shared callback replaces the list
 * for page 0, appends for later pages, and steps mPage back on failure. A tap marks the message
 * read and then routes it by company and numeric type; screens started with request code 201, and
 * the UP_WORK_MESSAGE event, trigger a fresh page-0 load and post UP_MESSAGE.
 */
package com.belvirix.zzsh.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.google.gson.Gson;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.activity.kotlin.ProjectDetailActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.biz.SetworkMessageReadBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.interfase.OnTabLayoutSelectClick;
import com.belvirix.zzsh.oa.activity.OAAnnouncementDetailsActivity;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAEventsDetailsActivity;
import com.belvirix.zzsh.oa.activity.OALogDetailItemActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAReportDetailsActivity;
import com.belvirix.zzsh.oa.activity.OARosterNewActivity;
import com.belvirix.zzsh.oa.activity.OASalaryIndexActivity;
import com.belvirix.zzsh.oa.adapter.OAWorkMessageBoxAdapter;
import com.belvirix.zzsh.oa.approve.ui.ApproveDetailsNewActivity;
import com.belvirix.zzsh.oa.bean.OALogDetailListBean;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.bean.OAWorkMessageBoxBean;
import com.belvirix.zzsh.oa.bean.WorkMessageBoxBean;
import com.belvirix.zzsh.oa.biz.OAWorkMessageBoxBiz;
import com.belvirix.zzsh.oa.contact.ui.ContactVoteInfoActivity;
import com.belvirix.zzsh.oa.fragment.MyMasterIndexFragment;
import com.belvirix.zzsh.oa.hr.activity.MineResumeInviteDetailActivity;
import com.belvirix.zzsh.oa.hr.activity.OAHRResumeDetailActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMDetailCustomerActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.performance.ui.PerformanceAnnouncementDetailActivity;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkMessageBoxFragment extends BaseFragment {

    private OAWorkMessageBoxAdapter mMessageBoxAdapter;
    private OAWorkMessageBoxBiz messageBoxBiz;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Page index sent to the server, where 0 is the first page. The callback checks mPage == 0 to
     * choose between replacing and appending, so mPage must still hold the requested page when the
     * reply arrives.
     */
    private int mPage=0;
    private TextView head_msg;
    /**
     * Made visible only when page 0, fresh or cached, has no messages; a successful load-more
     * always hides it.
     */
    private View emptyView;
    private OnTabLayoutSelectClick onTabLayoutSelectClick;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.activity_oa_task_message_box,container,false);
    }

    @Override
    protected void initialize() {
        // Sends the page-0 request before the cache is read, so messageBoxBiz already exists when
        // getCarshData calls request on it. The cached rows stay on screen until a reply replaces
        // them.
        getRefreshData();
        getCarshData();
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.box_emptyview);
        head_msg= (TextView) findViewById(R.id.head_msg);
        mSmartRefreshLayout= (SmartRefreshLayout) findViewById(R.id.oa_task_refresh_layout);
        mRecyclerView= (RecyclerView) findViewById(R.id.oa_task_message_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessageBoxAdapter = new OAWorkMessageBoxAdapter(getContext());

        // The read mark is sent first for every tapped item. Both of its callbacks are empty, so
        // its result has no effect on this list.
        mMessageBoxAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<WorkMessageBoxBean>() {
            @Override
            public void onItemClick(View v, int pos, WorkMessageBoxBean item) {
                LogHupa.eLogHupa("item.type :"+item.type);
                SetworkMessageReadBiz workMessageReadBiz = new SetworkMessageReadBiz(new SetworkMessageReadBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFailure(String error, int errCode) {

                    }
                });
                workMessageReadBiz.request(item.id, item.company_id, "");
                // A message from a company other than the one stored as current posts
                // CHANGE_COMPANY with the message's company id and closes the host activity. No
                // detail screen opens in that case.
                if (!item.company_id.equals(DaoSharedPreferences.getInstance().getCompanyId())) {
                    EventBusUtils.post(new EventBusMessage(EventBusConfig.CHANGE_COMPANY, item.company_id));
                    getActivity().finish();
                } else {
                    // type is a numeric string, and a non-numeric value makes parseInt throw
                    // NumberFormatException. A type with no matching case only gets the read mark.
                    switch (Integer.parseInt(item.type)) {
                        case 400:
                            // Posts CHANGE_COMPANY with the current company id and closes the host
                            // activity without opening anything.
                            EventBusUtils.post(new EventBusMessage(EventBusConfig.CHANGE_COMPANY, item.company_id));
                            getActivity().finish();
                            break;
                        //切换到主页第4个页面
                        case 409:
                            // When MainActivity2 is in front, this switches it to view 4 and
                            // notifies the fragment it holds, which the cast requires to be a
                            // MyMasterIndexFragment. Otherwise it starts MainActivity2 in a new
                            // task, with extras carrying code 3 and the company id.
                            if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                                ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                               ((MyMasterIndexFragment)(((MainActivity2) App.getCurrentRunningActivity()).getmFragment())).notifydata("",3,item.company_id+"");
                            } else {
                                Intent intent = new Intent(getContext(), MainActivity2.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("extra:jpush_code", 3);
                                intent.putExtra("extra:jpush_companytype", 3);
                                intent.putExtra("extra:jpush_companyid",item.company_id);
                                startActivity(intent);
                            }
                            break;
                        case 419:
                            // Same routing as 409, except that a newly started MainActivity2
                            // receives 419 as its code extra instead of 3.
                            if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                                ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                               ((MyMasterIndexFragment)(((MainActivity2) App.getCurrentRunningActivity()).getmFragment())).notifydata("",3,item.company_id+"");
                            } else {
                                Intent intent = new Intent(getContext(), MainActivity2.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("extra:jpush_code", 419);
                                intent.putExtra("extra:jpush_companytype", 3);
                                intent.putExtra("extra:jpush_companyid",item.company_id);
                                startActivity(intent);
                            }
                            break;

                        //活动/会议
                        case 406:
                            if (!item.company_id.equals(DaoSharedPreferences.getInstance().getCompanyId())) {
                                EventBusUtils.post(new EventBusMessage(EventBusConfig.CHANGE_COMPANY, item.company_id));
                                getActivity().finish();
                            } else {
                                Bundle bundle = new Bundle();
                                OAMeetingListBean mMeetingListBean = new OAMeetingListBean();
                                mMeetingListBean.id = item.source_id;
                                mMeetingListBean.title = item.body;
                                bundle.putParcelable("extra:bean", mMeetingListBean);
                                bundle.putString("extra:company_id", item.company_id);
                                // from_archive is true only when member_id is non-empty and
                                // differs from the current user's id. For example, member_id "12"
                                // for user "7" gives true, while an empty member_id gives false.
                                bundle.putBoolean("extra:from_archive", TextUtils.isEmpty(item.member_id) || DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(item.member_id) ? false : true);
                                bundle.putInt("extra:type_id", 3);
                                // Request code 201 makes onActivityResult reload page 0 and post
                                // UP_MESSAGE when this screen returns.
                                startActivityForResult(OAMeetingDetailsActivity.class, bundle, 201);
                            }
                            break;
                        //公告
                        case 401:
                            Bundle announcementBundle = new Bundle();
                            announcementBundle.putString("extra:id", item.source_id);
                            announcementBundle.putString("extra:company_id", item.company_id);
                            // A body containing that marker text goes to the performance
                            // announcement screen; every other body goes to the standard
                            // announcement details.
                            if (item.body.contains("智能公告")){
                                startActivityForResult(PerformanceAnnouncementDetailActivity.class, announcementBundle, 201);
                            } else {
                                startActivityForResult(OAAnnouncementDetailsActivity.class, announcementBundle, 201);
                            }

                            break;
                        //政策
                        case 402:
                            // bundle and intent are declared in this case, but all cases share one
                            // switch scope, so later cases reuse them by plain assignment. Moving
                            // or deleting this case means moving these declarations too.
                            Bundle bundle = new Bundle();
                            bundle.putString("extra:id",item.source_id);
                            bundle.putInt("extra:title", 3);
                            bundle.putString("extra:company_id", item.company_id);
                            Intent intent = new Intent(getContext(), OAPolicyDetailsActivity.class);
                            intent.putExtras(bundle);
                            // Started without a request code, so returning from policy details
                            // does not reload the list.
                            getActivity().startActivity(intent);
                            break;
                        //公司汇报
                        case 404:
                            bundle = new Bundle();
                            bundle.putString("extra:id", item.source_id);
                            bundle.putString("extra:company_id", item.company_id);
                            startActivityForResult(OAReportDetailsActivity.class, bundle, 201);
                            break;
                        //公司明细汇报
                        case 405:
                            intent = new Intent(getContext(), OACompanyTaskDetailsActivity.class);
                            // Concatenating with an empty string always stores the extra as a
                            // String; a null source_id would become the text "null".
                            intent.putExtra("extra:id", "" + item.source_id);
                            intent.putExtra("extra:company_id", item.company_id);
                            startActivityForResult(intent, 201);
                            break;

                        //投票
                        case 407:
                            bundle = new Bundle();
                            bundle.putString("extra:vote_id", item.source_id);
                            bundle.putString("extra:company_id", item.company_id);
                            intent = new Intent(getContext(), ContactVoteInfoActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 201);
                            break;

                        //查看日报
                        case 412:
                            // Daily, weekly and monthly reports build the same bean and differ
                            // only in setType 1, 2 or 3. Both source_id and from_id must be
                            // integer strings, or parseInt throws.
                            OALogDetailListBean logDetailListBean1 = new OALogDetailListBean();
                            logDetailListBean1.setId(Integer.parseInt(item.source_id));
                            logDetailListBean1.setMember_id(Integer.parseInt(item.from_id));
                            logDetailListBean1.setType(1);
                            bundle = new Bundle();
                            bundle.putParcelable("come_from", logDetailListBean1);
                            bundle.putString("extra:company_id", item.company_id);
                            startActivityForResult(OALogDetailItemActivity.class, bundle, 201);

                            break;
                        //查看周报
                        case 413:
                            OALogDetailListBean logDetailListBean2 = new OALogDetailListBean();
                            logDetailListBean2.setId(Integer.parseInt(item.source_id));
                            logDetailListBean2.setMember_id(Integer.parseInt(item.from_id));
                            logDetailListBean2.setType(2);
                            bundle = new Bundle();
                            bundle.putParcelable("come_from", logDetailListBean2);
                            bundle.putString("extra:company_id", item.company_id);
                            startActivityForResult(OALogDetailItemActivity.class, bundle, 201);

                            break;
                        //查看月报
                        case 414:
                            OALogDetailListBean logDetailListBean3 = new OALogDetailListBean();
                            logDetailListBean3.setId(Integer.parseInt(item.source_id));
                            logDetailListBean3.setMember_id(Integer.parseInt(item.from_id));
                            logDetailListBean3.setType(3);
                            bundle = new Bundle();
                            bundle.putParcelable("come_from", logDetailListBean3);
                            bundle.putString("extra:company_id", item.company_id);
                            startActivityForResult(OALogDetailItemActivity.class, bundle, 201);

                            break;
                        //需要审批的类型
                        case 403:
                        case 416:
                            bundle = new Bundle();
                            bundle.putString("extra:id", item.source_id);
                            // The title extra is added only when the title is non-empty, so the
                            // detail screen may get no title at all.
                            if (!TextUtils.isEmpty(item.title)) {
                                bundle.putString("extra:title", item.title);
                            }

                            bundle.putInt("extra:type_id", 3);

                            bundle.putString("extra:company_id", item.company_id);
                            bundle.putBoolean("isMessageFrom", true);
                            startActivityForResult(ApproveDetailsNewActivity.class, bundle, 201);
                            break;
                        //审批已撤销
                        case 1703:
                            // A revoked approval only shows a toast and opens nothing.
                            ToastUtil.showTosat(getContext(), "审批已撤销");
                            break;
                        //花名册
                        case 415:
                            intent = new Intent(getContext(), OARosterNewActivity.class);
                            intent.putExtra("extra:from_where", "1");
                            startActivity(intent);
                            break;
                        //工资通知
                        case 920:
                            intent = new Intent(getActivity(), OASalaryIndexActivity.class);
                            intent.putExtra("extra:permission", false);
                            startActivity(intent);
                            break;
                        case 421:
                        case 422:
                        case 423:
                            // CRM
                            intent = new Intent(getContext(), OANewCrmIndexListActivity.class);
                            intent.putExtra("extra:permission", true);
                            intent.putExtra("extra:read_permission", true);
                            startActivity(intent);
                            break;
                        //活动通知
                        case 410:
                            bundle = new Bundle();
                            bundle.putString("extra:id", item.source_id);
                            bundle.putString("extra:company_id", item.company_id);
                            bundle.putBoolean("extra:permission", false);

                            intent = new Intent(getContext(), OAEventsDetailsActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);

                            break;
                        //项目消息通知
                        case 418:
                            // Unlike most cases, no company id is passed here; only source_id goes
                            // in, under IntentConfig.ID.
                            intent = new Intent(getActivity(), ProjectDetailActivity.class);
                            intent.putExtra(IntentConfig.ID, item.source_id);
                            startActivity(intent);

                            break;
                        case 420: {
                            intent = new Intent(getActivity(), OANewCRMDetailCustomerActivity.class);
                            intent.putExtra("extra:id", item.source_id);
                            startActivity(intent);
                            break;
                        }
                        //简历邀请
                        case 430:
                            intent = new Intent(getContext(), MineResumeInviteDetailActivity.class);
                            intent.putExtra("extra:id", item.source_id);
                            startActivity(intent);
                            break;

                        case 431:
                        case 432:
                        case 433:
                        case 434:
                        case 435:
                            // All five resume message types open the same HR resume detail,
                            // passing both the id and the company id.
                            intent = new Intent(getContext(), OAHRResumeDetailActivity.class);
                            intent.putExtra("extra:id", item.source_id);
                            intent.putExtra("extra:company_id", item.company_id);
                            startActivity(intent);
                            break;

                    }
                }

            }
        });


        mRecyclerView.setAdapter(mMessageBoxAdapter);
        // Pull-to-refresh always restarts from page 0, while load-more asks for the page after the
        // current one.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefreshData();//刷新
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoreData();
            }
        });
    }

    public WorkMessageBoxFragment() {
    }

    @SuppressLint("ValidFragment")
    public WorkMessageBoxFragment(OnTabLayoutSelectClick onTabLayoutSelectClick) {
        // A null listener leaves the field unset.
        if (onTabLayoutSelectClick != null) {
            this.onTabLayoutSelectClick = onTabLayoutSelectClick;
        }
        if (mSmartRefreshLayout != null) {
            getRefreshData();//刷新
        }
    }

    private void getRefreshData(){
        // Needs findView to have run, because it uses mSmartRefreshLayout. Clearing the
        // no-more-data flag re-enables load-more after an earlier empty page. The biz object is
        // created only once and always uses the shared callback.
        mPage=0;
        mSmartRefreshLayout.setNoMoreData(false);
        if (messageBoxBiz ==null) messageBoxBiz = new OAWorkMessageBoxBiz(mMessageBoxCallBack);
        messageBoxBiz.request(mPage);
    }

    private void getMoreData(){
        // The page number moves up before the reply arrives. onFail moves it back one page.
        mPage+=1;
        // Relies on getRefreshData having already created messageBoxBiz. For example, after pages
        // 0 and 1 have loaded, this requests page 2.
        messageBoxBiz.request(mPage);
    }

    /**
     * Refresh, load-more and the request at the end of getCarshData all report here, and the
     * callback tells them apart only by the current mPage.
     */
    OAWorkMessageBoxBiz.OnCallBackListener mMessageBoxCallBack = new OAWorkMessageBoxBiz.OnCallBackListener() {
        @Override
        public void onSuccess(OAWorkMessageBoxBean bean, String jsonStr) {

            if (mPage==0){
                // Only page 0 is cached, stored under the user id with slot 0, which getCarshData
                // reads back on the next start.
                App.getInstance().getDao().updataorInsertWorkMessage(0, DaoSharedPreferences.getInstance().getUserId(),jsonStr);

                mMessageBoxAdapter.setNewAndHitstory(bean.new_count);
                mSmartRefreshLayout.finishRefresh();
                //清空列表
                mMessageBoxAdapter.clear();
                if (bean.message_list.size()<=0){
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }else {
                mSmartRefreshLayout.finishLoadMore();
                if (bean.message_list.size()<=0){
                    // An empty later page marks the end of the list and blocks load-more until the
                    // next refresh resets the flag.
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                emptyView.setVisibility(View.GONE);
            }
            // For example, new_count 3 puts the three-new-messages text in the header, while a
            // count of 0 or less shows the history label.
            if (bean.new_count>0){
                head_msg.setText("有"+bean.new_count+"条新消息");

            }else {
                head_msg.setText("历史消息");

            }
            // Rows are appended in both branches; for page 0 the earlier clear turns this into a
            // full replacement.
            mMessageBoxAdapter.addAll(bean.message_list);

        }

        @Override
        public void onFail(String error, int code) {
            // The page goes back to the last loaded page on any failure. Both spinners are stopped
            // because the callback cannot tell whether a refresh or a load-more failed.
            if (mPage>0) mPage-=1;
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            ToastUtil.show(getContext(),error);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Every detail screen opened with startActivityForResult uses 201, so returning from
            // any of them reloads page 0 and posts UP_MESSAGE for other subscribers.
            case 201:
                getRefreshData();
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
                break;
        }
    }

    /**
     * Delivered on the main thread, which getRefreshData needs because it updates views.
     * UP_WORK_MESSAGE causes the same reload and post as a returning detail screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message){
        switch (message.type){
            case EventBusConfig.UP_WORK_MESSAGE:
                getRefreshData();
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
                break;
        }
    }

    /**
     * Fills the list from the cached page-0 JSON before the network reply arrives; a null, empty
     * or unparsable string leaves the list as it is. Unlike onSuccess, it never hides emptyView.
     */
    private void getCarshData() {
        String json = App.getInstance().getDao().getWorkMessage(DaoSharedPreferences.getInstance().getUserId(),0);
        Gson gson = new Gson();
        JSONObject jsonObject = null;
        OAWorkMessageBoxBean oaWorkMessageBoxBean=null;
        if (json!=null&&!json.isEmpty()){
            try {
                // Parsing into a JSONObject serves only as a validity check; Gson does the actual
                // mapping, and only if that parse succeeded.
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject != null) {
            oaWorkMessageBoxBean = gson.fromJson(json, OAWorkMessageBoxBean.class);

        }
        if (oaWorkMessageBoxBean!=null){
            mMessageBoxAdapter.setNewAndHitstory(oaWorkMessageBoxBean.new_count);
            mSmartRefreshLayout.finishRefresh();
            //清空列表
            mMessageBoxAdapter.clear();
            if (oaWorkMessageBoxBean.message_list.size()<=0){
                emptyView.setVisibility(View.VISIBLE);
            }
            mMessageBoxAdapter.addAll(oaWorkMessageBoxBean.message_list);
        }
        // Requests mPage, which is still 0 at this point, so page 0 is requested again through the
        // shared callback. This needs the messageBoxBiz that initialize creates through
        // getRefreshData.
        messageBoxBiz.request(mPage);

    }
}
