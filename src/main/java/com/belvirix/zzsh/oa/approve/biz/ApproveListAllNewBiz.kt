/*
 * Fetches a PointNewCountModel for the current user and company and passes it, or a failure, to
 * the Callback given at construction. request builds a JSON body from the stored token and company
 * id and posts it with doOAPost under code "11461". The HttpBiz base then routes the reply into
 * onResponse or onFailure, which turn it into Callback calls.
 */
package com.belvirix.zzsh.oa.approve.biz

import android.text.TextUtils
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.approve.model.PointNewCountModel
import org.json.JSONException
import org.json.JSONObject

class ApproveListAllNewBiz(callback: Callback) : HttpBiz() {
    private val mCallback: Callback? = callback

    /**
     * A null or empty body, or a JSONException while parsing, is reported as the fixed message
     * with code 40000 instead of as a success.
     */
    override fun onResponse(response: String?, requestCode: Int) {
        try {
            if (!TextUtils.isEmpty(response)) {
                val bean = parse(response, PointNewCountModel::class.java)
                        as PointNewCountModel?
                mCallback?.onSuccess(bean)
            } else {
                mCallback?.onFailure("获取数据失败", 40000)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            mCallback?.onFailure("获取数据失败", 40000)
        }

    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallback?.onFailure(msg, responseCode)
    }

    fun request() {
        val param = JSONObject()
        try {
            val da = DaoSharedPreferences.getInstance()
            // key and company_id are only added when the stored values are non-empty, so a missing
            // token sends a body without them.
            if (!TextUtils.isEmpty(da.currentTokenInfo)) {
                param.put("key", da.currentTokenInfo)
            }
            if (!TextUtils.isEmpty(da.companyId)) {
                param.put("company_id", da.companyId)
            }
            doOAPost("11461", param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    interface Callback {
        fun onSuccess(response: PointNewCountModel?)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
