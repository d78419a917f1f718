/*
 * Posts a member sign-in (request code 1032) with location, coordinate, photo list and remark, and
 * reports only whether it succeeded. request copies each non-empty argument into a JSON body,
 * together with the stored token and company id, and sends it through doOAPost. The inherited
 * onResponse ignores the response body and calls onSuccess with no data. onFailure passes the
 * error message and code on.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAMemberSignBiz
 *（成员签到）
 * 1032
 */
public class OAMemberSignBiz extends HttpBiz {

    /**
     * The listener may be null, in which case both outcomes are dropped.
     */
    public OAMemberSignBiz(
            OnCallbackListener listener) {

        this.listener = listener;

    }

    private OnCallbackListener listener;

    public interface OnCallbackListener {

        void onSuccess();

        void onFailure(String errMsg, int retCode);

    }


    /**
     * 1032
     * @param location
     * @param coordinate
     * @param pics
     * @param remark
     */
    public void request(String location,String coordinate,List<String> pics,String remark) {

        JSONObject params = new JSONObject();

        try {

            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {

                params.put("key", sp.getCurrentTokenInfo());

            }

            if (!TextUtils.isEmpty(sp.getCompanyId())) {

                params.put("company_id", sp.getCompanyId());

            }

            if (!TextUtils.isEmpty(location)) {

                params.put("location", location);

            }

            if (!TextUtils.isEmpty(coordinate)) {

                params.put("coordinate", coordinate);

            }
            // Photos are sent as a JSON array in list order, so ["a.jpg","b.jpg"] stays in that
            // order. When CollectionUtil.isEmpty reports the list empty, the pics field is left
            // out.
            if (!CollectionUtil.isEmpty(pics)&&pics.size()>0) {

                JSONArray pic = new JSONArray();

                for (int i = 0; i < pics.size(); i++) {

                    pic.put(pics.get(i));

                }
                params.put("pics", pic);
            }
            if (!TextUtils.isEmpty(remark)) {

                // The remark argument is sent under the key note.
                params.put("note", remark);

            }

            doOAPost("1032",params);

        } catch (JSONException e) {

        }

    }



    @Override
    public void onResponse(String result,int requestCode) {

        // The response text is not parsed, so any reply that reaches onResponse counts as a
        // completed sign-in.
        if (listener != null) {

            listener.onSuccess();

        }

    }

    @Override
    public void onFailure(String errMsg, int retCode,int requestCode) {

        if (listener != null) {

            listener.onFailure(errMsg, retCode);

        }
    }
}
