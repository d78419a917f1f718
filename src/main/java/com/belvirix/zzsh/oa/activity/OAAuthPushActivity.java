/*
 * Shows a push reminder's text. When the pushed bean carries an id, it offers a button that opens
 * the approval details. The text comes from the content extra, or from the bean's msgcontent when
 * that extra is empty. Every click on this screen finishes it, including the close button.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.AttendanceJpushBean;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 推送提醒(审批/考勤)：显示推送内容 content，可查看对应的审批(approvebean)
 */
public class OAAuthPushActivity extends BaseActivity implements View.OnClickListener {

    private AttendanceJpushBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("提醒").setLeftText("关闭").setLeftOnClickListener(this).build();
        findViewById(R.id.oascreens_detail_list_title_tv).setVisibility(View.GONE);
        findViewById(R.id.oascreens_detail_lv).setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        // May be null when the push carried no bean; the checks below handle that.
        mBean = getIntent().getParcelableExtra("approvebean");
        String content = getIntent().getStringExtra("content");
        if (TextUtils.isEmpty(content) && mBean != null) content = mBean.msgcontent;
        ((TextView) findViewById(R.id.oascreens_detail_content_tv)).setText(content);
        TextView viewBtn = (TextView) findViewById(R.id.oascreens_detail_action1_btn);
        // The bottom bar is hidden when there is no bean or both ids are empty. So the button's
        // listener is set only when mBean is non-null.
        if (mBean == null || (TextUtils.isEmpty(mBean.source_id) && TextUtils.isEmpty(mBean.id))) {
            findViewById(R.id.oascreens_detail_bottom_layout).setVisibility(View.GONE);
        } else {
            viewBtn.setText("查看");
            viewBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.oascreens_detail_action1_btn) {
            Intent intent = new Intent(this, ApproveDetailsActivity.class);
            // Prefers source_id and falls back to id when source_id is empty.
            intent.putExtra("extra:id", TextUtils.isEmpty(mBean.source_id) ? mBean.id : mBean.source_id);
            intent.putExtra("extra:company_id", mBean.company_id);
            startActivity(intent);
        }
        // Runs for every click: the close button, and the view button after the details screen is
        // started.
        finish();
    }
}
