/*
 * Shows what a confidentiality level allows, for the level passed in the intent extra
 * "extra:type_id". Levels 1 to 5 map to S, A, B, C and D, and each one sets its own title colour,
 * left icon, heading and permission list. A level of 0 or below returns early, leaving the
 * permission text hidden and the title as the layout has it. The back image in the title bar
 * closes the page.
 */
package com.belvirix.zzsh.oa.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * OA机要等级说明页
 */
public class OAJobConfidentialActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Every level's list starts with this shared block. Its leading and trailing newlines put it
     * on separate lines between the heading and the level-specific lines.
     */
    private final String authTop = "\n审批查看权限\n档案查看权限\n任务查看权限\n";
    /**
     * The level lists get shorter from S down to D. Each later list contains only entries that
     * appear in the one before it.
     */
    private final String authS = "签到查看权限\n电商查看权限\n视野查看权限\n财务查看权限\n仓库查看权限\n客户查看权限\n人事查看权限\n数据查看权限\n采购查看权限\n日志查看权限";
    private final String authA = "签到查看权限\n视野查看权限\n仓库查看权限\n客户查看权限\n人事查看权限\n采购查看权限\n日志查看权限";
    private final String authB = "签到查看权限\n视野查看权限\n仓库查看权限\n日志查看权限";
    private final String authC = "签到查看权限\n视野查看权限";
    private final String authD = "视野查看权限";

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_confidential);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("机要等级").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).
                build();
        // A missing extra gives 0, which takes the early return below.
        int level = getIntent().getIntExtra("extra:type_id", 0);

        TextView tvTitle = (TextView) findViewById(R.id.tv);
        TextView tvOwn = (TextView) findViewById(R.id.tvOwn);

        // tvOwn is made visible only for a positive level. For 0 or a negative value the method
        // returns before any text, colour or icon is set.
        if (level > 0) {
            tvOwn.setVisibility(View.VISIBLE);
        } else {
            return;
        }

        String title = "";
        Drawable drawable = null;
        // A lower number means a higher level: 1 is S and 5 is D. For example, level 3 sets colour
        // #dd59f1 and icon_task_b, and tvOwn reads "B级机要等级拥有以下权限：" followed by authTop and then
        // authB.
        switch (level) {
            case 5:
                tvTitle.setTextColor(Color.parseColor("#50d76a"));
                drawable = getResources().getDrawable(R.drawable.icon_task_d);
                tvOwn.setText("D级机要等级拥有以下权限：" + authTop + authD);
                title = "D级机要等级";
                break;
            case 4:
                tvTitle.setTextColor(Color.parseColor("#5cb5f2"));
                drawable = getResources().getDrawable(R.drawable.icon_task_c);
                tvOwn.setText("C级机要等级拥有以下权限：" + authTop + authC);
                title = "C级机要等级";
                break;
            case 3:
                tvTitle.setTextColor(Color.parseColor("#dd59f1"));
                drawable = getResources().getDrawable(R.drawable.icon_task_b);
                tvOwn.setText("B级机要等级拥有以下权限：" + authTop + authB);
                title = "B级机要等级";
                break;
            case 2:
                tvTitle.setTextColor(Color.parseColor("#fda23a"));
                drawable = getResources().getDrawable(R.drawable.icon_task_a);
                tvOwn.setText("A级机要等级拥有以下权限：" + authTop + authA);
                title = "A级机要等级";
                break;
            case 1:
                tvTitle.setTextColor(Color.parseColor("#ef5b5c"));
                drawable = getResources().getDrawable(R.drawable.icon_task_s);
                tvOwn.setText("S级机要等级拥有以下权限：" + authTop + authS);
                title = "S级机要等级";
                break;
        }
        // setCompoundDrawables draws with whatever bounds the drawable already has, so the bounds
        // are set here from its minimum size before it is attached.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(drawable, null, null, null);
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image is handled here.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
