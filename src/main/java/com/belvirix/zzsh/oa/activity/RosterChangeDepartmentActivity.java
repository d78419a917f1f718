package com.belvirix.zzsh.oa.activity;

import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;
import com.belvirix.zzsh.oa.biz.OARequestBiz;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.List;

/**
 * Moves a member ("people") to the department chosen here.
 */
public class RosterChangeDepartmentActivity extends OAPickListActivity<OADepartmentListBean> {

    @Override
    protected String title() {
        return "岗位调动";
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
        NewRosterPeopleSortModel people = getIntent().getParcelableExtra("people");
        if (people == null) {
            finish();
            return;
        }
        new OARequestBiz(HttpConstants.OA_EDIT_MEMBER, true, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show(mContext, "调动成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        }).request("member_id", String.valueOf(people.id), "department_id", picked.get(0).id);
    }
}
