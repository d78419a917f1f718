/*
 * Fetches a paged, filterable list of companies and hands the parsed result to an optional
 * listener. The short request overload passes empty year and mouth values, so those filters are
 * left out. The full overload adds year, mouth and keyword only when they are non-empty, and
 * always sends state, pagenum and pagesize. The success hook parses the whole response into one
 * CompanyManagerBean.
 */
package com.belvirix.zzsh.biz.kotlin

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.bean.CompanyManagerBean
import com.belvirix.zzsh.biz.HttpBiz

import org.json.JSONException
import org.json.JSONObject

class CompanyManagerListBiz(val mListener: OnCallBackListener?) : HttpBiz() {
    fun request(state: Int, pageNum: Int, pageSize: Int , keyword : String ) {
        request("", "", state, pageNum, pageSize , keyword)
    }


    fun request(year: String, mouth: String, state: Int, pageNum: Int, pageSize: Int ,keyword : String ) {
        val json = JSONObject()
        try {
            json.put("key", currentTokenCode)

            // An empty string means no filter. For example, request(1, 1, 20, "") sends only key,
            // state, pagenum and pagesize.
            if (year.length > 0) {
                json.put("year", year)
            }
            if (mouth.length > 0) {
                json.put("mouth", mouth)
            }

            if (keyword.length > 0) {
                json.put("keyword", keyword)
            }


            json.put("state", state)
            json.put("pagenum", pageNum)
            json.put("pagesize", pageSize)
        } catch (e: JSONException) {
            LogUtil.error(CompanyManagerListBiz::class.java, e.message)
        }
        doOInPost("Api/AllModelControl/CompanyControlList", json)
    }

    interface OnCallBackListener {
        fun onSuccess(bean: CompanyManagerBean)
        fun onFail(msg: String, responseCode: Int)
    }

    override fun onResponse(response: String, requestCode: Int) {
        if (mListener != null) {
            val bean = HttpBiz.parse(response, CompanyManagerBean::class.java)
            mListener.onSuccess(bean)
        }
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener.onFail(msg, responseCode)
        }
    }

}
