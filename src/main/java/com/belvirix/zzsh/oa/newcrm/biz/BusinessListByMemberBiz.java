/*
 * Fetches one page of a member's business opportunities and hands them to the listener as a parsed
 * list. request always sends the session key, company id, user_id, type, page and limit, and adds
 * each text filter only when it is non-empty; the reply comes back through onResponse, which
 * parses it, or onFailure.
 */
package com.belvirix.zzsh.oa.newcrm.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.newcrm.bean.BusinessListByMemberInfo;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某成员的商机: type 商机状态, year/mouth 创建年月, createOrder / updateOrder "asc" | "desc".
 * Empty filters are left out.
 */
public class BusinessListByMemberBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(List<BusinessListByMemberInfo> businesslistbymemberinfos);
        void onFail(String desc, int showType);
    }

    public BusinessListByMemberBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * size becomes limit and page stays page, so swapping the last two int arguments changes the
     * paging; TextUtils.isEmpty treats null and "" alike, so request(id, "", null, "desc", null,
     * null, 0, 1, 20) sends only create_time_order among the optional filters.
     */
    public void request(String userId, String year, String mouth, String createOrder, String updateOrder, String keyword, int type, int page, int size) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("user_id", userId);
            if (!TextUtils.isEmpty(year)) object.put("year", year);
            if (!TextUtils.isEmpty(mouth)) object.put("mouth", mouth);
            if (!TextUtils.isEmpty(createOrder)) object.put("create_time_order", createOrder);
            if (!TextUtils.isEmpty(updateOrder)) object.put("update_time_order", updateOrder);
            if (!TextUtils.isEmpty(keyword)) object.put("keyword", keyword);
            object.put("type", type);
            object.put("page", page);
            object.put("limit", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_BUSINESSLISTBYMEMBER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The anonymous TypeToken subclass keeps the element type at runtime so Gson can build the
        // generic list.
        List<BusinessListByMemberInfo> list = parseList(result, new TypeToken<List<BusinessListByMemberInfo>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
