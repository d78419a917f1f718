/*
 * Fetches permission data from one OA endpoint in two shapes and turns each shape into its own
 * listener callback. All three request methods post to OA_PERMISSION_LIST and differ only in their
 * body fields and in how they set mDetails, which onResponse reads to choose a parser. The flag is
 * read when the response arrives, not when the request is sent, so each instance should have only
 * one request of one kind in flight at a time.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限: requestSelf / requestIgnore ask for my permissions (onJobSucess, results {mygroup, myjobclass,
 * myallgroup}); requestDetails asks for every permission group with its holder (onDetailSuccess,
 * results {list, kernel_list}).
 */
public class OAPermissionListBiz extends HttpBiz {
    private OnCallbackListener listener;
    /** true while the last request was requestDetails */
    private boolean mDetails;

    /**
     * onJobSucess answers requestSelf and requestIgnore, and onDetailSuccess answers
     * requestDetails. onFailure covers transport errors and local parse failures, which use code
     * -1.
     */
    public interface OnCallbackListener {
        void onJobSucess(OAPermissionJobListBean datas);
        void onFailure(String msg, int code);
        void onSuccess(List<OAPermissionListBean> list);
        void onDetailSuccess(List<OAPermissionListBean> datas, List<OAPermissionListBean> list);
    }

    public OAPermissionListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Sends is_detail as the number 1 and raises mDetails, so the reply is later split into its
     * list and kernel_list parts.
     */
    public void requestDetails() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("is_detail", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set before the post, so the flag is already true if the response callback runs.
        mDetails = true;
        doOAPost(HttpConstants.OA_PERMISSION_LIST, object);
    }

    /**
     * companyId falls back to the stored company when empty.
     */
    public void requestSelf(String limit, String page, String companyId, int type) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", TextUtils.isEmpty(companyId) ? sp.getCompanyId() : companyId);
            object.put("limit", limit);
            object.put("page", page);
            // type goes out as a JSON number, while limit and page are sent as the strings passed
            // in.
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Clearing the flag routes the reply to the single OAPermissionJobListBean parser.
        mDetails = false;
        doOAPost(HttpConstants.OA_PERMISSION_LIST, object);
    }

    /**
     * Sends only the token and company, with no paging or type fields. The reply is handled the
     * same way as requestSelf's.
     */
    public void requestIgnore() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mDetails = false;
        doOAPost(HttpConstants.OA_PERMISSION_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // For a detail reply, list and kernel_list are pulled out with optString, which gives its
        // default instead of throwing for an absent key. Each part is then handed to parseList
        // separately.
        if (mDetails) {
            try {
                JSONObject json = new JSONObject(result);
                List<OAPermissionListBean> list = parseList(json.optString("list"), new TypeToken<List<OAPermissionListBean>>() {}.getType());
                List<OAPermissionListBean> kernelList = parseList(json.optString("kernel_list"), new TypeToken<List<OAPermissionListBean>>() {}.getType());
                listener.onDetailSuccess(list, kernelList);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFailure("数据解析失败", -1);
            }
            return;
        }
        // Any other reply is parsed whole into one bean. A null from parse is reported as failure
        // -1 and never reaches onJobSucess.
        OAPermissionJobListBean bean = parse(result, OAPermissionJobListBean.class);
        if (bean == null) {
            listener.onFailure("数据解析失败", -1);
            return;
        }
        listener.onJobSucess(bean);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
