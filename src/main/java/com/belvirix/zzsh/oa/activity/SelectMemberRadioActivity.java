package com.belvirix.zzsh.oa.activity;

import android.content.Intent;

import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one company member; the caller reads extra:bean (and extra:list holding the same member).
 */
public class SelectMemberRadioActivity extends OAPickListActivity<OAMemberListBean> {

    @Override
    protected String title() {
        return "选择成员";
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
        data.putExtra("extra:bean", picked.get(0));
        data.putParcelableArrayListExtra("extra:list", new ArrayList<>(picked));
        setResult(RESULT_OK, data);
        finish();
    }
}
