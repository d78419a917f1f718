/*
 * Requests vote overview statistics from the server and hands the raw result to a caller-supplied
 * Callback. request() builds a JSON body from the stored token and company id, then posts it
 * through the HttpBiz base. The base later calls onResponse or onFailure, and each forwards to the
 * Callback.
 */
package com.belvirix.zzsh.oa.biz

import android.text.TextUtils

import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * =======================================
 *
 *  描述:获取投票person的统计信息
 *
 * =======================================
 */
class GetContactVoteCountBiz(callback: Callback) : HttpBiz() {

    private val mCallback: Callback? = callback

    fun request() {
        val jsonObject = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            // Each value is added only when non-empty, so a missing token or company id leaves
            // that key out of the body rather than sending an empty value.
            if (!TextUtils.isEmpty(instance.currentTokenInfo)) {
                jsonObject.put("key", instance.currentTokenInfo)
            }
            if (!TextUtils.isEmpty(instance.companyId)) {
                jsonObject.put("company_id", instance.companyId)
            }
            doOInPost("api/vote/getOverViewIndex", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (null != mCallback) {
            // The response is forced non-null here, so a success with a null body throws.
            mCallback.onSuccess(response!!)
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (null != mCallback) {
            mCallback.onFailure(msg, responseCode)
        }
    }

    interface Callback {
        fun onSuccess(response: String)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
