/*
 * Requests the list of all department leaders. request posts the stored token and company id to
 * member/approve/getDeptLeaderList via doOInPost. The reply reaches CallBackListener.onSuccess as
 * an unparsed string, and base-class failures reach onFailure with their message and response
 * code.
 */
package com.belvirix.zzsh.oa.approve.biz

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 * des:获取所有部门领导
 */
class GetDeptLeaderListBiz(listener:CallBackListener): HttpBiz(){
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
     * If a put throws a JSONException, it is logged and the post still goes out with whatever
     * fields were set before it.
     */
    fun request() {
        val param = JSONObject()
        try {
            val da = DaoSharedPreferences.getInstance()
            param.put("key", da.currentTokenInfo)
            param.put("company_id", da.companyId)
        } catch (e: JSONException) {
            LogUtil.error(GetDeptLeaderListBiz::class.java, e.message)
        }

        doOInPost("member/approve/getDeptLeaderList", param)
    }
}
