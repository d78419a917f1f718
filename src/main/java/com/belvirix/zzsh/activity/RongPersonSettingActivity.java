/*
 * Shows the settings screen for one chat contact, whose details arrive in the "extra:user_info"
 * extra. From here the user can toggle two moment-visibility flags and blacklist membership,
 * delete the friend, open mutual friends, or start a complaint. A checkbox change reaches the
 * server only right after a real touch: onTouch raises mIsTouch, and onCheckedChanged consumes it
 * to send exactly one request. Because of this, the setChecked calls in initialize and the
 * reverting toggle calls in failure callbacks send nothing. Successful blacklist or delete
 * requests broadcast code 73 and close the screen, and both back paths set RESULT_OK first.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MemberDetail;
import com.belvirix.zzsh.biz.AddToBlacklistBiz;
import com.belvirix.zzsh.biz.DeleteFriendBiz;
import com.belvirix.zzsh.biz.MemberMomentSetBiz;
import com.belvirix.zzsh.biz.RemoveBlacklistBiz;
import com.belvirix.zzsh.city.bean.ComplainBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class RongPersonSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

    /**
     * Read once in initialize; every request uses member.member_id, and black_status "1" marks the
     * contact as blacklisted.
     */
    private MemberDetail mMemberDetail;
    private boolean isfromBlack = false;

    private CheckBox mNoAllowCb;
    private CheckBox mNoLookCb;
    private CheckBox mAddToBlacklistCb; // 加入到我的好友黑名单
    private Button mDeleteBtn;
    /**
     * Values sent in the last moment request: the changed flag holds "1" or "0" and the other
     * holds "", so the failure callback can tell which box to flip back.
     */
    private String mNoAllow;
    private String mNoLook;
    /**
     * True between a touch on one of the three checkboxes and the next onCheckedChanged, which
     * clears it.
     */
    private boolean mIsTouch;
    private LinearLayout mShowOrHideLL;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.rong_person_setting_activity);
    }

    @Override
    protected void findView() {
        mShowOrHideLL = (LinearLayout) findViewById(R.id.show_or_hide_ll);

        mNoAllowCb = (CheckBox) findViewById(R.id.check_no_allow);
        mNoLookCb = (CheckBox) findViewById(R.id.check_no_look);
        mAddToBlacklistCb = (CheckBox) findViewById(R.id.check_add);

        mDeleteBtn = (Button) findViewById(R.id.btn_delete);
        mDeleteBtn.setOnClickListener(this);

        mNoAllowCb.setOnCheckedChangeListener(this);
        mNoLookCb.setOnCheckedChangeListener(this);
        mAddToBlacklistCb.setOnCheckedChangeListener(this);

        findViewById(R.id.back_ib).setOnClickListener(this);
        findViewById(R.id.recommand_layout).setOnClickListener(this); // 共同好友
        findViewById(R.id.complain_layout).setOnClickListener(this);  // 投诉

        // Touch listeners are needed so that only user taps, not code, trigger requests.
        mNoAllowCb.setOnTouchListener(this);
        mNoLookCb.setOnTouchListener(this);
        mAddToBlacklistCb.setOnTouchListener(this);
    }

    @Override
    protected void initialize() {
        isfromBlack = getIntent().getBooleanExtra("extra:is_from_black", false);
        // The caller must supply this extra, since black_status is read straight after.
        mMemberDetail = getIntent().getParcelableExtra("extra:user_info");

        // A blacklisted contact gets the show-or-hide section hidden.
        if ("1".equals(mMemberDetail.black_status)) {
            mShowOrHideLL.setVisibility(View.GONE);
        } else {
            mShowOrHideLL.setVisibility(View.VISIBLE);
        }

        // A flag of "1" means checked; a null or empty flag leaves the box unchecked. mIsTouch is
        // still false here, so the listeners fire without sending requests.
        if(!TextUtils.isEmpty(mMemberDetail.moment_my_open)){
            mNoAllowCb.setChecked(mMemberDetail.moment_my_open.equals("1") ? true : false);
        }else{
            mNoAllowCb.setChecked(false);
        }
        if(!TextUtils.isEmpty(mMemberDetail.moment_friend_open)){
            mNoLookCb.setChecked(mMemberDetail.moment_friend_open.equals("1") ? true : false);
        }else{
            mNoLookCb.setChecked(false);
        }
        if(!TextUtils.isEmpty(mMemberDetail.black_status)){
            mAddToBlacklistCb.setChecked(mMemberDetail.black_status.equals("1") ? true : false);
        }else{
            mAddToBlacklistCb.setChecked(false);
        }
        initBiz();
    }

    private AddToBlacklistBiz mAddToBlacklistBiz;
    private RemoveBlacklistBiz mRemoveBlacklistBiz;
    private MemberMomentSetBiz mMemberMomentSetBiz;
    private DeleteFriendBiz mDeleteFriendBiz;

    private void initBiz() {

        mAddToBlacklistBiz = new AddToBlacklistBiz(new AddToBlacklistBiz.OnListener() {
            @Override
            public void onSuccess(String content, int flag) {
                ToastUtil.show(RongPersonSettingActivity.this, "成功加入黑名单");
                // Broadcasts code 73, the same code sent after removal from the blacklist and
                // after deletion, then closes the screen.
                sendBroadcast(73);
                finish();
            }

            @Override
            public void onFail(String msg, int flag) {
                ToastUtil.show(RongPersonSettingActivity.this, msg);
                // Reverts the box to its state before the tap. mIsTouch is cleared first, so
                // this toggle sends no new request.
                mIsTouch = false;
                mAddToBlacklistCb.toggle();
            }
        });

        mRemoveBlacklistBiz = new RemoveBlacklistBiz(new RemoveBlacklistBiz.OnListener() {
            @Override
            public void onSuccess(String content, int flag) {
                ToastUtil.show(RongPersonSettingActivity.this, "成功移出黑名单");
                sendBroadcast(73);
                finish();
            }

            @Override
            public void onFail(String msg, int flag) {
                ToastUtil.show(RongPersonSettingActivity.this, msg);
                mIsTouch = false;
                mAddToBlacklistCb.toggle();
            }
        });

        mMemberMomentSetBiz = new MemberMomentSetBiz(new MemberMomentSetBiz.OnListener() {
            @Override
            public void onSuccess(String content, int flag) {
                ToastUtil.show(RongPersonSettingActivity.this, "设置成功");
            }

            @Override
            public void onFail(String msg, int flag) {
                ToastUtil.show(RongPersonSettingActivity.this, msg);
                mIsTouch = false;
                // Only the flag sent in the failed request is non-empty, so only that box flips
                // back; the other was set to "" before sending.
                if (!TextUtils.isEmpty(mNoAllow)) {
                    mNoAllowCb.toggle();
                }

                if (!TextUtils.isEmpty(mNoLook)) {
                    mNoLookCb.toggle();
                }

            }
        });

        mDeleteFriendBiz = new DeleteFriendBiz(new DeleteFriendBiz.OnListener() {
            @Override
            public void onSuccess(String content, int flag) {
                ToastUtil.show(RongPersonSettingActivity.this, "成功删除");
                // Once the friend is deleted, the private conversation and its local messages for
                // this member are removed as well.
                RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, mMemberDetail.member.member_id);
                RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, mMemberDetail.member.member_id);
                sendBroadcast(73);
                finish();
            }

            @Override
            public void onFail(String msg, int flag) {
                // On failure the screen stays open, and no checkbox needs restoring.
                ToastUtil.show(RongPersonSettingActivity.this, msg);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_delete:  // 删除
                // isBlackList is true only when black_status is exactly "1", and it is passed
                // along with the delete request.
                boolean isBlackList = mMemberDetail.black_status.equals("1") ? true : false;
                mDeleteFriendBiz.request(mMemberDetail.member.member_id, isBlackList);
                break;
            case R.id.recommand_layout: // 共同好友
                Intent intent = new Intent(this, CommunicationCheckFriendActivity.class);
                intent.putExtra("extra:user_info", mMemberDetail.member);
                startActivityForResult(intent, 118);
                break;
            case R.id.complain_layout: // 投诉
                ComplainBean complainBean = new ComplainBean();
                complainBean.id = mMemberDetail.member.member_id;
                // s_type "1" marks a complaint against a person; the complaint type is filled in
                // on the next screen.
                complainBean.s_type = "1";

                Bundle bundle = new Bundle();
                bundle.putParcelable("extra:complain_data", complainBean);
                startIntent(RongPersonSettingComplainActivity.class,bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.check_no_allow:
                if (mIsTouch) {
                    if (isChecked) {
                        // Example: tapping an unchecked "no allow" box sends ("1", ""), leaving
                        // the other flag untouched on the server.
                        mNoAllow = "1";
                    } else {
                        mNoAllow = "0";
                    }
                    mNoLook = "";
                    mMemberMomentSetBiz.request(mMemberDetail.member.member_id, mNoAllow, mNoLook);
                    // Clearing the flag right away means a later revert toggle or setChecked sends
                    // no second request.
                    mIsTouch = false;
                }
                break;
            case R.id.check_no_look:
                if (mIsTouch) {
                    if (isChecked) {
                        mNoLook = "1";
                    } else {
                        mNoLook = "0";
                    }
                    mNoAllow = "";
                    mMemberMomentSetBiz.request(mMemberDetail.member.member_id, mNoAllow, mNoLook);
                    mIsTouch = false;
                }
                break;
            case R.id.check_add: // 加入到我的黑名单
                if (mIsTouch) {
                    // isChecked is the new state: checked adds the contact to the blacklist,
                    // unchecked removes it.
                    if (isChecked) {
                        mAddToBlacklistBiz.request(mMemberDetail.member.member_id);
                    } else {
                        mRemoveBlacklistBiz.request(mMemberDetail.member.member_id);
                    }
                    mIsTouch = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.check_no_allow:
            case R.id.check_no_look:
            case R.id.check_add:
                // The flag is set before the checkbox processes the touch, so it is already true
                // when the resulting onCheckedChanged runs.
                mIsTouch = true;
                break;
            default:
                break;
        }
        // Returning false lets the checkbox handle the touch and toggle as usual.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key behaves like the back button, and the event is still passed on
            // to the superclass.
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
