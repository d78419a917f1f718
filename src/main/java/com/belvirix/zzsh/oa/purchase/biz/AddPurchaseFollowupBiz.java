package com.belvirix.zzsh.oa.purchase.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPurchaseFollowupBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(String info);
        void onFail(String info, int status);
    }

    public AddPurchaseFollowupBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String businessID, String content, int typeid, int mstatusid, String addTimetv, String nexttimestr, ArrayList<String> picList, ArrayList<String> annexList) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("business_i_d", businessID);
            object.put("content", content);
            object.put("typeid", typeid);
            object.put("mstatusid", mstatusid);
            object.put("add_timetv", addTimetv);
            object.put("nexttimestr", nexttimestr);
            object.put("pic_list", picList);
            object.put("annex_list", annexList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_PURCHASE_ADD_FOLLOWUP, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
