/*
 * Builds and posts a new vote from a form layout: a subject and a growable column of option
 * fields. A row toggles single or multiple choice and another sets the deadline. submit checks the
 * subject, at least two filled options and a future deadline, then sends them with the current
 * time as the start. mSubmitting blocks a second post until the callback clears it; success closes
 * the screen with RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAVoteOptionsBean;
import com.belvirix.zzsh.oa.biz.OAVoteAddBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 发起投票：主题、选项(至少两项)、单选或多选、截止日期；成功后返回 RESULT_OK
 */
public class VoteReleaseActivity extends BaseActivity implements View.OnClickListener,
        OAVoteAddBiz.OnCallbackListener {

    /**
     * The same pattern formats the deadline shown on screen and both times sent with the vote.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    private EditText mSubjectEt;
    private TextView mMultiTv, mEndTv;
    private LinearLayout mOptionsLayout;
    private OAVoteAddBiz mVoteAddBiz;
    /**
     * "0" means single choice and "1" multiple; the click on the mode row flips between them.
     */
    private String mMulti = "0";
    /**
     * The deadline; it starts at the current time and is moved in initialize and by the date
     * picker.
     */
    private final Calendar mEnd = Calendar.getInstance();
    private boolean mSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_form);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("发起投票").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("发布").setRightOnClickListener(this).build();
        mSubjectEt = (EditText) findViewById(R.id.oascreens_form_title_et);
        mSubjectEt.setHint("投票主题");
        // A vote has no body text, so the form's content field is hidden.
        findViewById(R.id.oascreens_form_content_et).setVisibility(View.GONE);
        mMultiTv = (TextView) findViewById(R.id.oascreens_form_select1_tv);
        mEndTv = (TextView) findViewById(R.id.oascreens_form_select2_tv);
        mOptionsLayout = (LinearLayout) findViewById(R.id.oascreens_form_options_layout);
        TextView addTv = (TextView) findViewById(R.id.oascreens_form_add_tv);
        addTv.setText("+ 添加选项");
        addTv.setVisibility(View.VISIBLE);
        mMultiTv.setVisibility(View.VISIBLE);
        mEndTv.setVisibility(View.VISIBLE);
        setViewsOnClick(this, addTv, mMultiTv, mEndTv);
    }

    @Override
    protected void initialize() {
        mVoteAddBiz = new OAVoteAddBiz(this);
        // The default deadline is seven days from opening, at the current time of day.
        mEnd.add(Calendar.DAY_OF_MONTH, 7);
        // Two empty option fields are added up front, matching the minimum submit requires.
        addOption();
        addOption();
        showState();
    }

    private void addOption() {
        EditText et = new EditText(this);
        // Numbers hints by position: the first field reads "选项1", the third "选项3".
        et.setHint("选项" + (mOptionsLayout.getChildCount() + 1));
        et.setSingleLine(true);
        mOptionsLayout.addView(et, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void showState() {
        mMultiTv.setText("投票方式：" + ("1".equals(mMulti) ? "多选" : "单选"));
        mEndTv.setText("截止时间：" + new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(mEnd.getTime()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.oascreens_form_add_tv:
                addOption();
                break;
            case R.id.oascreens_form_select1_tv:
                mMulti = "1".equals(mMulti) ? "0" : "1";
                showState();
                break;
            case R.id.oascreens_form_select2_tv:
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Picker and Calendar both use zero-based months, so the values pass
                        // straight through; the time is set to 23:59 of the chosen day.
                        mEnd.set(year, month, dayOfMonth, 23, 59);
                        showState();
                    }
                }, mEnd.get(Calendar.YEAR), mEnd.get(Calendar.MONTH), mEnd.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.right_tv:
                submit();
                break;
        }
    }

    private void submit() {
        String subject = mSubjectEt.getText().toString().trim();
        if (TextUtils.isEmpty(subject)) {
            ToastUtil.show(this, "请输入投票主题");
            return;
        }
        // Blank fields are skipped and keys are packed from 0, so fields "x", "", "y" become key 0
        // → x and key 1 → y.
        SparseArray<OAVoteOptionsBean> options = new SparseArray<>();
        for (int i = 0; i < mOptionsLayout.getChildCount(); i++) {
            String text = ((EditText) mOptionsLayout.getChildAt(i)).getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                OAVoteOptionsBean bean = new OAVoteOptionsBean();
                bean.option = text;
                options.put(options.size(), bean);
            }
        }
        // Counted after blanks are dropped, so three fields with one filled still fail.
        if (options.size() < 2) {
            ToastUtil.show(this, "请至少填写两个选项");
            return;
        }
        // A deadline already past when publishing is rejected, even one set earlier in the
        // session.
        if (mEnd.getTimeInMillis() < System.currentTimeMillis()) {
            ToastUtil.show(this, "结束时间不能小于当前时间");
            return;
        }
        // Placed after validation so a rejected form never sets the flag; both callbacks clear it
        // again.
        if (mSubmitting) return;
        mSubmitting = true;
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
        // The vote starts at the moment of publishing.
        mVoteAddBiz.request(subject, "", options, format.format(Calendar.getInstance().getTime()),
                format.format(mEnd.getTime()), mMulti, "0", 0, "", "");
    }

    @Override
    public void onSuccess() {
        mSubmitting = false;
        ToastUtil.show(this, "发布成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int responseCode) {
        mSubmitting = false;
        ToastUtil.show(this, "" + msg);
    }
}
