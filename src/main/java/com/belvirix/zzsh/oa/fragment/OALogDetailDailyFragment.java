/*
 * Shows a member's daily logs (type "1") as a pull-to-refresh list loaded 50 at a time, with a
 * bottom bar for replying to a log. The member id comes from the "name" argument, parsed in
 * onCreateView. findView wires the list and reply views, and initialize creates the request and
 * reply biz objects and loads page 1. Pull-down, setRefresh, a successful reply and onResume with
 * isRefresh set all reload page 1, while reaching the last item loads the next page.
 * OALogDetailRequestBiz answers through onSuccess and onFailure, which replace or extend mData and
 * show the empty view.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OALogDetailDailyAdapter;
import com.belvirix.zzsh.oa.bean.OALogDetailListBean;
import com.belvirix.zzsh.oa.biz.OALogDetailReplyCommentBiz;
import com.belvirix.zzsh.oa.biz.OALogDetailRequestBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class OALogDetailDailyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, OALogDetailRequestBiz.OnCallbackListener {
    private PullToRefreshListView mPullToRefreshListView;
    private OALogDetailDailyAdapter mAdapter;
    private OAEmptyView mEmptyView;
    /**
     * Page size and log type are static, so every instance shares them; this class only reads
     * them.
     */
    private static int sLimit = 50;
    /**
     * 1-based page of the latest request. onSuccess and onFailure read it to decide whether to
     * replace, append or step back.
     */
    private int mPage = 1;
    private static String sType = "1";
    private OALogDetailRequestBiz requestBiz;
    private OALogDetailReplyCommentBiz commentReleaseBiz;
    private List<OALogDetailListBean> mData = new ArrayList<>();
    private EditText mEtReply;
    private TextView mTvSendReply;
    /**
     * Id of the log chosen for a reply through replyListener. It stays empty until onShowReply has
     * been called, and the send button refuses to post while it is empty.
     */
    private String sendReplyId;
    /**
     * Chooses between the two empty-state texts; set through setMine, and false otherwise.
     */
    private boolean isMine = false;
    /**
     * Static flag: the first instance resumed after it is set clears it and reloads page 1, so
     * other instances do not act on it.
     */
    public static boolean isRefresh;
    /**
     * Parsed from the "name" argument; stays 0 when there are no arguments and no constructor
     * value.
     */
    private int memberid;
    private ImageView emptyIcon;

    public OALogDetailDailyFragment() {
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    /**
     * A memberid set here is also stored in the arguments, so an instance recreated through the
     * no-arg constructor reads it back. newInstance keeps the id in the arguments too.
     */
    public OALogDetailDailyFragment(int memberid) {
        this.memberid = memberid;
        Bundle bundle = new Bundle();
        bundle.putString("name", String.valueOf(memberid));
        setArguments(bundle);
    }

    private LinearLayout mReplayll;
    /**
     * The id is kept as a string and parsed in onCreateView, so it must be a decimal integer or
     * Integer.valueOf throws NumberFormatException.
     */
    public static OALogDetailDailyFragment newInstance(String id) {
        OALogDetailDailyFragment fragment = new OALogDetailDailyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name",id);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        Bundle arguments = getArguments();
        // Arguments override any memberid set through the constructor, so "42" becomes 42.
        if (null!=arguments){
            String memberIdArg = arguments.getString("name");
            memberid=Integer.valueOf(memberIdArg);
        }
        return inflater.inflate(R.layout.oa_detail_daily_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mAdapter = new OALogDetailDailyAdapter(getActivity(), replyListener);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.removeDivider();
        mReplayll = (LinearLayout) findViewById(R.id.oa_detial_ll_bottom);
        mEtReply = (EditText) findViewById(R.id.oa_log_et_comment);
        mTvSendReply = (TextView) findViewById(R.id.oa_log_tv_send);
        mTvSendReply.setOnClickListener(this);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.work_diary_rizhi_img01);
    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(getView());
        requestBiz = new OALogDetailRequestBiz(this);

        // First load: page 1 with limit 50, type "1" and the member id, all passed as strings.
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));


        commentReleaseBiz = new OALogDetailReplyCommentBiz(new OALogDetailReplyCommentBiz.OnCallbackListener() {

            @Override
            public void onSuccess() {
                // After a reply is posted the list reloads from page 1, and the input is cleared,
                // unfocused and hidden together with the keyboard.
                onRefresh(mPullToRefreshListView);
                mEtReply.setText("");
                mEtReply.clearFocus();
                mReplayll.setVisibility(View.GONE);
                AppUtil.hideSoftInput(getActivity(), mEtReply);

            }

            @Override
            public void onFailure(String info, int responseCode) {
                ToastUtil.show(getActivity(), info + "");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oa_log_tv_send:
                String replyContent = mEtReply.getText().toString().trim();
                // Checks run in order. Without a chosen log nothing is sent even if text was
                // typed, and since the text is trimmed, whitespace alone counts as empty.
                if (TextUtils.isEmpty(sendReplyId)) {
                    ToastUtil.show(getActivity(), "不能评论此信息");
                } else if (TextUtils.isEmpty(replyContent)) {
                    ToastUtil.show(getActivity(), "评论内容不能为空");
                } else {
                    commentReleaseBiz.request(sendReplyId, replyContent);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Tapping any row closes the reply bar but keeps sendReplyId and the typed text.
        mReplayll.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 makes onSuccess replace mData instead of appending to it.
        mPage = 1;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));


    }

    public void setRefresh() {
        // Skipped until initialize has created requestBiz, so an early call does nothing.
        if (requestBiz != null) {
            mPage = 1;
            requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));
        }


    }

    @Override
    public void onLastItemVisible() {
        // The page is advanced before the request. An empty later page still leaves mPage
        // raised, so the next scroll asks for the page after it.
        mPage++;

        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));
    }


    @Override
    public void onSuccess(final List<OALogDetailListBean> data) {
        // The refresh indicator is stopped first, for every response.
        mPullToRefreshListView.onRefreshComplete();
        if (data == null || data.isEmpty()) {
            // An empty later page keeps mData as it is. An empty page 1 clears it, and the empty
            // view with the isMine text appears only while the fragment is visible.
            if (mPage == 1) {
                mData.clear();
                if (isVisible()) {
                    mReplayll.setVisibility(View.GONE);
                    if (isMine) {
                        mEmptyView.setVisible(true).setFirstText("别偷懒，写写日志吧~");
                    } else {
                        mEmptyView.setVisible(true).setFirstText("TA很懒，没有留下任何信息");
                    }
                }
            }
        } else {
            mEmptyView.setVisible(false);
            // Page 1 replaces the list and later pages append to it, so 50 rows on page 1 and then
            // 20 on page 2 leave 70.
            if (mPage == 1) {
                mData.clear();
                mData.addAll(data);


            } else {
                mData.addAll(data);


            }

        }
        // Handed to the adapter on every response, empty ones included, so a cleared page 1 also
        // empties the shown list.
        mAdapter.setDataSource(mData);
    }

    @Override
    public void onFailure(String info, int responseCode) {
        mPullToRefreshListView.onRefreshComplete();
        ToastUtil.show(getActivity(), info + "");
        // A failed later page is asked for again on the next scroll. A failed page 1 shows the
        // empty state but leaves mData as it was.
        if (mPage > 1) {
            mPage--;
        } else if (mPage == 1) {
            if (isVisible()) {
                mReplayll.setVisibility(View.GONE);
                if (isMine) {
                    mEmptyView.setVisible(true).setFirstText("别偷懒，写写日志吧~");
                } else {
                    mEmptyView.setVisible(true).setFirstText("TA很懒，没有留下任何信息");
                }
            }

        }
    }


    private OALogDetailDailyAdapter.OnReplyListener replyListener = new OALogDetailDailyAdapter.OnReplyListener() {
        @Override
        public void onShowReply(String reportId) {
            // Remembers which log the next send goes to, then opens the bar with focus in the
            // input.
            sendReplyId = reportId;
            mReplayll.setVisibility(View.VISIBLE);
            mEtReply.requestFocus();
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // isRefresh is reset before reloading, so only one resume acts on it.
        if (isRefresh) {
            isRefresh = false;
            mPage = 1;
            requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));
        }
    }
}
