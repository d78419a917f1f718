/*
 * Shows the organization's staff in a pull-to-refresh list loaded 20 rows per page. It also keeps
 * a list of member ids and a chat group id and name for that staff. Each request goes through
 * OAMemberListBiz, and its success callback either replaces the data (page 1) or appends to it and
 * advances mPage. When no group id comes back and the group status is 1, a chat group is created
 * from the members, its id is saved to the server, and page 1 is reloaded. Adding or editing a
 * member returns with request code 263, which marks the data as changed and reloads page 1; the
 * back button then reports RESULT_OK to the caller.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.biz.CommAddGroupChatBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.MemberListAdapter;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAEditMemberBiz;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:员工管理页面(下拉刷新,分页)
 */
public class MemberListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {
    //显示更多View
    private BelowView mBelowView;
    /**
     * List inside the more-menu popup; onItemClick compares against it to tell popup clicks from
     * staff list clicks.
     */
    private ListView mPopupList;
    //PullToRefreshListView
    private PullToRefreshListView mListView;
    //页码
    private int mPage = 1;
    //适配器
    private MemberListAdapter mAdapter;
    //数据
    private ArrayList<OAMemberListBean> mList;
    //获取组织成员List请求
    private OAMemberListBiz mMemberListBiz;
    //标记页面数据是否发生变化
    private boolean mChange = false;
    /**
     * Set by broadcast 81; the next successful load with group status 1 clears it and builds a
     * chat group from all loaded members.
     */
    private boolean isNeedReCreate = false;
    //聊天用
    private CommAddGroupChatBiz mCommAddGroupChatBiz;
    //存储成员id
    private ArrayList<String> mMemberIds;
    //聊天用 分组id
    private String mGroupId;
    /**
     * Group name sent to the contact picker as its title; it comes either from the first member of
     * a page or from a newly created group.
     */
    private String mGroupName;

