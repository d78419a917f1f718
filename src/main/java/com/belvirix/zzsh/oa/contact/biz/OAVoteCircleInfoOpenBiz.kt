/*
 * Sends two kinds of vote updates through one HttpBiz instance: request toggles a notice switch
 * for a vote, and requestUpDateData posts edited vote fields. Both build their body from the
 * stored token and company id, each only when non-empty, plus the given values. Any successful
 * response triggers onSuccess without reading the body or requestCode. A caller that issues both
 * calls on one instance therefore cannot tell which one completed.
 */
package com.belvirix.zzsh.oa.contact.biz

import android.text.TextUtils
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class OAVoteCircleInfoOpenBiz(listene: OnCallbackListener) : HttpBiz() {
    private var listener: OnCallbackListener? = listene

    fun request(id: Int, switch_type: Int) {
        val params = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(dao.currentTokenInfo)) {
                params.put("key", dao.currentTokenInfo)
            }
            if (!TextUtils.isEmpty(dao.companyId)) {
                params.put("company_id", dao.companyId)
            }
            params.put("id", id)
            // switch_type is sent as given; no range is checked here.
            params.put("switch_type", switch_type)

            doOInPost("api/vote/doCircleNoticeSwitch", params)
        } catch (e: JSONException) {
        }
    }

    /**
     * All string arguments are forwarded verbatim, so options, member_in and the id lists must
     * already be in the format the server expects.
     */
    fun requestUpDateData(id: Int, subject: String, options: String, member_in: String, ignore_member_ids: String, ignore_dept_ids: String, multi: String, time_circle_start: String, time_circle_end: String) {
        val params = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(dao.currentTokenInfo)) {
                params.put("key", dao.currentTokenInfo)
            }
            if (!TextUtils.isEmpty(dao.companyId)) {
                params.put("company_id", dao.companyId)
            }
            params.put("id", id)
            params.put("subject", subject)
            params.put("options", options)
            params.put("member_in", member_in)
            params.put("ignore_member_ids", ignore_member_ids)
            params.put("ignore_dept_ids", ignore_dept_ids)
            params.put("multi", multi)
            params.put("time_circle_start", time_circle_start)
            params.put("time_circle_end", time_circle_end)

            // A JSONException while filling params skips the post and fires no callback.
            doOInPost("api/vote/editCircleInfo", params)
        } catch (e: JSONException) {
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        if (listener != null) listener!!.onSuccess()
    }

    /**
     * Failures carry HttpBiz's message and code unchanged, whichever request produced them.
     */
    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        if (listener != null) listener!!.onFailure(msg, responseCode)
    }

    interface OnCallbackListener {
        fun onSuccess()
        fun onFailure(msg: String?, responseCode: Int)
    }
}
