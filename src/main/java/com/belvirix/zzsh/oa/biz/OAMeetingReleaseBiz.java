/*
 * Publishes a meeting with title, content, time, pictures, attachments and participant ids for the
 * stored company, and reports success or failure. request turns the picture list into a JSON array
 * under pic, and each attachment into a {name, url, size} object under attach. Both arrays are
 * sent even when their list is null, and are then empty. The response body is not read.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布会议: time "yyyy-MM-dd HH:mm", staffId 参会人员 id, 逗号分隔
 */
public class OAMeetingReleaseBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onFailure(String msg, int errorNo);
        void onSuccess();
    }

    public OAMeetingReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String title, String content, String time, ArrayList<String> pictures, ArrayList<OAAnnexBean> annexs, String staffId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("title", title);
            object.put("content", content);
            object.put("time", time);
            JSONArray pics = new JSONArray();
            if (pictures != null) {
                for (String picture : pictures) {
                    // Example: pictures ["a.jpg", "", null] becomes pic ["a.jpg"], since
                    // TextUtils.isEmpty treats null and empty alike.
                    if (!TextUtils.isEmpty(picture)) {
                        pics.put(picture);
                    }
                }
            }
            object.put("pic", pics);
            JSONArray attach = new JSONArray();
            if (annexs != null) {
                for (OAAnnexBean annex : annexs) {
                    // Every attachment becomes one object with no filtering, and name, url and
                    // size are copied as the bean holds them.
                    JSONObject file = new JSONObject();
                    file.put("name", annex.name);
                    file.put("url", annex.url);
                    file.put("size", annex.size);
                    attach.put(file);
                }
            }
            object.put("attach", attach);
            // staffId is sent as one string, such as "3,8,9" for three participants.
            object.put("staff_id", staffId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_MEETING_RELEASE, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
