/*
 * Loads the approval flow configuration for one flow type. request posts the stored token, the
 * company id and flow_type_id to member/approve/getFlowConf via doOInPost. onResponse parses the
 * reply into an ApproveSettingBean and passes it, possibly null, to CallBackListener.onSuccess,
 * while failures from the base class are forwarded to onFailure.
 */
package com.belvirix.zzsh.oa.approve.biz

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.approve.model.ApproveSettingBean
import org.json.JSONException
import org.json.JSONObject

/**
 * des:获取指定审批流程配置
 */
class GetFlowConfBiz(listener:CallBackListener): HttpBiz() {
    private var mCallBackListener:CallBackListener? = listener

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if(mCallBackListener != null){
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        val bean = parse(response,ApproveSettingBean::class.java) as ApproveSettingBean?
        if(mCallBackListener != null){
            mCallBackListener!!.onSuccess(bean)
        }
    }

    interface CallBackListener{
        fun onSuccess(response: ApproveSettingBean?)
        fun onFailure(msg: String?, responseCode: Int)
    }

    /**
     * flow_type_id is sent as the given Int, and nothing here rejects zero or negative ids.
     */
    fun request(flow_type_id:Int) {
        val param = JSONObject()
        try {
            val da = DaoSharedPreferences.getInstance()
            param.put("key", da.currentTokenInfo)
            param.put("company_id", da.companyId)
            param.put("flow_type_id", flow_type_id)
        } catch (e: JSONException) {
            LogUtil.error(GetFlowConfBiz::class.java, e.message)
        }

        doOInPost("member/approve/getFlowConf", param)
    }
}
