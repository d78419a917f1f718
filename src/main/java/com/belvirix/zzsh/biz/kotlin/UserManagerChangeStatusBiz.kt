/*
 * Changes a member's status through "Api/AllModelControl/MemberBlackControl", posting the token, a
 * member identifier and the integer status. Success carries no data. Errors while building the
 * JSON are logged, and the post goes ahead.
 */
package com.belvirix.zzsh.biz.kotlin

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.biz.HttpBiz

import org.json.JSONException
import org.json.JSONObject

class UserManagerChangeStatusBiz(val mListener: UserManagerChangeStatusBiz.OnCallBackListener?) : HttpBiz() {

    fun request(company_id: String, state: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", getCurrentTokenCode())
            // The argument named company_id is sent under the "member_id" key.
            jsonObject.put("member_id", company_id)
            jsonObject.put("status", state)
        } catch (e: JSONException) {
            LogUtil.error(UserManagerChangeStatusBiz::class.java, e.message)
        }

        // This post is outside the try, so a request is posted even after a logged JSONException.
        doOInPost("Api/AllModelControl/MemberBlackControl", jsonObject)
    }

    override fun onResponse(response: String, requestCode: Int) {
        if (null != mListener) {
            mListener.onSuccess()
        }
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        if (null != mListener) {
            mListener.onFail(msg, responseCode)
        }
    }

    interface OnCallBackListener {
        fun onSuccess()

        fun onFail(msg: String, responseCode: Int)
    }
}
