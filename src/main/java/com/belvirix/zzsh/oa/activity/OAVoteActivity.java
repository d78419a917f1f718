/*
 * Lists votes twenty at a time. Pull-to-refresh reloads from page one, and the next page is
 * appended when the last row becomes visible. OAVoteListBiz delivers each page to onSuccess, which
 * also updates the new-message tip, or to onFailure, which offers a retry. When a screen started
 * with request code 256 returns RESULT_OK, the list reloads from page one. Started with the HIDE
 * extra, it shows another member's votes: requests carry that member's id, the title shows their
 * name and the top tool bar is hidden.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OAVoteAdapter;
import com.belvirix.zzsh.oa.bean.OAVoteListBean;
import com.belvirix.zzsh.oa.biz.OAVoteListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.BelowView;
import com.belvirix.zzsh.oa.contact.ui.ContactVoteAddActivity;
import com.belvirix.zzsh.oa.contact.ui.ContactVoteApproveListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票页面
 */
public class OAVoteActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OAVoteListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;

    private OAVoteAdapter mAdapter;
    private ArrayList<OAVoteListBean> mDatas;
    private OAEmptyView mEmptyView;

    private OAVoteListBiz mVoteListBiz;
    /**
     * Next page to request, starting at 1. It moves forward only when a page comes back with
     * items, so after two non-empty pages it is 3.
     */
    private int mPage = 1;
    /**
     * Gates the history button. It is read from the start intent and is false when the extra is
     * absent.
     */
    private boolean mPermission = false;

    private BelowView mBelowView;
    private ListView mPopupList;


    private TextView msgtipstv, mSubmittv;

    private RelativeLayout msendrl, mCheckrl;
    /**
     * Empty for the logged-in user's own list. It is set only in the HIDE case and is sent with
     * every list request.
     */
    private String member_id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_vote);
    }

    @Override
    protected void findView() {

        mListView = findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        msgtipstv = findViewById(R.id.vote_new_tips_tv);
        msgtipstv.setOnClickListener(this);
        mSubmittv = findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
        msendrl = findViewById(R.id.vote_send_rl);
        mCheckrl = findViewById(R.id.vote_history_rl);
        msendrl.setOnClickListener(this);
        mCheckrl.setOnClickListener(this);
    }

    /**
     * 获取投票列表有两种，一种是登录用户的，一种是别人的；查看别人的时候传入HIDE，标题显示对方名字，不显示头部布局
     */
    @Override
    protected void initialize() {
        String title = getString(R.string.vote);

        Intent mIntent = getIntent();
        if (null != mIntent) {
            // Without an intent the defaults stand: no permission, the user's own list and the
            // default title.
            mPermission = mIntent.getBooleanExtra("extra:permission", false);

            if (mIntent.getBooleanExtra("HIDE", false)) {
                //头部隐藏这个布局
                member_id = mIntent.getStringExtra("extra:member_id");
                title = "" + mIntent.getStringExtra("extra:member_name");
                View mToolView = findViewById(R.id.vote_top_tool_view);
                mToolView.setVisibility(View.GONE);
            }
        }

        TitleBuilder tb = new TitleBuilder(this);
        tb.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(title).build();


        mAdapter = new OAVoteAdapter(this);
        mListView.setAdapter(mAdapter);
        mDatas = new ArrayList<>();
        mVoteListBiz = new OAVoteListBiz(this);
        // Requests the first page, so mDatas and mVoteListBiz must already exist when this runs.
        setRequest(1);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.tool_toupiao_img01);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv://返回
                finish();
                break;
            case R.id.vote_new_tips_tv:
                Bundle mBundle = new Bundle();
                mBundle.putInt("extra:from_where", OANewMessageListActivity.FROM_VOTE);
                startActivityForResult(OANewMessageListActivity.class, mBundle, 256);

                break;
            case R.id.vote_send_rl:
                startActivityForResult(ContactVoteAddActivity.class, 256);
                break;
            case R.id.vote_history_rl:
                // Without permission the history screen is not opened, and a toast is shown
                // instead.
                if (mPermission) {
                    startIntent(ContactVoteApproveListActivity.class);
                } else {
                    ToastUtil.show(OAVoteActivity.this, "您的权限不足");
                }
                break;

        }
    }

    @Override
    public void onSuccess(String newmsgcount, List<OAVoteListBean> list) {
        mListView.onRefreshComplete();

        // An empty count leaves the tip as it was. A count above zero shows the tip, and zero
        // hides it.
        if (!TextUtils.isEmpty(newmsgcount)) {//投票消息提醒
            int newmsgcountint = Integer.valueOf(newmsgcount);
            if (newmsgcountint > 0) {
                String tips = String.format(getResources().getString(R.string.oa_message_tips_tv), newmsgcountint);
                msgtipstv.setText(tips);
                msgtipstv.setVisibility(View.VISIBLE);
            } else {
                //无消息提醒
                msgtipstv.setVisibility(View.GONE);

            }
        }


        //加载数据
        if (mPage == 1) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        if (list != null && list.size() > 0) {
            // The page counter advances only when data arrives. An empty later page leaves it
            // unchanged and keeps the rows already shown.
            mPage++;
            mDatas.addAll(list);
            mEmptyView.setVisible(false);
        } else {
            // The empty message appears only when the first page is empty. An empty later page
            // just ends the list.
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("暂无投票~");
            }
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String message, int errorCode) {
        mListView.onRefreshComplete();
        ToastUtil.show(OAVoteActivity.this, message);
        // The empty view becomes a retry control that reloads from page one. On success, that
        // reload replaces any rows shown.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPage = 1;
                setRequest(mPage);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListView.getRefreshableView()) {
            Bundle bundle = new Bundle();
            OAVoteListBean bean = (OAVoteListBean) parent.getItemAtPosition(position);
            bundle.putString("extra:id", bean.id);

            // Marks the detail as opened from an archive when a member id was passed and it
            // differs from the logged-in user's. For the user's own list member_id is empty, so
            // this is false.
            bundle.putBoolean("extra:from_archive", !TextUtils.isEmpty(member_id) && !DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id));//来源于档案

            startActivityForResult(OAVoteDetailsActivity.class, bundle, 256);
        }
        if (parent == mPopupList) {
            mBelowView.dismissBelowView();
            switch (position) {
                case 0:
                    startActivityForResult(ContactVoteAddActivity.class, 256);
                    break;
                case 1:
                    startIntent(ContactVoteApproveListActivity.class);
                    break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Cancelled results leave the list untouched.
        if (-1 != resultCode) return;
        if (requestCode == 256) {
            mPage = 1;
            setRequest(mPage);
        }
    }

    private void setRequest(int page) {
        // The page size "20" must match the 20 in onLastItemVisible that decides whether more
        // pages may exist.
        mVoteListBiz.requestVote("20", String.valueOf(page), member_id);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        setRequest(mPage);

    }

    @Override
    public void onLastItemVisible() {
        int size = mDatas.size();
        // Stops when fewer rows are held than a full set of fetched pages. After page 1, mPage is
        // 2, so holding 20 rows requests page 2. Holding 12 rows means that page was short, so
        // nothing more loads.
        if (size < (mPage - 1) * 20) return;

        setRequest(mPage);
    }
}
