/*
 * Requests owner information for a company and passes the raw response text to the listener given
 * at construction, without parsing it. Failures are forwarded with their message and response
 * code.
 */
package com.belvirix.zzsh.biz

import android.text.TextUtils

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

class GetOwnerBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listener

    fun request(companyId: String?) {
        val json = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            json.put("key", instance.currentTokenInfo)

            // TextUtils.isEmpty treats both null and "" as empty. In either case the company id
            // stored in DaoSharedPreferences is sent instead of the argument.
            if (TextUtils.isEmpty(companyId)) {
                json.put("company_id", instance.companyId)
            } else {
                json.put("company_id", companyId)
            }
        } catch (e: JSONException) {
            LogUtil.error(GetOwnerBiz::class.java, e.message)
        }

        doOInPost("company/MyStore/getOwnerIndex", json)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener?.onFailure(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (mCallBackListener != null) {
            // The text is handed over as received, so parsing and validation are left to the
            // listener.
            mCallBackListener?.onSuccess(response)
        }
    }

    interface CallBackListener {
        fun onSuccess(response: String?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
