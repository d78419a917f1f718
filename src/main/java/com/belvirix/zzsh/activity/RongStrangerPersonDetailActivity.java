/*
 * Shows a member's profile loaded through GetMemberDetailNewBiz and offers chat, add-friend and
 * personal-page actions for that member id. The id comes from extra:member_id in initialize. The
 * chat and add buttons are hidden at once when the id is the logged-in user's, and the add button
 * is also hidden once the loaded detail reports friend == 1. The loaded detail is kept in
 * mMemberDetail, which the chat action reads for its title, so a tap before the load finishes
 * opens the chat with an empty title.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MemberDetail;
import com.belvirix.zzsh.biz.GetMemberDetailNewBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.IntentConfig;

import io.rong.imkit.RongIM;

/**
 * 个人资料 of a member who may not be a friend (extra:member_id): head, nickname and signature,
 * with buttons to send a message, add as friend (when not a friend) and open the full page.
 */
public class RongStrangerPersonDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * When the extra is missing this is null: isMe is then false and the request is made with
     * null.
     */
    private String mMemberId;
    /**
     * Stays null until the request succeeds, and stays null after a failure.
     */
    private MemberDetail mMemberDetail;
    private TextView mAddFriendTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_rong_stranger_person_detail);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.stranger_detail_title_tv)).setText("个人资料");
        findViewById(R.id.stranger_detail_back_tv).setOnClickListener(this);
        findViewById(R.id.stranger_detail_chat_tv).setOnClickListener(this);
        findViewById(R.id.stranger_detail_page_tv).setOnClickListener(this);
        mAddFriendTv = (TextView) findViewById(R.id.stranger_detail_add_tv);
        mAddFriendTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mMemberId = getIntent().getStringExtra("extra:member_id");
        // A null id never matches the stored user id.
        boolean isMe = mMemberId != null && mMemberId.equals(DaoSharedPreferences.getInstance().getUserId());
        if (isMe) {
            findViewById(R.id.stranger_detail_chat_tv).setVisibility(View.GONE);
            mAddFriendTv.setVisibility(View.GONE);
        }
        // Only a successful reply stores and shows data; a failure shows the server message and
        // leaves the views unfilled.
        new GetMemberDetailNewBiz(new GetMemberDetailNewBiz.OnGetMemberListener() {
            @Override
            public void onGetSuccess(MemberDetail member) {
                mMemberDetail = member;
                showDetail();
            }

            @Override
            public void onGetFail(String errMsg, int id) {
                ToastUtil.show(RongStrangerPersonDetailActivity.this, errMsg);
            }
        }).request(mMemberId);
    }

    private void showDetail() {
        // Guards against a reply without a member block, in which case nothing is shown.
        if (mMemberDetail == null || mMemberDetail.member == null) {
            return;
        }
        MemberDetail.MemberBean member = mMemberDetail.member;
        GlideUtil.loadRoundHead(this, member.avatar, (ImageView) findViewById(R.id.stranger_detail_head_iv));
        ((TextView) findViewById(R.id.stranger_detail_name_tv)).setText(member.nickname == null ? "" : member.nickname);
        ((TextView) findViewById(R.id.stranger_detail_desc_tv)).setText(member.rcDescription == null ? "" : member.rcDescription);
        // friend == 1 marks an existing friend. Any other value leaves the button as it was, so on
        // the user's own page it stays hidden from initialize.
        if (mMemberDetail.friend == 1) {
            mAddFriendTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stranger_detail_back_tv:
                finish();
                break;
            case R.id.stranger_detail_chat_tv:
                // The title is empty both before the detail arrives and when the nickname is null
                // or empty.
                String title = mMemberDetail != null && mMemberDetail.member != null ? mMemberDetail.member.nickname : "";
                RongIM.getInstance().startPrivateChat(this, mMemberId, TextUtils.isEmpty(title) ? "" : title);
                break;
            case R.id.stranger_detail_add_tv:
                // Adding goes through the greeting screen with the same member id; nothing is sent
                // to the server from here.
                Intent intent = new Intent(this, RongAddFriendSayHelloActivity.class);
                intent.putExtra("extra:member_id", mMemberId);
                startActivity(intent);
                break;
            case R.id.stranger_detail_page_tv:
                Intent pageIntent = new Intent(this, PersonalMainPageAcivity.class);
                pageIntent.putExtra(IntentConfig.MEMBER_ID, mMemberId);
                startActivity(pageIntent);
                break;
            default:
                break;
        }
    }
}
