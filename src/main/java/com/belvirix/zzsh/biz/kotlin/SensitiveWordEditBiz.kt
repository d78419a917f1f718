/*
 * Adds or deletes a sensitive word through "Api/AllModelControl/Sensitive_wordEdit", choosing the
 * body fields from isEdit. Errors while building the JSON are logged, and the request is posted
 * regardless.
 */
package com.belvirix.zzsh.biz.kotlin

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.biz.HttpBiz

import org.json.JSONException
import org.json.JSONObject

class SensitiveWordEditBiz(val mListener: SensitiveWordEditBiz.OnCallBackListener?) : HttpBiz() {
    /**
     * 1=新增；2=删除
     * @param isEdit
     * @param word 新增敏感词
     * @param id 要删除的敏感词ID
     */
    fun request(isEdit: Int, id: String = "",  word: String = "") {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", getCurrentTokenCode())
            jsonObject.put("is_edit", isEdit)

            // The id goes in only for a delete (isEdit == 2) with a non-empty id, so a delete with
            // "" sends just key and is_edit.
            if (id.isNotEmpty() && isEdit == 2) {
                jsonObject.put("id", id)
            }
            // For an add, word is sent even when it is empty. Any isEdit other than 1 or 2 sends
            // only key and is_edit.
            if (isEdit == 1) {
                jsonObject.put("word", word)
            }
        } catch (e: JSONException) {
            LogUtil.error(SensitiveWordEditBiz::class.java, e.message)
        }
        // This post is outside the try, so after a logged JSONException the body holds only the
        // fields put before the failure.
        doOInPost("Api/AllModelControl/Sensitive_wordEdit", jsonObject)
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
