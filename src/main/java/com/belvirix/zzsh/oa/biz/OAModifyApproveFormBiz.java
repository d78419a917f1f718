/*
 * Submits an edit of an approval form's id, name and component list (request code 1145) and tells
 * a listener whether it worked. request adds the stored token and company id, plus each non-empty
 * argument, to a JSON body and sends it through doOAPost. The inherited onResponse calls
 * onModifyOk without reading the reply. onFailure passes the message and code to onModifyFail.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAModifyApproveFormBiz
 *
 */

public class OAModifyApproveFormBiz extends HttpBiz {

    private OAModifyApproveFormBiz.OnModifyApproveListener mOnModifyListener;

    public interface OnModifyApproveListener {

        void onModifyOk();

        void onModifyFail(String errMsg, int retCode);

    }

    public OAModifyApproveFormBiz( OAModifyApproveFormBiz.OnModifyApproveListener onModifyListener ) {

        this.mOnModifyListener = onModifyListener;

    }

    /**
     * 编辑表单（1145）
     * @param id 表单ID
     * @param name
     * @param components 表单字段
     */
    public void request(String id,String name,String components) {

        JSONObject params = new JSONObject();

        try {

            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {

                params.put("key", sp.getCurrentTokenInfo());

            }

            if (!TextUtils.isEmpty(sp.getCompanyId())) {

                params.put("company_id", sp.getCompanyId());

            }

            // Each of id, name and components is optional. An empty value omits that key rather
            // than sending "".
            if (!TextUtils.isEmpty(id)) {

                params.put("id", id);

            }
            if (!TextUtils.isEmpty(name)) {

                params.put("name", name);

            }
            // components is sent as one string under component_ids, exactly as passed. It is not
            // split or turned into a JSON array here.
            if (!TextUtils.isEmpty(components)) {

                params.put("component_ids", components);

            }

            doOAPost("1145", params);

        } catch (JSONException e) {

        }

    }

    @Override
    public void onResponse(String result, int requestCode) {

        // Any reply that reaches onResponse counts as success; its text is ignored.
        if (mOnModifyListener != null) {

            mOnModifyListener.onModifyOk();

        }

    }

    @Override
    public void onFailure(String errMsg, int retCode, int requestCode) {


        if (mOnModifyListener != null) {

            mOnModifyListener.onModifyFail(errMsg,retCode);

        }


    }

}
