/*
 * Requests the details of one vote by id and delivers them parsed into a VoteInfoResultsBean. The
 * request body carries the stored token and company id when they are present. HttpBiz's parse
 * converts the reply. A null result is reported through onFailure with code 10201, while request
 * failures pass HttpBiz's message and code through unchanged.
 */
package com.belvirix.zzsh.oa.contact.biz

import android.text.TextUtils
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.contact.model.VoteInfoResultsBean
import org.json.JSONException
import org.json.JSONObject

class OAVoteCircleInfoBiz(listene: OnCallbackListener) : HttpBiz() {
    private var listener: OnCallbackListener? = listene

    fun request(id: Int) {
        val params = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(dao.currentTokenInfo)) {
                params.put("key", dao.currentTokenInfo)
            }
            if (!TextUtils.isEmpty(dao.companyId)) {
                params.put("company_id", dao.companyId)
            }
            // If building params throws JSONException, nothing is posted and the listener is never
            // called.
            params.put("id", id)

            doOInPost("api/vote/getCircleInfo", params)
        } catch (e: JSONException) {
        }
    }

    override fun onResponse(response: String, requestCode: Int) {

        val voteInfo = parse(response, VoteInfoResultsBean::class.java)

        if (voteInfo != null) {
            if (listener != null) listener!!.onSuccess(voteInfo)
        } else {
            if (listener != null) listener!!.onFailure("数据为空", 10201)
        }
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        if (listener != null) listener!!.onFailure(msg, responseCode)
    }

    interface OnCallbackListener {
        fun onSuccess(bean: VoteInfoResultsBean)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
