/*
 * Submits edited notifier details (name, phone and type) for one station record of a company, and
 * reports success with no data. The caller sets listenter and then calls request. The reply body
 * is not read, so whatever reaches onResponse counts as success.
 */
package com.belvirix.zzsh.biz

import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * 编辑应标通知人/方
 */
class MyStoreStationInfoEditCheckBiz : HttpBiz() {

    var listenter: CallBackListener? = null

    fun request(id: String?, company_id: String?, name: String?, phone: String?, type: String?) {
        val json = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            json.put("key", instance.currentTokenInfo)
            // All five values come straight from the caller. Any that is null is left out of the
            // body, because put removes keys whose value is null.
            json.put("company_id", company_id)
            json.put("id", id)
            json.put("name", name)
            json.put("phone", phone)
            json.put("type", type)
            super.doOInPost("company/StoreStation/editStationInfo", json)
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


    interface CallBackListener {
        //成功
        fun onSuccess()

        //失败
        fun onFailure(msg: String?, responseCode: Int)
    }
}
