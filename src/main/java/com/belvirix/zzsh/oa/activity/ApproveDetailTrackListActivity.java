/*
 * Shows a paged, pull-to-refresh list of tracking comments for one approval item, named by the
 * "approve_id" extra, and lets the user post, reply to or delete them. ApproveTrackListBiz fetches
 * a page and answers through onSuccess or onFailure, which fill mList and hand it to the adapter,
 * while mPage holds the next page to ask for. Posts and replies go through CommentInputActivity
 * under request code 0X130; an OK result, like a successful delete, reloads from page 1. findView
 * must run before initialize, since initialize uses the bottom bar and list view that findView
 * looks up.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.ApproveTrackListAdapter;
import com.belvirix.zzsh.oa.bean.ApproveTrackListBean;
import com.belvirix.zzsh.oa.biz.ApproveSendTrackBiz;
import com.belvirix.zzsh.oa.biz.ApproveTrackListBiz;
import com.belvirix.zzsh.oa.biz.OAAproveTrackDeleteReplyBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.oa.widget.RecycleViewDivider;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * oa-事务追踪列表界面
 *
 */
public class ApproveDetailTrackListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, ApproveTrackListBiz.Callback , OnRvItemClickListener {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ApproveTrackListAdapter mAdapter;
    private ApproveTrackListBiz mApproveTrackListBiz;
    private int [] layoutIndex;
    /**
     * Next page to request: starts at 1 and rises by one after each non-empty page, so once page 1
     * loads it is 2 and a pull-up asks for page 2.
     */
    private int mPage;
    private String mApproveID;
    private OAEmptyView mEmptyView;

    /**
     * True on first load, pull-down and retry, false on pull-up; passed to mAdapter.setData beside
     * the list.
     */
    private boolean mRefreshType = true;
    private ApproveSendTrackBiz mSendBiz;
    private TextView mReplyEt;
    private ArrayList<ApproveTrackListBean> mList;

