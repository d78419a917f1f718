/*
 * Fetches the friend applications of a given type and hands the parsed list to a listener. request
 * posts the token and type to applyFriendsList. onResponse turns the reply into a List of
 * ApplyFriend with the inherited parseList and passes it on, while onFailure forwards the message
 * and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.ApplyFriend;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 申请列表*/
public class ApplyFriendListBiz extends HttpBiz{

    private OnApplyListListener mListener;

    /** 构造方法
     * @param listener 添加监听
     */
    public ApplyFriendListBiz(OnApplyListListener listener){

        this.mListener = listener;
    }

    /**请求数据
     * @param type 列表类型
     */
    public void request(String type) {

        JSONObject param = new JSONObject();
        String apiPath = "Communication/Friends/applyFriendsList";
        try {
            param.put("key", getCurrentTokenCode());
            // A null type leaves the field out, because JSONObject.put with a null value removes
            // the key.
            param.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(ApplyFriendListBiz.class, e.getMessage());
        }

        doOInPost(apiPath, param);
    }

    @Override
    public void onResponse(String result, int requestCode) {

        // The anonymous TypeToken subclass keeps the full List<ApplyFriend> type, which a class
        // literal would lose to erasure. Parsing runs before the listener check, so it happens
        // even when no listener is set.
        List<ApplyFriend> list = parseList(result, new TypeToken<List<ApplyFriend>>() {}.getType());
        if (mListener != null){
            mListener.onApplySuccess(list);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {

        if (mListener != null)
            mListener.onApplyFail(msg, errorCode);
    }
    /** 通知结果集合监听*/
    public interface OnApplyListListener {

        /** 获取申请列表成功时回调 */
        void onApplySuccess(List<ApplyFriend> list);

        /** 获取申请列表失败时回调 */
        void onApplyFail(String msg, int errorCode);
    }
}
