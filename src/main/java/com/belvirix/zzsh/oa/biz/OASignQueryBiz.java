/*
 * Queries attendance records through OA request code 1031, filtered by time range, member ids,
 * department and action, and delivers them as a list of OASignQueryBean. Every filter is optional:
 * each one is added to the body only when non-empty, next to the stored token and company id. The
 * response is parsed with a Gson TypeToken into the typed list.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OASignQueryBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤查询
 */
public class OASignQueryBiz extends HttpBiz {
    /**
     * May be null; callbacks are then skipped.
     */
    private OnCallbackListener listener;

    public OASignQueryBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 查询考勤
     *
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @param memberIds    员工id
     * @param departmentId 部门id
     * @param action       出勤、全勤、请假
     */
    public void request(String startTime, String endTime, String memberIds,
                        String departmentId, String action) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }
            // Each blank filter is left out of the body, so a call with all five empty sends only
            // the token and company id.
            if (!TextUtils.isEmpty(startTime)) jsonObject.put("start_time", startTime);
            if (!TextUtils.isEmpty(endTime)) jsonObject.put("end_time", endTime);
            // memberIds is one string put as is; the code neither splits it nor checks its format.
            if (!TextUtils.isEmpty(memberIds)) jsonObject.put("member_ids", memberIds);
            if (!TextUtils.isEmpty(departmentId)) jsonObject.put("department_id", departmentId);
            if (!TextUtils.isEmpty(action)) jsonObject.put("action", action);

            doOAPost("1031", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (listener != null) {
            // The anonymous TypeToken subclass keeps the generic element type Gson needs to build
            // List<OASignQueryBean>.
            List<OASignQueryBean> signQueryBeans =
                    parseList(data, new TypeToken<List<OASignQueryBean>>() {
                    }.getType());
            listener.onSuccess(signQueryBeans);
        }
    }

    @Override
    public void onFailure(String error, int http_code, int requestCode) {
        // requestCode is dropped before forwarding.
        if (listener != null) listener.onFailure(error, http_code);
    }

    public interface OnCallbackListener {
        void onSuccess(List<OASignQueryBean> signQueryBeans);

        void onFailure(String data, int http_code);
    }
}
