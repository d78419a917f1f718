/*
 * Requests one member's business card and passes the parsed BusinessCardBean to the listener. The
 * body carries the token and member_id, plus "refresh" only when it is given. The response is
 * parsed with the inherited parse into BusinessCardBean; on failure the listener gets the server
 * message and code.
 */
package com.belvirix.zzsh.setting.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.setting.bean.BusinessCardBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片详情(refresh=1 时刷新二维码)
 */
public class SettingGetBusinessCardDetailBiz extends HttpBiz {

    private GetBusinessCardListener mListener;

    public SettingGetBusinessCardDetailBiz(GetBusinessCardListener listener) {
        this.mListener = listener;
    }

    public void request(String memberId, String refresh) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("member_id", memberId);
            // A null or empty refresh leaves the key out entirely instead of sending an empty
            // value.
            if (!TextUtils.isEmpty(refresh)) {
                params.put("refresh", refresh);
            }
        } catch (JSONException e) {
            LogUtil.error(SettingGetBusinessCardDetailBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_BUSINESS_CARD_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The raw response is turned into a BusinessCardBean by the inherited parse before the
            // listener sees it.
            mListener.onSuccess(parse(result, BusinessCardBean.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface GetBusinessCardListener {
        void onSuccess(BusinessCardBean bean);

        void onFail(String msg, int code);
    }
}
