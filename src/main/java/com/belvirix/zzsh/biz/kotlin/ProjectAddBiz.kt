/*
 * Creates a project for the current member's company, with optional pictures, attachments and
 * voice notes. request reads member_id and company_id from DaoSharedPreferences and adds the text
 * fields. It then turns each non-empty list into a JSON array before posting. The success hook
 * ignores the response body and calls onSuccess, and the failure hook passes on the message and
 * code.
 */
package com.belvirix.zzsh.biz.kotlin

import com.app.library.utils.CollectionUtil
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.bean.OAAnnexBean
import com.belvirix.zzsh.oa.bean.OAVoiceBean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ProjectAddBiz(val mListener: OnCallBackListener?) : HttpBiz() {

    /**
     * Only partin_ids has no default, so every call must supply it. The other parameters default
     * to empty strings or empty lists, and empty lists leave out the pic, attach and voice keys.
     */
    fun request(
            title: String = "", content: String = "", start_time: String = "",
            end_time: String = "", partin_ids: String, pics: List<String> = ArrayList(),
            attachs: List<OAAnnexBean> = ArrayList(), voices: List<OAVoiceBean> = ArrayList()) {
        val instance = DaoSharedPreferences.getInstance()
        val json = JSONObject()
        try {
            json.put("key", currentTokenCode)
            // This needs stored user info, because member_id is read through instance.userInfo.
            json.put("member_id", instance.userInfo.member_id)
            json.put("company_id", instance.companyId)
            json.put("title", title)
            json.put("content", content)
            json.put("start_time", start_time)
            json.put("end_time", end_time)
            json.put("partin_ids", partin_ids)
            // Pictures are sent as a plain array of strings in list order, for example ["a.jpg",
            // "b.jpg"].
            if (!CollectionUtil.isEmpty(pics) && pics.size > 0) {
                val ja = JSONArray()
                for (i in pics.indices) {
                    ja.put(pics[i])
                }
                json.put("pic", ja)
            }
            // Each attachment becomes an object with name, url and size.
            if (!CollectionUtil.isEmpty(attachs) && attachs.size > 0) {
                val ja = JSONArray()
                for (i in attachs.indices) {
                    val jo = JSONObject()
                    jo.put("name", attachs[i].name)
                    jo.put("url", attachs[i].url)
                    jo.put("size", attachs[i].size)
                    ja.put(jo)
                }
                json.put("attach", ja)
            }
            // Each voice note has the same three fields plus time.
            if (!CollectionUtil.isEmpty(voices) && voices.size > 0) {
                val ja = JSONArray()
                for (i in voices.indices) {
                    val jo = JSONObject()
                    jo.put("name", voices[i].name)
                    jo.put("url", voices[i].url)
                    jo.put("size", voices[i].size)
                    jo.put("time", voices[i].time)
                    ja.put(jo)
                }
                json.put("voice", ja)
            }
            // The post is inside the try, so if any put throws JSONException, nothing is sent and
            // the listener is not told.
            doOInPost("Company/MyStore/addproject", json)
        } catch (e: JSONException) {
        }
    }

    interface OnCallBackListener {
        fun onSuccess()
        fun onFail(msg: String, responseCode: Int)
    }

    override fun onResponse(response: String, requestCode: Int) {
        if (mListener != null) {
            mListener.onSuccess()
        }
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener.onFail(msg, responseCode)
        }
    }
}
