/*
 * Lists a company's new partners in a recycler view with pull-down refresh and pull-up paging, and
 * lets a user holding the "extra:permission" flag act on an entry. Tapping an item stores it in
 * mPeopleBean and sends its layout type as a reply status. When that succeeds with type 1, the
 * person is added as a member. That in turn adds them to the group from "extra:group_id" if one
 * was given, and posts a user update. Each successful step, and every retry, reloads from page 0
 * through the shared mPage and mRefreshType fields.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.biz.AddGroupMemberBiz;
import com.belvirix.zzsh.biz.GetCameraUserUpdataBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.group.biz.GroupNewPeopleBiz;
import com.belvirix.zzsh.group.biz.GroupNewPeopleReplyStatusBiz;
import com.belvirix.zzsh.group.entity.GroupNewPeopleBean;
import com.belvirix.zzsh.oa.adapter.CompanyNewPeopleAdapter;
import com.belvirix.zzsh.oa.biz.OAAddMemberBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.oa.widget.RecycleViewDivider;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业新伙伴列表
 */
public class CompanyNewPeopleListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, GroupNewPeopleBiz.Callback {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private TitleBuilder mTitleBuilder;
    private CompanyNewPeopleAdapter mAdapter;
    private int[] layoutIndex;
    private List<GroupNewPeopleBean> mList;
    private CompanyNewPeopleAdapter.onClickCallBack mCallBack;
    private GroupNewPeopleBiz mGroupNewPeopleBiz;
    /**
     * Zero-based page to request next; it moves on only when a page returns rows, and every reload
     * resets it to 0.
     */
    private int mPage = 0;
    /**
     * Passed to the adapter with each page; it is false only for a pull-up.
     */
    private boolean mRefreshType = true;//默认下拉刷新
    /**
     * The last tapped entry, read later by the reply and add-member callbacks, so a second tap
     * before they finish changes whose details they use.
     */
    private GroupNewPeopleBean mPeopleBean;
    private OAEmptyView mEmptyView;
    private GroupNewPeopleReplyStatusBiz mReplyStatus;
    private OAAddMemberBiz mAddMemberBiz;
    private boolean mPermission = false;
    /**
     * mCtrolType holds the tapped item's layout type; only the value 1 leads on to adding the
     * member after the reply succeeds.
     */
    private int mLimit, mCtrolType;
    private String mGroupid, mGroupName, fromtype;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_company_new_people_list);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.company_new_people_list_rv);
        // BOTH mode drives onPullDownToRefresh and onPullUpToRefresh of the listener set below.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mPullToRefreshRecyclerView.setRefreshLabel(null, null, null);
        mPullToRefreshRecyclerView.setUpLoadLabel(null, null, null);
        mCallBack = new CompanyNewPeopleAdapter.onClickCallBack() {
            @Override
            public void onclick(GroupNewPeopleBean peopleBean, int layout_type) {
                mPeopleBean = peopleBean;
                mCtrolType = layout_type;//put members status
                // Without the permission flag nothing is sent; both branches send the same
                // request, with the layout type as the status.
                if (mPermission) {
                    if (layout_type == 2) {
                        mReplyStatus.request(peopleBean.getCompany_id(), layout_type, peopleBean.getMember_id());

                    } else {
                        mReplyStatus.request(peopleBean.getCompany_id(), layout_type, peopleBean.getMember_id());
                    }
                } else {
                    ToastUtil.show(CompanyNewPeopleListActivity.this, "您的权限不足");
                }
            }
        };
        layoutIndex = new int[]{R.layout.group_new_people_item};
        mList = new ArrayList<>();
        mAdapter = new CompanyNewPeopleAdapter(this, mList, layoutIndex);
        mAdapter.setCallback(mCallBack);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        fromtype = getIntent().getStringExtra("extra:from_where");
        // The "extra:from_where" extra must be present, since equals is called on it; "3" and "1"
        // set the same title, and any other value leaves the title text unset. The value is also
        // forwarded to the user update after a member is added.
        if (fromtype.equals("3")) {
            mTitleBuilder.setTitleText("新伙伴");
        } else if (fromtype.equals("1")) {
            mTitleBuilder.setTitleText("新伙伴");
        }
        mTitleBuilder.build();
        mGroupid = getIntent().getStringExtra("extra:group_id");
        mGroupName = getIntent().getStringExtra("extra:title");
        //获取企业未添加的人员
        mGroupNewPeopleBiz = new GroupNewPeopleBiz(this);
        mGroupNewPeopleBiz.request(mPage);
        //邀请使用人状态回复
        mReplyStatus = new GroupNewPeopleReplyStatusBiz(new GroupNewPeopleReplyStatusBiz.GroupPeopleReplyListener() {
            @Override
            public void onSuccess() {//回复状态成功，邀请班掌使用人
                // Only type 1 goes on to add the member by phone and name; the list reloads either
                // way, so the replied entry is refreshed.
                if (mCtrolType == 1) {
                    mAddMemberBiz.request(mPeopleBean.getPhone(), mPeopleBean.getName(), null);
                }
                mPage = 0;
                mRefreshType = true;
                mGroupNewPeopleBiz.request(mPage);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(CompanyNewPeopleListActivity.this, message);
            }
        });
        mAddMemberBiz = new OAAddMemberBiz(new OAAddMemberBiz.OnAddMemberListener() {
            @Override
            public void onSuccess() {
                // With a group id from the intent, the reload waits until the group add succeeds;
                // without one it happens here at once.
                if (!TextUtils.isEmpty(mGroupid)) {
                    addMemberToGroup(mGroupid, mGroupName, mPeopleBean.getMember_id());
                } else {
                    mPage = 0;
                    mRefreshType = true;
                    mGroupNewPeopleBiz.request(mPage);
                }
                // Runs on every member-add success, group or not; the field is read when this
                // callback fires, so assigning it further down in initialize is enough.
                mGetCameraUserUpdataBiz.request(mPeopleBean.getMember_id(), DaoSharedPreferences.getInstance().getCompanyId(), "", fromtype);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(CompanyNewPeopleListActivity.this, message);
            }
        });
        //添加班掌受时更新用户信息
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                ToastUtil.show(CompanyNewPeopleListActivity.this, message);
            }

            @Override
            public void onFail(String message, int code) {
            }
        });
    }

    /**
     * 加群员
     */
    private void addMemberToGroup(String gid, String group_title, String uid) {
        AddGroupMemberBiz addGroupMemberBiz = new AddGroupMemberBiz(new AddGroupMemberBiz.OnAddGroupMemberListener() {
            @Override
            public void onAddSuccess() {
                mPage = 0;
                mRefreshType = true;
                mGroupNewPeopleBiz.request(mPage);
            }

            @Override
            public void onAddFail(String message, int code) {

            }
        });
        // The group request takes a list of users; here it carries one entry with only the member
        // id set.
        List<CommunicationUser> list = new ArrayList<>();
        CommunicationUser bean = new CommunicationUser();
        bean.setMember_id(uid);
        list.add(bean);
        addGroupMemberBiz.request(gid, group_title, list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv://返回
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {//下拉刷新
        mRefreshType = true;
        mPage = 0;
        mGroupNewPeopleBiz.request(mPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {//上拉加载
        mRefreshType = false;
        // Requests the current mPage, which already points past the last page that returned rows.
        mGroupNewPeopleBiz.request(mPage);

    }

    @Override
    public void onSuccess(List<GroupNewPeopleBean> list) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // A result for page 0 replaces what the adapter holds.
        if (mPage == 0 && mList != null) {
            mAdapter.clear();
        }
        if (list != null && list.size() > 0) {
            mEmptyView.setVisible(false);
            mPage++;
            mAdapter.setData(list, mRefreshType);
        } else {//请求下一页数据
            // An empty result after rows were loaded means the end was reached: with mPage at 2
            // after two pages, an empty third page only toasts, while at page 0 the empty view
            // offers a tap to reload.
            if (mPage > 0) {
                ToastUtil.show(this, "没有更多数据");
            } else {
                mEmptyView.setVisible(true).setFirstText("暂无数据").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mPage = 0;
                        mRefreshType = true;
                        mGroupNewPeopleBiz.request(mPage);
                    }
                });
            }
        }
    }

    @Override
    public void onFailure(String message, int code) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // A failure on any page, a pull-up included, shows the retry view, and tapping it reloads
        // from page 0 rather than the page that failed.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mRefreshType = true;
                mPage = 0;
                mGroupNewPeopleBiz.request(mPage);
            }
        });
        ToastUtil.show(this, message);
    }
}
