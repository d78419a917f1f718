/*
 * Publishes a moment with text, images, location, optional video, link and attachments, then
 * reports the raw response or the failure to one listener. requestPic gathers every argument into
 * one JSON body and posts it, using annexIds to turn the attachment list into an array.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态
 */
public class ReleaseMomentsBiz extends HttpBiz {

    private OnReleaseMomentsListener mListener;

    public ReleaseMomentsBiz(OnReleaseMomentsListener listener) {
        this.mListener = listener;
    }

    /**
     * content, images, lat, lng, type and content_type are always put. The other strings are added
     * only when non-empty, under snake_case keys such as type_part, city_code and movie_pic.
     * Example: movie "" with moviePic null leaves both video keys out. lat and lng are doubles, so
     * NaN or infinity makes JSONObject.put throw and skips every key after it.
     */
    public void requestPic(String content, List<String> images, String address, double lat, double lng, int type, String typePart, String province, String city, String cityCode, String adCode, String movie, String moviePic, String contentType, String links, String aboutId, List<OAAnnexBean> annexList) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("content", content);
            // images goes out as a JSON array of the strings in list order.
            params.put("images", new JSONArray(images));
            if (!TextUtils.isEmpty(address)) {
                params.put("address", address);
            }
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("type", type);
            if (!TextUtils.isEmpty(typePart)) {
                params.put("type_part", typePart);
            }
            if (!TextUtils.isEmpty(province)) {
                params.put("province", province);
            }
            if (!TextUtils.isEmpty(city)) {
                params.put("city", city);
            }
            if (!TextUtils.isEmpty(cityCode)) {
                params.put("city_code", cityCode);
            }
            if (!TextUtils.isEmpty(adCode)) {
                params.put("ad_code", adCode);
            }
            if (!TextUtils.isEmpty(movie)) {
                params.put("movie", movie);
            }
            if (!TextUtils.isEmpty(moviePic)) {
                params.put("movie_pic", moviePic);
            }
            params.put("content_type", contentType);
            if (!TextUtils.isEmpty(links)) {
                params.put("links", links);
            }
            if (!TextUtils.isEmpty(aboutId)) {
                params.put("about_id", aboutId);
            }
            // files is always present, and an empty or null attachment list gives [].
            params.put("files", annexIds(annexList));
        } catch (JSONException e) {
            LogUtil.error(ReleaseMomentsBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.RELEASE_MOMENTS, params);
    }

    /**
     * Builds one object with name, url and size for each attachment, keeping list order, so two
     * attachments give a two-element array. A null list yields an empty array rather than null.
     */
    private JSONArray annexIds(List<OAAnnexBean> annexList) throws JSONException {
        JSONArray array = new JSONArray();
        if (annexList != null) {
            for (OAAnnexBean annex : annexList) {
                JSONObject file = new JSONObject();
                file.put("name", annex.name);
                file.put("url", annex.url);
                file.put("size", annex.size);
                array.put(file);
            }
        }
        return array;
    }
    
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The raw result string is passed on unparsed.
            mListener.onReleaseMomentsSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onReleaseMomentsFail(msg, errorCode);
        }
    }

    public interface OnReleaseMomentsListener {
        void onReleaseMomentsSuccess(String msg);

        void onReleaseMomentsFail(String msg, int code);
    }
}
