/*
 * Lets the user pick a monthly pay day and saves it. initialize fills counts with day labels and
 * shows any saved grant_time in tv. The wheel dialog writes the chosen label into tv, and submit
 * strips the trailing character and sends the number through setCompanySalaryBiz, closing with
 * RESULT_OK on success. The text in tv is the only state the picker and submit share.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.bean.SalaryCompany;
import com.belvirix.zzsh.oa.biz.OASetCompanySalaryBiz;
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * Function:OA->设置薪资发放日
 */

public class OASalaryRulePayOffActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Day labels offered by the wheel, filled in initialize.
     */
    private ArrayList<String> counts = new ArrayList<>();
    OASetCompanySalaryBiz setCompanySalaryBiz;
    private TextView tv;
    private SalaryCompany t = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_rule_payoff);
    }

    @Override
    protected void findView() {
        tv = (TextView) findViewById(R.id.tv);
        findViewById(R.id.ll).setOnClickListener(this);
        //提交
        findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // i runs from 2 through 28, giving 27 labels: index 0 is "2日" and index 26 is "28日".
        for (int i = 2; i < 29; i++) {
            counts.add(i + "日");
        }

        //ui
        new TitleBuilder(this).setTitleText("设置薪资发放日")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .build();

        //设置全局数据
        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String success) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(mContext, error);
            }
        });

        //设置全局
        t = (SalaryCompany) App.getInstance().getObject();
        if (t != null && !TextUtils.isEmpty(t.grant_time)) {
            // The saved day gets the same suffix as the wheel labels, because submit always drops
            // the last character.
            tv.setText(t.grant_time + "日");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.ll:
                // postion indexes counts, so the label put into tv is exactly one of the listed
                // days.
                Util.alertBottomWheelCustomOption(this, "选择每月工资发放日", counts, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        tv.setText(counts.get(postion));
                    }
                }, 0);
                break;
            case R.id.tvSubmit:
                String s = tv.getText().toString();
                // Only the literal "请选择" counts as no choice; any other text is accepted.
                if (s.equals("请选择")) {
                    ToastUtil.show(mContext, "请选择");
                    return;
                }

                // Drops the one-character suffix, e.g. "15日" becomes "15", and sends it as the
                // last argument while all the others are null.
                setCompanySalaryBiz.request(5, null, null, null, null, null, null, null, null, null, null, null, s.substring(0, s.length() - 1));
                break;
        }
    }
}
