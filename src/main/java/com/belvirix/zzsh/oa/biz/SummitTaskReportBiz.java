/*
 * Submits a task reply with its completion state, text, image list and attachments, and tells an
 * OnListener only whether it succeeded. Images become a plain string array under pic, and
 * attachments become an array of name/url objects under attach; both are left out when their list
 * is empty. Any JSONException while building the body cancels the whole post.
 */
package com.belvirix.zzsh.oa.biz;

import com.app.library.utils.CollectionUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目名称：com.belvirix.zzsh.oa.biz
 * 类的功能描述：提交任务回复内容
 */

public class SummitTaskReportBiz extends HttpBiz {

    private OnListener mListener;

    public SummitTaskReportBiz(OnListener onListener){
        mListener = onListener;
    }

    public void request(String taskId, String state, String content, List<String> imgs, List<OAAnnexBean> attach){
        JSONObject json = new JSONObject();
        try{
            DaoSharedPreferences preferencesInstance = DaoSharedPreferences.getInstance();
            // key and company_id are always put, even when empty.
            json.put("key", preferencesInstance.getCurrentTokenInfo());
            json.put("company_id", preferencesInstance.getCompanyId());

            json.put("task_id", taskId);
            // The state argument is sent under task_completion as the given string.
            json.put("task_completion", state);
            json.put("content", content);

            // pic keeps the list order, so the second image string becomes element 1 of the array.
            if(!CollectionUtil.isEmpty(imgs) && imgs.size() > 0) {
                JSONArray array = new JSONArray();
                for(int index = 0; index< imgs.size(); index++){
                    array.put(imgs.get(index));
                }
                json.put("pic", array);
            }

            // Each OAAnnexBean becomes one object with only its name and url. A null name or url
            // leaves that key out, because org.json removes a mapping when it is given a null
            // value.
            if(!CollectionUtil.isEmpty(attach) && attach.size() > 0){
                JSONArray array = new JSONArray();
                for(int index = 0; index < attach.size(); index++){
                    JSONObject object = new JSONObject();
                    object.put("name", attach.get(index).name);
                    object.put("url", attach.get(index).url);
                    array.put(object);
                }
                json.put("attach", array);
            }

            // A JSONException here, including one thrown inside the loops, ends in the empty
            // catch, so nothing is posted and no callback runs.
            doOInPost("oa/v1.0/10700", json);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null){
            // The response content is ignored; only completion is signalled.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null){
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener{

        void onSuccess();

        void onFail(String message, int errorCode);
    }
}
