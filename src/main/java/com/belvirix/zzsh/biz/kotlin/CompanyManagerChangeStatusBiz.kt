/*
 * Sends a request to change one company's state and relays the outcome to an optional listener.
 * request builds a JSON body from the current token, company_id and state, then posts it. The
 * overridden success hook ignores the response body and calls onSuccess, and the failure hook
 * passes on the message and code.
 */
package com.belvirix.zzsh.biz.kotlin

import com.belvirix.zzsh.biz.HttpBiz

import org.json.JSONException
import org.json.JSONObject

class CompanyManagerChangeStatusBiz(val mListener: OnCallBackListener?) : HttpBiz() {

    fun request(company_id : String , state: Int) {
        val json = JSONObject()
        try {
            json.put("key", currentTokenCode)
            json.put("company_id", company_id )
            json.put("state", state)
        } catch (e: JSONException) {

        }
        doOInPost("Api/AllModelControl/changeCompanyStatus", json)
    }

    interface OnCallBackListener {
        fun onSuccess()
        fun onFail(msg: String, responseCode: Int)
    }

    override fun onResponse(response: String, requestCode: Int) {
        if (mListener != null) {
            mListener.onSuccess()
        }
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener.onFail(msg, responseCode)
        }
    }
}
