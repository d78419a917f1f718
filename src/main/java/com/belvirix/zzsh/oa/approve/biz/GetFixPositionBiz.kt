/*
 * Loads the fixed positions for the current company. request posts the stored token and company id
 * to member/approve/getFixPosition via doOInPost. Unlike the raw-string requests, onResponse turns
 * the reply into a FixPositionModel with parse before calling CallBackListener.onSuccess, and
 * failures go to onFailure.
 */
package com.belvirix.zzsh.oa.approve.biz

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.approve.model.FixPositionModel
import org.json.JSONException
import org.json.JSONObject

/**
 * des:获取所有固定岗位
 */
class GetFixPositionBiz(listener:CallBackListener): HttpBiz(){
    private var mCallBackListener:CallBackListener? = listener

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if(mCallBackListener != null){
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // Parsing happens before the listener check, so the body is parsed even when no listener
        // is set. The cast allows a null result, and that null is passed on to onSuccess.
        val bean = parse(response,FixPositionModel::class.java) as FixPositionModel?
        if(mCallBackListener != null){
            mCallBackListener!!.onSuccess(bean)
        }
    }

    interface CallBackListener{
        fun onSuccess(bean:FixPositionModel?)
        fun onFailure(msg: String?, responseCode: Int)
    }


    fun request() {
        val param = JSONObject()
        try {
            val da = DaoSharedPreferences.getInstance()
            param.put("key", da.currentTokenInfo)
            param.put("company_id", da.companyId)
        } catch (e: JSONException) {
            LogUtil.error(GetFixPositionBiz::class.java, e.message)
        }

        doOInPost("member/approve/getFixPosition", param)
    }
}
