package com.belvirix.zzsh.oa.activity;

import android.content.Intent;

import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;

import java.util.List;

/**
 * Picks one department; the caller reads extra:bean.
 */
public class SelectDepartmentActivity extends OAPickListActivity<OADepartmentListBean> {

    @Override
    protected String title() {
        return "选择部门";
    }

    @Override
    protected String endpoint() {
        return HttpConstants.OA_DEPARTMENT_LIST;
    }

    @Override
    protected Class<OADepartmentListBean> type() {
        return OADepartmentListBean.class;
    }

    @Override
    protected String label(OADepartmentListBean item) {
        return item.title;
    }

    @Override
    protected void onPicked(List<OADepartmentListBean> picked) {
        Intent data = new Intent();
        data.putExtra("extra:bean", (android.os.Parcelable) picked.get(0));
        data.putExtra("extra:name", getIntent().getStringExtra("extra:name"));
        setResult(RESULT_OK, data);
        finish();
    }
}
