package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OALogIndexBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class OAIndexPeopleListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onFailure(String errDesc, int errCode);
        void onSuccess(String unReadMsgCount, List<OALogIndexBean> dataList, boolean isRefresh);
    }

    public OAIndexPeopleListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String page, int read_level) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("page", page);
            object.put("read_level", read_level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_INDEX, object);
    }

    public void request(String limit, String page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_INDEX, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        try {
            JSONObject json = new JSONObject(result);
            String unReadMsgCount = json.optString("un_read_msg_count");
            List<OALogIndexBean> dataList = parseList(json.optString("list"), new TypeToken<List<OALogIndexBean>>() {}.getType());
            boolean isRefresh = json.optBoolean("is_refresh");
            listener.onSuccess(unReadMsgCount, dataList, isRefresh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
