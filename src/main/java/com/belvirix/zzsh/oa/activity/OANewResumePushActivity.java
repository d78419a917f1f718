/*
 * Shows a full-window prompt about a newly pushed resume, displaying the "content" text from the
 * intent in a scrollable TextView. Either cancel view closes the prompt. The "立即查看" button opens
 * the resume index screen and then closes the prompt.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.AttendanceJpushBean;
import com.belvirix.zzsh.oa.hr.activity.MineResumeIndexActivity;

/***
 *   新简历推送提醒
 */

public class OANewResumePushActivity extends BaseActivity implements View.OnClickListener {
    private TextView nowSignBtn;
    private String content;
    private AttendanceJpushBean bean;
    private TextView remindTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_friend_push);
        // Stretches the window to match the parent in both directions.
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    }

    @Override
    protected void findView() {
        bean = this.getIntent().getParcelableExtra("approvebean");
        // If the extra is missing this is null, and TextView shows null as empty text.
        content = this.getIntent().getStringExtra("content");
        remindTxt = (TextView) findViewById(R.id.remind_txt);
        remindTxt.setText(content);

        nowSignBtn = (TextView) findViewById(R.id.now_sign_btn);

        nowSignBtn.setOnClickListener(this);
        nowSignBtn.setText("立即查看");
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.cancel2).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Uses remindTxt, which findView assigned, so long content scrolls inside the TextView.
        remindTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.cancel2:
                finish();
                break;
            case R.id.now_sign_btn:
                // finish() runs right after the start, so the prompt does not stay under the
                // resume screen.
                startActivity(new Intent(mContext, MineResumeIndexActivity.class));
                finish();
                break;
        }
    }

}
