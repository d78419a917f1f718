/*
 * Shows the company's members in a pull-to-refresh list, twenty per page, and returns the ones the
 * user ticks to the caller under "extra:list". Radio mode allows one pick; otherwise many can be
 * ticked. Members the caller passes in under the same key are kept in mData and re-ticked in each
 * page as it arrives. mList holds the pages loaded so far, and each bean's state flag is the live
 * selection. Confirming merges both lists, so a preselected member who was never loaded is still
 * returned.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.ChooseMemberAdapter;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择公司内部成员
 */
public class ChooseMemberActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private ChooseMemberAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private OAMemberListBiz mMemberListBiz;
    /**
     * Next page to request, 1-based; it advances only when a page comes back non-empty, and a
     * pull-down resets it to 1 so that result replaces mList instead of appending.
     */
    private int mPage = 1;
    private ArrayList<OAMemberListBean> mList;
    /**
     * Members preselected by the caller; an entry is dropped when the user unticks it, and all are
     * cleared by a pick in radio mode.
     */
    private ArrayList<OAMemberListBean> mData;
    private boolean mRadio = false; // 单选的标识
    /**
     * Set only by onLastItemVisible, not by a pull-down refresh, but both callbacks clear it.
     */
    private boolean mLoading = false; // 加载更多请求进行中

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_choose_member_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("请选择")
                .setRightText(R.string.confirm).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);

        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.getRefreshableView().setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mData = new ArrayList<>();
        mEmptyView = new OAEmptyView(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mRadio = bundle.getBoolean("extra:radio");

            ArrayList<OAMemberListBean> data = bundle.getParcelableArrayList("extra:list");
            if (data != null && data.size() > 0) {
                mData.addAll(data);
            }
        }

        mMemberListBiz = new OAMemberListBiz(mOAMemberListCallback);
        mMemberListBiz.requestCompanyMember("20", mPage); // 请求一页20条元素
        mAdapter = new ChooseMemberAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;

            case R.id.right_tv:
                ArrayList<OAMemberListBean> data = new ArrayList<>(); // 存储结果
                for (OAMemberListBean member : mList) {
                    if (member.state) {
                        data.add(member);
                    }
                }
                // 尚未加载到的已选人员
                for (OAMemberListBean selected : mData) {
                    boolean loaded = false;
                    // Matched by id, so a preselected member who is loaded is left to its state
                    // flag, which may have been unticked, and is never added twice.
                    for (OAMemberListBean member : mList) {
                        if (member.id.equals(selected.id)) {
                            loaded = true;
                            break;
                        }
                    }
                    if (!loaded) {
                        data.add(selected);
                    }
                }

                // Confirming with nothing selected keeps the screen open with a prompt rather than
                // returning an empty list.
                if (data.size() < 1) {
                    ToastUtil.show(this, "请选择");
                } else {
                    Intent intent = getIntent();
                    intent.putParcelableArrayListExtra("extra:list", data);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        mMemberListBiz.requestCompanyMember("20", mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Stops once a page came back short: after one full page mPage is 2, so 20 rows are needed
        // to go on, while 15 rows are fewer than 20 and end paging.
        if (mLoading || mList.size() < (mPage - 1) * 20) {
            return;
        }

        mLoading = true;
        mMemberListBiz.requestCompanyMember("20", mPage);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        OAMemberListBean obj = (OAMemberListBean) adapterView.getItemAtPosition(position);

        // 已选中的条目从初始选择中移除
        for (int i = mData.size() - 1; i >= 0; i--) {
            // Only a currently ticked item is removed, just before it is toggled off below, so
            // later pages do not re-tick it from mData; the loop runs backwards so removal does
            // not shift entries still to be checked.
            if (mData.get(i).id.equals(obj.id) && obj.state) {
                mData.remove(i);
            }
        }

        // Drops every other selection, loaded or preselected, and a second tap on the same item
        // keeps it ticked.
        if (mRadio) { // 单选模式
            mData.clear();
            for (OAMemberListBean member : mList) {
                member.state = false;
            }
            obj.state = true;
        } else { // 多选模式
            obj.state = !obj.state;
        }

        mAdapter.setDataSource(mList);
    }

    /**
     * 获取公司人员回调
     */
    OAMemberListBiz.OnCallbackListener mOAMemberListCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> list) {
            mLoading = false;
            mListView.onRefreshComplete();

            // A page-1 result comes from the first load or a refresh, so it replaces the list
            // instead of appending.
            if (mPage == 1 && mList.size() > 0) {
                mList.clear();
            }

            if (list != null && list.size() > 0) {
                mPage++;
                mList.addAll(list);
            }

            if (mData.size() > 0) { // 回显用户已经选择过的人员列表
                // Runs over the whole list on every page and only ever sets flags, never clears
                // them.
                for (int i = mList.size() - 1; i >= 0; i--) {
                    OAMemberListBean member = mList.get(i);

                    for (int j = 0; j < mData.size(); j++) {
                        if (member.id.equals(mData.get(j).id)) {
                            member.state = true;
                        }
                    }
                }
            }

            if (mList.size() > 0) {
                mEmptyView.setVisible(false);
            } else {
                mEmptyView.setVisible(true).setFirstText("没有数据了...");
            }

            mAdapter.setDataSource(mList);
        }

        @Override
        public void onFailure(String info, int code) {
            // mPage did not advance, so the next scroll to the end retries the same page.
            mLoading = false;
            mListView.onRefreshComplete();
            ToastUtil.show(ChooseMemberActivity.this, info);
        }
    };

}