    //组织公司分组状态,为1时可自动创建聊天群组
    private int mGroupStatus = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_member_list_activity);

        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.management_staff)
                .setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // Defaults to 1 when the extra is absent, so automatic group creation is allowed
            // unless the caller passes another value.
            mGroupStatus = bundle.getInt("extra:orginze_company_group", 1);
        }

        setBelowView();
        //初始化数据
        mList = new ArrayList<OAMemberListBean>();
        mMemberIds = new ArrayList<String>();
        mMemberListBiz = new OAMemberListBiz(mOAMemberListOnCallback);
        request(mPage);
        //初始化adapter
        mAdapter = new MemberListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        //为了创建组织聊天,获取id
        mCommAddGroupChatBiz = new CommAddGroupChatBiz(new CommAddGroupChatBiz.OnAddGroupListener() {
            @Override
            public void onAddGroupSuccess(String groupId, String groupName) {
                mGroupId = groupId;
                mGroupName = groupName;
                //更新服务器数据
                upGroupdata(mGroupId, mGroupName);
            }

            @Override
            public void onAddGroupFail(String message, int code) {
                ToastUtil.show(MemberListActivity.this, message);
            }
        });
    }

    /**
     * 更新服务器数据,保存分组id
     */
    private void upGroupdata(String groupId, String groupName) {
        OAEditMemberBiz bizfix = new OAEditMemberBiz(new OAEditMemberBiz.OnEditListener() {
            @Override
            public void onEditSuccess() {
                ToastUtil.show(MemberListActivity.this, "创建成功");
                // Reload from page 1 so the members come back carrying the newly saved group id.
                mPage = 1;
                request(mPage);
            }
            @Override
            public void onEditFailure(String message, int code) {
                ToastUtil.show(MemberListActivity.this, message);
            }
        });
        bizfix.updataGroupid(groupId, groupName);
    }

    /**
     * 获取组织成员List请求
     * @param page 页码
     */
    private void request(int page) {
        // The page size "20" must match the 20 used in onLastItemVisible to judge whether more
        // pages exist.
        mMemberListBiz.requestCompanyMember("20", page);
    }

    @Override
    public void onClick(View clickView) {
        switch (clickView.getId()) {
            case R.id.left_tv:
                if(mChange) {
                    //数据发生变化,设置返回码,以便上一个页面进行重新获取
                    setResult(Activity.RESULT_OK);
                }
                onBackPressed();
                break;
            case R.id.right_iv:
                // Opens the more-menu popup anchored to the title's right icon.
                mBelowView.showBelowView(clickView, true, 0, 0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {
        // The popup holds a single entry, so any row there starts the add-staff flow with the
        // current member ids and group.
        if(listView == mPopupList) {
            //增加员工
            mBelowView.dismissBelowView();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("extra:list", mMemberIds);
            bundle.putString("extra:group_id", mGroupId);
            bundle.putString("extra:title", mGroupName);
            // Add and edit share request code 263, which onActivityResult uses to decide on a
            // reload.
            startActivityForResult(ContactsListActivity.class,
                    bundle, 263);
        }
        if(listView == mListView.getRefreshableView()) {
            OAMemberListBean bean = (OAMemberListBean) listView.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra:bean", bean);
            startActivityForResult(EditMemberActivity.class,
                    bundle, 263);

        }
    }

    /**
     * 设置更多菜单View
     */
    private void setBelowView() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_roster, null);
        mBelowView = new BelowView(this, popupView);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        mPopupList = (ListView) popupView.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);

        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup's own view closes it; returning false lets the touch
                // continue to be handled.
                mBelowView.dismissBelowView();
                return false;
            }
        });

        String[] array = {"添加职员"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.oa_item_text2, R.id.text, array);
        mPopupList.setAdapter(adapter);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from page 1; the existing rows are cleared only when that response
        // succeeds.
        mPage = 1;
        request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        //已加载数量不足一整页时说明没有更多数据
        if(mList.size() < (mPage - 1) * 20) {

            return;
        }
        // Example: page 1 returned 20 rows, so mPage is 2 and 20 is not below (2-1)*20, so page 2
        // is requested; had page 1 returned 15 rows, 15 < 20 and the method returns above.
        request(mPage);
    }

    OAMemberListBiz.OnCallbackListener mOAMemberListOnCallback =
            new OAMemberListBiz.OnCallbackListener() {
                @Override
                public void onSuccess(List<OAMemberListBean> list) {
                    // Stops the refresh indicator before any early return below, on both empty and
                    // full results.
                    mListView.onRefreshComplete();
                    // A page-1 response replaces the data, so both the rows and the collected ids
                    // are dropped first.
                    if(mPage == 1) {
                        if(mList.size() > 0) {
                            mList.clear();
                            mMemberIds.clear();
                        }
                    }
                    // A null or empty result leaves mPage unchanged and only redraws what is
                    // already held.
                    if(list == null || list.size() < 1) {
                        mAdapter.setDataSource(mList);
                        return;
                    }
                    for(OAMemberListBean oaMemberListBean: list) {
                        // Members with no id are still shown but are left out of the id list
                        // passed to the contact picker.
                        if (!TextUtils.isEmpty(oaMemberListBean.id)) {
                            mMemberIds.add(oaMemberListBean.id);
                        }
                    }
                    //创建分组id,聊天使用
                    if(TextUtils.isEmpty(mGroupId)) {
                        // The group comes from the first member of the page. A new group is
                        // created only when none is known, the status is 1 and this page has at
                        // least 3 members.
                        if (!TextUtils.isEmpty(list.get(0).group_id)) {
                            mGroupId = list.get(0).group_id;
                            mGroupName = list.get(0).group_name;
                        }else if (mGroupStatus == 1 && list.size() >= 3) {
                            creatNewGroup(list);

                        }
                    }
                    mList.addAll(list);
                    // mPage now points to the next page to fetch.
                    mPage++;
                    mAdapter.setDataSource(mList);
                    //需要重新创建显示
                    if(isNeedReCreate) {
                        if (mGroupStatus == 1) {
                            isNeedReCreate = false;
                            // Uses the whole loaded list held by the adapter, not just this page.
                            creatNewGroup(mAdapter.getDataSource());
                        }

                    }
                }

                @Override
                public void onFailure(String error, int type) {
                    mListView.onRefreshComplete();
                    ToastUtil.show(MemberListActivity.this, error);
                }
            };

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            // Only add or edit results with RESULT_OK trigger a reload; cancelled returns keep the
            // current list.
            if(requestCode == 263) {
                if(!mChange) {
                    //数据发生变化了
                    mChange = true;
                }
                mPage = 1;
                request(mPage);
            }
        }
    }

    /**
     * 将所有成员加入聊天群组(聊天用)
     */
    private void creatNewGroup(List<OAMemberListBean> list) {
        List<CommunicationUser> selectMembers = fixuser(list);
        // The company name from shared preferences is used as the group's name; the outcome
        // arrives in the listener set up in initialize.
        mCommAddGroupChatBiz.requestCustomname(selectMembers, DaoSharedPreferences.getInstance()
                .getCompanyName());
    }

    /**
     * 将List<OAMemberListBean>转化为List<CommunicationUser>(群聊使用)
     */
    private List<CommunicationUser> fixuser(List<OAMemberListBean> list) {
        List<CommunicationUser> userlist = new ArrayList<CommunicationUser>();
        for (OAMemberListBean bean :
                list) {
            CommunicationUser user = new CommunicationUser();
            user.setMember_id(bean.id);
            user.setTelephone(bean.phone);
            user.setAvatar(bean.avatar);
            user.setName(bean.name);
            // Only the string "1" counts as a friend; null or any other value gives false.
            user.setFriend("1".equals(bean.friend));
            userlist.add(user);
        }
        return userlist;
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        super.onReceiveBroadcast(action);

        // Broadcast 81 asks for the group to be rebuilt after a fresh page-1 load.
        if(action == 81) {
            isNeedReCreate = true;
            mPage = 1;
            request(mPage);
        }
    }
}
