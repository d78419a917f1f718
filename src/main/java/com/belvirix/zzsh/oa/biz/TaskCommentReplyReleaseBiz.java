/*
 * Publishes a reply to a task comment and reports plain success or failure to an
 * OnCallbackListener. Every field except id is optional and is left out of the body when empty.
 * The request goes through doOAPost, while the other classes use doOInPost with a path.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目名称：com.belvirix.zzsh.oa.biz-TaskCommentReplyReleaseBiz
 * 类的功能描述：该类为作用为：任务评论的回复发布
 */

public class TaskCommentReplyReleaseBiz extends HttpBiz{

    private OnCallbackListener listener;

    public TaskCommentReplyReleaseBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    public void request(String type, String id, String source_id, String content){
        JSONObject json = new JSONObject();
        try{
            DaoSharedPreferences preferencesInstance = DaoSharedPreferences.getInstance();
            // key and company_id are each added only when their stored value is non-empty.
            if (!TextUtils.isEmpty(preferencesInstance.getCurrentTokenInfo())) {
                json.put("key", preferencesInstance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(preferencesInstance.getCompanyId())) {
                json.put("company_id", preferencesInstance.getCompanyId());
            }
            // type, source_id and content follow the same rule: null or empty means the field is
            // absent.
            if (!TextUtils.isEmpty(type)) {
                json.put("type", type);
            }
            // id is always put, but a null id still leaves no id field, because org.json drops
            // null values.
            json.put("id", id);
            if (!TextUtils.isEmpty(source_id)) {
                json.put("source_id", source_id);
            }
            if (!TextUtils.isEmpty(content)) {
                json.put("content", content);
            }

            // A JSONException before this line skips the post silently.
            doOAPost("1172", json);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The response body is not read; success carries no data.
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener{

        void onSuccess();

        void onFailure(String error, int errorCode);
    }
}
