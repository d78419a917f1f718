/*
 * Lists the packages that can be opened. request posts the token, type and store_type to
 * MINE_PACKAGE_GET_LIST, and the reply goes through parseList as a List of MinePackageStandardBean
 * to the Callback. Errors go to onFailure with message and code. The Callback given to the
 * constructor is the only receiver, and a null one drops both outcomes.
 */
package com.belvirix.zzsh.mine.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.mine.bean.MinePackageStandardBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可开通的套餐(1 标准, 2 扩展)
 */
public class GetPackageOpenStandaList extends HttpBiz {

    private Callback mListener;

    public GetPackageOpenStandaList(Callback listener) {
        this.mListener = listener;
    }

    /**
     * type and store_type are sent unchanged. A null value leaves its key out, because org.json
     * drops keys that are put with null.
     */
    public void request(String type, String storeType) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("type", type);
            params.put("store_type", storeType);
        } catch (JSONException e) {
            LogUtil.error(GetPackageOpenStandaList.class, e.getMessage());
        }
        doOInPost(HttpConstants.MINE_PACKAGE_GET_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<MinePackageStandardBean>>() {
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
        void onSuccess(List<MinePackageStandardBean> beans);

        void onFailure(String s, int integer);
    }
}
