/*
 * Sends bidding feedback for a record, keyed by id, carrying company, type, contact name and
 * phone. It reports only success or failure to listenter. The reply body is ignored, and if no
 * listener is set, both outcomes are dropped.
 */
package com.belvirix.zzsh.biz

import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * 应标反馈
 */
class MyStoreStationReplayBiz : HttpBiz() {
    var listenter: Listener? = null

    interface Listener {
        //成功
        fun onSuccess()

        //失败
        fun onFailure(msg: String?, responseCode: Int)
    }

    fun request(company_id: String?, type: Int?, name: String?, phone: String?, id: String?) {
        val json = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            json.put("key", instance.currentTokenInfo)
            // The company_id argument is sent under the key company_select_id, not company_id as
            // in the other requests here.
            json.put("company_select_id", company_id)
            json.put("type", type)
            json.put("name", name)
            json.put("phone", phone)
            json.put("id", id)
            super.doOInPost("company/StoreStation/addStationExtra", json)
        } catch (e: JSONException) {

        }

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
