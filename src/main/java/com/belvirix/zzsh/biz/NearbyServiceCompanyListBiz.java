/*
 * Loads one page of nearby service companies for a given service type. request posts the session
 * token, the service type and the page number with doOInPost. onResponse parses the whole reply as
 * a list of ServiceCompanyBean and passes it on; request errors go to onListFail.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.ServiceCompanyBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyServiceCompanyListBiz extends HttpBiz {
    private onServiceCompanyListener mListener;

    public NearbyServiceCompanyListBiz(onServiceCompanyListener listener) {
        this.mListener = listener;
    }

    public void request(int serviceType,int pageNum) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("service_type", serviceType);
            object.put("pagenum", pageNum);
            // The page size is fixed at 50 entries, so callers choose only the page number.
            object.put("pagesize", 50);
            doOInPost("City/Nearby/serviceCompany", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            Type type = new TypeToken<List<ServiceCompanyBean>>(){}.getType();
            // The whole result string is treated as the list, with no wrapping field to unpack and
            // no catch around the parse.
            List<ServiceCompanyBean> data = parseList(result, type);
            mListener.onListSuccess(data);
        }
    }

    @Override
    public void onFailure(String err, int errCode, int requestCode) {
        if (mListener != null) {
            mListener.onListFail(err, errCode);
        }
    }

    public interface onServiceCompanyListener {
        void onListSuccess(List<ServiceCompanyBean> data);
        void onListFail(String s, int errCode);
    }
}
