/*
 * Marks a project as completed by posting the token and project id to
 * "Company/MyStore/addprojectcomple". Success carries no data, and failures pass the message and
 * response code to the listener. With a null listener the outcome is ignored.
 */
package com.belvirix.zzsh.biz.kotlin

import com.belvirix.zzsh.biz.HttpBiz

import org.json.JSONException
import org.json.JSONObject

class ProjectDetailProjectFinishBiz(val mListener: OnCallBackListener?) : HttpBiz() {

    /**
     * @param id 项目id
     */
    fun request(id: String? = "") {
        val params = JSONObject()
        try {
            params.put("key", getCurrentTokenCode())
            params.put("id", id)
            // As in the other calls here, a JSONException from put silently skips this post.
            doOInPost("Company/MyStore/addprojectcomple", params)
        } catch (ignored: JSONException) {
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        if (null != mListener) {
            mListener.onSuccess()
        }
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        if (null != mListener) {
            mListener.onFail(msg, responseCode)
        }
    }

    interface OnCallBackListener {
        fun onSuccess()

        fun onFail(msg: String, responseCode: Int)
    }
}
