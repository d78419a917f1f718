/*
 * Builds a one-form screen: initialize reads the target member id and request type from the
 * intent, fills in a default greeting and creates the ApplyFriendBiz whose listener handles the
 * reply. Pressing the send label shows a progress dialog and passes the member id, the trimmed
 * greeting, the moment flag and the type to that biz. Both reply callbacks dismiss the dialog, and
 * only success closes the screen, so after a failure the typed text stays for another try.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.ApplyFriendBiz;

/**
 * 打招呼: sends a friend request with a greeting to extra:member_id. The checkbox lets the other
 * member see the user's moments; extra:add_new_friend is the request type (0 when absent).
 * On success broadcast 71 reloads the new-friend lists and the screen closes.
 */
public class RongAddFriendSayHelloActivity extends BaseActivity implements View.OnClickListener {

    private EditText mMessageEt;
    private CheckBox mMomentCb;
    private String mMemberId;
    private int mApplyType;
    private ApplyFriendBiz mApplyFriendBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_rong_add_friend_say_hello);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.say_hello_title_tv)).setText("打招呼");
        TextView sendTv = (TextView) findViewById(R.id.say_hello_right_tv);
        sendTv.setText("发送");
        sendTv.setOnClickListener(this);
        findViewById(R.id.say_hello_back_tv).setOnClickListener(this);
        mMessageEt = (EditText) findViewById(R.id.say_hello_message_et);
        mMomentCb = (CheckBox) findViewById(R.id.say_hello_moment_cb);
    }

    @Override
    protected void initialize() {
        mMemberId = getIntent().getStringExtra("extra:member_id");
        mApplyType = getIntent().getIntExtra("extra:add_new_friend", 0);
        mMessageEt.setText("你好，我想添加你为好友");
        // Puts the cursor after the prefilled greeting so typing adds to it instead of starting
        // before it.
        mMessageEt.setSelection(mMessageEt.getText().length());
        mApplyFriendBiz = new ApplyFriendBiz(new ApplyFriendBiz.OnApplyListener() {
            @Override
            public void onAddSuccess() {
                dismissProgressDialog();
                ToastUtil.show(RongAddFriendSayHelloActivity.this, "好友申请已发送");
                sendBroadcast(71);
                finish();
            }

            @Override
            public void onAddFail(String msg, int errorCode) {
                // The screen stays open after a failure; only the server's message is shown.
                dismissProgressDialog();
                ToastUtil.show(RongAddFriendSayHelloActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.say_hello_back_tv:
                finish();
                break;
            case R.id.say_hello_right_tv:
                // Without a member id nothing happens: no dialog is shown and no request is sent.
                if (TextUtils.isEmpty(mMemberId)) {
                    return;
                }
                showLoadingProgressDialog();
                // The greeting is trimmed, and the checkbox becomes 1 when checked and 0 when not.
                mApplyFriendBiz.request(mMemberId, mMessageEt.getText().toString().trim(),
                        mMomentCb.isChecked() ? 1 : 0, mApplyType);
                break;
            default:
                break;
        }
    }
}
