/*
 * Fetches the rejection-detail list for one approval record, one page at a time. request posts the
 * stored token and company id with data_id, page and pagesize to
 * member/approve/getApproveRebackList via doOInPost. The reply string goes to
 * CallBackListener.onSuccess without parsing, so the listener must decode it, while base-class
 * failures go to onFailure.
 */
package com.belvirix.zzsh.oa.approve.biz

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 * des:获取审批驳回详情列表
 */
class GetApproveRebackListBiz(listener:CallBackListener): HttpBiz(){
    private var mCallBackListener:CallBackListener? = listener

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if(mCallBackListener != null){
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        if(mCallBackListener != null){
            mCallBackListener!!.onSuccess(response)
        }
    }

    interface CallBackListener{
        fun onSuccess(response: String?)
        fun onFailure(msg: String?, responseCode: Int)
    }


    /**
     * The caller picks the page size, and page and pageSize are sent exactly as given, with no
     * range check here.
     */
    fun request(dataId:Int, page:Int, pageSize:Int) {
        val param = JSONObject()
        try {
            val da = DaoSharedPreferences.getInstance()
            param.put("key", da.currentTokenInfo)
            param.put("company_id", da.companyId)
            param.put("data_id", dataId)
            param.put("page", page)
            param.put("pagesize", pageSize)
        } catch (e: JSONException) {
            LogUtil.error(GetApproveRebackListBiz::class.java, e.message)
        }

        doOInPost("member/approve/getApproveRebackList", param)
    }

}
