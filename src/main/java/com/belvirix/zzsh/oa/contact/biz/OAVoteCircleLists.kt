/*
 * Fetches one page of vote circles for the stored user and company and hands the parsed list to a
 * callback. request builds the JSON body and posts it through the inherited doOInPost, and the
 * base class then calls onResponse or onFailure. onResponse reads total_count and the data array,
 * converts the array with dealWidth, and reports either the list with its count or a fixed failure
 * with code 201.
 */
package com.belvirix.zzsh.oa.contact.biz

import android.text.TextUtils
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.contact.model.VoteCircleInfoModel
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OAVoteCircleLists(listene: OnCallbackListener) : HttpBiz() {

    /**
     * Receives every outcome of this class. It is set once from the constructor argument and
     * checked for null before each use.
     */
    private var listener: OnCallbackListener? = null

    init {
        this.listener = listene
    }


    /**
     * key and company_id are sent only when the stored values are non-empty; page, pagesize and
     * search_type are always sent. If building the body throws JSONException, nothing is posted
     * and the listener is never called.
     */
    fun request(page: Int, pagesize: Int, search_type: String) {
        val jsonObject = JSONObject()
        try {
            val info = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(info.currentTokenInfo))
                jsonObject.put("key", info.currentTokenInfo)
            if (!TextUtils.isEmpty(info.companyId))
                jsonObject.put("company_id", info.companyId)
            jsonObject.put("page", page)
            jsonObject.put("pagesize", pagesize)
            jsonObject.put("search_type", search_type)
            doOInPost("api/vote/getCircleLists", jsonObject)

        } catch (e: JSONException) {
        }

    }

    override fun onResponse(response: String, requestCode: Int) {
        //总条数
        var total_count = 0
        // total_count stays 0 when the key is missing or JSON null. A body that is not a JSON
        // object makes this constructor throw out of the method.
        val jsonObject = JSONObject(response)
        if (!jsonObject.isNull("total_count"))
            total_count = jsonObject.optInt("total_count")
        // optString gives an empty string for a missing key. For an array value it gives the
        // array's JSON text, which dealWidth parses again.
        val data = jsonObject.optString("data")

        // An empty data field and an array with no elements both end in the same onFailure call
        // with code 201.
        if (data != null && data.length > 0) {
            val circles: ArrayList<VoteCircleInfoModel>

            circles = dealWidth(data)
            if (circles != null && circles.size > 0) {
                if (listener != null) {
                    // The count is the server's total_count, not circles.size, so a page of 10
                    // circles can arrive with a count of 57.
                    listener!!.onSuccess(circles, total_count)
                }
            } else {
                if (listener != null) {
                    listener!!.onFailure("没有数据", 201)
                }
            }
        } else {
            if (listener != null) {
                listener!!.onFailure("没有数据", 201)
            }

        }
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        if (listener != null) {
            listener!!.onFailure(msg, responseCode)
        }
    }

    /**
     * Removes every whitespace character, so "a b\n" becomes "ab". The \s* branch also matches
     * empty positions, and replacing those with nothing has no effect. Null input gives an empty
     * string.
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

    /**
     * Builds one model per array element, in array order. A field is copied only when its key
     * exists and is not JSON null; otherwise the model keeps its default. optString turns numbers
     * into text, so an id of 12 becomes "12". Input that is not an array, or an element that is
     * not an object, throws JSONException.
     */
    @Throws(JSONException::class)
    fun dealWidth(data: String): ArrayList<VoteCircleInfoModel> {
        val circles = ArrayList<VoteCircleInfoModel>()
        val jsonArray = JSONArray(data)
        val len = jsonArray.length()
        for (i in 0 until len) {
            val circle = VoteCircleInfoModel()
            val jsonObject = jsonArray.getJSONObject(i)
            if (!jsonObject.isNull("id"))
                circle.id = jsonObject.optString("id")
            if (!jsonObject.isNull("type_mode"))
                circle.type_mode = jsonObject.optString("type_mode")
            if (!jsonObject.isNull("type_sys_choice"))
                circle.type_sys_choice = jsonObject.optString("type_sys_choice")
            if (!jsonObject.isNull("subject"))
                circle.subject = jsonObject.optString("subject")
            if (!jsonObject.isNull("start_circle_day"))
                circle.start_circle_day = jsonObject.optString("start_circle_day")
            if (!jsonObject.isNull("start_circle_hour"))
                circle.start_circle_hour = jsonObject.optString("start_circle_hour")
            if (!jsonObject.isNull("start_circle_minute"))
                circle.start_circle_minute = jsonObject.optString("start_circle_minute")
            if (!jsonObject.isNull("name"))
                circle.name = jsonObject.optString("name")
            if (!jsonObject.isNull("avatar"))
                circle.avatar = jsonObject.optString("avatar")
            if (!jsonObject.isNull("cron_status"))
                circle.cron_status = jsonObject.optString("cron_status")
            if (!jsonObject.isNull("member_in"))
                circle.member_in = jsonObject.optString("member_in")
            if (!jsonObject.isNull("member_in_count"))
                circle.member_in_count = jsonObject.optString("member_in_count")
            if (!jsonObject.isNull("time_circle_start"))
                circle.time_circle_start = jsonObject.optString("time_circle_start")

            if (!jsonObject.isNull("time_circle_start"))
                circle.time_circle_start = jsonObject.optString("time_circle_start")
            if (!jsonObject.isNull("time_circle_start"))
                circle.time_circle_start = jsonObject.optString("time_circle_start")



            circles.add(circle)
        }
        return circles
    }


    /**
     * onSuccess always receives a non-empty list. onFailure receives either the base-class error
     * or the 201 empty-result case.
     */
    interface OnCallbackListener {
        fun onSuccess(votes: ArrayList<VoteCircleInfoModel>, total_count: Int)
        fun onFailure(msg: String?, responseCode: Int)
    }


}
