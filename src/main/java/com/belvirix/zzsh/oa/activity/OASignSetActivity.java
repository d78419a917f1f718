/*
 * Edits the user's sign-in reminder settings. initialize fetches the current details; when they
 * arrive, it fills the start and end fields and the vibrate and ring checkboxes. It also shows the
 * company sign-in hours if either end is known. The form reuses a generic layout: findView
 * relabels its two text fields and adds the two checkboxes at runtime. Save checks both times
 * against an hours:minutes pattern and sends them with each flag encoded as "1" or "2"; on success
 * it sets RESULT_OK and closes.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OASignInSelfDetailsBean;
import com.belvirix.zzsh.oa.biz.OASignInSelfDetailsBiz;
import com.belvirix.zzsh.oa.biz.OASignSetBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 签到提醒设置：提醒开始和结束时间(HH:mm)，是否震动、响铃；打开时读出我现在的设置和公司的签到时间
 */
public class OASignSetActivity extends BaseActivity implements View.OnClickListener, OASignSetBiz.OnCallbackListener {

    private EditText mStartEt, mEndEt;
    private CheckBox mShakeCb, mRingCb;
    private TextView mSignTimeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_form);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("签到提醒").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this).build();
        mStartEt = (EditText) findViewById(R.id.oascreens_form_title_et);
        mStartEt.setHint("提醒开始时间，如 08:30");
        mEndEt = (EditText) findViewById(R.id.oascreens_form_content_et);
        mEndEt.setHint("提醒结束时间，如 18:00");
        mEndEt.setMinLines(1);
        // The checkboxes are created in code, so they exist only after findView has run, and the
        // details callback in initialize depends on them.
        LinearLayout options = (LinearLayout) findViewById(R.id.oascreens_form_options_layout);
        mShakeCb = new CheckBox(this);
        mShakeCb.setText("震动");
        mRingCb = new CheckBox(this);
        mRingCb.setText("响铃");
        options.addView(mShakeCb);
        options.addView(mRingCb);
        mSignTimeTv = (TextView) findViewById(R.id.oascreens_form_select1_tv);
    }

    @Override
    protected void initialize() {
        new OASignInSelfDetailsBiz(new OASignInSelfDetailsBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OASignInSelfDetailsBean bean) {
                if (bean == null) return;
                // Shows the company hours when at least one end is known, with an empty string for
                // a missing side. For example, only sign_start "09:00" gives "09:00 - ".
                if (!TextUtils.isEmpty(bean.sign_start) || !TextUtils.isEmpty(bean.sign_end)) {
                    mSignTimeTv.setText("公司签到时间：" + (bean.sign_start == null ? "" : bean.sign_start) + " - "
                            + (bean.sign_end == null ? "" : bean.sign_end));
                    mSignTimeTv.setVisibility(View.VISIBLE);
                }
                // An empty server value leaves the field blank, so the hint shows instead.
                if (!TextUtils.isEmpty(bean.notice_start)) mStartEt.setText(bean.notice_start);
                if (!TextUtils.isEmpty(bean.notice_end)) mEndEt.setText(bean.notice_end);
                // Only the exact string "1" checks a box. null, "2" or any other value leaves it
                // unchecked.
                mShakeCb.setChecked("1".equals(bean.shake));
                mRingCb.setChecked("1".equals(bean.ring));
            }

            @Override
            public void onFailure(String data, int http_code) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // throwing.
                ToastUtil.show(OASignSetActivity.this, "" + data);
            }
        }).request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                String start = mStartEt.getText().toString().trim();
                String end = mEndEt.getText().toString().trim();
                // Accepts one or two hour digits and exactly two minute digits, so "8:30" and
                // "18:00" pass. The pattern does not bound the numbers, so "99:99" also passes,
                // while a field that is empty after trimming fails.
                if (!start.matches("\\d{1,2}:\\d{2}") || !end.matches("\\d{1,2}:\\d{2}")) {
                    ToastUtil.show(this, "请按 时:分 填写提醒时间");
                    return;
                }
                // Checked maps to "1" and unchecked to "2", matching how initialize reads the
                // loaded values.
                new OASignSetBiz(this).request(start, end, mShakeCb.isChecked() ? "1" : "2", mRingCb.isChecked() ? "1" : "2");
                break;
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "保存成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String data, int http_code) {
        ToastUtil.show(this, TextUtils.isEmpty(data) ? "保存失败" : data);
    }
}
