/*
 * Fetches one approval record by id from member/approve/getFlowRecycleInfo and turns the JSON
 * reply into an OAApproveDetailsBean for the caller. request posts the stored token, company id
 * and the record id. The overridden HttpBiz callbacks then report back through the
 * CallBackListener given to the constructor: onFailure forwards errors unchanged, and onResponse
 * builds the bean. It fills the top-level fields one by one, then walks the checker array with its
 * nested files and pics. Last it walks the data array, where each item's type decides how its
 * value is read. The listener is kept for the object's lifetime, so every reply this instance gets
 * goes to the same listener.
 */
package com.belvirix.zzsh.oa.approve.biz

import android.text.TextUtils

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.bean.OAAnnexBean
import com.belvirix.zzsh.oa.bean.OAApproveDetailsBean
import com.belvirix.zzsh.oa.bean.OAApproveDetailsCheckerBean
import com.belvirix.zzsh.oa.bean.OAApproveDetailsDataBean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 审批 - 通过id获取审批详情
 */
class GetFlowRecycleInfoBiz(listener: CallBackListener) : HttpBiz() {
    /**
     * Set once in init from the constructor argument and never reassigned; kept nullable so both
     * callbacks can guard with a null check.
     */
    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    /**
     * Builds the POST body from the stored session values plus the record id. A JSONException
     * while filling it is only logged, and the request is still sent with whatever keys were put
     * before the failure.
     */
    fun request(id: Int) {
        val postParams = JSONObject()
        try {
            val sp = DaoSharedPreferences.getInstance()
            postParams.put("key", sp.currentTokenInfo)
            postParams.put("company_id", sp.companyId)
            postParams.put("id", id)
        } catch (e: JSONException) {
            LogUtil.error(GetFlowRecycleInfoBiz::class.java, e.message)
        }

        doOInPost("member/approve/getFlowRecycleInfo", postParams)
    }

