/*
 * Lets the user set the absenteeism deduction multiple and saves it through OASetCompanySalaryBiz.
 * The current rules come from the object that OASalaryRuleActivity stores in App before it starts
 * this screen, and they prefill the field. A successful save ends with RESULT_OK, which makes the
 * caller tick the matching box and fetch its rules again.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.bean.SalaryCompany;
import com.belvirix.zzsh.oa.biz.OASetCompanySalaryBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 缺勤扣款规则
 */
public class OASalaryRuleAbsenteeismActivity extends BaseActivity implements View.OnClickListener {

    private EditText et;


    private OASetCompanySalaryBiz setCompanySalaryBiz;

    private SalaryCompany salaryCompany = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_rule_absenteeism);
    }

    @Override
    protected void findView() {
        et = (EditText) findViewById(R.id.et);
        findViewById(R.id.next_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setTitleText("旷工扣款规则")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();

        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String data) {
                // RESULT_OK is set before finish so that OASalaryRuleActivity's onActivityResult
                // sees it for request code 3.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        });

        // The App object may be null or may have no absenteeism_num; in either case the field
        // stays empty.
        salaryCompany = (SalaryCompany) App.getInstance().getObject();
        if (salaryCompany != null && !TextUtils.isEmpty(salaryCompany.absenteeism_num)) {
            et.setText(salaryCompany.absenteeism_num);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.next_btn:
                String s = et.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.show(mContext, "请输入扣款倍数");
                    return;
                }
                // Input with a trailing dot, such as "2.", is refused here, so a lone "." never
                // reaches Double.valueOf.
                if(s.contains(".")&&s.endsWith(".")){
                    ToastUtil.show(mContext, "请输入正确的数值");
                    return;
                }
                // This caps the multiple at 3: "3" and "2.5" pass, while "3.5" is refused.
                if(Double.valueOf(s)>3){
                    ToastUtil.show(mContext, "最多不超过3倍");
                    return;
                }
                // Request type 3 sends only the multiple, as the sixth of the twelve values after
                // the type; every other slot is null.
                setCompanySalaryBiz.request(3, null, null, null, null, null,
                        s, null, null, null, null, null, null);
                break;
            default:
                break;
        }
    }
}
