/*
 * Posts a paged attendance query for the current company through doOInPost. The response goes to
 * the Callback parsed into a TotalLateBean, and a failure goes to it as the message and code. The
 * token and company id are read from the DaoSharedPreferences singleton on every call, so they
 * reflect whatever is stored at send time. The five-argument overload forwards a null member id,
 * which keeps member_id out of the body.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.TotalLateBean;
import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetLateListBiz extends HttpBiz {
    private Callback listener;

    public interface Callback {
        void onSuccess(TotalLateBean entity);
        void onFailure(String message, int code);
    }

    public OAAttendanceGetLateListBiz(Callback listener) {
        this.listener = listener;
    }

    public void getLateList(int time, int status, int type, int page, int limit) {
        // Example: getLateList(t, 1, 2, 3, 20) sends page 3 and limit 20 as JSON numbers, with no
        // member_id key.
        getLateList(time, status, type, page, limit, null);
    }

    /**
     * time: the month as yyyyMM; status, type: the record kind; member_id: one member, or null for
     * the whole company.
     */
    public void getLateList(int time, int status, int type, int page, int limit, String member_id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("time", time);
            object.put("status", status);
            object.put("type", type);
            object.put("page", page);
            object.put("limit", limit);
            if (member_id != null) object.put("member_id", member_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_ATTENDANCE_GETLATELAIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // onSuccess receives whatever parse returns for TotalLateBean, and this class does no null
        // check on it.
        listener.onSuccess(parse(result, TotalLateBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
