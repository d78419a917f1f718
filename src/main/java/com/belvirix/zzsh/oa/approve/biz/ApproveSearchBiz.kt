/*
 * Runs an approval search and returns the matching ApproveListBean list. request posts the stored
 * token and company id plus the filters under code "11498" via doOAPost. onResponse parses the
 * whole reply body as a list with parseList, and onFailure forwards base-class failures to the
 * Callback unchanged.
 */
package com.belvirix.zzsh.oa.approve.biz

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.bean.ApproveListBean
import org.json.JSONException
import org.json.JSONObject

/**
 * 审批搜索接口
 */
class ApproveSearchBiz(callback: Callback) : HttpBiz() {
    private val mCallback: Callback? = callback

    override fun onResponse(response: String?, requestCode: Int) {
        // A null or empty body returns without calling the Callback, so the caller gets neither
        // success nor failure for it.
        if (TextUtils.isEmpty(response)) {
            return
        }
        // The anonymous TypeToken subclass keeps the generic ArrayList<ApproveListBean> type
        // available at runtime for parseList.
        val token = object : TypeToken<ArrayList<ApproveListBean>>() {}.type
        val approveList = parseList<ApproveListBean>(response, token) as List<ApproveListBean>

        mCallback?.onSuccess(approveList)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallback?.onFailure(msg, responseCode)
    }

    fun request(level: String?, levelStatus: String?, status: String?, flowTypeIds: String?, search: String?, keyWord: String?) {
        val param = JSONObject()
        try {
            val da = DaoSharedPreferences.getInstance()
            // key, company_id, status and search are put without an emptiness check, and with
            // org.json a null value removes the key instead of sending null.
            param.put("key", da.currentTokenInfo)
            param.put("company_id", da.companyId)
            // level, level_status, flow_type_ids and keyword are only added when they are
            // non-empty.
            if (!TextUtils.isEmpty(level)) {
                param.put("level", level)
            }
            if (!TextUtils.isEmpty(levelStatus)) {
                param.put("level_status", levelStatus)
            }
            param.put("status", status)
            if (!TextUtils.isEmpty(flowTypeIds)) {
                param.put("flow_type_ids", flowTypeIds)
            }
            param.put("search", search)
            if (!TextUtils.isEmpty(keyWord)) {
                param.put("keyword", keyWord)
            }
            doOAPost("11498", param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    interface Callback {
        fun onSuccess(list: List<ApproveListBean>)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
