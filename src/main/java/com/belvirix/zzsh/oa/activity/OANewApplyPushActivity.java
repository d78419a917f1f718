/*
 * Shows a full-window approval notice whose text and payload bean arrive as intent extras. "立即查看"
 * acts in one of two ways. If the home activity is in front, it switches that activity to tab 4
 * and passes the member, company type and company id to the fragment there. Otherwise it starts
 * the home activity in a new task with those values as extras. The two cancel buttons only close
 * the notice.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.AttendanceJpushBean;
import com.belvirix.zzsh.oa.fragment.MyMasterIndexFragment;

/**
 * 审批的推送页面
 */

public class OANewApplyPushActivity extends BaseActivity implements View.OnClickListener {

    private String content;
    private TextView remindTxt;
    private TextView nowSignBtn;
    private AttendanceJpushBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_friend_push);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
    }

    @Override
    protected void findView() {
        // The bean is read here and used only when "立即查看" is clicked.
        bean = getIntent().getParcelableExtra("approvebean");
        content = getIntent().getStringExtra("content");
        remindTxt = (TextView) findViewById(R.id.remindTxt);
        remindTxt.setText(content);

        nowSignBtn = (TextView) findViewById(R.id.nowSignBtn);
        nowSignBtn.setOnClickListener(this);
        nowSignBtn.setText("立即查看");
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.cancel2).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Lets long notice text scroll inside its TextView.
        remindTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nowSignBtn:
                // Tab 4 is selected first so that getmFragment returns the fragment that is then
                // cast to MyMasterIndexFragment and given the ids. In both branches this notice
                // stays open; only the cancel buttons finish it.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    //如果当前活动为主页
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                    ((MyMasterIndexFragment) ((MainActivity2) App.getCurrentRunningActivity()).getmFragment()).notifydata(bean.getMember_id(),bean.getCompanytype(),bean.getCompany_id()+"");
                } else {
                    Intent intent = new Intent(this, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The push type goes along with the company type, company id and member id as
                    // extras for the home activity to read.
                    intent.putExtra("extra:jpush_code", bean.getType());
                    intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                    intent.putExtra("extra:jpush_memberid", bean.getMember_id());
                    startActivity(intent);
                }

                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.cancel2:
                finish();
                break;
        }
    }
}
