/*
 * Places an order for one or more priced packages. request turns the chosen beans into a "combos"
 * array of combo_id and amount pairs, adds the token, and posts the body to
 * MINE_PACKAGE_GET_PAYORDER. The reply is handed to parse as an OrderPackageBean for the Callback,
 * and failures forward their message and code.
 */
package com.belvirix.zzsh.mine.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.mine.bean.MinePackageStandardAmountBean;
import com.belvirix.zzsh.mine.bean.OrderPackageBean;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买套餐下单
 */
public class GetPackagePayOrderBiz extends HttpBiz {

    private Callback mListener;

    public GetPackagePayOrderBiz(Callback listener) {
        this.mListener = listener;
    }

    /**
     * If combos throws partway, the exception is caught here and logged. The body is then posted
     * without a combos array, although "key" is already in it.
     */
    public void request(List<MinePackageStandardAmountBean> packages) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("combos", combos(packages));
        } catch (JSONException e) {
            LogUtil.error(GetPackagePayOrderBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.MINE_PACKAGE_GET_PAYORDER, params);
    }

    /**
     * Builds one object per bean in list order, so two beans give [{combo_id, amount}, {combo_id,
     * amount}]. A null or empty list yields an empty array, so the order is still posted with
     * combos as [].
     */
    private JSONArray combos(List<MinePackageStandardAmountBean> packages) throws JSONException {
        JSONArray array = new JSONArray();
        if (packages != null) {
            for (MinePackageStandardAmountBean bean : packages) {
                JSONObject item = new JSONObject();
                item.put("combo_id", bean.getCombo_id());
                item.put("amount", bean.getAmount());
                array.put(item);
            }
        }
        return array;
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

        void onFailure(String message, int errorCode);
    }
}
