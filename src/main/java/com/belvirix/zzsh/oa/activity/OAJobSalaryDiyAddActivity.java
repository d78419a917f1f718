/*
 * Lets the user type the name of one custom salary or deduction type and hands that name back to
 * the screen that opened it. initialize reads the existing name from extra:content and the
 * category from extra:type_id, then sets the hint, the title and, in edit mode, the prefilled
 * text. initialize uses the field set in findView, so findView must run first. A commit with
 * non-empty text returns the name under extra:date with RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

public class OAJobSalaryDiyAddActivity extends BaseActivity implements View.OnClickListener {
    private EditText et;
    /**
     * Category word picked in initialize and reused in the hint, the title and the empty-input
     * toast, so all three name the same category.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_salary_diyadd);
    }

    @Override
    protected void findView() {
        et = (EditText) findViewById(R.id.et);
        findViewById(R.id.tvCommit).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        String content = getIntent().getStringExtra("extra:content");
        // A missing extra defaults to 1 and gives the salary wording; any other value, such as 2,
        // gives the deduction wording.
        int typeId = getIntent().getIntExtra("extra:type_id", 1);
        name = typeId == 1 ? "薪资" : "扣款项";
        et.setHint("请输入自定义" + name + "类型名称");
        String title;
        // Null or empty content means add mode with the category in the title; otherwise the field
        // is prefilled and the title switches to edit.
        if (TextUtils.isEmpty(content)) {
            title = "新增自定义" + name + "类型";
        } else {
            et.setText(content);
            title = "编辑";
        }
        new TitleBuilder(this).setTitleText(title).setLeftText(R.string.back).setLeftOnClickListener(this).build();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCommit:
                // Only zero-length text is rejected; text made only of spaces passes this check
                // and is returned as is.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    ToastUtil.show(mContext, "请输入自定义" + name + "类型名称");
                    return;
                }

                Intent intent = new Intent();
                // The caller must read the name under the key extra:date.
                intent.putExtra("extra:date", et.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.left_iv:
                // Closing without setResult gives the caller RESULT_CANCELED, so nothing is
                // changed there.
                finish();
                break;
        }
    }
}
