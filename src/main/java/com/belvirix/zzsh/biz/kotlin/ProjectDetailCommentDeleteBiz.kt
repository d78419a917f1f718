/*
 * Asks the "Company/MyStore/delprojectcomment" endpoint to delete the comment with the given id,
 * sending only the token and that id. The response body is never read: onSuccess takes no
 * arguments, and onFail gets the message and response code.
 */
package com.belvirix.zzsh.biz.kotlin

import com.belvirix.zzsh.biz.HttpBiz

import org.json.JSONException
import org.json.JSONObject

class ProjectDetailCommentDeleteBiz(val mListener: ProjectDetailCommentDeleteBiz.OnCallBackListener?) : HttpBiz() {

    fun request(id: String? = "") {
        val params = JSONObject()
        try {
            params.put("key", getCurrentTokenCode())
            params.put("id", id)
            // A JSONException from either put skips this post, so no request is made.
            doOInPost("Company/MyStore/delprojectcomment", params)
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
