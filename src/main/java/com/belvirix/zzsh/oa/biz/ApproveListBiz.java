/*
 * Fetches pages of approval records and hands the parsed list, the unread count and the total
 * count to one Callback. Every request variant builds a body from the stored token and company id
 * plus paging, then posts it with doOAPost under a code that depends on the variant; all variants
 * share the same onResponse. The archive flag is fixed at construction when the Context is an
 * OAArchivesHRTypeActivity, and it switches the status-filtered request to a per-member query.
 * Parsing reads approve_unread_count, count and the data array from the reply.
 */
package com.belvirix.zzsh.oa.biz;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OAArchivesHRTypeActivity;
import com.belvirix.zzsh.oa.bean.ApproveListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveListBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(int unread, ArrayList<ApproveListBean> beans, int count);

        void onFailure(String msg, int id);
    }

    public ApproveListBiz(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * The Context is used only for the instanceof test and is not stored.
     */
    public ApproveListBiz(Context mContext, Callback mCallback) {
        this.mCallback = mCallback;
        if (mContext instanceof OAArchivesHRTypeActivity) {
            archive = true;
        }
    }

    /**
     * A page of 0 or below leaves the page key out; each call asks for up to 100 records.
     */
    public void request(int page) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            params.put("limit", 100);
            if (page > 0) {
                params.put("page", page);
            }
            doOAPost("1146", params);
        } catch (JSONException e) {
        }
    }

    public void request(int page, String status, String sched) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            params.put("limit", 100);
            if (page > 0) {
                params.put("page", page);
            }
            params.put("type", status); // 1待审批 2已通过 3已拒绝
            params.put("checkstatus", sched);  //1,2,3,4,5
            // In archive mode the member filter is read at call time from the static field
            // OAArchivesHRTypeActivity.member_id, and new_version is not sent. Otherwise the
            // request carries new_version 1 and uses code 1146.
            if (archive) {
                params.put("member_id", OAArchivesHRTypeActivity.member_id);
                doOAPost("11500", params);
            } else {
                params.put("new_version", 1);
                doOAPost("1146", params);
            }
        } catch (JSONException e) {
        }
    }

    public void request(int page, String status, String sched, String keyword) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            params.put("limit", 100);
            if (page > 0) {
                params.put("page", page);
            }
            // Unlike the three-argument form, an empty status or sched leaves its key out. keyword
            // is always put, so a null keyword drops the key under org.json.
            if (!TextUtils.isEmpty(status)) {
                params.put("type", status); // 1待审批 2已通过 3已拒绝
            }
            if (!TextUtils.isEmpty(sched)) {
                params.put("checkstatus", sched);  //1,2,3,4,5
            }
            params.put("keyword", keyword);
            params.put("new_version", 1);            //新审批接口
            doOAPost("1146", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Uses the company id passed in rather than the stored one, and a smaller page size of 20; the
     * company id is put even when empty.
     */
    public void requestMessage(int page, String company_id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            params.put("company_id", company_id);
            params.put("limit", 20);
            if (page > 0) {
                params.put("page", page);
            }
            doOAPost("1146", params);
        } catch (JSONException e) {
        }
    }

    /**
     * 递交人所在部门领导审核列表
     *
     * @param page
     * @param member_id
     */
    public void requestleader(int page, String member_id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            // Unlike the other variants, page is sent even when it is 0; this variant asks for 50
            // per page under code 11496.
            params.put("limit", 50);
            params.put("page", page);
            params.put("member_id", member_id);
            doOAPost("11496", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt returns 0 and optString returns an empty string for a missing key, so a reply
            // without counts reports 0 unread and 0 total.
            int unread = jsonObject.optInt("approve_unread_count");
            int count = jsonObject.optInt("count");
            String data = jsonObject.optString("data");
            if (mCallback != null) {
                List<ApproveListBean> approveListBeans = new ArrayList<>();
                if (result.length() > 2) {
                    approveListBeans = parseList(data,
                            new TypeToken<ArrayList<ApproveListBean>>() {
                            }.getType());
                }

                // The callback signature requires an ArrayList, while parseList's result is held
                // as a List, so the beans are copied over.
                ArrayList<ApproveListBean> newBeans = new ArrayList<>();
                for (ApproveListBean bean : approveListBeans) {
                    newBeans.add(bean);
                }
                mCallback.onSuccess(unread, newBeans, count);
            }
        } catch (JSONException e) {
            // On a JSON error the callback reports a failure.
            e.printStackTrace();
            // A reply that is not a JSON object ends up here and is reported with code -1 and a
            // fixed message.
            if (mCallback != null) {
                mCallback.onFailure("数据解析失败", -1);
            }
        }
    }

    /**
     * Set only by the Context constructor and false otherwise; false selects code 1146 in
     * request(int, String, String).
     */
    private boolean archive;

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(msg, code);
        }
    }
}
