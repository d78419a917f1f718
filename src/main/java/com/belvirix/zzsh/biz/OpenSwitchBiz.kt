/*
 * Queries a public switch endpoint with an empty body and no token. It forwards the raw response
 * text to the listener passed to the constructor. The listener can be swapped later with
 * setListenter, and failures are passed on with their message and code.
 */
package com.belvirix.zzsh.biz

import android.text.TextUtils

import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * 查询开关
 */
class OpenSwitchBiz(callBackListener: CallBackListener) : HttpBiz() {

    private var listenter: CallBackListener? = null

    init {
        this.listenter = callBackListener
    }

    fun request() {
        val json = JSONObject()
        try {
            DaoSharedPreferences.getInstance()
            super.doOInPost("home/public/run", json)
        } catch (e: JSONException) {

        }

    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (listenter != null) {
            // A null or empty reply is dropped without calling either callback. This check is what
            // makes response non-null for the !! on the next line.
            if (!TextUtils.isEmpty(response))
                listenter!!.onSuccess(response!!)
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
        fun onSuccess(response: String)

        //失败
        fun onFailure(msg: String?, responseCode: Int)
    }
}
