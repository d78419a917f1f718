/*
 * Posts a follow-up on a purchase order. request builds one JSON body with the token, company id,
 * order id, content, follow-up type, status and time, then adds the image URLs and attachments as
 * arrays and sends the body to the follow-up endpoint. The listener receives the raw response text
 * on success, or the error and its code on failure.
 */
package com.belvirix.zzsh.oa.purchase.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购单跟进: type 跟进方式, status 采购状态, addTime 跟进时间, nextTime 下次跟进时间（可空）,
 * pics 图片地址, annexes 附件 (OAAnnexBean or address text)
 */
public class AddPurchaseFollowupBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(String info);
        void onFail(String info, int status);
    }

    public AddPurchaseFollowupBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String businessId, String content, int type, int status, String addTime, String nextTime, ArrayList<String> pics, ArrayList<?> annexes) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("business_id", businessId);
            object.put("content", content);
            object.put("type_id", type);
            object.put("status", status);
            object.put("add_time", addTime);
            // next_time is sent only when it is non-empty, so a null or blank value leaves the key
            // out instead of sending an empty string.
            if (!TextUtils.isEmpty(nextTime)) {
                object.put("next_time", nextTime);
            }
            // pic_list is always sent, as an empty array when pics is null; null or empty entries
            // are dropped, so ["a.jpg", "", null] becomes ["a.jpg"].
            JSONArray pic = new JSONArray();
            if (pics != null) {
                for (String p : pics) {
                    if (!TextUtils.isEmpty(p)) {
                        pic.put(p);
                    }
                }
            }
            object.put("pic_list", pic);
            JSONArray attach = new JSONArray();
            if (annexes != null) {
                // Each OAAnnexBean becomes an object with name, url and size. Any other non-null
                // item is sent as its String.valueOf text, and null items are skipped, so
                // annex_list can mix objects and strings.
                for (Object a : annexes) {
                    if (a instanceof OAAnnexBean) {
                        OAAnnexBean annex = (OAAnnexBean) a;
                        JSONObject file = new JSONObject();
                        file.put("name", annex.name);
                        file.put("url", annex.url);
                        file.put("size", annex.size);
                        attach.put(file);
                    } else if (a != null) {
                        attach.put(String.valueOf(a));
                    }
                }
            }
            object.put("annex_list", attach);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_PURCHASE_ADD_FOLLOWUP, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
