/*
 * Loads one project's details by id and passes them to an optional listener. request posts the
 * token and the id, and id defaults to an empty string. The success hook parses the response into
 * a ProjectDetailBean, and the failure hook passes on the message and code.
 */
package com.belvirix.zzsh.biz.kotlin

import com.belvirix.zzsh.bean.ProjectDetailBean
import com.belvirix.zzsh.biz.HttpBiz

import org.json.JSONException
import org.json.JSONObject

/**
 * 获取项目详情
 */
class ProjectDetailBiz(val mListener: OnCallBackListener?) : HttpBiz() {

    fun request(id :String="") {
        val json = JSONObject()
        try {
            json.put("key", currentTokenCode)
            json.put("id", id)
            doOInPost("Company/MyStore/getproject", json)
        } catch (e: JSONException) {
        }
    }

    interface OnCallBackListener {
        fun onSuccess(bean : ProjectDetailBean)
        fun onFail(msg: String, responseCode: Int)
    }

    override fun onResponse(response: String, requestCode: Int) {
        // Parsing runs before the listener check, so it happens even when no listener was given.
        val bean: ProjectDetailBean = HttpBiz.parse(response, ProjectDetailBean::class.java)
        if (mListener != null) {
            mListener.onSuccess(bean)
        }
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener.onFail(msg, responseCode)
        }
    }
}
