/*
 * Pages through the user's bidding station list, optionally filtered by keyword, and passes each
 * parsed SettledInStatusBean to listenter. Callers register with setListener or the property, then
 * call one of the request overloads. Each reply arrives through the inherited onResponse, and
 * failures through onFailure.
 */
package com.belvirix.zzsh.biz

import android.text.TextUtils

import com.belvirix.zzsh.bean.SettledInStatusBean
import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * 获取我的应标站点列表
 */
class MyStoreStationListBiz : HttpBiz() {
    var listenter: CallBackListener? = null


    /**
     * 设置监听事件
     *
     * @param onCallbackListener
     */
    fun setListener(onCallbackListener: CallBackListener) {
        this.listenter = onCallbackListener
    }

    interface CallBackListener {
        fun onSuccess(bean: SettledInStatusBean)

        fun onFailure(msg: String?, responseCode: Int)
    }

    fun request(status: Int, num: Int, pagesize: Int) {
        // Delegates with an empty keyword, which the four-argument overload treats as no keyword.
        this.request(status, num, pagesize, "")
    }

    /**
     * @param status 状态
     * @param num    第 为=几页
     * @param pagesize 每页多少个
     * @param keyword  关键字搜索
     */
    fun request(status: Int, num: Int, pagesize: Int, keyword: String?) {
        val json = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            json.put("key", instance.currentTokenInfo)
            // The status argument is sent under the key type.
            json.put("type", status)
            // For example, a null or empty keyword leaves keywords out of the body, while "abc"
            // adds keywords=abc next to type, page and pagesize.
            if (!TextUtils.isEmpty(keyword)) {
                json.put("keywords", keyword)
            }
            json.put("page", num)
            json.put("pagesize", pagesize)
            super.doOInPost("company/StoreStation/getStationExtraList", json)
        } catch (e: JSONException) {

        }

    }

    override fun onResponse(response: String?, requestCode: Int) {
        // The reply is parsed before the listener check, so parsing runs even when no one receives
        // the result. A failed cast throws here either way.
        val settledInStatusBean = parse(response, SettledInStatusBean::class.java) as SettledInStatusBean
        if (listenter != null)
            this.listenter!!.onSuccess(settledInStatusBean)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (listenter != null)
            this.listenter!!.onFailure(msg, responseCode)
    }
}
