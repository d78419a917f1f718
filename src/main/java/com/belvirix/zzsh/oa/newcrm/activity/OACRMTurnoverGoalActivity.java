/*
 * Shows and edits the company's turnover goal for one year, starting at the current calendar year.
 * Each year change clears the fields and reads that year's goal and turnover reached so far;
 * saving posts the typed goal for the year shown and closes the screen on success. One inner
 * request class does both the read and the save, chosen at construction.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * 设定营业目标: the company's turnover goal of a year, shown with the turnover reached so far.
 */
public class OACRMTurnoverGoalActivity extends BaseActivity implements View.OnClickListener {

    private TextView mYearTv, mDoneTv;
    private EditText mGoalEt;
    /**
     * The year shown; every request sends this value, as text.
     */
    private int mYear;
    /**
     * Set only when a save starts, to block a second save from a double tap; any reply or failure
     * of a read or save clears it.
     */
    private boolean isRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_crm_turnover_goal);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("设定营业目标")
                .setRightText("保存").setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mYearTv = (TextView) findViewById(R.id.goal_year_tv);
        mDoneTv = (TextView) findViewById(R.id.goal_done_tv);
        mGoalEt = (EditText) findViewById(R.id.goal_amount_et);
        setViewsOnClick(this, findViewById(R.id.goal_prev_tv), findViewById(R.id.goal_next_tv));
    }

    @Override
    protected void initialize() {
        // Only the year is taken from the device calendar.
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        load();
    }

    private void load() {
        mYearTv.setText(mYear + "年");
        // Fields are cleared first so the previous year's values never show while the new read is
        // pending.
        mGoalEt.setText("");
        mDoneTv.setText("");
        // The goal argument is unused for a read.
        new TurnoverBiz(false).request(null);
    }

    /**
     * Builds the common request body: token, company id and the current year.
     */
    private JSONObject params() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // Example: mYear 2025 is sent as the string "2025".
            object.put("year", String.valueOf(mYear));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.goal_prev_tv:
                // Stepping the year reloads at once; no check stops very old or future years.
                mYear--;
                load();
                break;
            case R.id.goal_next_tv:
                mYear++;
                load();
                break;
            case R.id.right_tv:
                String goal = mGoalEt.getText().toString().trim();
                if (TextUtils.isEmpty(goal)) {
                    ToastUtil.show(this, "请填写营业目标");
                    return;
                }
                // An empty goal is rejected before this point with a toast, so no request is made
                // for it.
                if (!isRequest) {
                    isRequest = true;
                    new TurnoverBiz(true).request(goal);
                }
                break;
        }
    }

    /** Reads the goal of the year, or saves a new one. */
    private class TurnoverBiz extends HttpBiz {
        /**
         * True for a save, false for a read; fixed for the life of the object.
         */
        private final boolean save;
        /**
         * Captures the year being shown when the object is created, so a reply can be matched
         * against the year displayed when it arrives.
         */
        private final int year = mYear;

        TurnoverBiz(boolean save) {
            this.save = save;
        }

        /**
         * The body is built from the current year; a save adds the typed goal under "turnover" and
         * uses the save endpoint, a read uses the read endpoint.
         */
        void request(String goal) {
            JSONObject object = params();
            if (save) {
                try {
                    object.put("turnover", goal);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                doOInPost(HttpConstants.OA_CRM_SETTURNOVER, object);
            } else {
                doOInPost(HttpConstants.OA_CRM_TURNOVER, object);
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            isRequest = false;
            // A successful save shows a toast and closes the screen, so the year check below does
            // not apply to it.
            if (save) {
                ToastUtil.show(mContext, "保存成功");
                finish();
                return;
            }
            // A read reply for a year the user has already left is dropped. Example: a read starts
            // for year N, the user taps next so mYear becomes N+1; when the year-N reply arrives,
            // N differs from N+1 and the fields are left alone.
            if (year != mYear) {
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                // A missing "turnover" key fills the box with empty text.
                mGoalEt.setText(object.optString("turnover"));
                // A missing "amount" key shows "已完成：0元".
                mDoneTv.setText("已完成：" + object.optString("amount", "0") + "元");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            // Cleared so the user can press save again after a failed attempt.
            isRequest = false;
            ToastUtil.show(mContext, error);
        }
    }
}
