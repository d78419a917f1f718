package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;

/**
 * The first-use guide of the work space: for the creator of a new company (type 1), for a
 * member who just joined (type 2) or the general guide (type 3).
 */
public class OaFirstUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_detail_screen);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.oa_title)).setText("使用指南");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button action = (Button) findViewById(R.id.oa_detail_action);
        action.setVisibility(View.VISIBLE);
        action.setText("开始使用");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initialize() {
        int type = getIntent().getIntExtra("extra:type_id", 3);
        String text;
        if (type == 1) {
            text = "公司已创建。先在花名册里添加部门和成员，再设置职位与权限，成员就可以开始审批、任务和考勤了。";
        } else if (type == 2) {
            text = "你已加入公司。在工作台可以打卡、提交审批、领取任务和查看公告。";
        } else {
            text = "工作台汇集了审批、任务、日志、考勤、公告等模块，点击模块即可进入。";
        }
        ((TextView) findViewById(R.id.oa_detail_content)).setText(text);
    }
}
