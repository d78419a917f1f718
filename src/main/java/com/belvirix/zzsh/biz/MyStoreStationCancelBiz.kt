/*
 * Sends a cancel request for one record by id and reports only whether it went through. The
 * response body is ignored. The listener must be set through setListenter before the reply
 * arrives, otherwise both outcomes are dropped.
 */
package com.belvirix.zzsh.biz

import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * 我的应标详情撤回
 */
class MyStoreStationCancelBiz : HttpBiz() {
    private var listenter: CallBackListener? = null

    fun request(id: String?) {
        val json = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            json.put("key", instance.currentTokenInfo)
            json.put("id", id)
            // The post sits inside the try. If building the body throws JSONException, nothing is
            // sent and no callback fires.
            super.doOInPost("company/StoreStation/cancelStationInfo", json)
        } catch (e: JSONException) {

        }

    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (listenter != null) {

            listenter?.onSuccess()
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (listenter != null) {
            listenter!!.onFailure(msg, responseCode)

        }
    }

    fun getListenter(): CallBackListener? {
        return listenter
    }

    fun setListenter(listenter: CallBackListener?) {
        this.listenter = listenter
    }


    interface CallBackListener {
        //成功
        fun onSuccess()

        //失败
        fun onFailure(msg: String?, responseCode: Int)
    }
}
