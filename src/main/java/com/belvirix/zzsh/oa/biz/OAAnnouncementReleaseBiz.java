/*
 * Posts a new notice with code "1050". Title, content, target departments and optional picture and
 * file attachments are packed into one JSON body together with the stored token and company id.
 * The reply body is not parsed, and any response counts as success.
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

/**
 * 发布通知
 */
public class OAAnnouncementReleaseBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int code);
    }

    public OAAnnouncementReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * An empty title, content or department_ids is left out rather than sent as an empty string,
     * while department_sign is always put as given.
     */
    public void request(String title, String content, String company_id, String department_ids, List<String> pic_list, List<OAAnnexBean> file_list, String department_sign) {
      JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                object.put("key",sp.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(sp.getCompanyId())){
                object.put("company_id",sp.getCompanyId());
            }
            if (!TextUtils.isEmpty(title)) {
                object.put("title", title);
            }
            if (!TextUtils.isEmpty(content)){
                object.put("content",content);
            }
            object.put("department_sign",department_sign);
            if (!TextUtils.isEmpty(department_ids)){
                object.put("department_ids",department_ids);
            }
            // Pictures become a JSON array of strings in list order, for example
            // ["a.jpg","b.jpg"]. With a null or empty list the pic key is absent.
            if (!CollectionUtil.isEmpty(pic_list) && pic_list.size()>0) {
                JSONArray array = new JSONArray();
                for (int i = 0;i<pic_list.size();i++) {
                    array.put((pic_list.get(i)));
                }
                object.put("pic", array);
            }

            // Each attachment becomes an object holding only its name and url, so for two files
            // the file key holds [{name, url}, {name, url}]. No other OAAnnexBean field is sent.
            if (!CollectionUtil.isEmpty(file_list) && file_list.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < file_list.size(); i++) {
                     JSONObject obj = new JSONObject();
                    obj.put("name", file_list.get(i).name);
                    obj.put("url", file_list.get(i).url);
                    array.put(obj);
                }
                object.put("file", array);
            }
            doOAPost("1050", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestId) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorMsg, int errorNo, int requestId) {
        if (listener !=null) {
            listener.onFailure(errorMsg,errorNo);
        }
    }
}
