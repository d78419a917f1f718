/*
 * Requests one page of OA task history from the OA endpoint "1067" and hands the reply to the
 * listener as a list of OATaskHistoryBean. request builds the JSON body from the stored login
 * values plus paging and posts it, then HttpBiz later calls onResponse or onFailure, which forward
 * to the listener.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OATaskHistoryBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*** OA 历史列表
 *
 */
public class OATaskHistoryListBiz extends HttpBiz {

    private OnCallbackListener listener;
    private  String requesttype;
    public OATaskHistoryListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * page is sent exactly as given, with no check on zero or negative values; the page size is
     * fixed at 50 and sent as the string "50".
     */
    public void request(int page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            // Key and company_id are added only when the stored value is non-empty, so without
            // them the body carries just the paging fields.
            if (!TextUtils.isEmpty(instance.getCurrentTokenCode())) {
                object.put("key", instance.getCurrentTokenCode());
            }

            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                object.put("company_id", instance.getCompanyId());
            }
            object.put("limit", "50");//每页显示的个数
            object.put("page", page);//第几页数据
            doOAPost("1067", object);
        } catch (JSONException e) {
        }
    }


    public interface OnCallbackListener {
        void onSuccess(List<OATaskHistoryBean> taskCols);
        void onFailure(String statusMsg, int statusCode);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // A reply starting with "{" counts as no rows and the listener gets an empty list; one
        // starting with "[" is parsed into beans; any other reply produces no callback.
        if (result.startsWith("{")) {
            ArrayList<OATaskHistoryBean> dataBeans = new ArrayList<>();
            listener.onSuccess(dataBeans);
        } else if (result.startsWith("[")) {
            if (listener != null) {
                List<OATaskHistoryBean> dataBeans = parseList(result, new TypeToken<List<OATaskHistoryBean>>() {
                }.getType());
                listener.onSuccess(dataBeans);
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(error, errorCode);
        }
    }
}
