/*
 * Wraps the file list, delete and rename calls behind one listener. Each request first builds the
 * shared token and company params through keyParams, tags itself with a request code, then posts.
 * onResponse uses that code to route a list reply to onList, and a delete or rename reply to
 * onChanged. The list goes through doOAPost, while delete and rename use doOInPost.
 */
package com.belvirix.zzsh.group.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.group.entity.MyFileEntity;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 我的文件：列表（1008）、删除、重命名
 */
public class GroupMyFileBiz extends HttpBiz {

    /**
     * Request codes passed to addRequestCode; delete and rename share CODE_CHANGE because both
     * only need onChanged.
     */
    private static final int CODE_LIST = 1;
    private static final int CODE_CHANGE = 2;

    private OnFileListener mListener;

    public GroupMyFileBiz(OnFileListener listener) {
        this.mListener = listener;
    }

    private JSONObject keyParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // company_id is added only when a company is stored, so without one the request
            // carries just the token.
            String companyId = DaoSharedPreferences.getInstance().getCompanyId();
            if (companyId != null && companyId.length() > 0) {
                params.put("company_id", companyId);
            }
        } catch (JSONException e) {
            LogUtil.error(GroupMyFileBiz.class, e.getMessage());
        }
        return params;
    }

    public void requestList(int page) {
        JSONObject params = keyParams();
        try {
            params.put("page", page);
            params.put("limit", 20);
        } catch (JSONException e) {
            LogUtil.error(GroupMyFileBiz.class, e.getMessage());
        }
        addRequestCode(CODE_LIST);
        doOAPost(HttpConstants.MY_FILE_LIST, params);
    }

    public void delete(String id) {
        JSONObject params = keyParams();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(GroupMyFileBiz.class, e.getMessage());
        }
        addRequestCode(CODE_CHANGE);
        doOInPost(HttpConstants.OA_DELETE_ANNEX, params);
    }

    public void rename(String id, String name) {
        JSONObject params = keyParams();
        try {
            params.put("id", id);
            params.put("name", name);
        } catch (JSONException e) {
            LogUtil.error(GroupMyFileBiz.class, e.getMessage());
        }
        addRequestCode(CODE_CHANGE);
        doOInPost(HttpConstants.OA_RENAME_ANNEX, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        // Any code other than CODE_CHANGE, including CODE_LIST, is parsed as a MyFileEntity list.
        if (requestCode == CODE_CHANGE) {
            mListener.onChanged();
        } else {
            mListener.onList(parseList(result, new TypeToken<List<MyFileEntity>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        // All three requests report failure through the same onFail, with no request code to tell
        // them apart.
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnFileListener {
        void onList(List<MyFileEntity> list);

        void onChanged();

        void onFail(String msg, int code);
    }
}
