/*
 * Loads a list of SortModel entries for the company's departments and members. request posts the
 * stored token, the company id and a tab number, and onResponse parses the reply into a list for
 * the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.group.entity.SortModel;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class DepAndMemberBiz extends HttpBiz {
    private Callback listener;

    public interface Callback {
        void onSuccess(List<SortModel> sortModels);
        void onFailure(String errorMsg, int errorNo);
    }

    public DepAndMemberBiz(Callback listener) {
        this.listener = listener;
    }

    /**
     * tab is the only input from the caller, and it is sent as a JSON number. This class does not
     * check its range, so the value is passed through as given.
     */
    public void request(int tab) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("tab", tab);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_COMMPAN_DEPARTMENT_MEMBER_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The TypeToken keeps SortModel as the element type after erasure. The parsed list reaches
        // onSuccess with no null or empty check, so the listener must handle both.
        List<SortModel> list = parseList(result, new TypeToken<List<SortModel>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // The error message and code are passed on unchanged, and requestCode is not used.
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
