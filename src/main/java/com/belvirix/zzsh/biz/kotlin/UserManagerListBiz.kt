/*
 * Pages through members from "Api/AllModelControl/MemberControlList", filtered by state and
 * optionally by year, mouth and keyword. The short request overload forwards to the full one with
 * empty year and mouth. The full one builds the body, logs any JSON error and posts. The response
 * is parsed into one UserManagerBean for the listener.
 */
package com.belvirix.zzsh.biz.kotlin

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.bean.UserManagerBean
import com.belvirix.zzsh.biz.HttpBiz

import org.json.JSONException
import org.json.JSONObject

class UserManagerListBiz(val mListener: UserManagerListBiz.OnCallBackListener?) : HttpBiz() {

    fun request(state: Int, pageNum: Int, pageSize: Int, keyword: String) {
        // Passing "" for year and mouth means both fields are left out of the body rather than
        // sent empty.
        request("", "", state, pageNum, pageSize, keyword)
    }

    fun request(year: String, mouth: String, state: Int, pageNum: Int, pageSize: Int, keyword: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", getCurrentTokenCode())
            // Each optional filter is put only when non-empty, while state, pagenum and pagesize
            // are always sent. For example, request(1, 0, 20, "") sends only key, state=1,
            // pagenum=0 and pagesize=20.
            if (year.isNotEmpty()) {
                jsonObject.put("year", year)
            }
            if (mouth.isNotEmpty()) {
                jsonObject.put("mouth", mouth)
            }
            if (keyword.isNotEmpty()) {
                jsonObject.put("keyword", keyword)
            }
            jsonObject.put("state", state)
            jsonObject.put("pagenum", pageNum)
            jsonObject.put("pagesize", pageSize)
         } catch (e: JSONException) {
            LogUtil.error(UserManagerListBiz::class.java, e.message)
        }

        // This post is outside the try, so after a logged JSONException the body holds only the
        // fields put before the failure.
        doOInPost("Api/AllModelControl/MemberControlList", jsonObject)
    }

    override fun onResponse(response: String, requestCode: Int) {
        if (null != mListener) {
            // The response is parsed only when a listener is set, and the cast expects parse to
            // return a UserManagerBean.
            val userManagerBean = parse(response, UserManagerBean::class.java) as UserManagerBean
            mListener.onSuccess(userManagerBean)
        }
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        mListener?.onFail(msg, responseCode)
    }

    interface OnCallBackListener {
        fun onSuccess(bean: UserManagerBean)

        fun onFail(msg: String, responseCode: Int)
    }
}
