/*
 * Loads one page of the approval list together with its counters. request posts the stored token,
 * the company id, a fixed limit of 20, the optional page and the type and checkstatus filters
 * under code "1146" via doOAPost. onResponse reads the unread count, the total count, the "data"
 * array and the "all_count" object from one reply and hands them to Callback.onSuccess in a single
 * call.
 */
package com.belvirix.zzsh.oa.approve.biz

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.approve.model.ApproveCountModel
import com.belvirix.zzsh.oa.bean.ApproveListBean
import org.json.JSONException
import org.json.JSONObject

/**
 * @explain   审批列表接口
 */
class ApproveListBiz(callback: Callback) : HttpBiz() {
    private val mCallback: Callback? = callback

    interface Callback {
        /**
         * unreadcount comes from approve_unread_count and count from count, and approveCount stays
         * null when all_count is empty.
         */
        fun onSuccess(unreadcount: Int, list: List<ApproveListBean>, count: Int, approveCount: ApproveCountModel?)
        fun onFailure(msg: String?, responseCode: Int)
    }

    override fun onResponse(response: String?, requestCode: Int) {

        try {
            val jo = JSONObject(response)
            val room = jo.optInt("approve_unread_count")
            val count = jo.optInt("count")
            val dataString = jo.optString("data")
            val all_count = jo.optString("all_count")
            if (mCallback != null) {
                var approveCount: ApproveCountModel? = null
                var list: List<ApproveListBean> = arrayListOf()
                // A body of two characters or fewer, such as "{}", skips parsing. onSuccess still
                // fires with an empty list and a null approveCount, and optInt has already turned
                // the missing counts into 0.
                if (response!!.length > 2) {
                    if (!TextUtils.isEmpty(all_count)) {
                        approveCount = parse(all_count, ApproveCountModel::class.java) as ApproveCountModel?
                    }
                    val token = object : TypeToken<ArrayList<ApproveListBean>>() {}.type
                    list  = parseList(dataString, token)
                }
                mCallback.onSuccess(room, list, count, approveCount)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            // A JSONException is forwarded with its message, and the request code goes in the
            // responseCode slot.
            mCallback?.onFailure(e.message, requestCode)
        }

    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
    }

    fun request(page: Int, type: Int?, checkStatus: Int?) {
        val param = JSONObject()
        try {
            val da = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(da.currentTokenInfo)) {
                param.put("key", da.currentTokenInfo)
            }
            if (!TextUtils.isEmpty(da.companyId)) {
                param.put("company_id", da.companyId)
            }
            param.put("limit", 20)
            // page is only sent when it is positive, so 0 or a negative page leaves the field out
            // of the body.
            if (page > 0) {
                param.put("page", page)
            }
            // Android's JSONObject.put removes the key when the value is null, so a null type or
            // checkStatus is simply absent from the request.
            param.put("type", type)
            param.put("checkstatus", checkStatus)
            param.put("new_version", 1)
            doOAPost("1146", param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
