/*
 * An Android screen collects one manually typed value for a task-relation parameter and returns it
 * to the launching activity. startAct starts it for a result with request code 102, passing typeId
 * and inputType extras. initialize reads those extras to pick the title, the hint and, for money
 * amounts, a decimal keyboard; it writes into the EditText that findView assigns. On submit the
 * trimmed text is checked, money values are normalized, and the string is returned under "TEXT"
 * with RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.math.BigDecimal;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * @描述: 手动输入关联参数值
 */

public class OATaskRelationInputActivity extends BaseActivity implements View.OnClickListener {

    private EditText et;

    private int typeId;

    private int inputType;

    /**
     * Starts empty so that combinations matched by no case show an empty hint; the same text is
     * reused as the toast when the field is submitted empty.
     */
    private String hint = "";

    /**
     * The extra keys must match those read in initialize, and the caller's onActivityResult should
     * look for request code 102.
     */
    public static void startAct(BaseActivity activity, int typeId, int inputType) {
        Intent intent = new Intent(activity, OATaskRelationInputActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("inputType", inputType);
        activity.startActivityForResult(intent, 102);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_task_relation_input);
    }

    @Override
    protected void findView() {
        et = (EditText) findViewById(R.id.et);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Missing extras default to 0, which matches no typeId case and leaves both title and hint
        // empty.
        typeId = getIntent().getIntExtra("typeId", 0);
        inputType = getIntent().getIntExtra("inputType", 0);
        String title = "";
        // typeId picks the category and inputType the item within it; category 1 sets its hint for
        // every inputType, category 3 ignores inputType, and unlisted pairs keep whatever was
        // already set.
        switch (typeId) {
            case 1:
                hint = "请输入篇数";
                switch (inputType) {
                    case 0:
                        title = "发布公告";
                        break;
                    case 1:
                        title = "发布新闻";
                        break;
                    case 2:
                        title = "发布制度";
                        break;
                    case 3:
                        title = "发起会议";
                        break;
                    case 4:
                        title = "发起投票";
                        break;
                }
                break;
            case 2:
                switch (inputType) {
                    case 1:
                        title = "迟到";
                        hint = "请输入迟到不超过次数";
                        break;
                    case 2:
                        title = "缺卡";
                        hint = "请输入缺卡不超过次数";
                        break;
                    case 3:
                        title = "旷工";
                        hint = "请输入旷工不超过次数";
                        break;
                }
                break;
            case 3:
                title = "联络";
                hint = "请输入发起联络次数";
                break;
            case 4:
                switch (inputType) {
                    case 0:
                        title = "日志";
                        hint = "发起日志篇数";
                        break;
                    case 1:
                        title = "周志";
                        hint = "发起周志篇数";
                        break;
                    case 2:
                        title = "月志";
                        hint = "发起月志篇数";
                        break;
                }
                break;
            case 5:
                switch (inputType) {
                    case 0:
                        title = "建立客户档案";
                        hint = "请输入所需建立客户的档案数";
                        break;
                    case 1:
                        title = "建立业务单";
                        hint = "请输入所需建立的业务单数值";
                        break;
                    case 2:
                        title = "营业额";
                        hint = "请输入所需达到指定营业额数值（单位：元）";
                        // Only the turnover item of category 5 takes decimals; the other items
                        // keep the layout's input type.
                        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;
                }
                break;
            case 6:
                // Every item in category 6 is an amount, so the decimal keyboard is set before the
                // inner switch.
                et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                switch (inputType) {
                    case 0:
                        title = "录入收入";
                        hint = "请输入所需录入的收入数值（单位：元）";
                        break;
                    case 1:
                        title = "录入支出";
                        hint = "请输入录入支出需控制在指定数值内（单位：元）";
                        break;
                }
                break;
        }
        et.setHint(hint);

        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(title)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and
            // no text.
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_submit:
                String text = et.getText().toString().trim();
                // Empty or whitespace-only input keeps the screen open and repeats the hint as a
                // toast.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show(mContext, hint);
                } else {
                    // The same cases that received the decimal keyboard in initialize.
                    if (typeId == 6 || (typeId == 5 && inputType == 2)) {
                        // A lone "." can be typed on the decimal keyboard, but Double.parseDouble
                        // would throw on it.
                        if (text.length() == 1 && text.equals(".")) {
                            ToastUtil.show(mContext, "请输入正确的数值");
                            return;
                        }
                        // The value goes through a double, then trailing zeros are dropped. For
                        // "12.500" this gives 12.5 with scale 1, so the result is "12.5"; for
                        // "100" stripping gives 1E+2 with scale -2, and max(1, -2) restores scale
                        // 1, giving "100.0".
                        BigDecimal value = BigDecimal.valueOf(Double.parseDouble(text)).stripTrailingZeros();
                        text = value.setScale(Math.max(1, value.scale())).toPlainString();
                    }
                    Intent intent = new Intent();
                    // The caller reads the result under the key "TEXT".
                    intent.putExtra("TEXT", text);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

}
