/*
 * Shows a pop-up for a pushed notice, built from three intent extras: the "approvebean" bean, the
 * "content" text and an int read under IntentConfig.TYPE that defaults to 0. findView sets the
 * text, hides the layout's unused views, and picks the button labels and the title from both the
 * bean's own type and the intent's type. right_tv closes the pop-up, and it also exits the app
 * when the bean type is 1600. tv_now_sign either just closes, or hands the bean's company data to
 * MainActivity2, reusing it when it is the running activity and starting it otherwise.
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
import com.belvirix.zzsh.utils.IntentConfig;

public class OAApprovePushActivity extends BaseActivity implements View.OnClickListener {
    private TextView remindTxt;
    private TextView nowSignBtn;
    private TextView titleTv;
    private AttendanceJpushBean bean;
    private String content;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_approve_push);
    }

    @Override
    protected void findView() {
        // The bean is used below without a null check, so the intent has to carry "approvebean".
        bean = getIntent().getParcelableExtra("approvebean");
        content = getIntent().getStringExtra("content");
        type =  getIntent().getIntExtra(IntentConfig.TYPE,0);
        remindTxt = findViewById(R.id.tv_sign_remind_txt);
        remindTxt.setText(content);
        nowSignBtn = findViewById(R.id.tv_now_sign);
        titleTv = findViewById(R.id.center_tv);
        nowSignBtn.setOnClickListener(this);
        nowSignBtn.setText("立即查看");
        // right_tv closes this pop-up; the rows and buttons of the other pop-ups on this layout don't show here.
        ((TextView) findViewById(R.id.right_tv)).setText("关闭");
        for (int id : new int[]{R.id.agreeBtn, R.id.nowSignBtn, R.id.tv_title, R.id.tv_negative, R.id.tv_positive, R.id.remindTxt}) {
            findViewById(id).setVisibility(View.GONE);
        }
        // Two type values are in use: this branch tests the bean's own type, while the label and
        // title choices below test the int taken from the intent.
        if(bean.getType()==1500||bean.getType()==1600){
            nowSignBtn.setVisibility(View.GONE);
            TextView tvCancle = findViewById(R.id.right_tv);
            tvCancle.setText("确定");

        }else {
            if(type ==420 || type == 1703){
                nowSignBtn.setText("我知道了");
            }else if(type ==1101){
                nowSignBtn.setText("发起外出审批");
            }
        }
        // The title is picked from the intent type; any value not listed, including the default 0,
        // gets "推送".
        if(type==403){
            titleTv.setText("审批提醒");
        }else if(type==920){
            titleTv.setText("薪资确认");
        } else if (420 == type) {
            titleTv.setText("生日");
        } else  if (1101 == type) {
            titleTv.setText("外出签到");
        }else  if (401 == type || 401401 == type) {
            titleTv.setText("公告");
        } else  if (4021 == type) {
            titleTv.setText("制度确认");
        } else  if (402 == type) {
            titleTv.setText("制度");
        }  else  if (404 == type) {
            titleTv.setText("联络");
        }  else  if (405 == type) {
            titleTv.setText("任务");
        }   else  if (406 == type) {
            titleTv.setText("会议");
        }  else  if (407 == type) {
            titleTv.setText("投票");
        }  else  if (408 == type) {
            titleTv.setText("日志");
        } else  if (1703 == type) {
            titleTv.setText("审批已撤销");
        } else  if (1100 == type) {
            titleTv.setText("签到");
        }else {
            titleTv.setText("推送");
        }
        findViewById(R.id.right_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Lets remindTxt scroll when the content is longer than the box.
        remindTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                // This test uses the bean type, the same value that earlier relabelled this button
                // "确定".
                if (bean.getType() == 1600) {
                    App.getInstance().exitApp();
                }
                finish();
                break;
            case R.id.tv_now_sign:
                // These two intent types had the button relabelled "我知道了", so pressing it only
                // closes the pop-up.
                if(type ==1703 || type ==420){
                    finish();
                    return;
                }
                // When MainActivity2 is on screen, it switches to view 4 and its current fragment
                // is cast to MyMasterIndexFragment and given the company type and id.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                    ((MyMasterIndexFragment) ((MainActivity2) App.getCurrentRunningActivity()).getmFragment()).notifydata("",bean.getCompanytype(),bean.getCompany_id()+"");
                } else {
                    Intent intent = new Intent(this, MainActivity2.class);
                    // This path starts MainActivity2 in a new task and passes the bean's fields as
                    // "extra:jpush_*" extras for it to read.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra:jpush_code", bean.getType());
                    intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                    intent.putExtra("extra:jpush_source_id", bean.getId());
                    intent.putExtra("extra:jpush_memberid", bean.getMember_id());
                    startActivity(intent);
                }
                break;

        }

    }
}
