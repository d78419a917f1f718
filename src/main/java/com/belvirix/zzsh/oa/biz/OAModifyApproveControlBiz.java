/*
 * Sends an edit of one approval-form field (request code 1141) and reports success or failure to a
 * listener. request puts the stored token, company id and form id in the body. It then builds a
 * nested data object whose keys depend on the field's type, and posts it with doOAPost. The
 * inherited onResponse ignores the reply text and signals onModifyOk. onFailure forwards the
 * message and code to onModifyFail.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAddControlBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAModifyApproveControlBiz
 *
 */

public class OAModifyApproveControlBiz extends HttpBiz {

    private OAModifyApproveControlBiz.OnModifyApproveListener mOnModifyListener;

    public interface OnModifyApproveListener {

        void onModifyOk();

        void onModifyFail(String errMsg, int retCode);

    }

    /**
     * The listener may be null, and both callbacks are then skipped.
     */
    public OAModifyApproveControlBiz( OAModifyApproveControlBiz.OnModifyApproveListener onModifyListener ) {

        this.mOnModifyListener = onModifyListener;

    }

    /**
     * 编辑表单字段（1141）
     * @param id 表单ID
     * @param control 表单字段
     */
    public void request(String id,OAAddControlBean control) {

        JSONObject params = new JSONObject();

        try {

            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {

                params.put("key", sp.getCurrentTokenInfo());

            }

            if (!TextUtils.isEmpty(sp.getCompanyId())) {

                params.put("company_id", sp.getCompanyId());

            }

            // An empty id leaves the id key out rather than sending "".
            if (!TextUtils.isEmpty(id)) {

                params.put("id", id);

            }
            // data holds only the keys that belong to the control's type. Other fields of control
            // are not sent for that type.
            JSONObject oData = new JSONObject();
            // control must be non-null, since its type is read here before any other use.
            switch (control.type) {
                case 1:
                    //输入框
                    oData.put("type", control.type);
                    oData.put("title", control.title);
                    oData.put("prompt", control.prompt);
                    oData.put("check", control.check);

                    break;
                case 2:
                    //文本框（文本框多行）
                    oData.put("type", control.type);
                    oData.put("title", control.title);
                    oData.put("prompt", control.prompt);
                    oData.put("check", control.check);
                    // Type 2 sends the same four keys as type 1, plus unit.
                    oData.put("unit", control.unit);

                    break;
                case 3:
                    //下拉列表（列表）
                    oData.put("type", control.type);
                    oData.put("title", control.title);
                    oData.put("multi_check", control.multi_check);
                    oData.put("check", control.check);
                    JSONArray options = new JSONArray();
                    // Options are written by index, so the array keeps list order: options
                    // ["A","B"] become ["A","B"]. control.options must be non-null when the type
                    // is 3.
                    for (int i = 0; i < control.options.size(); i++) {

                        options.put(i, control.options.get(i));

                    }
                    oData.put("options", options);

                    break;
                case 4:
                    //日期
                    oData.put("type", control.type);
                    oData.put("title", control.title);
                    oData.put("date_type", control.date_type);
                    oData.put("check", control.check);


                    break;

                case 5:
                    //复选框（列表）
                    oData.put("type", control.type);
                    oData.put("title", control.title);
                    oData.put("check", control.check);

                    break;
                // Type 6 sends only type and description, with no title or check.
                case 6:
                    //说明文字
                    oData.put("type", control.type);
                    oData.put("description", control.description);

                    break;
                // Any other type leaves data as an empty object, which is still sent as data: {}.
                default:
                    break;
            }
            params.put("data", oData);

            doOAPost("1141", params);

        } catch (JSONException e) {

        }

    }

    @Override
    public void onResponse(String result, int requestCode) {

        if (mOnModifyListener != null) {

            // The reply body is not read; reaching onResponse is treated as a successful edit.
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
