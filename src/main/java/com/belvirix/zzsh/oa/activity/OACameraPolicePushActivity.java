/*
 * Shows one camera alarm push passed in the intent as a serializable CameraPushBean and lets the
 * user raise an alarm for the device it came from. initialize reads the bean and shows its message
 * text. It offers the alarm action only when the bean has a source_id. A tap on that action sends
 * the request through SendCameraPoliceBiz, and this activity is its listener. A success closes the
 * screen; a failure leaves it open with a toast.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.CameraPushBean;
import com.belvirix.zzsh.oa.biz.SendCameraPoliceBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 摄像头告警推送：显示告警内容，可对该设备(source_id)发出报警
 */
public class OACameraPolicePushActivity extends BaseActivity implements View.OnClickListener,
        SendCameraPoliceBiz.OnListener {

    /**
     * Set once in initialize and possibly null when the extra is missing; onClick reads its
     * source_id.
     */
    private CameraPushBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        // The left title button also uses this activity as click listener, so it reaches the else
        // branch of onClick and closes the screen.
        new TitleBuilder(this).setTitleText("摄像头告警").setLeftText("关闭").setLeftOnClickListener(this).build();
        findViewById(R.id.oascreens_detail_list_title_tv).setVisibility(View.GONE);
        findViewById(R.id.oascreens_detail_lv).setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        mBean = (CameraPushBean) getIntent().getSerializableExtra("CameraPushBean");
        ((TextView) findViewById(R.id.oascreens_detail_content_tv)).setText(mBean == null ? "" : mBean.msgcontent);
        TextView alarmBtn = (TextView) findViewById(R.id.oascreens_detail_action1_btn);
        // With no bean or an empty source_id, the whole bottom bar is hidden and the action button
        // gets no listener. The request in onClick can therefore only be reached when both are
        // set.
        if (mBean == null || TextUtils.isEmpty(mBean.source_id)) {
            findViewById(R.id.oascreens_detail_bottom_layout).setVisibility(View.GONE);
        } else {
            alarmBtn.setText("报警");
            alarmBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.oascreens_detail_action1_btn) {
            // The second argument is passed to the biz unchanged.
            new SendCameraPoliceBiz(this).request(mBean.source_id, 1);
        } else {
            finish();
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "已报警");
        // The screen closes only after the server accepts the alarm; onFail keeps it open so the
        // user can retry.
        finish();
    }

    @Override
    public void onFail(String message, int errCode) {
        ToastUtil.show(this, "" + message);
    }
}
