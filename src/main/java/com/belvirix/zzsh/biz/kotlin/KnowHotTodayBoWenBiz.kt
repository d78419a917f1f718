/*
 * Requests today's hot news for a signed-in user. request posts the stored token. The success hook
 * parses the response into a KnowHotBoWenControlBean and passes it to mListener, whose onSuccess
 * accepts a nullable bean.
 */
package com.belvirix.zzsh.biz.kotlin

import com.belvirix.zzsh.bean.KnowHotBoWenControlBean
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * 获取今日热闻列表
 */
class KnowHotTodayBoWenBiz : HttpBiz() {

    private var mType = 0
    /**
     * Parsing happens only while this is non-null. Failures are passed on with the message and
     * response code.
     */
    var mListener: OnCallBackListener? = null

    fun request() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            // This uses the city/nearby path with a token, while KnowHotTodayBoWenUnloginBiz calls
            // home/news without any key.
            this.doOInPost("city/nearby/get_today_hot_news", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    interface OnCallBackListener {
        /**
         * 成功返回数据
         * @param hotBowenBeans
         */
        fun onSuccess(hotBowenBeans: KnowHotBoWenControlBean?)

        /**
         * 返回失败提示
         * @param msg
         */
        fun onFail(msg: String?, responseCode: Int)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (mListener != null) {
            val model = HttpBiz.parse(response, KnowHotBoWenControlBean::class.java)

            mListener!!.onSuccess(model)
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener!!.onFail(msg, responseCode)
        }
    }

}
