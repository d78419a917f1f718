/*
 * Requests one page of approval records from member/approve/getFlowRecycleList and hands them to
 * the listener as ApproveRecycleBinModel items. request posts the stored token, company id, page
 * and pagesize. The overridden onResponse reads the reply's data field with Gson, and onFailure
 * forwards errors unchanged.
 */
package com.belvirix.zzsh.oa.approve.biz

import com.app.library.utils.LogUtil
import com.google.gson.reflect.TypeToken
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.approve.model.ApproveRecycleBinModel

import org.json.JSONException
import org.json.JSONObject

/**
 * 审批 - 获取审批记录
 */
class GetFlowRecycleListBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    fun request(page: Int, pagesize: Int) {
        val postParams = JSONObject()
        try {
            val sp = DaoSharedPreferences.getInstance()
            postParams.put("key", sp.currentTokenInfo)
            postParams.put("company_id", sp.companyId)
            postParams.put("page", page)
            postParams.put("pagesize", pagesize)
        } catch (e: JSONException) {
            LogUtil.error(GetFlowRecycleListBiz::class.java, e.message)
        }

        doOInPost("member/approve/getFlowRecycleList", postParams)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // No try here, so a reply that isn't a JSON object throws out of this method. The list
        // starts empty, so a missing or null data field still ends in onSuccess with an empty
        // list.
        val mJson = JSONObject(response)
        var mRecycleListBeans: List<ApproveRecycleBinModel> = ArrayList<ApproveRecycleBinModel>()
        if (!mJson.isNull("data")) {
            // The TypeToken keeps the generic element type that erasure would drop, so Gson can
            // build ApproveRecycleBinModel items. getString passes the data array on as JSON text.
            val type = object : TypeToken<ArrayList<ApproveRecycleBinModel>>() {}.type
            mRecycleListBeans = HttpBiz.parseList<ApproveRecycleBinModel>(mJson.getString("data"), type)
        }

        mCallBackListener?.onSuccess(mRecycleListBeans)
    }

    interface CallBackListener {
        fun onSuccess(data: List<ApproveRecycleBinModel>?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
