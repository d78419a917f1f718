/*
 * Asks the server whether the current user may publish recruitment content and reports the answer
 * as an integer. request posts only the stored token. The success hook reads member_add from the
 * response object and passes it on, and the failure hook passes on the message and code.
 */
package com.belvirix.zzsh.biz.kotlin

import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * 查看当前用户是否可以发布招募内容
 */
class GetMemberReleaseStatusBiz : HttpBiz() {

    var mListener: OnCallBackListener? = null

    fun request() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            this.doOInPost("City/Nearby/check_member_add", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    interface OnCallBackListener {
        /**
         * 成功返回数据
         * @param bean
         */
        fun onSuccess(bean: Int)

        /**
         * 返回失败提示
         * @param msg
         */
        fun onFail(msg: String?, responseCode: Int)
    }

    override fun onResponse(response: String?, requestCode: Int) {

        try {
            if (mListener != null) {
                val jsonObject = JSONObject(response)
                // optInt gives 0 when member_add is missing or not numeric, so a response without
                // the field reads as 0.
                val isCanRelease = jsonObject.optInt("member_add")
                mListener!!.onSuccess(isCanRelease)
            }
        } finally {

        }

    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener!!.onFail(msg, responseCode)
        }
    }

}
