/*
 * Searches approvals by member id and keyword alone and returns the same ApproveListBean list
 * shape as OAApproveSearchBiz, but from GET_ARCHIVE_APPROVE_LIST_OTHER. request posts the token,
 * company, member_id and keyword. onResponse parses the reply as a list and hands it to the
 * listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.ApproveListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveSearchOtherBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String message, int flag);
        void onSuccess(List<ApproveListBean> resultList);
    }

    public OAApproveSearchOtherBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String member_id, String keyword) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // Unlike OAApproveSearchBiz, empty values are not filtered out: they are put as given,
            // and a null removes the key.
            object.put("member_id", member_id);
            object.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_ARCHIVE_APPROVE_LIST_OTHER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The TypeToken keeps the element type so the parsed list holds ApproveListBean items.
        List<ApproveListBean> list = parseList(result, new TypeToken<List<ApproveListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
