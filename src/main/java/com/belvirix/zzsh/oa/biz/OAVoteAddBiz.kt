/*
 * Builds and posts JSON requests that create a vote or edit its recurring settings, then reports
 * success or failure to an OnCallbackListener. Both request methods start from the stored token
 * and company id. Each turns the SparseArray of options into a JSON array of title/image objects,
 * with whitespace stripped from the titles, and posts it through the HttpBiz base. The base's
 * onResponse and onFailure forward to the listener, and the response body is discarded. Creation
 * leaves out empty fields, while an update writes every field it is given.
 */
package com.belvirix.zzsh.oa.biz

import android.text.TextUtils
import android.util.SparseArray

import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.bean.OAVoteOptionsBean

import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OAVoteAddBiz(listene: OnCallbackListener) : HttpBiz() {
    private var listener: OnCallbackListener = listene

    /**
     * Optional strings are sent only when non-empty. is_circle_open is always sent, and the
     * recurring window goes with it only when that flag equals 1.
     */
    fun request(subject: String?, member_in: String?, options: SparseArray<OAVoteOptionsBean>?, time_start: String?, time_end: String?, multi: String?, anonymous: String?, is_circle_open: Int,
                time_circle_start: String, time_circle_end: String) {
        val jsonObject = JSONObject()
        // If any put throws JSONException, the post is skipped and neither listener method runs.
        try {
            val instance = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(instance.currentTokenInfo)) {
                jsonObject.put("key", instance.currentTokenInfo)
            }
            if (!TextUtils.isEmpty(instance.companyId)) {
                jsonObject.put("company_id", instance.companyId)
            }
            if (!TextUtils.isEmpty(subject))
                jsonObject.put("subject", subject)
            if (!TextUtils.isEmpty(member_in))
                jsonObject.put("member_in", member_in)
            if (options != null && options.size() > 0) {
                val jsonArray = JSONArray()
                // Options are read by index through valueAt, so they go out in ascending key order
                // and the keys themselves are not sent. Options with empty text are dropped, e.g.
                // entries "A", "", "B" send two items.
                for (i in 0 until options.size()) {
                    val vote = options.valueAt(i)
                    if (!TextUtils.isEmpty(vote.option)) {
                        val item = JSONObject()
                        item.put("title", replaceBlank(vote.option))
                        if (!TextUtils.isEmpty(vote.image))
                            item.put("image", vote.image)
                        jsonArray.put(item)
                    }
                }
                // If every option was blank, the options key is left out instead of sending an
                // empty array.
                if (jsonArray.length() > 0)
                    jsonObject.put("options", jsonArray)
            }
            if (!TextUtils.isEmpty(time_start))
                jsonObject.put("time_start", time_start)
            if (!TextUtils.isEmpty(time_end))
                jsonObject.put("time_end", time_end)
            if (!TextUtils.isEmpty(multi))
                jsonObject.put("multi", multi)
            if (!TextUtils.isEmpty(anonymous))
                jsonObject.put("anonymous", anonymous)
            jsonObject.put("is_circle_open", is_circle_open)
            // A flag of 0 or any value other than 1 drops time_circle_start and time_circle_end
            // even when they are provided.
            if (is_circle_open == 1) {
                if (!TextUtils.isEmpty(time_circle_start)) {
                    jsonObject.put("time_circle_start", time_circle_start)
                }
                if (!TextUtils.isEmpty(time_circle_end)) {
                    jsonObject.put("time_circle_end", time_circle_end)
                }
            }
            doOInPost("api/vote/create", jsonObject)
        } catch (e: JSONException) {
        }

    }

    /**
     * Only success is signalled; the response text is not passed on.
     */
    override fun onResponse(response: String?, requestCode: Int) {
        if (null != listener) {
            listener!!.onSuccess()
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (null != listener) {
            listener!!.onFailure(msg, responseCode)
        }
    }

    /**
     * The "\\s*" alternative matches every whitespace run, including spaces inside the text, so
     * "Option A\n" becomes "OptionA". A null input returns an empty string.
     */
    fun replaceBlank(str: String?): String {
        var dest: String = ""
        if (str != null) {
            var p: Pattern = Pattern.compile("\\s*|\t|\r|\n")
            var m: Matcher = p.matcher(str)
            dest = m.replaceAll("")
        }
        return dest
    }

    /**
     *   更新文字投票数据
    */
    fun requestUpDateData(id: Int, subject: String, options: SparseArray<OAVoteOptionsBean>?, member_in: String, ignore_member_ids: String, ignore_dept_ids: String, multi: String, time_circle_start: String, time_circle_end: String) {
        val jsonObject = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(instance.currentTokenInfo)) {
                jsonObject.put("key", instance.currentTokenInfo)
            }
            if (!TextUtils.isEmpty(instance.companyId)) {
                jsonObject.put("company_id", instance.companyId)
            }
            // Unlike request(), every field from here on is put unconditionally, so empty strings
            // are sent as empty values rather than left out.
            jsonObject.put("id", id)

            jsonObject.put("subject", subject)
            // Options follow the same rules as in request(): ascending key order, blanks dropped,
            // and the key left out when nothing remains.
            if (options != null && options.size() > 0) {
                val jsonArray = JSONArray()
                for (i in 0 until options.size()) {
                    val vote = options.valueAt(i)
                    if (!TextUtils.isEmpty(vote.option)) {
                        val item = JSONObject()
                        item.put("title", replaceBlank(vote.option))
                        if (!TextUtils.isEmpty(vote.image))
                            item.put("image", vote.image)
                        jsonArray.put(item)
                    }
                }
                if (jsonArray.length() > 0)
                    jsonObject.put("options", jsonArray)
            }
            jsonObject.put("member_in", member_in)
            jsonObject.put("ignore_member_ids", ignore_member_ids)
            jsonObject.put("ignore_dept_ids", ignore_dept_ids)
            jsonObject.put("multi", multi)
            jsonObject.put("time_circle_start", time_circle_start)
            jsonObject.put("time_circle_end", time_circle_end)
            // Results arrive through the same listener as creation, so a caller sharing one
            // instance cannot tell which request finished.
            doOInPost("api/vote/editCircleInfo", jsonObject)
        } catch (e: JSONException) {
        }

    }

    /**
     * Success carries no payload. Failure passes the message and response code given by HttpBiz.
     */
    interface OnCallbackListener {
        fun onSuccess()

        fun onFailure(msg: String?, responseCode: Int)
    }
}
