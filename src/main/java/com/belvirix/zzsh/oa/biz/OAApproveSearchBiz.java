/*
 * Runs a filtered approval search and returns the matches as a list of ApproveListBean. request
 * starts from the stored token and company and adds each text filter only when it is non-empty. It
 * puts the numeric status unconditionally and then posts the body. onResponse parses the reply as
 * a JSON list through parseList with a Gson TypeToken.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.ApproveListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批搜索: flowTypeIds 审批类型 id（逗号分隔）, 时间段, 申请人, 部门, 紧急程度, 关键字, status 审批状态.
 * Empty filters are left out.
 */
public class OAApproveSearchBiz extends HttpBiz {
    private OnListener listener;

    /**
     * The value passed as flag is the errorCode from HttpBiz's onFailure.
     */
    public interface OnListener {
        void onFail(String message, int flag);
        void onSuccess(List<ApproveListBean> resultList);
    }

    public OAApproveSearchBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * status is an int, so it cannot be left out like the string filters and is sent even when 0.
     */
    public void request(String flowTypeIds, String startTime, String endTime, String memberId, String departmentId, String level, String keyword, int status) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // flowTypeIds goes over as one comma-separated string, not split into an array.
            if (!TextUtils.isEmpty(flowTypeIds)) object.put("flow_type_ids", flowTypeIds);
            if (!TextUtils.isEmpty(startTime)) object.put("start_time", startTime);
            if (!TextUtils.isEmpty(endTime)) object.put("end_time", endTime);
            if (!TextUtils.isEmpty(memberId)) object.put("member_id", memberId);
            if (!TextUtils.isEmpty(departmentId)) object.put("department_id", departmentId);
            if (!TextUtils.isEmpty(level)) object.put("level", level);
            // An empty keyword means no keyword key at all, rather than an empty-string filter.
            if (!TextUtils.isEmpty(keyword)) object.put("keyword", keyword);
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_APPROVAL_SEARCH, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The anonymous TypeToken subclass keeps the generic element type at runtime so parseList
        // can build a List<ApproveListBean>.
        List<ApproveListBean> list = parseList(result, new TypeToken<List<ApproveListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
