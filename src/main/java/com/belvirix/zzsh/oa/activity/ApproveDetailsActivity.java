/*
 * Loads one approval by extra:id and extra:company_id and renders its applicant line, its content
 * fields and its checker flow. The agree and refuse buttons appear only while the approval is
 * pending and the first pending checker is the current user. Either button opens
 * ApproveOpinionActivity. When that returns, the detail is fetched again and the screen remembers
 * to report RESULT_OK on leaving. The shared detail layout is reused with its list hidden.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAApproveDetailsBean;
import com.belvirix.zzsh.oa.bean.OAApproveDetailsCheckerBean;
import com.belvirix.zzsh.oa.bean.OAApproveDetailsDataBean;
import com.belvirix.zzsh.oa.biz.OAApproveDetailsBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 审批详情：申请人、审批内容、审批流程；当前用户是待审批人时可同意或拒绝(填写理由)
 */
public class ApproveDetailsActivity extends BaseActivity implements View.OnClickListener,
        OAApproveDetailsBiz.OnCallbackListener {

    private static final int REQUEST_OPINION = 311;
    private TextView mTitleTv, mInfoTv, mContentTv, mExtraTv, mPassBtn, mRefuseBtn;
    private String mId;
    private String mCompanyId;
    private OAApproveDetailsBiz mDetailsBiz;
    /**
     * Set once the opinion screen has returned, and makes back navigation report RESULT_OK.
     */
    private boolean mChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        String title = getIntent().getStringExtra("extra:title");
        new TitleBuilder(this).setTitleText(TextUtils.isEmpty(title) ? "审批详情" : title)
                .setLeftText("返回").setLeftOnClickListener(this).build();
        mTitleTv = (TextView) findViewById(R.id.oascreens_detail_title_tv);
        mInfoTv = (TextView) findViewById(R.id.oascreens_detail_info_tv);
        mContentTv = (TextView) findViewById(R.id.oascreens_detail_content_tv);
        mExtraTv = (TextView) findViewById(R.id.oascreens_detail_extra_tv);
        findViewById(R.id.oascreens_detail_list_title_tv).setVisibility(View.GONE);
        findViewById(R.id.oascreens_detail_lv).setVisibility(View.GONE);
        mPassBtn = (TextView) findViewById(R.id.oascreens_detail_action1_btn);
        mRefuseBtn = (TextView) findViewById(R.id.oascreens_detail_action2_btn);
        mPassBtn.setText("同意");
        mRefuseBtn.setText("拒绝");
        setViewsOnClick(this, mPassBtn, mRefuseBtn);
        // The action bar starts hidden, and onSuccess shows it only when the user may act.
        findViewById(R.id.oascreens_detail_bottom_layout).setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("extra:id");
        mCompanyId = getIntent().getStringExtra("extra:company_id");
        mDetailsBiz = new OAApproveDetailsBiz(this);
        mDetailsBiz.request(mId, mCompanyId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                // Routed through onBackPressed so the title-bar back button also reports the
                // change flag.
                onBackPressed();
                break;
            case R.id.oascreens_detail_action1_btn:
                opinion(1);
                break;
            case R.id.oascreens_detail_action2_btn:
                opinion(2);
                break;
        }
    }

    /*** 1 同意 2 拒绝 */
    private void opinion(int operate) {
        Intent intent = new Intent(this, ApproveOpinionActivity.class);
        intent.putExtra("extra:approve_opinion", operate);
        intent.putExtra("extra:id", mId);
        startActivityForResult(intent, REQUEST_OPINION);
    }

    @Override
    public void onSuccess(OAApproveDetailsBean bean) {
        if (bean == null) return;
        // Falls back to the flow type name when the approval's title is null or empty.
        mTitleTv.setText(TextUtils.isEmpty(bean.title) ? bean.flow_type_name : bean.title);
        mInfoTv.setText("申请人：" + nonNull(bean.member_name)
                + (TextUtils.isEmpty(bean.department) ? "" : "  " + bean.department)
                + "\n" + formatTime(bean.time) + "  " + statusText(bean.status));
        StringBuilder content = new StringBuilder();
        if (bean.data != null) {
            for (OAApproveDetailsDataBean d : bean.data) {
                // Each field becomes one line of title, "：", name and unit, so title "金额", name
                // "100" and unit "元" give "金额：100元". The final trim drops the last newline.
                content.append(nonNull(d.title)).append("：").append(nonNull(d.name));
                if (!TextUtils.isEmpty(d.unit)) content.append(d.unit);
                content.append('\n');
            }
        }
        mContentTv.setText(content.toString().trim());
        StringBuilder flow = new StringBuilder("审批流程");
        OAApproveDetailsCheckerBean current = null;
        if (bean.checker != null) {
            for (OAApproveDetailsCheckerBean c : bean.checker) {
                // current is the first checker with status 0 in list order. Later pending checkers
                // do not replace it.
                if (current == null && c.status == 0) current = c;
                flow.append("\n").append(nonNull(c.member_name)).append("  ")
                        .append(!TextUtils.isEmpty(c.text) ? c.text : c.status == 3 ? "已转交" : c.status == 4 ? "已退回" : statusText(c.status));
                if (!TextUtils.isEmpty(c.reason)) flow.append("  ").append(c.reason);
            }
        }
        mExtraTv.setText(flow.toString());
        // status 0：审批中，且第一个待审批的审批人(当前一步)是当前用户
        boolean canOperate = bean.status == 0 && current != null
                && TextUtils.equals(current.member_id, DaoSharedPreferences.getInstance().getUserId());
        findViewById(R.id.oascreens_detail_bottom_layout).setVisibility(canOperate ? View.VISIBLE : View.GONE);
        // Only the refuse button's visibility is toggled here. The agree button keeps its layout
        // visibility inside the bar.
        mRefuseBtn.setVisibility(canOperate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String message, int httpCode) {
        ToastUtil.show(this, "" + message);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Every call with this request code counts as a change and triggers a reload, whatever the
        // data holds.
        if (requestCode == REQUEST_OPINION) {
            mChanged = true;
            mDetailsBiz.request(mId, mCompanyId);
        }
    }

    @Override
    public void onBackPressed() {
        if (mChanged) setResult(RESULT_OK);
        finish();
    }

    /**
     * Maps 0, 1 and 2 to the pending, passed and refused labels. Any other code gives an empty
     * string.
     */
    private static String statusText(int status) {
        switch (status) {
            case 0:
                return "审批中";
            case 1:
                return "已通过";
            case 2:
                return "已拒绝";
            default:
                return "";
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) return "";
        try {
            // Treats time as Unix seconds, multiplied by 1000 into the milliseconds Date expects,
            // and formats it to the minute in the device time zone. A non-numeric value is shown
            // as received.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time) * 1000L));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
