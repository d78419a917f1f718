/*
 * Shows a paged, pull-to-refresh list of task members for one member and one status, both taken
 * from the fragment arguments, and loads them through OATaskMemberTypeListBiz. initialize reads
 * the arguments, sets up the adapter and the callback, then requests page 1. Pull-to-refresh,
 * setRefresh and a tap on the error text reset mPage to 1 and request again, while
 * onLastItemVisible asks for the page in mPage. Every trigger checks the shared isrequest flag
 * first, and both callbacks clear it. Rows build up in mList, which goes to the adapter after each
 * success, and a tapped row opens its details only when the permission argument is true.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.adapter.OATaskPassAdapter;
import com.belvirix.zzsh.oa.bean.OATaskMemberTypeBean;
import com.belvirix.zzsh.oa.bean.OATaskMemberTypeBean.MemberDataBean;
import com.belvirix.zzsh.oa.biz.OATaskMemberTypeListBiz;

import java.util.ArrayList;

public class OATaskPassFragment extends BaseFragment implements OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private TextView mEmptyTv, mEmptysecondTv, mTipstv;
    private PullToRefreshListView mListView;
    private OATaskPassAdapter mAdapter;
    private ArrayList<MemberDataBean> mList;
    private OATaskMemberTypeListBiz mMemberTypeListBiz;
    /**
     * Next page to request. It starts at 1, is set back to 1 by every refresh path, and is
     * advanced only in the success callback.
     */
    private int mPage = 1;
    private String mCheckedUserId;
    /**
     * Set to true right after each request call and cleared in both callbacks, so a second request
     * is not sent while one is pending.
     */
    private boolean isrequest = false;
    /**
     * The fixed role value sent with every request.
     */
    private String mRequestRole = "6";
    private String mRequestStatus = "";
    private String emTv;

    /**
     * Taken from the arguments; decides whether a row tap opens details or only shows a toast.
     */
    private boolean auth;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String contentFromWeb) {
        return inflater.inflate(R.layout.fragment_oa_task_pass, container, false);
    }

    @Override
    protected void findView() {
        mTipstv = (TextView) findViewById(R.id.task_member_tips_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Missing keys give "" and false. When there is no bundle at all, mRequestStatus keeps
            // "" and mCheckedUserId stays null.
            mCheckedUserId = bundle.getString("extra:member_id", "");
            mRequestStatus = bundle.getString("extra:target_id", "");
            auth = bundle.getBoolean("extra:permission",false);
        }
        // A status of "3" picks the passed wording, and any other value, including "", picks the
        // failed wording.
        emTv = mRequestStatus.equals("3")?"已通过":"已失败";
        emTv = "暂无"+emTv+"的任务";
        mList = new ArrayList<>();
        mAdapter = new OATaskPassAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mMemberTypeListBiz = new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OATaskMemberTypeBean bean) {
                isrequest = false;
                mListView.onRefreshComplete();
                // Only a non-null page-1 result clears the list, so a refresh replaces the rows
                // instead of appending, and a null result leaves mList untouched.
                if (mPage == 1 && null != bean) {
                    mList.clear();
                }
                if (null != bean) {
                    // The tip shows the status word and the total count from the server, and the
                    // check below hides it when that count is 0 or less.
                    String tip = String.format(getResources().getString(R.string.oa_task_member_recive_tips_tv),mRequestStatus.equals("3")?"已通过":"已失败",bean.getCount());
                    mTipstv.setText(tip);
                    mTipstv.setVisibility(View.VISIBLE);
                    if (bean.getCount()>0){
                        mTipstv.setVisibility(View.VISIBLE);
                    }else {
                        mTipstv.setVisibility(View.GONE);
                    }
                    if (null != bean.getData() && bean.getData().size() > 0) {
                        mList.addAll(bean.getData());
                        mEmptyTv.setVisibility(View.GONE);
                        mEmptysecondTv.setVisibility(View.GONE);
                        // The page number advances when a page brings rows, or when a later page
                        // comes back empty, so the end-of-list check stops asking for it again.
                        // After two full pages of 20, mPage is 3, and the check compares against 40.
                        mPage++;
                    } else if (mList.isEmpty()) {
                        // The empty text appears only when nothing at all has been loaded. An
                        // empty later page just advances mPage.
                        mEmptyTv.setVisibility(View.VISIBLE);
                        mEmptyTv.setText(emTv);
                        mEmptysecondTv.setVisibility(View.GONE);
                    } else {
                        mPage++;
                    }
                } else {
                    // A null result hides the tip and shows the empty text without clearing mList.
                    mTipstv.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText(emTv);
                    mEmptysecondTv.setVisibility(View.GONE);
                }
                // The adapter gets the whole accumulated list after every success, not just the
                // new page.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String message, int code) {
                isrequest = false;
                mListView.onRefreshComplete();
                // If rows are already on screen, a failure keeps them and only shows the toast.
                if (mList.isEmpty()) {
                    mTipstv.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("加载异常,请重新加载");
                }
                // Attached on every failure, this lets the error text retry from page 1, guarded
                // by the same isrequest flag.
                mEmptyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isrequest) {
                            mPage = 1;
                            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId,mRequestStatus,mRequestRole);
                            isrequest = true;
                        }
                    }
                });
                ToastUtil.show(getContext(), message);
            }
        });
        if (!isrequest) {
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId,mRequestStatus,mRequestRole);
            isrequest = true;
        }

    }

    @Override
    public void onClick(View view) {

    }
    public void setRefresh(){
        // The null check covers calls made before initialize has created the biz object.
        if (mMemberTypeListBiz!=null&&!isrequest){
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId,mRequestStatus,mRequestRole);
            isrequest = true;
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isrequest) {
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId,mRequestStatus,mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // fewer items than full pages of 20 means there is nothing more to load
        if (mList.size() < (mPage-1) * 20)
            return;
        // With mPage 2 and 12 rows, 12 < 20 stops the call above. With exactly 20 rows, page 2 is
        // requested.
        if (!isrequest) {
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId,mRequestStatus,mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (auth) {
            // The row is read through the parent at the clicked position, and its id is passed on
            // as "extra:id".
            MemberDataBean item = (MemberDataBean) parent.getItemAtPosition(position);
            startActivity(new Intent(getActivity(), OACompanyTaskDetailsActivity.class).putExtra("extra:id",item.getId()));
        }else {
            // Without permission the tap only shows a toast and opens nothing.
            ToastUtil.show(getActivity(),"您的权限不足");
        }

    }
}
