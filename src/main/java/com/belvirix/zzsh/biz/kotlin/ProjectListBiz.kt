/*
 * Requests a page of projects for the company stored in DaoSharedPreferences, optionally filtered
 * by a keyword, from "Company/MyStore/projectlist". The whole response is parsed into one
 * ProjectListBean rather than a list and given to the listener.
 */
package com.belvirix.zzsh.biz.kotlin

import com.belvirix.zzsh.bean.ProjectListBean
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

class ProjectListBiz(val mListener: ProjectListBiz.OnCallBackListener?) : HttpBiz() {

    /**
     * The defaults give page 0, 20 per page and an empty keyword. Unlike SensitiveWordListBiz,
     * this call always sends the keyword, even when it is empty.
     */
    fun request(pagenum: Int = 0, pagesize: Int = 20, keyword: String = "") {
        // The preferences instance is read at call time, so the company id sent is whatever is
        // stored when request runs.
        val daoSharedPreferences = DaoSharedPreferences.getInstance()
        val params = JSONObject()
        try {
            params.put("key", getCurrentTokenCode())
            params.put("company_id", daoSharedPreferences.companyId)
            params.put("keyword", keyword)
            params.put("pagenum", pagenum)
            params.put("pagesize", pagesize)
            doOInPost("Company/MyStore/projectlist", params)
        } catch (ignored: JSONException) {
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        // parse runs before the listener check, so the response is parsed even with a null
        // listener.
        val result = parse(response, ProjectListBean::class.java) as ProjectListBean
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
        fun onSuccess(bean: ProjectListBean)

        fun onFail(msg: String, responseCode: Int)
    }
}
