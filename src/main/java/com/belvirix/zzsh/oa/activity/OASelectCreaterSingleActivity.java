package com.belvirix.zzsh.oa.activity;

import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.ChangeCreaterBiz;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.List;

/**
 * Hands the company over: the chosen member becomes its creator.
 */
public class OASelectCreaterSingleActivity extends OAPickListActivity<OAMemberListBean> {

    @Override
    protected String title() {
        return "转让创始人";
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
        int id;
        try {
            id = Integer.parseInt(picked.get(0).id);
        } catch (NumberFormatException e) {
            return;
        }
        new ChangeCreaterBiz(new ChangeCreaterBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(mContext, "转让成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg, int id) {
                ToastUtil.show(mContext, msg);
            }
        }).request(id);
    }
}
