package com.belvirix.zzsh.oa.newcrm.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CrmCutomerDetailBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOAMyBusinessListBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(List<CrmCutomerDetailBean.BusinessListBean> list);
        void onFail(String errmsg, int errorcode);
    }

    public GetOAMyBusinessListBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String member_id, String param2, String param3, String keyword, int page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("member_id", member_id);
            object.put("param2", param2);
            object.put("param3", param3);
            object.put("keyword", keyword);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MY_BUSSINESS_LIST, object);
    }

    public void request(String member_id, String param2, String param3, String keyword, String page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("member_id", member_id);
            object.put("param2", param2);
            object.put("param3", param3);
            object.put("keyword", keyword);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MY_BUSSINESS_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        List<CrmCutomerDetailBean.BusinessListBean> list = parseList(result, new TypeToken<List<CrmCutomerDetailBean.BusinessListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
