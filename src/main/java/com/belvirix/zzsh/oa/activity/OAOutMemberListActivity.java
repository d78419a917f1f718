/*
 * Shows a paged, pull-to-refresh list of field members and opens a member's out-of-office detail
 * when the viewer has access. Page 0 is requested at start and again on pull-to-refresh; reaching
 * the last row requests the current page index. Each non-empty response appends its rows and
 * advances the page. Access comes from the intent flags, the asynchronously loaded level, or the
 * viewer's id appearing in the row's notice or checker ids or as its member.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OutMemberListAdapter;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.OutMemberBean;
import com.belvirix.zzsh.oa.biz.GetOutMemberListBiz;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Describe:外勤成员列表
 */

public class OAOutMemberListActivity extends BaseActivity implements View.OnClickListener,
        GetOutMemberListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mListView;
    private ArrayList<OutMemberBean> mDatas;
    private OutMemberListAdapter mAdapter;
    /**
     * Index of the next page to request; it advances only when a response brings rows.
     */
    private int mPage = 0;
    private int pageSize = 30;
    private boolean originator;
    private boolean superManager;
    private boolean signManager;
    private GetOutMemberListBiz mGetOutMemberListBiz;
    /**
     * Set by the level request; until that answers it is false.
     */
    private boolean isLevel;
    private OAEmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_home_record_list);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("外勤成员")
                .build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.record_list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        new MemberLevelBiz(new MemberLevelBiz.OnCallBackListener() {
            @Override
            public void onSuccess(ConfidentialLevelBean levelBean) {
                // The level is tested by substring, so "1", "2" or "12" grant access while "5"
                // does not.
                if (levelBean.getLevels().contains("1") || levelBean.getLevels().contains("2")) {
                    isLevel = true;
                } else {
                    isLevel = false;
                }
            }

            @Override
            public void onFail(String msg, int code) {

            }
        }).request();

        // getExtras() is read directly, so the launching intent must carry extras; a missing flag
        // reads as false.
        originator = getIntent().getExtras().getBoolean("originator");
        superManager = getIntent().getExtras().getBoolean("superManager");
        signManager = getIntent().getExtras().getBoolean("signManager");
        mDatas = new ArrayList<>();
        mAdapter = new OutMemberListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        mGetOutMemberListBiz = new GetOutMemberListBiz(this);
        // Loads the first page; its result arrives through onSuccess or onFailure.
        setRequest(mPage);
        mEmptyView = new OAEmptyView(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String myUid = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                // Row positions run one ahead of mDatas indexes, so position - 1 picks the tapped
                // member; tapping row 1 gives mDatas[0]. Any one of the listed conditions grants
                // access.
                if ((!TextUtils.isEmpty(mDatas.get(position - 1).approve_data.notice_ids)
                        && containsId(mDatas.get(position - 1).approve_data.notice_ids, myUid))
                        || containsId(mDatas.get(position - 1).approve_data.checker_ids, myUid) || isLevel || superManager || originator || mDatas.get(position - 1).member_id.equals(myUid) || signManager) {
                    Intent outMemberIntent = new Intent(OAOutMemberListActivity.this, OAOutMemberDetailActivity.class);
                    // The row's address becomes the detail screen's record key, and originator is
                    // passed on so the detail screen can check access the same way.
                    outMemberIntent.putExtra("ADDRESS", mDatas.get(position - 1).address);
                    outMemberIntent.putExtra("originator", originator);
                    outMemberIntent.putExtra("extra:member_name", mDatas.get(position - 1).name);
                    startActivity(outMemberIntent);
                } else {
                    ToastUtil.show(OAOutMemberListActivity.this, "您的权限不足");
                }
            }
        });
    }

    /**
     * Whole-token id match: "12" is found in "3,12" but not in "112".
     */
    private boolean containsId(String ids, String id) {
        return Pattern.compile("(?<!\\w)" + Pattern.quote(id) + "(?!\\w)").matcher(ids).find();
    }

    /**
     * Sends the current mPage with pageSize; the argument itself is not read.
     */
    private void setRequest(int page) {
        mGetOutMemberListBiz.request(mPage, pageSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(List<OutMemberBean> datas) {
        mListView.onRefreshComplete();
        // A page-0 response replaces the list, so a refresh does not duplicate rows.
        if (mPage == 0 && mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        // With pageSize 30, a first page of 30 rows moves mPage to 1 and the next scroll asks for
        // page 1. An empty page leaves mPage as it was and shows "no more data" when rows already
        // exist, or the empty view otherwise.
        if (datas != null && datas.size() > 0) {
            mPage++;
            mDatas.addAll(datas);
            mEmptyView.setVisible(false);
        } else {
            if (mDatas != null && mDatas.size() > 0) {
                ToastUtil.show(OAOutMemberListActivity.this, "没有更多数据了...");
            } else {
                mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
                mEmptyView.setVisible(true).setFirstText("暂无外勤成员");
            }
        }
        // Rebinding the same list makes the adapter show the new contents.
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String msg, int code) {
        mListView.onRefreshComplete();
        ToastUtil.show(OAOutMemberListActivity.this, msg);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets to the first page; the rows already shown are cleared only once the response
        // arrives.
        mPage = 0;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        setRequest(mPage);
    }
}
