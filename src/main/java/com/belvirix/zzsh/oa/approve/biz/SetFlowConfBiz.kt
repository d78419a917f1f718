/*
 * Saves which members act in an approval flow for one flow type and set type. request posts the
 * stored token and company id with both ids and, when given, the flow_confs text. The reply goes
 * to the listener unparsed, and a JSONException while building the body is only logged before the
 * post is sent.
 */
package com.belvirix.zzsh.oa.approve.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 * 配置不同的审批流程的审批人和抄送人
 */
class SetFlowConfBiz(listener: CallBackListener) : HttpBiz() {
    interface CallBackListener {
        fun onSuccess(response: String?)
        fun onFailure(msg: String?, responseCode: Int)
    }

    private var mCallBackListener : CallBackListener
    init {
        mCallBackListener = listener
    }

    fun request(flow_set_type : Int, flow_type_id : Int, flowConfs : String) {
        val mRequestObject = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            mRequestObject.put("key", dao.getCurrentTokenInfo())
            mRequestObject.put("company_id", dao.getCompanyId())
            // flow_confs is sent as a plain string value, not as a nested JSON array, and is left
            // out of the body entirely when empty.
            if (!TextUtils.isEmpty(flowConfs)) {
                mRequestObject.put("flow_confs", flowConfs)
            }
            mRequestObject.put("flow_set_type", flow_set_type)
            mRequestObject.put("flow_type_id", flow_type_id)
        } catch (e: JSONException) {
            LogUtil.error(SetFlowConfBiz::class.java, e.message)
        }

        doOInPost("member/approve/setFlowConf", mRequestObject)
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        mCallBackListener?.onSuccess(response)
    }
}
