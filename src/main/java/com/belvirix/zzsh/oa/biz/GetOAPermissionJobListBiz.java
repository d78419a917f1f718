/*
 * Queries OA job-permission settings through endpoint "1158" and reports the result in one of two
 * shapes, depending on the getType field. Without a type, the response object's not_kernel,
 * look_kernel and kernel arrays become three OAPermissionListBean lists for onJobDetailSucess.
 * With a type, the whole body is parsed as OAPermissionJobBean items for onSucess.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.OAPermissionJobBean;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询OA 职位权限设置列表请求【OA专用】
 */
public class GetOAPermissionJobListBiz extends HttpBiz {
    public interface OnCallbackListener {
        void onSucess(List<OAPermissionJobBean> list);

        void onFailure(String errmsg, int errcode);

        void onJobDetailSucess(List<OAPermissionListBean> notKernelBeanList, List<OAPermissionListBean> lookBeanList, List<OAPermissionListBean> kernelBeanList);
    }

    private OnCallbackListener listener;
    /**
     * Starts empty and is set only by a typed request, and nothing resets it. So once a non-empty
     * type has been used, every later response on this instance takes the job-list branch,
     * including responses to requestjobpermission().
     */
    private  String getType = "";

    public GetOAPermissionJobListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 发送查询OA 职位权限设置列表
     */
    public void requestjobpermission() {
        requestjobpermission("");
    }

    public void requestjobpermission(String type) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            params.put("key", preferences.getCurrentTokenInfo());
            params.put("company_id", preferences.getCompanyId());
            if (!TextUtils.isEmpty(type)) {
                getType = type;
                params.put("get_type",type);
            }
            doOAPost("1158", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            if(TextUtils.isEmpty(getType)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    List<OAPermissionListBean> notKernelBeanList = parseList(jsonObject.optString("not_kernel"), new TypeToken<List<OAPermissionListBean>>() {
                    }.getType());
                    for (int i = 0; i < notKernelBeanList.size(); i++) {
                        // Drops each not_kernel entry whose name contains 查看. The i-- after remove
                        // re-checks the index that the next element shifted into. Example: for
                        // [A查看, B查看, C], i=0 removes A, i becomes -1 and then 0, and B is removed
                        // on the next pass, leaving [C].
                        if (notKernelBeanList.get(i).name.contains("查看")) {
                            notKernelBeanList.remove(i);
                            i--;
                        }
                    }
                    List<OAPermissionListBean> lookBeanList = parseList(jsonObject.optString("look_kernel"), new TypeToken<List<OAPermissionListBean>>() {
                    }.getType());
                    List<OAPermissionListBean> kernelBeanList = parseList(jsonObject.optString("kernel"), new TypeToken<List<OAPermissionListBean>>() {
                    }.getType());
                    listener.onJobDetailSucess(notKernelBeanList,lookBeanList,kernelBeanList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                List<OAPermissionJobBean> list = parseList(response, new TypeToken<List<OAPermissionJobBean>>() {
                }.getType());
                listener.onSucess(list);
            }

        }
    }

    @Override
    public void onFailure(String errmsg, int errcode, int request_code) {
        if (listener != null) {
            listener.onFailure(errmsg, errcode);
        }
    }

}
