/*
 * Shows the friend list loaded by GetGoodFriendsListBiz and handles a tap in one of two modes,
 * fixed in initialize by whether a MemberBean arrived in the intent. Without one, the tapped
 * CommunicationUser goes straight back to the caller. With one, a RongNameCardMessage describing
 * that member is sent to the tapped friend as a private RongIM message, and the screen closes only
 * once the send reports success. initialize uses mListView, so it relies on findView having run
 * first.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.bean.MemberDetail;
import com.belvirix.zzsh.biz.GetGoodFriendsListBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.widget.RongNameCardMessage;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 选择好友: the user's friends. Opened from a chat's name-card button it returns the picked friend
 * as extra:user_info (CommunicationUser) with RESULT_OK. Opened from a person's settings with that
 * person as extra:user_info (MemberDetail.MemberBean), it recommends the person: the person's
 * name card is sent to the picked friend.
 */
public class CommunicationCheckFriendActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private FriendAdapter mAdapter;
    private GetGoodFriendsListBiz mGetGoodFriendsListBiz;
    /**
     * Non-null switches taps into recommend mode. It stays null when the extra is missing or holds
     * another Parcelable type, such as a CommunicationUser, which keeps pick mode.
     */
    private MemberDetail.MemberBean mRecommendMember;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_app_list);
    }

    @Override
    protected void findView() {
        findViewById(R.id.app_list_back_tv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.app_list_lv);
        mListView.setEmptyView(findViewById(R.id.app_list_empty_tv));
    }

    @Override
    protected void initialize() {
        // getParcelableExtra gives null when the extra is absent, and instanceof is false for
        // null, so that case falls into pick mode.
        Parcelable userInfo = getIntent().getParcelableExtra("extra:user_info");
        if (userInfo instanceof MemberDetail.MemberBean) {
            mRecommendMember = (MemberDetail.MemberBean) userInfo;
        }
        ((TextView) findViewById(R.id.app_list_title_tv)).setText(mRecommendMember != null ? "推荐给朋友" : "选择好友");
        mAdapter = new FriendAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight onto the adapter's data, which is the friend list from
                // the last successful load.
                onFriendPicked(mAdapter.getItem(position));
            }
        });
        mGetGoodFriendsListBiz = new GetGoodFriendsListBiz(new GetGoodFriendsListBiz.OnListener() {
            @Override
            public void onSuccess(List<CommunicationUser> users) {
                // Each success replaces the whole list; the empty view set in findView shows while
                // it has no rows.
                mAdapter.setDataSource(users);
            }

            @Override
            public void onFail(String failureMsg, int which) {
                ToastUtil.show(CommunicationCheckFriendActivity.this, failureMsg);
            }
        });
        // The list is requested once per screen and nothing reloads it later.
        mGetGoodFriendsListBiz.request(false);
    }

    private void onFriendPicked(CommunicationUser friend) {
        if (mRecommendMember == null) {
            Intent intent = new Intent();
            intent.putExtra("extra:user_info", friend);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Without a client object the name card cannot be sent, so the user sees a failure toast
        // and the screen stays open.
        if (RongIM.getInstance().getRongIMClient() == null) {
            ToastUtil.show(this, "发送失败");
            return;
        }
        // Prefers member_id and falls back to memberId when member_id is null or empty; e.g.
        // member_id "" with memberId "42" puts "42" in the card.
        String memberId = !TextUtils.isEmpty(mRecommendMember.member_id) ? mRecommendMember.member_id : mRecommendMember.memberId;
        RongNameCardMessage message = RongNameCardMessage.obtain("1", memberId, mRecommendMember.nickname,
                mRecommendMember.name, mRecommendMember.avatar, DaoSharedPreferences.getInstance().getUserId());
        // The card goes to the picked friend's member id in a PRIVATE conversation; only this
        // send's callback decides whether the screen closes.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, friend.getMember_id(),
                message, null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        // On error the screen stays open so another friend can be tried.
                        ToastUtil.show(CommunicationCheckFriendActivity.this, "发送失败");
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        ToastUtil.show(CommunicationCheckFriendActivity.this, "已发送");
                        // RESULT_OK without data tells the caller the card was sent; in pick mode
                        // the result carries the friend instead.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_list_back_tv) {
            finish();
        }
    }

    private class FriendAdapter extends BaseAbsAdapter<CommunicationUser> {

        FriendAdapter() {
            super(CommunicationCheckFriendActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused once inflated; every field is set again below so a recycled row
            // shows no stale data.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_app_member, parent, false);
            }
            CommunicationUser user = getItem(position);
            GlideUtil.loadRoundHead(mContext, user.avatar, (ImageView) convertView.findViewById(R.id.item_app_member_avatar_iv));
            // The display name falls back from nickname to name to member_name, taking the first
            // non-empty one.
            String name = !TextUtils.isEmpty(user.nickname) ? user.nickname
                    : (!TextUtils.isEmpty(user.name) ? user.name : user.member_name);
            ((TextView) convertView.findViewById(R.id.item_app_member_name_tv)).setText(name);
            return convertView;
        }
    }
}
