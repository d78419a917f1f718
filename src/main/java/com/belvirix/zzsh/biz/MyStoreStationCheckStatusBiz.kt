/*
 * Asks for the follow-up status of a company's control entry and hands the parsed
 * MyStoreStationCheckStatusBean to listenter. Callers set listenter, then call request. The reply
 * comes through the inherited onResponse, while onFailure forwards the message and code.
 */
package com.belvirix.zzsh.biz

import com.belvirix.zzsh.bean.MyStoreStationCheckStatusBean
import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * 我的管控跟进状态
 */
class MyStoreStationCheckStatusBiz : HttpBiz() {
    var listenter: CallBack? = null

    interface CallBack {
        //成功
        fun onSuccess(statusBean: MyStoreStationCheckStatusBean)

        //失败
        fun onFailure(msg: String?, responseCode: Int)
    }

    fun request(company_id: String?) {
        val json = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            json.put("key", instance.currentTokenInfo)
            json.put("company_id", company_id)
            super.doOInPost("Company/MyStore/station_check_status", json)
        } catch (e: JSONException) {

        }

    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (listenter != null) {
            // Parsing is skipped when no listener is set. The result is cast with a non-null as,
            // so a null or differently typed return from parse throws here.
            val status = parse(response, MyStoreStationCheckStatusBean::class.java) as MyStoreStationCheckStatusBean

            listenter!!.onSuccess(status)
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (listenter != null) {
            listenter!!.onFailure(msg, responseCode)

        }
    }
}
