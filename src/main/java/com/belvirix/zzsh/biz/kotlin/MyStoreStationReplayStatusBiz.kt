/*
 * Changes the status of one grab-order entry in merchant recruitment and reports the result
 * through listenter. request posts the stored token, the status under the key type, and the entry
 * id. Any reply counts as success and its body is ignored. A failure passes the message and code
 * to the listener's onFailure.
 */
package com.belvirix.zzsh.biz.kotlin

import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * 业务类：商家招募 > 抢单管理 > 抢单状态修改
 */
class MyStoreStationReplayStatusBiz : HttpBiz() {

    var listenter: CallBackListener? = null

    fun request(id: String?, status: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            // The status argument is sent under the key type, not status.
            jsonObject.put("type", status)
            jsonObject.put("id", id)//抢单ID
            this.doOInPost("company/StoreStation/auditStationExtra", jsonObject)
        } catch (e: JSONException) {

        }

    }

    interface CallBackListener {
        /**
         * 成功返回数据
         */
        fun onSuccess()

        /**
         * 返回失败提示
         * @param msg
         */
        fun onFailure(msg: String?, responseCode: Int)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (listenter != null) {
            listenter!!.onSuccess()
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (listenter != null) {
            listenter!!.onFailure(msg, responseCode)
        }
    }


}
