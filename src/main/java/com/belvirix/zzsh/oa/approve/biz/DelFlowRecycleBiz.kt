/*
 * Deletes one approval record from the recycle bin by id. request puts the stored token, the
 * company id and the id into a JSON body and posts it with doOInPost to the
 * member/approve/delFlowRecycle path. The raw reply string goes to CallBackListener.onSuccess
 * without parsing, and base-class failures are forwarded to onFailure.
 */
package com.belvirix.zzsh.oa.approve.biz

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 * des:删除回收站审批记录 biz
 */
class DelFlowRecycleBiz(listener:CallBackListener): HttpBiz(){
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


    fun request(id:Int) {
        val param = JSONObject()
        try {
            val da = DaoSharedPreferences.getInstance()
            param.put("key", da.currentTokenInfo)
            param.put("company_id", da.companyId)
            param.put("id", id)
        } catch (e: JSONException) {
            LogUtil.error(DelFlowRecycleBiz::class.java, e.message)
        }

        // The post is issued after the try block, so it runs whether or not a put logged a
        // JSONException.
        doOInPost("member/approve/delFlowRecycle", param)
    }

}
