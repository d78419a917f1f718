/*
 * Fetches the current user's control list in one POST and hands the parsed list to mListener.
 * request builds the body from the token and a fixed page and sends it with doOInPost. The reply
 * then comes back through the inherited onResponse or onFailure. If no listener is set, both
 * outcomes are dropped.
 */
package com.belvirix.zzsh.biz

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.bean.SettledCompayListBean

import org.json.JSONException
import org.json.JSONObject

/**
 * 我的管控列表
 */
class GetMyControlListBiz : HttpBiz() {
    var mListener: GetMyControlListCallBack? = null

    fun request() {
        var json = JSONObject()
        try {
            json.put("key", super.getCurrentTokenCode())
            // Always asks for page 0 with up to 100 entries, so entries after the hundredth are
            // never requested.
            json.put("pagenum", 0)
            json.put("pagesize", 100)
        } catch (e: JSONException) {
            LogUtil.error(GetMyControlListBiz::class.java, e.message)
        }

        super.doOInPost("company/StoreStation/getMyStoreIndex", json)

    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (mListener != null) {
            try {
                // 校验返回内容是否为合法 JSON
                JSONObject(response)
                // A reply that JSONObject cannot read throws JSONException before this parse. The
                // exception only prints a stack trace, so the listener gets neither success nor
                // failure.
                val bean = parse(response, SettledCompayListBean::class.java) as SettledCompayListBean

                mListener!!.getMyControlListSuccess(bean)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener?.onFail(msg, responseCode)
        }
    }

    interface GetMyControlListCallBack {
        fun onFail(msg: String?, responseCode: Int)

        fun getMyControlListSuccess(bean: SettledCompayListBean)
    }
}
