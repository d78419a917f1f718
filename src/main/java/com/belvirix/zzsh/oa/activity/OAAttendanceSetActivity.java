/*
 * Edits an attendance group and sends it to the server. The place is prefilled from LocationUtils
 * when it holds a non-zero fix, and the working days start from mDays. The days dialog edits a
 * copy of mDays. The map and member pickers report back through onActivityResult. save checks the
 * name, the days and the address, then sends the group and finishes with RESULT_OK on success.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.LocationMapActivity;
import com.belvirix.zzsh.oa.biz.OAAttendanceSetSignBiz;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 考勤设置：考勤组的名称、上下班时间、工作日、考勤地点和考勤人员(不选为全体成员)
 */
public class OAAttendanceSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The two request codes only need to differ from each other, so onActivityResult can tell the
     * results apart.
     */
    private static final int REQUEST_PLACE = 272;
    private static final int REQUEST_MEMBERS = 291;
    /**
     * DAYS and mDays are parallel arrays. Index i is shown as DAYS[i] and sent as day number i+1
     * by workDays.
     */
    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Defaults to the first five entries checked and the last two unchecked.
     */
    private final boolean[] mDays = {true, true, true, true, true, false, false};
    private EditText mNameEt, mStimeEt, mEtimeEt;
    private TextView mDaysTv, mPlaceTv, mMembersTv;
    /**
     * Stays null until a place is set. save refuses to send without it, and mLat and mLng are only
     * filled alongside it.
     */
    private String mAddress;
    private double mLat, mLng;
    /**
     * Comma-separated ids from the member picker. An empty value means all members, as the label
     * says.
     */
    private String mMemberIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_attendance_set);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("考勤设置").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this).build();
        mNameEt = (EditText) findViewById(R.id.attendance_name_et);
        mStimeEt = (EditText) findViewById(R.id.attendance_stime_et);
        mEtimeEt = (EditText) findViewById(R.id.attendance_etime_et);
        mDaysTv = (TextView) findViewById(R.id.attendance_days_tv);
        mPlaceTv = (TextView) findViewById(R.id.attendance_place_tv);
        mMembersTv = (TextView) findViewById(R.id.attendance_members_tv);
        setViewsOnClick(this, mDaysTv, mPlaceTv, mMembersTv);
    }

    @Override
    protected void initialize() {
        LocationUtils location = LocationUtils.getInstance(this);
        // Only a non-zero coordinate counts as a fix. At (0, 0) the place stays empty and the user
        // must pick one on the map.
        if (location.getLatitude() != 0 || location.getLongitude() != 0) {
            setPlace(location);
        }
        showDays();
    }

    private void setPlace(LocationUtils location) {
        mLat = location.getLatitude();
        mLng = location.getLongitude();
        mAddress = location.getAddress();
        // A null address shows an empty label; mAddress itself stays empty, so save still blocks.
        mPlaceTv.setText("考勤地点：" + (TextUtils.isEmpty(mAddress) ? "" : mAddress));
    }

    private void showDays() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < DAYS.length; i++) {
            // Adds the separator only between names, so checked indices 0 and 2 give DAYS[0], the
            // separator, then DAYS[2].
            if (mDays[i]) sb.append(sb.length() > 0 ? "、" : "").append(DAYS[i]);
        }
        mDaysTv.setText("工作日：" + sb);
    }

    /**
     * Turns the checked days into a 1-based comma list: indices 0, 1 and 4 give "1,2,5". With
     * nothing checked it is empty, and save uses that as its check.
     */
    private String workDays() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < DAYS.length; i++) {
            if (mDays[i]) sb.append(sb.length() > 0 ? "," : "").append(i + 1);
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.attendance_days_tv:
                // The dialog works on a clone, so Cancel or dismissal leaves mDays untouched. The
                // values are copied back only on OK.
                final boolean[] checked = mDays.clone();
                new AlertDialog.Builder(this).setTitle("工作日")
                        .setMultiChoiceItems(DAYS, checked, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                checked[which] = isChecked;
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Copies element by element because mDays is final and cannot be
                                // reassigned.
                                System.arraycopy(checked, 0, mDays, 0, checked.length);
                                showDays();
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.attendance_place_tv:
                startActivityForResult(new Intent(this, LocationMapActivity.class), REQUEST_PLACE);
                break;
            case R.id.attendance_members_tv:
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("from", 0);
                intent.putExtra("isAdd", false);
                // Hands the current selection to the picker, which returns the new list under the
                // same key.
                intent.putExtra("selectIds", mMemberIds);
                startActivityForResult(intent, REQUEST_MEMBERS);
                break;
            case R.id.right_tv:
                save();
                break;
        }
    }

    private void save() {
        // Only the name, the working days and the address are checked. The start and end times are
        // sent exactly as typed.
        String name = mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入考勤组名称");
            return;
        }
        if (TextUtils.isEmpty(workDays())) {
            ToastUtil.show(this, "请选择工作日");
            return;
        }
        if (TextUtils.isEmpty(mAddress)) {
            ToastUtil.show(this, "请选择考勤地点");
            return;
        }
        // A new request object is made for each save. On success the screen reports RESULT_OK and
        // closes; on failure it only shows the message.
        new OAAttendanceSetSignBiz(new OAAttendanceSetSignBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show(OAAttendanceSetActivity.this, "设置成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OAAttendanceSetActivity.this, "" + msg);
            }
        }).request(name, mStimeEt.getText().toString().trim(), mEtimeEt.getText().toString().trim(), workDays(), mAddress,
                mLat, mLng, mMemberIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both requests.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_PLACE) {
            // The place is read again from the LocationUtils instance, not from data.
            setPlace(LocationUtils.getInstance(this));
        } else if (requestCode == REQUEST_MEMBERS && data != null) {
            // A null result becomes an empty string, so the split below works.
            mMemberIds = data.getStringExtra("selectIds") == null ? "" : data.getStringExtra("selectIds");
            int count = 0;
            // Counts the pieces that are not blank: "3,,5, " gives 2. An empty string splits into
            // one empty piece, which gives 0 and the "all members" label.
            for (String id : mMemberIds.split(",")) {
                if (!TextUtils.isEmpty(id.trim())) count++;
            }
            mMembersTv.setText(count == 0 ? "考勤人员：全体成员" : "考勤人员：已选" + count + "人");
        }
    }
}
