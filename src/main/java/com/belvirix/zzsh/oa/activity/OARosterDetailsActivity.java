/*
 * Shows one roster member fetched by OARosterDetailsBiz for extra:id, reusing the detail layout
 * with its list and bottom action area hidden. The name goes in the title, and the department and
 * charger mark go in the info line. Each non-empty field becomes a "label：value" line in the
 * content, and empty fields are left out. The department passed in extra:department is kept as a
 * fallback for when the server returns none.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OARosterDetailsBean;
import com.belvirix.zzsh.oa.biz.OARosterDetailsBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 花名册成员详情：姓名、部门、联系方式、入职信息和紧急联系人
 */
public class OARosterDetailsActivity extends BaseActivity implements View.OnClickListener,
        OARosterDetailsBiz.OnCallbackListener {

    private TextView mTitleTv, mInfoTv, mContentTv;
    /**
     * The department from the intent, used only when the fetched bean has an empty one.
     */
    private String mDepartment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("成员详情").setLeftText("返回").setLeftOnClickListener(this).build();
        mTitleTv = (TextView) findViewById(R.id.oascreens_detail_title_tv);
        mInfoTv = (TextView) findViewById(R.id.oascreens_detail_info_tv);
        mContentTv = (TextView) findViewById(R.id.oascreens_detail_content_tv);
        findViewById(R.id.oascreens_detail_list_title_tv).setVisibility(View.GONE);
        findViewById(R.id.oascreens_detail_lv).setVisibility(View.GONE);
        // This screen has no actions, so the bottom button area is hidden too.
        findViewById(R.id.oascreens_detail_bottom_layout).setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        mDepartment = getIntent().getStringExtra("extra:department");
        new OARosterDetailsBiz(this).request(getIntent().getStringExtra("extra:id"));
    }

    @Override
    public void onSuccess(OARosterDetailsBean bean) {
        if (bean == null) return;
        mTitleTv.setText(bean.name);
        // For example, an empty bean.department with extra "Sales" shows "Sales"; if both are
        // missing, the info line starts empty.
        String department = !TextUtils.isEmpty(bean.department) ? bean.department : mDepartment;
        // An is_charger value of 1 appends the charger label after two spaces.
        mInfoTv.setText((department == null ? "" : department) + (bean.is_charger == 1 ? "  负责人" : ""));
        StringBuilder sb = new StringBuilder();
        // Gender codes "1" and "2" map to the two labels, and any other value is shown as it is. A
        // null or empty value drops the line.
        line(sb, "性别", "1".equals(bean.gender) ? "男" : "2".equals(bean.gender) ? "女" : bean.gender);
        line(sb, "公司", bean.company);
        line(sb, "电话", bean.telephone);
        line(sb, "地址", bean.address);
        line(sb, "生日", bean.birthday);
        line(sb, "入职时间", bean.work_time);
        line(sb, "毕业时间", bean.graduate_time);
        line(sb, "紧急联系人", bean.urgent_contact);
        line(sb, "紧急联系电话", bean.urgent_contact_number);
        // trim removes the newline left after the last line.
        mContentTv.setText(sb.toString().trim());
    }

    private static void line(StringBuilder sb, String name, String value) {
        // Null and empty values are skipped, so missing fields leave no bare label.
        if (!TextUtils.isEmpty(value)) {
            sb.append(name).append("：").append(value).append('\n');
        }
    }

    @Override
    public void onFailure(String mesg, int code) {
        ToastUtil.show(this, "" + mesg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
