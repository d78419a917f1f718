/*
 * Loads one page of a member's fan or follow list. request posts the token, a type string,
 * pagesize, page and member_id. onResponse parses the reply into a list of FansInfo through
 * parseList and passes it to the listener, and errors are forwarded as message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.FansInfo;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝/关注列表
 */
public class GetFansListBiz extends HttpBiz {

    private OnAcceptListener mListener;

    public GetFansListBiz(OnAcceptListener listener) {
        this.mListener = listener;
    }

    /**
     * The arguments are ordered type, page size, page number and member id. The type string
     * selects which list the server returns and is sent unchanged.
     */
    public void request(String type, int pageSize, int pageNum, String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("type", type);
            params.put("pagesize", pageSize);
            params.put("page", pageNum);
            params.put("member_id", memberId);
        } catch (JSONException e) {
            LogUtil.error(GetFansListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GETFANSLIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken subclass keeps the FansInfo element type at runtime so Gson can build
            // the list.
            mListener.onAcceptSuccess(parseList(result, new TypeToken<List<FansInfo>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(msg, errorCode);
        }
    }

    public interface OnAcceptListener {
        void onAcceptSuccess(List<FansInfo> focusList);

        void onAcceptFail(String error, int code);
    }
}
