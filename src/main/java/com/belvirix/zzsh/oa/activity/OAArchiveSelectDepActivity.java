package com.belvirix.zzsh.oa.activity;

import android.content.Intent;

import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;

import java.util.List;

/**
 * Picks the department a task (or archive) belongs to; answers result code 101 with RESULT_DATA.
 */
public class OAArchiveSelectDepActivity extends OAPickListActivity<OADepartmentListBean> {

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
        data.putExtra("RESULT_DATA", (android.os.Parcelable) picked.get(0));
        setResult(101, data);
        finish();
    }
}
