package com.belvirix.zzsh.oa.activity;

import android.content.Intent;

import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the members of a confidentiality level (or position); those in extra:list start checked
 * and the caller reads the new extra:list.
 */
public class OAConfidentialMemberListActivity extends OAPickListActivity<OAMemberListBean> {

    @Override
    protected String title() {
        return "选择成员";
    }

    @Override
    protected boolean multiple() {
        return true;
    }

    @Override
    protected boolean preChecked(OAMemberListBean item) {
        ArrayList<OAMemberListBean> given = getIntent().getParcelableArrayListExtra("extra:list");
        if (given == null) return false;
        for (OAMemberListBean b : given) {
            if (b.id != null && b.id.equals(item.id)) return true;
        }
        return false;
    }

    @Override
    protected String endpoint() {
        return HttpConstants.OA_COMPANY_MEMBER_LIST;
    }

    @Override
    protected Class<OAMemberListBean> type() {
        return OAMemberListBean.class;
    }

    @Override
    protected String label(OAMemberListBean item) {
        return item.name;
    }

    @Override
    protected void onPicked(List<OAMemberListBean> picked) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("extra:list", new ArrayList<>(picked));
        setResult(RESULT_OK, data);
        finish();
    }
}
