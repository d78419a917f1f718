/*
 * Fetches a page of member entries for a company from OA_COMPANY_EMPLOYEE_MEMBER_LIST and delivers
 * them as IntenviewMemberListBean items. All five request arguments are strings put as given, and
 * the reply text as a whole is parsed as a list.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.IntenviewMemberListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class GetInterviewMemberListBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String msg, int errorEum);
        void onSuccess(List<IntenviewMemberListBean> data);
    }

    public GetInterviewMemberListBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String companyId, String type, String id, String limit, String page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // Overwrites the stored company id with the companyId argument; if that is null, put
            // removes company_id altogether.
            object.put("company_id", companyId);
            object.put("type", type);
            object.put("id", id);
            // limit and page are sent as JSON strings here, not as numbers as in the CRM category
            // lookup.
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_COMPANY_EMPLOYEE_MEMBER_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // parseList receives the raw reply with a TypeToken for the element type.
        List<IntenviewMemberListBean> list = parseList(result, new TypeToken<List<IntenviewMemberListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
