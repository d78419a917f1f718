/*
 * Wires the new-friends screen in three steps: onCreate(Bundle, String) only sets the layout,
 * findView binds the title bar and the recommendation list, and initialize attaches the request
 * fragment and builds the recommendation adapter and its loader. The adapter's callbacks act on
 * one row at a time: greeting starts a private chat and marks that row, while adding hands the
 * member id to the say-hello screen. The loader's callbacks fill the adapter and show or hide the
 * heading and the list as a pair. onResume needs mRecommendBiz and so relies on initialize having
 * run first.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.kotlin.RecommendFriendsAdapter;
import com.belvirix.zzsh.bean.RecommendFriendListBean;
import com.belvirix.zzsh.biz.kotlin.GetRecommendFriendsListBiz;
import com.belvirix.zzsh.fragment.NewFriendFromPhoneFragment;

import java.util.List;

import io.rong.imkit.RongIM;

/**
 * 新朋友: hosts the friend-request list (NewFriendFromPhoneFragment), below it the people the
 * user may know (Communication/Message/get_newfriend: greet opens a chat, add sends a friend
 * request), and opens the add-friend screen. Returns RESULT_OK so the contacts screen reloads its
 * new-friend count.
 */
public class NewFriendsListActivity extends BaseActivity implements View.OnClickListener {

    private NewFriendFromPhoneFragment mFragment;
    /**
     * Cleared by the first onResume, so later resumes can be told apart from the first visit.
     */
    private boolean mFirstResume = true;
    private TextView mRecommendTv;
    private RecyclerView mRecommendRv;
    private RecommendFriendsAdapter mRecommendAdapter;
    private GetRecommendFriendsListBiz mRecommendBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_friends_list);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.new_friends_title_tv)).setText("新朋友");
        TextView rightTv = (TextView) findViewById(R.id.new_friends_right_tv);
        rightTv.setText("添加朋友");
        rightTv.setOnClickListener(this);
        findViewById(R.id.new_friends_back_tv).setOnClickListener(this);
        mRecommendTv = (TextView) findViewById(R.id.new_friends_recommend_tv);
        mRecommendRv = (RecyclerView) findViewById(R.id.new_friends_recommend_rv);
        mRecommendRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initialize() {
        // replace swaps out any fragment already in the container, so the container holds only
        // this new fragment.
        mFragment = new NewFriendFromPhoneFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.new_friends_container_fl, mFragment).commitAllowingStateLoss();
        // Set once up front, so the result is already RESULT_OK however the screen is closed,
        // whether by the back label or the system back key.
        setResult(RESULT_OK);
        mRecommendAdapter = new RecommendFriendsAdapter(this);
        mRecommendAdapter.setListener(new RecommendFriendsAdapter.OnItemButtonClickListener() {
            @Override
            public void onGreet(RecommendFriendListBean.Member item, int position) {
                // The nickname wins when it is non-empty; otherwise the plain name is used, and a
                // null name becomes "". Example: nickname "" and name "Li" give the chat title
                // "Li".
                String name = TextUtils.isEmpty(item.getNickname()) ? item.getName() : item.getNickname();
                RongIM.getInstance().startPrivateChat(NewFriendsListActivity.this, item.getMemberId(),
                        name == null ? "" : name);
                // Marks the row locally with status 1 and redraws only that position; the adapter
                // decides how status 1 looks.
                item.setStatus(1);
                mRecommendAdapter.notifyItemChanged(position);
            }

            @Override
            public void onAdd(RecommendFriendListBean.Member item, int position) {
                // The row is not changed here; its add button is updated by the list reload when
                // this screen resumes.
                Intent intent = new Intent(NewFriendsListActivity.this, RongAddFriendSayHelloActivity.class);
                intent.putExtra("extra:member_id", item.getMemberId());
                startActivity(intent);
            }
        });
        mRecommendRv.setAdapter(mRecommendAdapter);
        mRecommendBiz = new GetRecommendFriendsListBiz();
        mRecommendBiz.setMListener(new GetRecommendFriendsListBiz.OnCallBackListener() {
            @Override
            public void onSuccess(RecommendFriendListBean bean) {
                // A null bean is treated like an empty list. The adapter is cleared before adding,
                // so reloads on later resumes don't duplicate rows.
                List<RecommendFriendListBean.Member> list = bean == null ? null : bean.getMemberList();
                mRecommendAdapter.clear();
                if (list != null) {
                    mRecommendAdapter.addAll(list);
                }
                mRecommendAdapter.notifyDataSetChanged();
                // Heading and list share one visibility, so the heading never shows above an empty
                // list.
                boolean empty = list == null || list.isEmpty();
                mRecommendTv.setVisibility(empty ? View.GONE : View.VISIBLE);
                mRecommendRv.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFail(String msg, int responseCode) {
                // On failure both are hidden, but the adapter keeps the rows it already has.
                mRecommendTv.setVisibility(View.GONE);
                mRecommendRv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A friend request sent from the say-hello screen changes the add buttons.
        mRecommendBiz.request();
        // The fragment loads on its own the first time; later returns reload the list.
        if (mFirstResume) {
            mFirstResume = false;
        } else if (mFragment != null) {
            mFragment.setRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_friends_back_tv:
                finish();
                break;
            case R.id.new_friends_right_tv:
                startIntent(CommunicationAddFriendActivity.class);
                break;
            default:
                break;
        }
    }
}
