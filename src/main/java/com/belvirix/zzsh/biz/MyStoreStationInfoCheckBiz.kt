/*
 * Loads one bidding station record by numeric id and delivers it to listenter as a
 * MyStoryStationBean. request posts the token and id. The inherited onResponse parses the reply
 * only when a listener is present, and onFailure passes along the message and code.
 */
package com.belvirix.zzsh.biz

import com.belvirix.zzsh.bean.MyStoryStationBean
import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * 根据id返回应标站点信息
 */
class MyStoreStationInfoCheckBiz : HttpBiz() {

    var listenter: CallBackListener? = null

    fun request(id: Int?) {
        val json = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            json.put("key", instance.currentTokenInfo)
            // JSONObject.put with a null value removes the key, so a null id leaves only the token
            // in the body.
            json.put("id", id)
            super.doOInPost("company/StoreStation/getStationInfo", json)
        } catch (e: JSONException) {

        }

    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (listenter != null) {
            val bean = parse(response, MyStoryStationBean::class.java) as MyStoryStationBean

            listenter!!.onSuccess(bean)
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (listenter != null) {
            listenter!!.onFailure(msg, responseCode)

        }
    }


    interface CallBackListener {
        //成功
        fun onSuccess(bean: MyStoryStationBean)

        //失败
        fun onFailure(msg: String?, responseCode: Int)
    }
}
