/*
 * Picks the end minute of one range whose start comes in the intent, and returns it as a string
 * under "extra:date" with RESULT_OK. A non-empty "extra:content" prefills the end and switches the
 * title to edit mode. The picker offers only minutes above the start.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 工资规则-自定义迟到新增
 */
public class OASalaryRuleLateDiyAddActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvStart, tvEnd;

    private ArrayList<String> counts = new ArrayList<>();

    private int startMin;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_rule_diyadd);
    }

    @Override
    protected void findView() {
        tvStart = (TextView) findViewById(R.id.tvStart);
        tvEnd = (TextView) findViewById(R.id.tvEnd);

        findViewById(R.id.rlEnd).setOnClickListener(this);

        findViewById(R.id.btSubmit).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // Present only when editing an existing range; it holds that range's current end.
        String content = getIntent().getStringExtra("extra:content");
        String title;
        if (TextUtils.isEmpty(content)) {
            title = "新增";
        } else {
            tvEnd.setText(content);
            title = "编辑";
        }

        String typeName = getIntent().getStringExtra("extra:name");

        new TitleBuilder(this).setTitleText(title).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();
        startMin = getIntent().getIntExtra("extra:start_time", 0);
        // The start is shown before being raised, so the label shows the real start value.
        tvStart.setText("每月" + typeName + startMin + "分钟 ~");

        // The lowest selectable end is one above the start, so every range ends after it starts.
        startMin = startMin + 1;

        // Example: start 6 gives entries "7 分钟" up to "999 分钟"; a start of 999 or more leaves the
        // list empty.
        for (int i = startMin; i < 1000; i++) {
            counts.add(i + " 分钟");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rlEnd:
                Util.alertBottomWheelCustomOption(this, "选择分钟数",
                        counts, new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {
                                // Position plus the raised start yields the number, e.g. start 7
                                // and position 3 give "10".
                                tvEnd.setText((startMin + postion) + "");
                            }
                        }, 0);
                break;
            case R.id.btSubmit:
                // Adding needs a picked end, while editing already has the prefilled one.
                if (TextUtils.isEmpty(tvEnd.getText().toString())) {
                    ToastUtil.show(mContext, "请选择分钟数");
                    return;
                }
                Intent intent = new Intent();
                // Sent as text; the caller parses it back into an integer.
                intent.putExtra("extra:date", tvEnd.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
