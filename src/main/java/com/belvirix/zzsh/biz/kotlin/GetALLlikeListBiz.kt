/*
 * Loads the paged list of users who liked one moment, identified by mid, and passes it to
 * mListener. request puts the stored token and the paging values into a JSON body and posts it.
 * The success hook parses the response as a JSON array of ALLLikeListBean, and the failure hook
 * passes on the message and code.
 */
package com.belvirix.zzsh.biz.kotlin

import com.google.gson.reflect.TypeToken
import com.belvirix.zzsh.bean.ALLLikeListBean
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * 获取点赞人列表
 */
class GetALLlikeListBiz: HttpBiz() {
    /**
     * Set this before the response arrives. While it is null, both hooks do nothing and the
     * response is not parsed.
     */
    var mListener: OnCallBackListener? = null


    fun request(mid: String, pagesize: Int, pagenum: Int) {

        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            jsonObject.put("mid", mid)
            jsonObject.put("pagesize", pagesize)
            jsonObject.put("pagenum", pagenum)

            this.doOInPost("Communication/Moments/Likeslist", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    interface OnCallBackListener {
        /**
         * 成功返回数据
         * @param bean
         */
        fun onSuccess(bean: List<ALLLikeListBean>)

        /**
         * 返回失败提示
         * @param msg
         */
        fun onFail(msg: String?, responseCode: Int)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (mListener != null) {
            val listBean = HttpBiz.parseList<ALLLikeListBean>(response, object : TypeToken<ArrayList<ALLLikeListBean>>() {}.type) as List<ALLLikeListBean>
            mListener!!.onSuccess(listBean)
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener!!.onFail(msg, responseCode)
        }
    }
}
