/*
 * Sends a new comment, or a reply to an existing one, to the "Company/MyStore/addprojectcomment"
 * endpoint and hands the parsed ProjectDetailCommentBean to the listener. request builds the JSON
 * body from the token, the stored company id and the arguments, then posts it. The overridden
 * onResponse and onFailure pass the outcome on to the optional listener.
 */
package com.belvirix.zzsh.biz.kotlin

import com.belvirix.zzsh.bean.ProjectDetailCommentBean
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

class ProjectDetailCommentAddBiz(val mListener: ProjectDetailCommentAddBiz.OnCallBackListener?) : HttpBiz() {

    /**
     * All parameters are nullable, and org.json's put removes a key when given null, so a null id
     * or content leaves that field out of the body instead of sending null.
     */
    fun request(id: String? = "", content: String? = "",  reply_member_id: String? = "", reply_comment_id: String? = "") {
        val params = JSONObject()
        try {
            val daoSharedPreferences = DaoSharedPreferences.getInstance()
            params.put("key", getCurrentTokenCode())
            params.put("company_id", daoSharedPreferences.companyId)
            params.put("id", id)
            params.put("content", content)
            // Reply fields are added only when non-null and non-empty, so with the default ""
            // arguments the body carries only key, company_id, id and content.
            if(reply_member_id != null && reply_member_id.isNotEmpty()){
                params.put("reply_member_id", reply_member_id)
            }
            if(reply_comment_id != null && reply_comment_id.isNotEmpty()){
                params.put("reply_comment_id", reply_comment_id)
            }
            // The post sits inside the try, so if any put throws JSONException this call is
            // skipped and nothing is sent.
            doOInPost("Company/MyStore/addprojectcomment", params)
        } catch (ignored: JSONException) {
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        // The result is parsed and cast before the listener null check, so parsing runs even when
        // no listener is set.
        val result = parse(response, ProjectDetailCommentBean::class.java) as ProjectDetailCommentBean
        if (null != mListener) {
            mListener.onSuccess(result)
        }
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        if (null != mListener) {
            mListener.onFail(msg, responseCode)
        }
    }

    interface OnCallBackListener {
        fun onSuccess(bean: ProjectDetailCommentBean)

        fun onFail(msg: String, responseCode: Int)
    }
}
