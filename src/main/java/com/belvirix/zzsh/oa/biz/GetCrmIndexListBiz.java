/*
 * Sends the customer-list query to OA_CRM_GET_CUSTOMER and splits the reply into a bean list and a
 * new_count number for the listener. Each requestnew overload starts the body with the session
 * token and company id read from DaoSharedPreferences, then adds the filters, then paging; the two
 * short overloads fix limit at 20. HttpBiz calls back onResponse or onFailure, and both report to
 * the same listener.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CrmIndexListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户列表: results {list, new_count (customers not yet read)}.
 * Filters: categoryId (label1 客户类别), intentionId (label2 意向), sourceId (label3 来源),
 * trackerId (label4 负责人), keyword, year/month of creation; createOrder / updateOrder "asc" | "desc"
 * sort by creation / last update. Empty filters are left out.
 */
public class GetCrmIndexListBiz extends HttpBiz {
    /**
     * May be null; both callbacks then return without doing anything.
     */
    private OnListener listener;

    /**
     * errorCode is -1 when the reply could not be read as JSON; otherwise it is whatever HttpBiz
     * reports.
     */
    public interface OnListener {
        void onSuccess(List<CrmIndexListBean> list, int newCount);
        void onFail(String error, int errorCode);
    }

    public GetCrmIndexListBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * page and pageSize always go out as page and limit; passing "" or null for createOrder and
     * updateOrder leaves both sort keys out.
     */
    public void requestnew(String permission, String categoryId, String intentionId, String sourceId, String trackerId,
                           String keyword, String yearId, String monthId, String createOrder, String updateOrder,
                           int page, int pageSize) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            putIfNotEmpty(object, "is_permission", permission);
            putIfNotEmpty(object, "category_id", categoryId);
            putIfNotEmpty(object, "intention_id", intentionId);
            putIfNotEmpty(object, "source_id", sourceId);
            putIfNotEmpty(object, "tracker_id", trackerId);
            putIfNotEmpty(object, "keyword", keyword);
            putIfNotEmpty(object, "year_id", yearId);
            putIfNotEmpty(object, "month_id", monthId);
            putIfNotEmpty(object, "create_time_order", createOrder);
            putIfNotEmpty(object, "update_time_order", updateOrder);
            object.put("page", page);
            object.put("limit", pageSize);
        } catch (JSONException e) {
            // Only the stack trace is printed; the post below still goes out with the fields added
            // so far.
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_GET_CUSTOMER, object);
    }

    /** 关键字搜索，每页 20 条 */
    public void requestnew(String permission, String keyword, String categoryId, String intentionId, String sourceId,
                           String trackerId, int page, String yearId, String monthId) {
        // Moves keyword to its place in the full overload and passes empty sort orders, which
        // putIfNotEmpty then drops. Example: page 3 posts page 3 and limit 20 with no
        // create_time_order or update_time_order key.
        requestnew(permission, categoryId, intentionId, sourceId, trackerId, keyword, yearId, monthId, "", "", page, 20);
    }

    /** 同上，type 为列表类别 */
    public void requestnew(String permission, String keyword, String categoryId, String intentionId, String sourceId,
                           String trackerId, int page, String yearId, String monthId, int type) {
        // Builds its own body instead of delegating: it adds type and never sends either sort key.
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            putIfNotEmpty(object, "is_permission", permission);
            putIfNotEmpty(object, "category_id", categoryId);
            putIfNotEmpty(object, "intention_id", intentionId);
            putIfNotEmpty(object, "source_id", sourceId);
            putIfNotEmpty(object, "tracker_id", trackerId);
            putIfNotEmpty(object, "keyword", keyword);
            putIfNotEmpty(object, "year_id", yearId);
            putIfNotEmpty(object, "month_id", monthId);
            // type is an int, so it is sent on every call, zero included.
            object.put("type", type);
            object.put("page", page);
            object.put("limit", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_GET_CUSTOMER, object);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one skips the key rather than
     * sending an empty value.
     */
    private static void putIfNotEmpty(JSONObject object, String name, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            object.put(name, value);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        try {
            JSONObject json = new JSONObject(result);
            // optString gives "" when list is absent, and that empty text is what parseList
            // receives.
            List<CrmIndexListBean> list = parseList(json.optString("list"), new TypeToken<List<CrmIndexListBean>>() {}.getType());
            // optInt falls back to 0 when new_count is missing or not a number.
            int newCount = json.optInt("new_count");
            listener.onSuccess(list, newCount);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not a JSON object ends here and reaches the caller as a failure with
            // code -1.
            listener.onFail("数据解析失败", -1);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
