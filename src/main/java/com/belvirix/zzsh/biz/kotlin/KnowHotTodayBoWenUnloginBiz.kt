/*
 * Requests today's hot news without a signed-in user. request posts an empty JSON body, so no
 * token is sent. The success hook parses the response into a KnowHotBoWenControlBean and passes it
 * to mListener. The failure hook passes on the message and code. Both hooks act only when a
 * listener is set.
 */
package com.belvirix.zzsh.biz.kotlin

import com.belvirix.zzsh.bean.KnowHotBoWenControlBean
import com.belvirix.zzsh.biz.HttpBiz

import org.json.JSONException
import org.json.JSONObject

/**
 * 获取今日热闻列表
 */
class KnowHotTodayBoWenUnloginBiz : HttpBiz() {

    private var mType = 0
    var mListener: OnCallBackListener? = null

    fun request() {
        val jsonObject = JSONObject()
        try {
            // The body stays empty, and the same bean type as the signed-in version is expected
            // back.
            doOInPost("home/news/get_today_hot_news", jsonObject)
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
