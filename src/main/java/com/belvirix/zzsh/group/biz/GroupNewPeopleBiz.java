/*
 * Fetches pages of pending join applications, 20 per page, and hands the parsed GroupNewPeopleBean
 * list to its Callback. Both request overloads post to the same endpoint, and the second one adds
 * from_type. No request code is set, so onResponse treats every reply as a list.
 */
package com.belvirix.zzsh.group.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.group.entity.GroupNewPeopleBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新成员申请列表
 */
public class GroupNewPeopleBiz extends HttpBiz {

    private Callback mListener;

    public GroupNewPeopleBiz(Callback listener) {
        this.mListener = listener;
    }

    public void request(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("page", page);
            params.put("pagesize", 20);
        } catch (JSONException e) {
            LogUtil.error(GroupNewPeopleBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.Group_NEW_PEOPLE_LIST, params);
    }

    /**
     * Same as request(int), plus from_type, which is sent as given.
     */
    public void request(int page, int fromType) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("page", page);
            params.put("pagesize", 20);
            params.put("from_type", fromType);
        } catch (JSONException e) {
            LogUtil.error(GroupNewPeopleBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.Group_NEW_PEOPLE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic element type, so parseList can
            // build a List<GroupNewPeopleBean> rather than raw maps.
            mListener.onSuccess(parseList(result, new TypeToken<List<GroupNewPeopleBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(List<GroupNewPeopleBean> list);

        void onFailure(String message, int code);
    }
}
