/*
 * Adds already-uploaded images to an album through "Communication/Album/addPhoto". The body
 * carries the "key" token, the album id and, when the list has items, an "img" JSON array. The
 * listener receives the raw response and request code, or the failure message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.CollectionUtil;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加照片
 */
public class MyAlbumAddPhotoBiz extends HttpBiz {

    private OnAddPhotoListener mListener;

    public MyAlbumAddPhotoBiz(OnAddPhotoListener listener) {
        mListener = listener;
    }

    public void request(List<String> img, String albumId) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("album_id", albumId);
            // When img is empty or null, no "img" key is sent at all rather than an empty array.
            // For ["a.jpg", "b.jpg"], the body gets "img":["a.jpg","b.jpg"] in list order.
            if (!CollectionUtil.isEmpty(img) && img.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < img.size(); i++) {
                    jsonArray.put(img.get(i));
                }
                object.put("img", jsonArray);
            }
            // This call is inside the try, so a JSONException skips the request and is caught
            // silently.
            doOInPost("Communication/Album/addPhoto", object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The raw response and requestCode are passed through unparsed.
            mListener.onSuccess(response, requestCode);
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(errorMsg, code);
        }
    }

    /**
     * The int passed to onSuccess is the request code forwarded from onResponse, not a server
     * status code.
     */
    public interface OnAddPhotoListener {
        void onSuccess(String response, int code);

        void onFail(String errorMsg, int code);
    }

}
