/*
 * Submits one action on an approval as a single JSON post and tells the listener only whether it
 * went through. request copies the token and company from DaoSharedPreferences and adds the
 * optional routing fields only when they are non-empty. It sends id, operate and reason as given.
 * It turns the loosely typed pics and files lists into JSON arrays. onResponse and onFailure map
 * the HttpBiz callbacks onto the two listener methods.
 */
package com.belvirix.zzsh.oa.biz;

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
 * 审批操作: operate 1 同意, 2 拒绝, 3 转交 (passMemberId), 4 退回 (rebackMember);
 * pics 图片地址, files 附件 (OAAnnexBean or address text). Empty optional fields are left out.
 */
public class OAApproveOperateBiz extends HttpBiz {
    /**
     * May be null; results are then ignored.
     */
    private OnApproveOperateListener listener;

    public interface OnApproveOperateListener {
        void onOperateFail(String message, int errorCode);
        void onOperateOk();
    }

    public OAApproveOperateBiz(OnApproveOperateListener listener) {
        this.listener = listener;
    }

    /**
     * pics and files are ArrayList<?> so callers can pass mixed element types; each element is
     * converted below rather than cast.
     */
    public void request(String flowSetType, String rebackMember, String id, String operate, String reason, String passMemberId, ArrayList<?> pics, ArrayList<?> files) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            if (!TextUtils.isEmpty(flowSetType)) object.put("flow_set_type", flowSetType);
            if (!TextUtils.isEmpty(rebackMember)) object.put("reback_member", rebackMember);
            object.put("id", id);
            object.put("operate", operate);
            // reason is put even when empty; with org.json a null value removes the key, so a null
            // reason leaves the field out.
            object.put("reason", reason);
            if (!TextUtils.isEmpty(passMemberId)) object.put("pass_member_id", passMemberId);
            JSONArray picArray = new JSONArray();
            if (pics != null) {
                for (Object p : pics) {
                    // Null elements and elements whose string form is empty are skipped, and
                    // anything else is sent as its String.valueOf text, so ["a.jpg", null, ""]
                    // becomes ["a.jpg"].
                    if (p != null && !TextUtils.isEmpty(String.valueOf(p))) {
                        picArray.put(String.valueOf(p));
                    }
                }
            }
            // An empty array is still sent when pics is null or has no usable element.
            object.put("pics", picArray);
            JSONArray fileArray = new JSONArray();
            if (files != null) {
                for (Object f : files) {
                    // OAAnnexBean entries become {name, url, size} objects and any other non-null
                    // element is sent as its string form, so one array can mix objects and
                    // strings.
                    if (f instanceof OAAnnexBean) {
                        OAAnnexBean annex = (OAAnnexBean) f;
                        JSONObject file = new JSONObject();
                        file.put("name", annex.name);
                        file.put("url", annex.url);
                        file.put("size", annex.size);
                        fileArray.put(file);
                    } else if (f != null) {
                        fileArray.put(String.valueOf(f));
                    }
                }
            }
            // As with pics, an empty array is sent when files is null or empty.
            object.put("files", fileArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.APPROVE_OPERATE, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The response content is ignored; only the fact of success is reported.
        listener.onOperateOk();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onOperateFail(error, errorCode);
    }
}
