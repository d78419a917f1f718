/*
 * Asks for the department leader of the current user. request posts only the stored token and
 * company id to member/approve/getCurrentLeader via doOInPost. The raw reply string is handed to
 * CallBackListener.onSuccess for the listener to parse, and failures from the base class go to
 * onFailure with their message and response code.
 */
package com.belvirix.zzsh.oa.approve.biz

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 * des:获取当前用户所属部门领导
 */
class GetCurrentLeaderBiz(listener:CallBackListener): HttpBiz(){
    /**
     * Held as a nullable var, so each callback checks it before use.
     */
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


    fun request() {
        val param = JSONObject()
        try {
            val da = DaoSharedPreferences.getInstance()
            param.put("key", da.currentTokenInfo)
            param.put("company_id", da.companyId)
        } catch (e: JSONException) {
            LogUtil.error(GetCurrentLeaderBiz::class.java, e.message)
        }

        doOInPost("member/approve/getCurrentLeader", param)
    }
}
