/*
 * Shared screen behind the pass, refuse, hire notice and invite subclasses. Each subclass only
 * passes constructor values: a status number, whether time and place are shown, the title, the
 * note hint and the success toast. findView shows or hides the time and place rows from those
 * values, and pickTime fills the time text from a date dialog followed by a time dialog. send
 * validates the input and posts everything through EditSendStatusBiz, with the resume id read from
 * "extra:id". On success the screen returns RESULT_OK and closes.
 */
package com.belvirix.zzsh.oa.hr.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.hr.biz.EditSendStatusBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.Calendar;
import java.util.Locale;

/**
 * Sends a status change of a received resume ("extra:id") to its applicant, with a note and, where
 * the step asks for them, a time and a place. Each step (pass, refuse, hire notice, invite) is a
 * subclass that gives the status, the title and the texts.
 */
public abstract class OAHRResumeSendStatusBaseActivity extends BaseActivity implements View.OnClickListener {

    /** The status the received resume ("extra:id") moves to. */
    private final int mStatus;
    /**
     * mShowTime and mShowPlace both come from the one constructor flag, so a step shows either
     * both rows or neither.
     */
    private final boolean mShowTime;
    private final boolean mShowPlace;
    private final String mTitle, mContentHint, mSuccessTip;

    private TextView mTimeTv;
    private EditText mAddressEt, mContactEt, mPhoneEt, mContentEt;
    private String mId;
    /**
     * Blocks a second send while one is pending; both callbacks clear it.
     */
    private boolean isRequest = false;

    protected OAHRResumeSendStatusBaseActivity(int status, boolean showTimeAndPlace, String title,
                                               String contentHint, String successTip) {
        mStatus = status;
        mShowTime = showTimeAndPlace;
        mShowPlace = showTimeAndPlace;
        mTitle = title;
        mContentHint = contentHint;
        mSuccessTip = successTip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_hr_resume_send_status);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText(mTitle)
                .setRightText("发送").setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTimeTv = (TextView) findViewById(R.id.send_time_tv);
        mAddressEt = (EditText) findViewById(R.id.send_address_et);
        mContactEt = (EditText) findViewById(R.id.send_contact_et);
        mPhoneEt = (EditText) findViewById(R.id.send_phone_et);
        mContentEt = (EditText) findViewById(R.id.send_content_et);
        mTimeTv.setOnClickListener(this);
        findViewById(R.id.send_time_ll).setVisibility(mShowTime ? View.VISIBLE : View.GONE);
        findViewById(R.id.send_place_ll).setVisibility(mShowPlace ? View.VISIBLE : View.GONE);
        mContentEt.setHint(mContentHint);
    }

    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("extra:id");
    }

    private void pickTime() {
        // The date dialog starts on today's date; the chosen date is written into this calendar
        // and read back when the time is set.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(year, month, day);
                // The time dialog opens only after a date is chosen, preset to 09:00 in 24-hour
                // mode.
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // Calendar.MONTH counts from 0, hence the +1: month index 2, day 5, hour 9
                        // and minute 30 give text ending in -03-05 09:30.
                        mTimeTv.setText(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), hour, minute));
                    }
                }, 9, 0, true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void send() {
        String time = mTimeTv.getText().toString().trim();
        String content = mContentEt.getText().toString().trim();
        // When time and place are shown, both are required and the note is optional; when they are
        // hidden, the note is required instead.
        if (mShowTime && TextUtils.isEmpty(time)) {
            ToastUtil.show(this, "请选择时间");
            return;
        }
        if (mShowPlace && TextUtils.isEmpty(mAddressEt.getText().toString().trim())) {
            ToastUtil.show(this, "请填写地点");
            return;
        }
        if (!mShowTime && TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请填写内容");
            return;
        }
        if (isRequest) {
            return;
        }
        isRequest = true;
        // Time, place, contact and phone are sent even on steps that hide them; in that case the
        // time text stays empty, since only the hidden time view sets it.
        new EditSendStatusBiz(new EditSendStatusBiz.OnListener() {
            @Override
            public void onSuccess(String orderId) {
                isRequest = false;
                ToastUtil.show(mContext, mSuccessTip);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String error, int errorCode) {
                isRequest = false;
                ToastUtil.show(mContext, error);
            }
        }).request(mId, mStatus, content, time, mAddressEt.getText().toString().trim(),
                mContactEt.getText().toString().trim(), mPhoneEt.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.send_time_tv:
                pickTime();
                break;
            case R.id.right_tv:
                send();
                break;
        }
    }
}
