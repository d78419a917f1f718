/*
 * Fetches new-friend recommendations for the current user. request posts a JSON body that holds
 * only the stored token. The success hook parses the whole response into one
 * RecommendFriendListBean and passes it to mListener, and the failure hook passes on the message
 * and code.
 */
package com.belvirix.zzsh.biz.kotlin

import com.belvirix.zzsh.bean.RecommendFriendListBean
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

class GetRecommendFriendsListBiz : HttpBiz() {

    /**
     * Assign this before calling request. If it is still null when the reply comes back, both
     * hooks do nothing and the response is not parsed.
     */
    var mListener: OnCallBackListener? = null

    fun request() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            this.doOInPost("Communication/Message/get_newfriend", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    interface OnCallBackListener {
        /**
         * 成功返回数据
         * @param bean
         */
        fun onSuccess(bean: RecommendFriendListBean)

        /**
         * 返回失败提示
         * @param msg
         */
        fun onFail(msg: String?, responseCode: Int)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (mListener != null) {
            val bean = HttpBiz.parse(response, RecommendFriendListBean::class.java)
            mListener!!.onSuccess(bean)
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener!!.onFail(msg, responseCode)
        }
    }

}
