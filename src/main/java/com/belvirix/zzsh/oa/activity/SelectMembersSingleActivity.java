package com.belvirix.zzsh.oa.activity;

import android.content.Intent;

import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;

import java.util.List;

/**
 * Picks one company member; the caller reads extra:bean as a roster row.
 */
public class SelectMembersSingleActivity extends OAPickListActivity<OAMemberListBean> {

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
        OAMemberListBean member = picked.get(0);
        NewRosterPeopleSortModel model = new NewRosterPeopleSortModel();
        try {
            model.id = Integer.parseInt(member.id);
        } catch (NumberFormatException e) {
            model.id = 0;
        }
        model.name = member.name;
        model.avatar = member.avatar;
        model.phone = member.phone;
        Intent data = new Intent();
        data.putExtra("extra:bean", model);
        setResult(RESULT_OK, data);
        finish();
    }
}