    private int is_recycle_bin = 0;//是否是回收站跳转过来的
    private String companyId="";
    private OAAproveTrackDeleteReplyBiz mTrackDeleteReplyBiz;
    private RelativeLayout rl_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.approve_detail_track_list_activity);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setTitleText("事务追踪")
                .setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.approve_track_list_rv);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mPullToRefreshRecyclerView.setRefreshLabel(null, null, null);
        mPullToRefreshRecyclerView.setUpLoadLabel(null, null, null);
        layoutIndex = new int[]{R.layout.approve_track_list_item_activity};
        mList = new ArrayList();
        mAdapter = new ApproveTrackListAdapter(this, mList, this, layoutIndex);
        mAdapter.setItemClickListener(this);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setVisible(false);
        //发布
        mReplyEt = (TextView) findViewById(R.id.group_discuss);
        mReplyEt.setOnClickListener(this);

    }


    @Override
    protected void initialize() {
        if(getIntent().hasExtra("extra:is_recycle_bin")){
            is_recycle_bin = getIntent().getIntExtra("extra:is_recycle_bin",0);
        }
        if(getIntent().hasExtra("companyId")){
            companyId = getIntent().getStringExtra("companyId");
        }

        // A value of 1 hides the bottom bar; any other value, including 0 when the extra is
        // missing, shows it.
        if(is_recycle_bin == 1){
            rl_bottom.setVisibility(View.GONE);
        }else{
            rl_bottom.setVisibility(View.VISIBLE);
        }
        // Must be a decimal integer string, since the post and reply intents pass it through
        // Integer.valueOf, which throws NumberFormatException otherwise.
        mApproveID = getIntent().getStringExtra("approve_id");
        mEmptyView = new OAEmptyView(this);
        mApproveTrackListBiz = new ApproveTrackListBiz(this);
        // Set before the first request, which is sent right here; companyId stays empty when the
        // extra is absent.
        mApproveTrackListBiz.setCompanyId(companyId);
        mList = new ArrayList();
        mPage = 1;
        mApproveTrackListBiz.request(mPage,mApproveID);
        // A successful delete reloads from page 1 through the same path as a pull-down; a failure
        // only shows the message and keeps the list.
        mTrackDeleteReplyBiz = new OAAproveTrackDeleteReplyBiz(new OAAproveTrackDeleteReplyBiz.OnDeleteCallbackListener() {
            @Override
            public void onSuccess() {
                onPullDownToRefresh(mPullToRefreshRecyclerView);

            }

            @Override
            public void onFailure(String message, int errorCode) {
                ToastUtil.show(ApproveDetailTrackListActivity.this,message);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.group_discuss:
                Intent intent = new Intent(this, CommentInputActivity.class);
                // The result comes back to onActivityResult, which reloads the list when the post
                // returns RESULT_OK.
                intent.putExtra("log_id",Integer.valueOf(mApproveID));
                intent.putExtra("type", 1);
                startActivityForResult(intent, 0X130);
                break;

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mRefreshType = true;
        // onSuccess clears mList when mPage is 1, so reloaded rows replace the old ones instead of
        // being appended.
        mPage = 1;
        mApproveTrackListBiz.request(mPage,mApproveID);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mRefreshType = false;
        // mPage is left as is because it already points at the next unloaded page.
        mApproveTrackListBiz.request(mPage,mApproveID);

    }

    @Override
    public void onSuccess(List<ApproveTrackListBean> data) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        Log.i("TTTT", "::::"+mList.hashCode());
        Log.i("TTTT", "::::"+mAdapter.hashCode());
        // mPage is read when the answer arrives, so any page-1 answer clears old rows, whether
        // from first load, pull-down or retry.
        if(mPage == 1)
        {
            if(mList != null)
            {
                mList.clear();
            }
        }
        if (data != null && data.size() > 0) {
            mList.addAll(data);
            mEmptyView.setVisible(false);
            // Only a non-empty page advances mPage; after an empty one the next pull-up asks for
            // the same page again.
            mPage++;
            mAdapter.setData(mList, mRefreshType);
        } else {
            // An empty page after the first only marks the end of data: a toast shows and existing
            // rows stay. An empty first page sets the adapter to the cleared list and shows the
            // empty view, whose tap reloads page 1.
            if (mPage > 1) {
                ToastUtil.show(this, "没有更多数据");
            } else {
                mAdapter.setData(mList, true);
                mEmptyView.setVisible(true).setFirstText("oh，无事务追踪哦").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        mRefreshType = true;
                        mApproveTrackListBiz.request(mPage,mApproveID);
                    }
                });
                mEmptyView.setVisible(true).setImageVisible(true);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // Neither mList nor mPage changes on failure; the empty view offers a tap that reloads
        // from page 1, and the message shows as a toast.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                mRefreshType = true;
                mPage = 1;
                mApproveTrackListBiz.request(mPage, mApproveID);
            }
        });
        ToastUtil.show(this, message);
    }

    @Override
    public void onItemClick(View v, int position, Object value) {
        final ApproveTrackListBean mCurrentCommentBean = mAdapter.getData(position);
        // Rows by other members open the input screen as a reply carrying the comment's id, author
        // name and member id; the user's own rows ask for confirmation and delete by id.
        if(!mCurrentCommentBean.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
            Intent intent = new Intent(this, CommentInputActivity.class);
            intent.putExtra("log_id",Integer.valueOf(mApproveID));
            intent.putExtra("comment_id",mCurrentCommentBean.getId());
            intent.putExtra("comment_name",mCurrentCommentBean.getMember_name());
            intent.putExtra("comment_member_id",mCurrentCommentBean.getMember_id());
            intent.putExtra("type", 1);
            startActivityForResult(intent, 0X130);
        }else{
            new CustomDialog.Builder(this).setCancelable(false)
                    .setMessage("是否删除").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The id is sent as a string; the list refresh happens in the delete callback
                    // set up in initialize.
                    mTrackDeleteReplyBiz.request(mCurrentCommentBean.getId()+"");
                    dialogInterface.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create().show();
        }
    }

    @Override
    public void onLongClick(View v, int position, Object value) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or another request code, leaves the list unchanged.
        if(resultCode == RESULT_OK && requestCode == 0X130){
            onPullDownToRefresh(mPullToRefreshRecyclerView);
        }



    }

    @Override
    public void onBackPressed() {

        // The caller gets RESULT_OK on every exit through here, including the title's left arrow,
        // which routes to this method.
        setResult(RESULT_OK);
        finish();

        super.onBackPressed();
    }
}
