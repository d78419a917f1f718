/*
 * Places a renewal order. request builds its body with GetRenewPackageAmountBiz.renewParams, the
 * same builder the renewal price quote uses, and posts it to MINE_PACKAGE_GET_RENEW_PAYORDER. The
 * order therefore carries the same fields as the quote. The reply is handed to parse as an
 * OrderPackageBean, the same type the new-package order returns, and failures forward message and
 * code to the Callback.
 */
package com.belvirix.zzsh.mine.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.mine.bean.MinePackageStandardBean;
import com.belvirix.zzsh.mine.bean.OrderPackageBean;
import java.util.List;
import org.json.JSONObject;

/**
 * 续费下单
 */
public class GetRenewfeePackagePayOrderBiz extends HttpBiz {

    private Callback mListener;

    public GetRenewfeePackagePayOrderBiz(Callback listener) {
        this.mListener = listener;
    }

    public void request(String storeType, String storeId, int isExpire, String latestExpireTime, String yearNum, String mouthNum, String isMouth, String standardComboId, List<MinePackageStandardBean> selected) {
        JSONObject params = GetRenewPackageAmountBiz.renewParams(getCurrentTokenCode(), storeType, storeId, isExpire, latestExpireTime, yearNum, mouthNum, isMouth, standardComboId, selected);
        doOInPost(HttpConstants.MINE_PACKAGE_GET_RENEW_PAYORDER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, OrderPackageBean.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(OrderPackageBean bean);

        void onFailure(String info, int code);
    }
}
