/*
 * Fetches one page of the vote list from the server and hands it to a callback as VoteInfoModel
 * objects. request builds a JSON body from the stored token and company id plus the paging values
 * and search_type, then posts it through HttpBiz. HttpBiz's onResponse and onFailure hooks deliver
 * the reply. A non-empty data array goes to onSuccess together with the server's total_count. An
 * absent or empty data value, or an array that yields no entries, goes to onFailure with code 201.
 */
package com.belvirix.zzsh.oa.contact.biz

import android.text.TextUtils
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.contact.model.VoteInfoModel
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OAVoteApproveList(listene: OnCallbackListener) : HttpBiz() {
    private var listener: OnCallbackListener? = listene

    fun request(page: Int, pagesize: Int, search_type: String) {
        val params = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            // Token and company id are sent only when they are stored and non-empty; otherwise the
            // keys are left out of the body.
            if (!TextUtils.isEmpty(dao.currentTokenInfo)) {
                params.put("key", dao.currentTokenInfo)
            }
            if (!TextUtils.isEmpty(dao.companyId)) {
                params.put("company_id", dao.companyId)
            }
            params.put("page", page)
            params.put("pagesize", pagesize)
            params.put("search_type", search_type)

            // If a put throws JSONException, nothing is posted and no callback fires.
            doOInPost("api/vote/getAllLists", params)
        } catch (e: JSONException) {
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        val responseJson = JSONObject(response)
        var total_count = 0
        // total_count stays 0 when the field is missing or null.
        if (!responseJson.isNull("total_count")) total_count = responseJson.optInt("total_count")

        // optString returns the array's JSON text, which dealWidth then parses again.
        val data = if (responseJson.isNull("data")) "" else responseJson.optString("data")
        if(data.isEmpty().not() && data.length>0){
            val mlist = dealWidth(data)
            if (mlist != null && mlist.size > 0) {
                if (listener != null) listener!!.onSuccess(mlist, total_count)
            }else{
                // A present but empty array such as "[]" ends here with code 201.
                if (listener != null) listener!!.onFailure("没有数据",201)
            }
        }else{
            if (listener != null) listener!!.onFailure("没有数据",201)
        }
    }


    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        if (listener != null) listener!!.onFailure(msg, responseCode)
    }

    /**
     * Removes every whitespace character from str and returns an empty string for null; " a\tb "
     * becomes "ab".
     */
    fun replaceBlank(str: String?): String {
        var dest = ""
        if (str != null) {
            val p = Pattern.compile("\\s*|\t|\r|\n")
            val m = p.matcher(str)
            dest = m.replaceAll("")
        }
        return dest
    }

    @Throws(JSONException::class)
    fun dealWidth(str: String): ArrayList<VoteInfoModel> {
        val mlist = ArrayList<VoteInfoModel>()
        val voteArray = JSONArray(str)
        val length = voteArray.length()
        for (i in 0 until length) {
            val vote = VoteInfoModel()
            val voteJson = voteArray.getJSONObject(i)
            if (!voteJson.isNull("id")) {
                vote.id = voteJson.optString("id")
            }
            if (!voteJson.isNull("subject")) {
                vote.subject = voteJson.optString("subject")
            }

            if (!voteJson.isNull("time_start")) {
                vote.time_start = voteJson.optString("time_start")
            }

            if (!voteJson.isNull("time_end")) {
                vote.time_end = voteJson.optString("time_end")
            }

            if (!voteJson.isNull("status")) {
                vote.status = voteJson.optString("status")
            }

            if (!voteJson.isNull("name")) {
                vote.name = voteJson.optString("name")
            }

            if (!voteJson.isNull("avatar")) {
                vote.avatar = voteJson.optString("avatar")
            }

            if (!voteJson.isNull("time_start_text")) {
                vote.time_start_text = voteJson.optString("time_start_text")
            }

            if (!voteJson.isNull("time_end_text")) {
                vote.time_end_text = voteJson.optString("time_end_text")
            }

            if (!voteJson.isNull("status_text")) {
                vote.status_text = voteJson.optString("status_text")
            }

            if (!voteJson.isNull("status_color")) {
                vote.status_color = voteJson.optString("status_color")
            }

            mlist.add(vote)
        }
        return mlist
    }

    /**
     * onFailure receives either the no-data case with code 201 or HttpBiz's own message and code.
     */
    interface OnCallbackListener {
        fun onSuccess(votes: ArrayList<VoteInfoModel>, total_count: Int)

        fun onFailure(msg: String, responseCode: Int)
    }
}
