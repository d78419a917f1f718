/*
 * Pop-up for a like or reply notification: it shows the passed text in a scrollable box and offers
 * a close button and a view button. The view button first checks whether the current running
 * activity is MainActivity2. If so, it switches that screen to a tab and hands it the
 * notification's member and company data before opening the task message box. Otherwise it only
 * opens the message box. The pop-up closes either way.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.AttendanceJpushBean;
import com.belvirix.zzsh.oa.activity.OATaskMessageBoxNewActivity;
import com.belvirix.zzsh.oa.fragment.MyMasterIndexFragment;

/**
 * 通知弹窗赞和评论
 */

public class LikeorReplyPushActivity extends BaseActivity implements View.OnClickListener {
    private String content;
    private TextView remindTxt;
    private TextView nowSignBtn;
    private AttendanceJpushBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_approve_push);
    }

    @Override
    protected void findView() {
        // Both extras come from the launching intent; bean is read only by the view button when
        // the current activity is MainActivity2.
        bean = (AttendanceJpushBean) getIntent().getParcelableExtra("approvebean");
        content = getIntent().getStringExtra("content");
        remindTxt = (TextView) findViewById(R.id.remindTxt);
        remindTxt.setText(content);
        nowSignBtn = (TextView) findViewById(R.id.nowSignBtn);
        nowSignBtn.setOnClickListener(this);
        nowSignBtn.setText("立即查看");
        findViewById(R.id.agreeBtn).setOnClickListener(this);
        // the rows and buttons of the other pop-ups on this layout don't show here.
        for (int id : new int[]{R.id.center_tv, R.id.tv_title, R.id.tv_negative, R.id.tv_positive, R.id.tv_sign_remind_txt, R.id.tv_now_sign, R.id.right_tv}) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initialize() {
        // Lets long notification text scroll inside the text view.
        remindTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreeBtn:
                finish();
                break;
            case R.id.nowSignBtn:
                // Only in this branch is the tab switched to 5 and the current fragment, cast to
                // MyMasterIndexFragment, given the member id, company type and company id, the
                // last as a string.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(5);
                    ((MyMasterIndexFragment) ((MainActivity2) App.getCurrentRunningActivity()).getmFragment()).notifydata(bean.getMember_id(), bean.getCompanytype(),
                            bean.getCompany_id() + "");
                    startActivity(new Intent(this, OATaskMessageBoxNewActivity.class));
                } else {
                    startActivity(new Intent(this, OATaskMessageBoxNewActivity.class));
                }
                // Closes the pop-up after starting the message box, in both branches.
                finish();
                break;
            default:
                break;
        }
    }
}
