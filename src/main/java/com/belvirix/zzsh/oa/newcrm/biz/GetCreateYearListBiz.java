/*
 * Requests the yearly turnover list from OA_CRM_CREATEYEAER and passes the parsed
 * GetCreateYearListInfo entries to the listener, while GetCreateMonthListBiz requests one year's
 * months with the same entry type.
 */
package com.belvirix.zzsh.oa.newcrm.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.newcrm.bean.GetCreateYearListInfo;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各年营业额（memberId 为空时全公司）
 */
public class GetCreateYearListBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(List<GetCreateYearListInfo> dataSource);
        void onFail(String msg, int errorCode);
    }

    public GetCreateYearListBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String memberId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // Both null and "" leave member_id out of the body entirely; any other value, even a
            // string of spaces, is sent.
            if (!TextUtils.isEmpty(memberId)) {
                object.put("member_id", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_CREATEYEAER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // onSuccess receives whatever parseList yields for the reply; no further filtering happens
        // here.
        List<GetCreateYearListInfo> list = parseList(result, new TypeToken<List<GetCreateYearListInfo>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
