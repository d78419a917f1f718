/*
 * Fetches the approval flow types for a given type value from member/approve/getFlowTypeList.
 * request posts the stored token, company id and type. onResponse parses the whole reply as a JSON
 * array into FlowTypeListModelItem objects, and onFailure forwards errors unchanged.
 */
package com.belvirix.zzsh.oa.approve.biz

import com.app.library.utils.LogUtil
import com.google.gson.reflect.TypeToken
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.approve.model.FlowTypeListModel

import org.json.JSONException
import org.json.JSONObject

/**
 * 审批-获取审批类型
 */
class GetFlowTypeListBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    fun request(type: Int) {
        val postParams = JSONObject()
        try {
            val sp = DaoSharedPreferences.getInstance()
            postParams.put("key", sp.currentTokenInfo)
            postParams.put("company_id", sp.companyId)
            postParams.put("type", type)
        } catch (e: JSONException) {
            LogUtil.error(GetFlowTypeListBiz::class.java, e.message)
        }
        doOInPost("member/approve/getFlowTypeList", postParams)
    }

    /**
     * requestCode is dropped because this class makes a single kind of request.
     */
    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String, requestCode: Int) {
        // Unlike the recycle list, the reply has no wrapping object: the whole response text is
        // parsed as the list. The TypeToken tells Gson the element type.
        val type = object : TypeToken<List<FlowTypeListModel.FlowTypeListModelItem>>() {}.type
        val list = HttpBiz.parseList<FlowTypeListModel.FlowTypeListModelItem>(response, type)
        mCallBackListener?.onSuccess(list)
    }

    interface CallBackListener {
        fun onSuccess(bean: List<FlowTypeListModel.FlowTypeListModelItem>?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
