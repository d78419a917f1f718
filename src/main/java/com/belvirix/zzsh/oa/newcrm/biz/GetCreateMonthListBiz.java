/*
 * Requests the per-month figures of one year from OA_CRM_MONTHTURNOVER and delivers them as a list
 * of GetCreateYearListInfo, the same element type the yearly request uses. The body carries the
 * session key, company id and the year string as given.
 */
package com.belvirix.zzsh.oa.newcrm.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.newcrm.bean.GetCreateYearListInfo;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCreateMonthListBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(List<GetCreateYearListInfo> dataSource);
        void onFail(String msg, int errorCode);
    }

    public GetCreateMonthListBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String year) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // year is always included; a null year removes the key, as JSONObject.put drops a key
            // whose value is null.
            object.put("year", year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_MONTHTURNOVER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // Parsing happens only after the listener check, so nothing is deserialized when no one
        // listens.
        List<GetCreateYearListInfo> list = parseList(result, new TypeToken<List<GetCreateYearListInfo>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
