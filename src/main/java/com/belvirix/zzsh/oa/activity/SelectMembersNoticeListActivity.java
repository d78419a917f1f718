package com.belvirix.zzsh.oa.activity;

import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OARequestBiz;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.List;

/**
 * Sends a reminder about a task, meeting or approval (extra:id, kind extra:notice_type) to the
 * members chosen here.
 */
public class SelectMembersNoticeListActivity extends OAPickListActivity<OAMemberListBean> {

    @Override
    protected String title() {
        return "选择提醒的人";
    }

    @Override
    protected boolean multiple() {
        return true;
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
        if (picked.isEmpty()) {
            ToastUtil.show(this, "请选择成员");
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (OAMemberListBean b : picked) {
            if (ids.length() > 0) ids.append(",");
            ids.append(b.id);
        }
        new OARequestBiz(HttpConstants.OA_TASK_NOTIFY, true, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show(mContext, "提醒已发送");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        }).request("id", getIntent().getStringExtra("extra:id"),
                "notice_type", getIntent().getIntExtra("extra:notice_type", 0),
                "member_ids", ids.toString());
    }
}
