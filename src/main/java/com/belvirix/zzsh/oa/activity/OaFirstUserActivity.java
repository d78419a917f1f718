/*
 * Shows the user guide for the role given by extra:type_id: 1 for founder, 2 for manager, and any
 * other value as a member. guide builds the text from the role's own steps followed by steps
 * shared by all roles. Every way of closing goes through the overridden finish. When
 * extra:comefrom is 1, finish stores in DaoSharedPreferences that this role has seen the guide.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 用户手册：extra:type_id 1 创始人、2 管理员、3 普通成员；首次进入工作台打开时(extra:comefrom 为 1)，
 * 看完后记下该角色已看过
 */
public class OaFirstUserActivity extends BaseActivity implements View.OnClickListener {

    private int mTypeId;
    private int mComeFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        // A missing type defaults to 3, the member guide.
        mTypeId = getIntent().getIntExtra("extra:type_id", 3);
        mComeFrom = getIntent().getIntExtra("extra:comefrom", 0);
        String title = mTypeId == 1 ? "创始人手册" : mTypeId == 2 ? "管理员手册" : "成员手册";
        new TitleBuilder(this).setTitleText(title).setLeftText("返回").setLeftOnClickListener(this).build();
        ((TextView) findViewById(R.id.oascreens_detail_title_tv)).setText(title);
        ((TextView) findViewById(R.id.oascreens_detail_content_tv)).setText(guide(mTypeId));
        findViewById(R.id.oascreens_detail_list_title_tv).setVisibility(View.GONE);
        findViewById(R.id.oascreens_detail_lv).setVisibility(View.GONE);
        TextView ok = (TextView) findViewById(R.id.oascreens_detail_action1_btn);
        ok.setText("我知道了");
        ok.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    private static String guide(int typeId) {
        StringBuilder sb = new StringBuilder();
        if (typeId == 1) {
            sb.append("1. 在“公司管理”里完善花名册，添加部门和成员。\n");
            sb.append("2. 在“权限管理”里为成员分配管理权限和机要等级。\n");
            sb.append("3. 设置考勤、签到等制度，发布公告和公司制度。\n");
        } else if (typeId == 2) {
            sb.append("1. 按照被分配的权限管理对应的模块。\n");
            sb.append("2. 发布公告、审批和任务，查看统计数据。\n");
        }
        // The shared step number follows the role's own list. Founders have three steps, so it is
        // 4. Managers have two, so it is 3. Members have none, so it is 1.
        sb.append(typeId == 3 ? "1. " : (typeId == 1 ? "4. " : "3. "));
        sb.append("在工作台打卡、签到，处理审批、任务和工作联络。\n");
        sb.append("在“工作日志”里写日报、周报和月报。");
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // Both the ok button and the title's back text use this listener, and both simply close
        // the screen.
        finish();
    }

    /**
     * Because finish is overridden, rather than only the button handler, the seen flag is also
     * written when the user leaves with back, which calls finish by default.
     */
    @Override
    public void finish() {
        if (mComeFrom == 1) {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (mTypeId == 1) {
                sp.setIsFirstCreateOpenOa(false);
            } else if (mTypeId == 2) {
                sp.setIsFirstManagerOpenOa(false);
            } else {
                sp.setIsFirstNormalOpenOa(false);
            }
        }
        super.finish();
    }
}
