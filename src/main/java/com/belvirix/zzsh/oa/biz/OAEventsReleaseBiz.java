/*
 * Builds a news-publishing request and posts it via doOAPost with the stored token and company id.
 * The body holds a title, content, a pic array of image strings, an optional cover, a file array
 * of attachment objects and a show flag. The listener learns only success, with no response data,
 * or the error message and code.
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
 * 发布新闻: show "1" 在企业主页展示, "2" 不展示
 */
public class OAEventsReleaseBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String mag, int code);
    }

    public OAEventsReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String title, String content, ArrayList<String> imageList, String cover, ArrayList<OAAnnexBean> annexList, String show) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("title", title);
            object.put("content", content);
            JSONArray pics = new JSONArray();
            // A null imageList still sends pic as an empty array. Null and "" entries are skipped,
            // so ["a.jpg", "", "b.jpg"] becomes ["a.jpg","b.jpg"].
            if (imageList != null) {
                for (String image : imageList) {
                    if (!TextUtils.isEmpty(image)) {
                        pics.put(image);
                    }
                }
            }
            object.put("pic", pics);
            // cover is left out entirely when it is null or empty, rather than sent as "".
            if (!TextUtils.isEmpty(cover)) {
                object.put("cover", cover);
            }
            JSONArray files = new JSONArray();
            if (annexList != null) {
                for (OAAnnexBean annex : annexList) {
                    // Each attachment becomes an object with name, url and size, and a null field
                    // removes its key via org.json put. A null element in annexList throws
                    // NullPointerException, which the JSONException catch does not stop.
                    JSONObject file = new JSONObject();
                    file.put("name", annex.name);
                    file.put("url", annex.url);
                    file.put("size", annex.size);
                    files.put(file);
                }
            }
            object.put("file", files);
            // A null show removes the key from the body instead of sending JSON null.
            object.put("show", show);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_EVENTS_RELEASE, object);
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
