package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;

/**
 * 新朋友通知弹窗: the push text ("content") of a friend request while the app runs; "立即查看"
 * opens the new-friends list, the other button closes the pop-up. "unread" is the pending count.
 */
public class NewFriendPushActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_approve_push);
    }

    @Override
    protected void findView() {
        TextView remindTxt = (TextView) findViewById(R.id.remindTxt);
        String content = getIntent().getStringExtra("content");
        int unread = getIntent().getIntExtra("unread", -1);
        if (content == null || content.length() == 0) {
            content = unread > 0 ? "您有" + unread + "条新的好友请求" : "您有新的好友请求";
        }
        remindTxt.setText(content);
        remindTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView nowSignBtn = (TextView) findViewById(R.id.nowSignBtn);
        nowSignBtn.setText("立即查看");
        nowSignBtn.setOnClickListener(this);
        findViewById(R.id.agreeBtn).setOnClickListener(this);
        // the rows and buttons of the other pop-ups on this layout don't show here.
        for (int id : new int[]{R.id.center_tv, R.id.tv_title, R.id.tv_negative, R.id.tv_positive, R.id.tv_sign_remind_txt, R.id.tv_now_sign, R.id.right_tv}) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreeBtn:
                finish();
                break;
            case R.id.nowSignBtn:
                startActivity(new Intent(this, NewFriendsListActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
