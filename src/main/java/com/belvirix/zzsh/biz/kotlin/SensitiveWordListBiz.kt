/*
 * Loads a page of sensitive words from "Api/AllModelControl/Sensitive_wordList", optionally
 * filtered by keyword, and returns them to the listener as a list of SensitiveWordBean. Errors
 * while building the body are logged, and the post still happens.
 */
package com.belvirix.zzsh.biz.kotlin

import com.google.gson.reflect.TypeToken
import com.app.library.utils.LogUtil
import com.belvirix.zzsh.bean.SensitiveWordBean
import com.belvirix.zzsh.biz.HttpBiz

import org.json.JSONException
import org.json.JSONObject

class SensitiveWordListBiz(val mListener: SensitiveWordListBiz.OnCallBackListener?) : HttpBiz() {

    fun request(pageNum: Int, pageSize: Int, keyword: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", getCurrentTokenCode())
            // An empty keyword leaves the keyword field out of the body entirely, while page
            // number and size are always sent.
            if (keyword.isNotEmpty()) {
                jsonObject.put("keyword", keyword)
            }
            jsonObject.put("pagenum", pageNum)
            jsonObject.put("pagesize", pageSize)
        } catch (e: JSONException) {
            LogUtil.error(SensitiveWordListBiz::class.java, e.message)
        }

        // This post is outside the try, so a JSONException still leads to a request carrying
        // whatever fields were put before it.
        doOInPost("Api/AllModelControl/Sensitive_wordList", jsonObject)
    }

    override fun onResponse(response: String, requestCode: Int) {
        // Parsing happens only when a listener exists, so without one the response body is never
        // parsed.
        if (null != mListener) {
            // The TypeToken subclass keeps the List<SensitiveWordBean> element type available to
            // Gson at runtime.
            val type = object : TypeToken<List<SensitiveWordBean>>() {

            }.type
            val list = parseList<SensitiveWordBean>(response, type) as List<SensitiveWordBean>
            mListener.onSuccess(list)
        }
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        mListener?.onFail(msg, responseCode)
    }

    interface OnCallBackListener {
        fun onSuccess(beans: List<SensitiveWordBean>)

        fun onFail(msg: String, responseCode: Int)
    }
}
