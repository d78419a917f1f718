/*
 * Hub for six company salary rules. It fetches the current rules with getData, parses the JSON
 * into a SalaryCompany and ticks one check box for each rule that holds a value. Tapping a row
 * puts that SalaryCompany into App's shared object slot and opens the rule's editor for a result,
 * using request codes 1 to 6 in row order. When an editor returns RESULT_OK, the matching box is
 * ticked at once and the rules are fetched again. Only request code 4 passes its returned data on
 * as this activity's own result.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.bean.SalaryCompany;
import com.belvirix.zzsh.oa.biz.OASetCompanySalaryBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 相关规则
 */
public class OASalaryRuleActivity extends BaseActivity implements View.OnClickListener {


    /**
     * cb1 to cb6 match rows rl1 to rl6 and the fields tested in onSuccess: late, leave_early,
     * absenteeism_num, the city insurance fields, grant_time, and checker_ids with
     * originator_member.
     */
    private CheckBox cb1,cb2,cb3,cb4,cb5,cb6;

    private OASetCompanySalaryBiz setCompanySalaryBiz;

    /**
     * These are the last parsed rules. The field is null until a fetch parses, and each row hands
     * it to its editor through App even when it is null.
     */
    private SalaryCompany salaryCompany = null;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_rule);
    }

    @Override
    protected void findView() {
        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb2 = (CheckBox) findViewById(R.id.cb2);
        cb3 = (CheckBox) findViewById(R.id.cb3);
        cb4 = (CheckBox) findViewById(R.id.cb4);
        cb5 = (CheckBox) findViewById(R.id.cb5);
        cb6 = (CheckBox) findViewById(R.id.cb6);
        findViewById(R.id.rl1).setOnClickListener(this);
        findViewById(R.id.rl2).setOnClickListener(this);
        findViewById(R.id.rl3).setOnClickListener(this);
        findViewById(R.id.rl4).setOnClickListener(this);
        findViewById(R.id.rl5).setOnClickListener(this);
        // This is the only call that covers rl6, whose row onClick handles. rl1 to rl5 also get
        // listeners from the lines above.
        setViewsOnClick(this, findViewById(R.id.rl1),findViewById(R.id.rl2),findViewById(R.id.rl3),findViewById(R.id.rl4),findViewById(R.id.rl5),findViewById(R.id.rl6));
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setTitleText("设置相关规则")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();

        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String data) {
                // If parsing fails, salaryCompany keeps its earlier value. If there is no earlier
                // value, it stays null and the return below leaves every box unchanged.
                try {
                    Gson gson = new Gson();
                    salaryCompany = gson.fromJson(data, SalaryCompany.class);
                } catch (JsonSyntaxException e) {
                    // keep the previously loaded rules
                }
                if (salaryCompany == null) {
                    return;
                }

                cb1.setChecked(salaryCompany.late != null);

                cb2.setChecked(salaryCompany.leave_early!=null);

                // A value of "0" counts as unset, so "0" leaves cb3 clear while "1.5" ticks it.
                // grant_time follows the same rule for cb5.
                if(salaryCompany.absenteeism_num!=null&&!salaryCompany.absenteeism_num.equals("0")){
                    cb3.setChecked(true);
                }else{
                    cb3.setChecked(false);
                }

                // Insurance counts as set only when city and both insurance fields are all
                // non-null.
                if(salaryCompany.city!=null&&salaryCompany.this_city_insurance!=null&&salaryCompany.not_city_insurance!=null){
                    cb4.setChecked(true);
                }else{
                    cb4.setChecked(false);
                }

                if(salaryCompany.grant_time!=null&&!salaryCompany.grant_time.equals("0")){
                    cb5.setChecked(true);
                }else{
                    cb5.setChecked(false);
                }


                // TextUtils.isEmpty treats null and "" alike, so cb6 is ticked only when both
                // checker_ids and originator_member have text.
                if(TextUtils.isEmpty(salaryCompany.checker_ids)||TextUtils.isEmpty(salaryCompany.originator_member)){
                    cb6.setChecked(false);
                }else{
                    cb6.setChecked(true);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        });

        // This is the first fetch; its onSuccess sets all six boxes from the returned rules.
        setCompanySalaryBiz.getData("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The edited row is ticked at once, and the onSuccess of the new fetch then recomputes
        // every box from the returned data. A result other than RESULT_OK changes nothing.
        if(resultCode==RESULT_OK){
            //刷新UI
            setCompanySalaryBiz.getData("");
            switch (requestCode){
                case 1:
                    cb1.setChecked(true);
                    break;
                case 2:
                    cb2.setChecked(true);
                    break;
                case 3:
                    cb3.setChecked(true);
                    break;
                case 4:
                    cb4.setChecked(true);
                    // The insurance editor's returned Intent becomes this screen's result, so it
                    // reaches whoever started this activity.
                    setResult(RESULT_OK,data);
                    break;
                case 5:
                    cb5.setChecked(true);
                    break;
                case 6:
                    cb6.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rl1:
                Intent intent1 = new Intent(mContext, OASalaryRuleLateActivity.class);
                // Each row stores the current rules before starting its editor, because the
                // absenteeism editor reads them from App rather than from the Intent.
                App.getInstance().setObject(salaryCompany);
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl2:
                Intent intent2 = new Intent(mContext, OASalaryRuleLeaveActivity.class);
                App.getInstance().setObject(salaryCompany);
                startActivityForResult(intent2, 2);
                break;
            case R.id.rl3:
                Intent intent3 = new Intent(mContext, OASalaryRuleAbsenteeismActivity.class);
                App.getInstance().setObject(salaryCompany);
                startActivityForResult(intent3, 3);
                break;
            case R.id.rl4:
                Intent intent4 = new Intent(mContext, OASalaryRuleSecurityActivity.class);
                App.getInstance().setObject(salaryCompany);
                startActivityForResult(intent4, 4);
                break;
            case R.id.rl5:
                Intent intent5 = new Intent(mContext, OASalaryRulePayOffActivity.class);
                App.getInstance().setObject(salaryCompany);
                startActivityForResult(intent5, 5);
                break;
            case R.id.rl6:
                Intent intent6 = new Intent(mContext, OASalaryRuleCheckActivity.class);
                App.getInstance().setObject(salaryCompany);
                startActivityForResult(intent6, 6);
                break;
            default:
                break;
        }
    }
}