    /**
     * Only the message and response code are passed on; requestCode is dropped, since this class
     * makes a single kind of request.
     */
    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    /**
     * Nothing is parsed when no listener is set. Each field is read only when it is present and
     * not JSON null, because isNull is true for both cases, so absent keys leave the bean's
     * defaults in place.
     */
    override fun onResponse(response: String?, requestCode: Int) {
        if (mCallBackListener != null) {
            val bean = OAApproveDetailsBean()
            try {
                // Any JSONException from here on jumps to the catch at the end, skipping every
                // later field and list item, yet the bean built up to that point is still handed
                // to onSuccess.
                val obj = JSONObject(response)
                if (!obj.isNull("member_id")) {
                    bean.member_id = obj.getString("member_id")
                }

                if (!obj.isNull("friend")) {
                    bean.friend = obj.getString("friend")
                }

                if (!obj.isNull("avatar")) {
                    bean.avatar = obj.getString("avatar")
                }

                if (!obj.isNull("approve_id")) {
                    bean.approve_id = obj.getString("approve_id")
                }

                if (!obj.isNull("type_init_name")) {
                    bean.type_init_name = obj.getString("type_init_name")
                }

                if (!obj.isNull("flow_type_name")) {
                    bean.flow_type_name = obj.getString("flow_type_name")
                }

                if (!obj.isNull("member_name")) {
                    bean.member_name = obj.getString("member_name")
                }

                if (!obj.isNull("phone")) {
                    bean.phone = obj.getString("phone")
                }

                if (!obj.isNull("department")) {
                    bean.department = obj.getString("department")
                }

                if (!obj.isNull("notice")) {
                    bean.notice = obj.getString("notice")
                }

                // getInt throws when the value can't be read as a number, so "status":"abc" ends
                // all further parsing. The opt* reads used for fields such as new_read fall back
                // to 0 or an empty string instead and let parsing go on.
                if (!obj.isNull("status")) {
                    bean.status = obj.getInt("status")
                }

                if (!obj.isNull("time")) {
                    bean.time = obj.getString("time")
                }

                if (!obj.isNull("new_read")) {
                    bean.new_read = obj.optInt("new_read")
                }

                if (!obj.isNull("data_id")) {
                    bean.data_id = obj.optString("data_id")
                }

                if (!obj.isNull("recycle_approve_id")) {
                    bean.recycle_approve_id = obj.optString("recycle_approve_id")
                }

                if (!obj.isNull("is_back")) {
                    bean.is_back = obj.optInt("is_back")
                }

                if (!obj.isNull("count_affair")){
                    bean.count_affair = obj.optInt("count_affair")
                }

                if (!obj.isNull("flow_type_id")) {
                    bean.flow_type_id = obj.optInt("flow_type_id")
                }

                if (!obj.isNull("flow_set_type")){
                    bean.flow_set_type = obj.optInt("flow_set_type")
                }

                if (!obj.isNull("level")){
                    bean.level = obj.optInt("level")
                }

                if (!obj.isNull("show_record")){
                    bean.show_record = obj.optString("show_record")
                }

                if (!obj.isNull("level_status")){
                    bean.level_status = obj.optInt("level_status")
                }

                if (!obj.isNull("update_time")) {
                    bean.update_time = obj.optLong("update_time")
                }

                if (!obj.isNull("id")) {
                    bean.id = obj.getString("id")
                }

                if (!obj.isNull("title")) {
                    bean.title = obj.optString("title")
                }

                if (!obj.isNull("type")) {
                    bean.type = obj.optInt("type")
                }

                // Flattens the level list into one display string: each entry adds its name, a
                // space, its level and 级, with nothing between entries. Example:
                // [{"name":"A","level":1},{"name":"B","level":2}] gives "A 1级B 2级". An empty array
                // leaves member_level_data as it was.
                if (!obj.isNull("member_level_data")) {
                    val array = obj.optJSONArray("member_level_data")
                    if (array != null && array.length() > 0) {
                        val stringBuffer = StringBuffer()
                        for (i in 0 until array.length()) {
                            val item = array.optJSONObject(i)
                            stringBuffer.append(item.optString("name"))
                            stringBuffer.append(" " + item.optString("level") + "级")
                        }
                        bean.member_level_data = if (TextUtils.isEmpty(stringBuffer.toString())) "" else stringBuffer.toString()
                    }

                }

                // Each checker object becomes one OAApproveDetailsCheckerBean, appended to
                // bean.checker in array order. A checker value that is present but not an array
                // makes getJSONArray throw, which ends parsing through the outer catch.
                if (!obj.isNull("checker")) {
                    val jsonCheckerArray = obj.getJSONArray("checker")
                    val checkerArrayLenth = jsonCheckerArray.length()
                    for (i in 0 until checkerArrayLenth) {
                        val checkerItem = OAApproveDetailsCheckerBean()
                        val index = jsonCheckerArray.getJSONObject(i)
                        if (!index.isNull("avatar")) {
                            checkerItem.avatar = index.getString("avatar")
                        }

                        if (!index.isNull("friend")) {
                            checkerItem.friend = index.getString("friend")
                        }

                        if (!index.isNull("member_name")) {
                            checkerItem.member_name = index.getString("member_name")
                        }

                        if (!index.isNull("member_id")) {
                            checkerItem.member_id = index.getString("member_id")
                        }

                        if (!index.isNull("phone")) {
                            checkerItem.phone = index.getString("phone")
                        }

                        if (!index.isNull("reason")) {
                            checkerItem.reason = index.getString("reason")
                        }
                        if (!index.isNull("status")) {
                            checkerItem.status = index.getInt("status")
                        }

                        if (!index.isNull("position")) {
                            checkerItem.position = index.getInt("position")
                        }

                        if (!index.isNull("time")) {
                            checkerItem.time = index.getString("time")
                        }

                        // Each file object becomes an OAAnnexBean carrying name, url and size when
                        // present, added to the checker's files in order; pics below are kept as
                        // plain strings.
                        if (!index.isNull("files")) {
                            val jsonFilesArray = index.getJSONArray("files")
                            val jsonFilesArrayLenth = jsonFilesArray.length()
                            for (k in 0 until jsonFilesArrayLenth) {
                                val fileItem = OAAnnexBean()
                                val fileIndex = jsonFilesArray.getJSONObject(k)
                                if (!fileIndex.isNull("name")) {
                                    fileItem.name = fileIndex.getString("name")
                                }
                                if (!fileIndex.isNull("url")) {
                                    fileItem.url = fileIndex.getString("url")
                                }

                                if (!fileIndex.isNull("size")) {
                                    fileItem.size = fileIndex.getString("size")
                                }
                                checkerItem.files.add(fileItem)
                            }
                        }

                        if (!index.isNull("pics")) {
                            val jsonPicsArray = index.getJSONArray("pics")
                            val jsonPicsArrayLenth = jsonPicsArray.length()
                            for (j in 0 until jsonPicsArrayLenth) {
                                val picItem = jsonPicsArray.getString(j)
                                checkerItem.pics.add(picItem)
                            }
                        }
                        bean.checker.add(checkerItem)
                    }
                }

                // Each form item in data becomes an OAApproveDetailsDataBean, appended in array
                // order. Its type is read first because it decides how value is interpreted
                // further down.
                if (!obj.isNull("data")) {
                    val jsonDataArray = obj.getJSONArray("data")
                    val dataJsonArrayLenth = jsonDataArray.length()
                    for (i in 0 until dataJsonArrayLenth) {
                        val dataItem = OAApproveDetailsDataBean()
                        val index = jsonDataArray.getJSONObject(i)

                        if (!index.isNull("type")) {
                            dataItem.type = index.getInt("type")
                        }

                        if (!index.isNull("title")) {
                            dataItem.title = index.getString("title")
                        }

                        if (!index.isNull("check")) {
                            dataItem.check = index.getString("check")
                        }

                        if (!index.isNull("prompt")) {
                            dataItem.prompt = index.getString("prompt")
                        }

                        if (!index.isNull("unit")) {
                            dataItem.unit = index.getString("unit")
                        }

                        if (!index.isNull("description")) {
                            dataItem.description = index.getString("description")
                        }

                        if (!index.isNull("date_type")) {
                            dataItem.date_type = index.getString("date_type")
                        }

                        if (!index.isNull("multi_check")) {
                            dataItem.multi_check = index.getString("multi_check")
                        }

                        if (!index.isNull("options")) {
                            val jsonOptionsArray = index.getJSONArray("options")
                            val optionsJsonArrayLenth = jsonOptionsArray.length()
                            for (j in 0 until optionsJsonArrayLenth) {
                                dataItem.options.add(jsonOptionsArray.getString(j))
                            }
                        }

                        // The switch uses dataItem.type, so an item without a type goes by
                        // whatever default the bean holds. Cases 3, 5 and 7 catch their own
                        // exceptions, so a malformed value there loses only that item's value and
                        // the loop continues. The else branch has no such guard, and a failure
                        // there aborts all remaining parsing.
                        if (!index.isNull("value")) {
                            when(dataItem.type) {
                                // checkbox: values joined with commas
                                3 -> {
                                    try {
                                        val jsonValueArray = index.getJSONArray("value")
                                        val valueJsonArrayLenth = jsonValueArray.length()
                                        val sb1 = StringBuilder()
                                        var strValue = ""
                                        // Example: ["a","b"] builds "a,b,". trim only strips
                                        // characters at or below a space from the ends, so the
                                        // trailing comma survives it and is then cut by substring,
                                        // leaving "a,b". An empty array leaves sb1 empty and name
                                        // unset.
                                        for (j in 0 until valueJsonArrayLenth) {
                                            sb1.append(jsonValueArray.getString(j))
                                            sb1.append(",")
                                        }

                                        if (sb1.length > 0) {
                                            strValue = sb1.toString().trim { it <= ' ' }
                                            strValue = strValue.substring(0, strValue.length - 1)

                                            dataItem.name = strValue
                                        }
                                    } catch (e: Exception) {
                                    }
                                }

                                // uploaded pictures
                                5 -> {
                                    try {
                                        val jsonImageArray = index.getJSONArray("value")
                                        var izTypeLenth = jsonImageArray.length()
                                        for (j in 0 until izTypeLenth) {
                                            dataItem.image.add(jsonImageArray.getString(j))
                                        }
                                    } catch (e: Exception) {
                                    }
                                }

                                // attachments
                                7 -> {
                                    try {
                                        val jsonAnnexArray = index.getJSONArray("value")
                                        var annexJsonArrayLenth = jsonAnnexArray.length()

                                        // name and url are both read with getString, so a missing
                                        // key throws. The catch below then stops this item's
                                        // attachments, but the ones already added are kept.
                                        for (j in 0 until annexJsonArrayLenth) {
                                            val annexItem = OAAnnexBean()
                                            val annexIndex = jsonAnnexArray.getJSONObject(j)
                                            annexItem.name = annexIndex.getString("name")
                                            annexItem.url = annexIndex.getString("url")
                                            dataItem.annex.add(annexItem)
                                        }
                                    } catch (e: Exception) {
                                    }
                                }

                                else -> {
                                    // For every other type, the value is stored as text in name.
                                    dataItem.name = index.getString("value")
                                }
                            }
                        }

                        bean.data.add(dataItem)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Reached even after a parsing error, so the listener can receive a bean that is only
            // partly filled.
            mCallBackListener!!.onSuccess(bean)
        }
    }

    /**
     * onSuccess receives the bean built in onResponse; onFailure receives the message and response
     * code forwarded by onFailure.
     */
    interface CallBackListener {
        fun onSuccess(bean: OAApproveDetailsBean?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
