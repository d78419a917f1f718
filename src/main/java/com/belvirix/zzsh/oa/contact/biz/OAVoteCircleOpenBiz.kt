/*
 * Sends a switch or delete command for a single vote circle and reports the result through a
 * callback. requestOpenAndClose and requestDelete each first store the caller's type in a shared
 * field. Each then builds a JSON body from the stored token, company id and circle id and posts it
 * through the inherited doOInPost. On any response the body is ignored and the stored type is
 * echoed to onOpenSuccess; failures are forwarded with their code. replaceBlank and dealWidth are
 * standalone whitespace-stripping and list-parsing helpers.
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

class OAVoteCircleOpenBiz(listene: OAVoteCircleOpenBiz.OnCallbackListener) : HttpBiz() {

    private var listener: OAVoteCircleOpenBiz.OnCallbackListener? = null
    /**
     * A caller-chosen tag that is echoed back in onOpenSuccess. It holds the value from the latest
     * request, so if two requests overlap on one instance, both responses report the later type.
     */
    private var type: Int = 0

    init {
        this.listener = listene
    }


    /**
     * Posts id and switch_type to the switch endpoint. type is stored before posting so the
     * response can report it. key and company_id are left out when empty, and a JSONException
     * means nothing is posted.
     */
    fun requestOpenAndClose(switch_type: Int, id: Int, type: Int) {
        this.type = type
        val jsonObject = JSONObject()
        try {
            val info = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(info.currentTokenInfo))
                jsonObject.put("key", info.currentTokenInfo)
            if (!TextUtils.isEmpty(info.companyId))
                jsonObject.put("company_id", info.companyId)
            jsonObject.put("id", id)
            jsonObject.put("switch_type", switch_type)
            doOInPost("api/vote/doCircleSwitch", jsonObject)

        } catch (e: JSONException) {
        }

    }

    /**
     * Posts only the circle id to the delete endpoint. Success is still reported through
     * onOpenSuccess, carrying this call's type.
     */
    fun requestDelete(id: Int, type: Int) {
        this.type = type
        val jsonObject = JSONObject()
        try {
            val info = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(info.currentTokenInfo))
                jsonObject.put("key", info.currentTokenInfo)
            if (!TextUtils.isEmpty(info.companyId))
                jsonObject.put("company_id", info.companyId)
            jsonObject.put("id", id)
            doOInPost("api/vote/del", jsonObject)

        } catch (e: JSONException) {
        }

    }

    /**
     * Any response counts as success: neither the body nor requestCode is inspected.
     */
    override fun onResponse(response: String, requestCode: Int) {
        if (listener != null) {
            listener!!.onOpenSuccess(type)
        }
    }

    /**
     * Errors from the base class pass through with their response code, and requestCode is
     * dropped.
     */
    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        if (listener != null) {
            listener!!.onFailure(msg, responseCode)
        }
    }

    /**
     * Removes all whitespace, so " 1 2\t" becomes "12". Null input gives an empty string.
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
     * Parses a JSON array of circles into models in array order. A field is copied only when its
     * key is present and not JSON null, and numeric values arrive as text through optString.
     * Throws JSONException for input that is not an array or an element that is not an object.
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
     * onOpenSuccess reports both switch and delete outcomes. Its type argument is the one stored
     * by the most recent request.
     */
    interface OnCallbackListener {
        fun onOpenSuccess(type: Int)
        fun onFailure(msg: String?, responseCode: Int)
    }


}
