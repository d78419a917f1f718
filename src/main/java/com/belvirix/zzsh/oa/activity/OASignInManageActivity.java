/*
 * Management screen for sign-in. A header shows the company's sign-in window and the current month
 * label, and the list shows this month's field sign-ins, grouped by date with a count, time and
 * place. On start, initialize queries sign-ins from the first of the month to today and separately
 * loads the window through OASignInSetDetailsBiz. The header is drawn once with no settings and
 * redrawn when they arrive. The right title button opens a two-field dialog that saves the window
 * through OASignInTimeSetBiz, then reloads the settings so the header shows the stored values.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OASignInSetDetailsBean;
import com.belvirix.zzsh.oa.bean.OASignQueryBean;
import com.belvirix.zzsh.oa.biz.OASignInSetDetailsBiz;
import com.belvirix.zzsh.oa.biz.OASignInTimeSetBiz;
import com.belvirix.zzsh.oa.biz.OASignQueryBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到管理：公司的签到时间(可修改)，本月公司成员的外勤签到情况(按日期列出签到次数和地点)
 */
public class OASignInManageActivity extends BaseActivity implements View.OnClickListener,
        OASignQueryBiz.OnCallbackListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    private TextView mHeaderTv;
    /**
     * The last loaded sign-in settings, null until loadSetDetails succeeds. It is shared by the
     * header and by the edit dialog, which uses it to prefill the fields.
     */
    private OASignInSetDetailsBean mSetDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("签到管理").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("签到时间").setRightOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
        mHeaderTv = (TextView) findViewById(R.id.oascreens_list_header_tv);
        mHeaderTv.setVisibility(View.VISIBLE);
        // Drawn here before any settings are loaded, so it first shows the unset text.
        showHeader();
    }

    private void showHeader() {
        StringBuilder sb = new StringBuilder();
        // Counts as set when either end is non-empty, and a missing end prints as blank. For
        // example, start "08:30" with no end gives "08:30 - ".
        if (mSetDetails != null && (!TextUtils.isEmpty(mSetDetails.sign_start) || !TextUtils.isEmpty(mSetDetails.sign_end))) {
            sb.append("签到时间：").append(mSetDetails.sign_start == null ? "" : mSetDetails.sign_start).append(" - ")
                    .append(mSetDetails.sign_end == null ? "" : mSetDetails.sign_end).append('\n');
        } else {
            sb.append("签到时间：未设置\n");
        }
        // The month label uses the device clock, matching the range queried in initialize.
        sb.append(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy年MM月")).append("签到情况");
        mHeaderTv.setText(sb.toString());
    }

    private void loadSetDetails() {
        new OASignInSetDetailsBiz(new OASignInSetDetailsBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OASignInSetDetailsBean bean) {
                // Stored even if null, in which case the header falls back to the unset text.
                mSetDetails = bean;
                showHeader();
            }

            @Override
            public void onFailure(String data, int http_code) {
                ToastUtil.show(OASignInManageActivity.this, "" + data);
            }
        }).request();
    }

    /** 修改公司的签到时间(时:分) */
    private void editSignTime() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText startEt = new EditText(this);
        startEt.setHint("签到开始时间，如 08:30");
        final EditText endEt = new EditText(this);
        endEt.setHint("签到结束时间，如 18:00");
        // Fields are prefilled from the last loaded settings, so editing starts from the current
        // values.
        if (mSetDetails != null) {
            if (!TextUtils.isEmpty(mSetDetails.sign_start)) startEt.setText(mSetDetails.sign_start);
            if (!TextUtils.isEmpty(mSetDetails.sign_end)) endEt.setText(mSetDetails.sign_end);
        }
        layout.addView(startEt);
        layout.addView(endEt);
        new AlertDialog.Builder(this).setTitle("签到时间").setView(layout)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String start = startEt.getText().toString().trim();
                        String end = endEt.getText().toString().trim();
                        // Only the shape is checked: one or two digits, a colon, then two digits.
                        // So "8:30" and "08:30" both pass.
                        if (!start.matches("\\d{1,2}:\\d{2}") || !end.matches("\\d{1,2}:\\d{2}")) {
                            ToastUtil.show(OASignInManageActivity.this, "请按 时:分 填写签到时间");
                            // Returning here still closes the dialog, because a positive button
                            // dismisses it after its listener runs, and the typed text is lost.
                            return;
                        }
                        new OASignInTimeSetBiz(new OASignInTimeSetBiz.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.show(OASignInManageActivity.this, "保存成功");
                                // Reloads from the server instead of using the typed values, so
                                // the header shows what was actually stored.
                                loadSetDetails();
                            }

                            @Override
                            public void onFailure(String data, int http_code) {
                                // Falls back to a fixed failure text when the server gives no
                                // message.
                                ToastUtil.show(OASignInManageActivity.this, TextUtils.isEmpty(data) ? "保存失败" : data);
                            }
                        }).request(start, end);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    protected void initialize() {
        // The range runs from day 01 of the current month to today; for example, on the 15th it
        // covers days 01 to 15.
        String start = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM") + "-01";
        String end = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
        new OASignQueryBiz(this).request(start, end, "", "", "");
        // The settings request runs independently of the sign-in query, so either one may finish
        // first.
        loadSetDetails();
    }

    @Override
    public void onSuccess(List<OASignQueryBean> beans) {
        List<String> rows = new ArrayList<>();
        if (beans != null) {
            for (OASignQueryBean bean : beans) {
                StringBuilder sb = new StringBuilder();
                // A null date shows as blank and a null count shows as "0".
                sb.append(bean.date == null ? "" : bean.date).append("  签到 ").append(bean.times == null ? "0" : bean.times).append(" 次");
                if (bean.data != null) {
                    for (OASignQueryBean.Dates d : bean.data) {
                        // Each sign-in record adds an indented line with its time and place.
                        sb.append("\n  ").append(d.time == null ? "" : d.time).append("  ").append(d.location == null ? "" : d.location);
                    }
                }
                rows.add(sb.toString());
            }
        }
        // A new ArrayAdapter is set on each result, replacing the previous rows.
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        // The empty view is shown when no dates came back, including when the list is null.
        mEmptyView.setVisible(rows.isEmpty());
    }

    @Override
    public void onFailure(String data, int http_code) {
        ToastUtil.show(this, "" + data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        } else if (v.getId() == R.id.right_tv) {
            editSignTime();
        }
    }
}
