/*
 * Collects a title, content, recipient ids, notice ids, image addresses and attachments into one
 * JSON object, adds the stored token and company id, and posts it with doOAPost from HttpBiz.
 * HttpBiz then calls onResponse or onFailure, and each one forwards to the OnCallbackListener
 * given to the constructor. Every field is optional: a null or empty value is left out of the body
 * instead of being sent blank.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAReportReleaseBiz extends HttpBiz {

    /**
     * Set once by the constructor and may be null, in which case results are dropped.
     */
    private OnCallbackListener listener;

    public OAReportReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    //生成Json格式
    public void request(String title, String content, String receiveIds, String noticeIds,
                        List<String> image, List<OAAnnexBean> attach) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // TextUtils.isEmpty is true for both null and zero-length strings, so these guards
            // leave the key out in either case.
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                params.put("key", sp.getCurrentTokenInfo());
            }
            //company_id   num 企业用户ID
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
            }
            //title   string 标题
            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }
            //content   string 内容
            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }
            //receive_ids string 接收人员ID,多个用逗号分开
            if (!TextUtils.isEmpty(receiveIds)) {
                // Sent exactly as passed, so any comma-joining of several ids is done by the
                // caller.
                params.put("receive_ids", receiveIds);
            }


            //notice_ids string 附加传递部门ID，多个用逗号分开
            if (!TextUtils.isEmpty(noticeIds)) {
                params.put("notice_ids", noticeIds);
            }
            //image   array 图片地址
            if (!CollectionUtil.isEmpty(image)) {
                if (image.size() > 0) {
                    JSONArray imageJ = new JSONArray();
                    // Keeps list order, so images [a, b] become the JSON array ["a","b"].
                    for (int i = 0; i < image.size(); i++) {
                        String address = image.get(i);
                        imageJ.put(address);
                    }
                    params.put("image", imageJ);
                }
            }
            //attach  array 附件–进去查看详情
            if (!CollectionUtil.isEmpty(attach)) {
                if (attach.size() > 0) {
                    JSONArray attachJ = new JSONArray();
                    for (int i = 0; i < attach.size(); i++) {
                        // Only name and url are copied from each attachment into a fresh object.
                        JSONObject attachItem = new JSONObject();
                        attachItem.put("name", attach.get(i).name);
                        attachItem.put("url", attach.get(i).url);
                        attachJ.put(attachItem);
                    }
                    params.put("attach", attachJ);
                }
            }
            doOAPost("1080", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Success is reported without reading body or requestCode.
     */
    @Override
    public void onResponse(String body, int requestCode) {
        if (listener != null) {
            listener.onSuccess();
        }

    }

    @Override
    public void onFailure(String err, int errorNo, int requestCode) {
        if (listener != null) {
            // requestCode is not passed on, so the listener sees only the message and error
            // number.
            listener.onFailure(err, errorNo);
        }
    }

    /**
     * onSuccess carries no data because the response body is never read.
     */
    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String mesg, int code);

    }

}
