/*
 * Fetches one page of comments for an item id from "Company/MyStore/projectcommentlist" and gives
 * them to the listener as a list of ProjectDetailCommentBean. request posts key, id, pagenum and
 * pagesize, and onResponse parses the body as a list.
 */
package com.belvirix.zzsh.biz.kotlin

import com.google.gson.reflect.TypeToken
import com.belvirix.zzsh.bean.ProjectDetailCommentBean
import com.belvirix.zzsh.biz.HttpBiz

import org.json.JSONException
import org.json.JSONObject

class ProjectDetailCommentListBiz(val mListener: ProjectDetailCommentListBiz.OnCallBackListener?) : HttpBiz() {

    /**
     * The defaults ask for page 0 with 20 entries, and an empty id is still sent as "".
     */
    fun request(id: String = "", pagenum: Int = 0, pagesize: Int = 20) {
        val params = JSONObject()
        try {
            params.put("key", getCurrentTokenCode())
            params.put("id", id)
            params.put("pagenum", pagenum)
            params.put("pagesize", pagesize)
            doOInPost("Company/MyStore/projectcommentlist", params)
        } catch (ignored: JSONException) {
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<ProjectDetailCommentBean>
        // type at runtime. Gson needs that type to build list elements of the right class despite
        // type erasure.
        val type = object : TypeToken<ArrayList<ProjectDetailCommentBean>>() {

        }.type
        val result = parseList<ProjectDetailCommentBean>(response, type) as List<ProjectDetailCommentBean>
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
        fun onSuccess(bean: List<ProjectDetailCommentBean>)

        fun onFail(msg: String, responseCode: Int)
    }
}
