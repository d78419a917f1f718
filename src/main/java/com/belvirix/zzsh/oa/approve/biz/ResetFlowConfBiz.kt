/*
 * Asks the server to reset the approval flow configuration of one flow type for the current
 * company. It posts the stored token and company id together with flow_type_id. The reply is not
 * parsed: onResponse passes the raw text, possibly null, straight to onSuccess, and transport
 * errors go to onFailure without the request code.
 */
package com.belvirix.zzsh.oa.approve.biz

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class ResetFlowConfBiz(listener: CallBackListener) : HttpBiz() {
    interface CallBackListener {
        fun onSuccess(response: String?)
        fun onFailure(msg: String?, responseCode: Int)
    }

    private var mCallBackListener : CallBackListener
    init {
        mCallBackListener = listener
    }
    //member/approve/resetFlowConf
    fun request(flowTypeId : Int) {
        val mRequestObject = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            mRequestObject.put("key", dao.getCurrentTokenInfo())
            mRequestObject.put("company_id", dao.getCompanyId())
            mRequestObject.put("flow_type_id", flowTypeId)
        } catch (e: JSONException) {
            LogUtil.error(ResetFlowConfBiz::class.java, e.message)
        }

        // A JSONException while building the body is only logged, and the post is still sent.
        doOInPost("member/approve/resetFlowConf", mRequestObject)
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        mCallBackListener?.onSuccess(response)
    }
}
