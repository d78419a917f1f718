/*
 * Loads one page of wallet account records. request posts the token, the page number, a fixed page
 * size of 20 and the record type to GET_WALLET_ACCOUNT_DETAIL. The reply goes through parseList as
 * MineWalletLogBean entries to the listener. The class keeps no paging state, so one instance
 * serves every page.
 */
package com.belvirix.zzsh.mine.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.mine.bean.MineWalletLogBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 钱包账户明细（分页），type：0 全部 1 收入 2 支出
 */
public class GetWalletAccountDetailBiz extends HttpBiz {

    private OnListener mListener;

    public GetWalletAccountDetailBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(int pageNum, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // The caller owns the page number. MineWalletAccountDetailBaseFragment starts at 0 and
            // adds one after each non-empty page.
            params.put("page", pageNum);
            params.put("pagesize", 20);
            params.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(GetWalletAccountDetailBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_WALLET_ACCOUNT_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<MineWalletLogBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<MineWalletLogBean> list);

        void onFail(String msg, int code);
    }
}
