/*
 * Fetches the company's frequently used checkers and turns them into NewRosterPeopleSortModel
 * entries for display grouped by letter. request builds a body from the token and company id
 * stored in DaoSharedPreferences and posts it through the inherited doOInPost. The HttpBiz base
 * then calls back into onResponse or onFailure. onResponse passes any non-null text to
 * dealWithData. dealWithData parses the data array, gives each named person an index letter and
 * reports the whole list through the listener supplied at construction.
 */
package com.belvirix.zzsh.oa.approve.biz

import android.text.TextUtils
import android.util.Log
import com.app.library.utils.LogUtil
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel
import com.belvirix.zzsh.widget.PingYinUtil
import org.json.JSONException
import org.json.JSONObject

class GetOftenCheckerBiz(listener: CallBackListener) : HttpBiz() {
    interface CallBackListener {
        fun onSuccess(mJobList: ArrayList<NewRosterPeopleSortModel>?)
        fun onFailure(msg: String?, responseCode: Int)
    }
    private var mCallBackListener: CallBackListener
    private var mJobList: List<NewRosterPeopleSortModel>? = null
    init {
        mCallBackListener = listener
    }

    /**
     * If a put fails, the JSONException is only logged, and the post is still sent with whatever
     * fields were added before the failure.
     */
    fun request() {
        val mRequestObject = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            mRequestObject.put("key", dao.getCurrentTokenInfo())
            mRequestObject.put("company_id", dao.getCompanyId())
        } catch (e: JSONException) {
            LogUtil.error(GetOftenCheckerBiz::class.java, e.message)
        }

        doOInPost("member/approve/getOftenChecker", mRequestObject)
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        Log.i("XXX", response)
        if (response != null) {
            dealWithData(response)
        }
    }

    /**
     * Builds one model per array element and copies only keys that are present and non-null, so
     * absent fields keep the model's defaults. Any exception is caught and reported as onFailure
     * with an empty message and code 100, for example a missing data array or a member_id that is
     * not an integer. onSuccess is called inside the same try, so an exception thrown by the
     * listener there is also reported as that failure.
     */
    fun dealWithData(response: String) {
        try {
            var NewRosterPeopleSortModels: ArrayList<NewRosterPeopleSortModel> =  ArrayList()
            val jsonObject = JSONObject(response)
            val jobListObj = jsonObject.getJSONArray("data")
            for (i in  0 .. jobListObj.length() - 1){
                val NewRosterPeopleSortModel = NewRosterPeopleSortModel()
                val obj = jobListObj.getJSONObject(i)
                NewRosterPeopleSortModel.auth = ""
                if (!obj.isNull("avatar")){
                    NewRosterPeopleSortModel.avatar = obj.getString("avatar")
                }
                if (!obj.isNull("name")){
                    NewRosterPeopleSortModel.name = obj.getString("name")
                }
                if (!obj.isNull("member_id")){
                    NewRosterPeopleSortModel.id = obj.getInt("member_id")
                }
                if (!obj.isNull("level")){
                    NewRosterPeopleSortModel.levels = obj.getString("level")
                }
                if (!obj.isNull("sup_name")){
                    NewRosterPeopleSortModel.sup_name = obj.getString("sup_name")
                }
                if (!obj.isNull("department_name")){
                    NewRosterPeopleSortModel.department_name = obj.getString("department_name")
                }
                if (!obj.isNull("position")){
                    // Only the first position's name is used; an empty array leaves position
                    // unset.
                    val arr = obj.getJSONArray("position")
                    if (arr.length() > 0){
                        val data = arr.getJSONObject(0)
                        if (!data.isNull("name")){
                            NewRosterPeopleSortModel.position = data.getString("name")
                        }
                    }
                }
                // Entries without a name, or with an empty one, are left out of the list entirely.
                if (!TextUtils.isEmpty(NewRosterPeopleSortModel.name)){
                    // For example, a name whose first character the converter maps to "z" gets
                    // letter "Z". matches tests the whole string, so a result longer than one
                    // character or a non-letter gives "#", as does an empty result.
                    val pinyin = NewRosterPeopleSortModel.name.substring(0,1)
                    val spinyin = PingYinUtil.converterToFirstSpell(pinyin)
                    if (!TextUtils.isEmpty(spinyin)) {
                        val reg = "[A-Za-z]"
                        if (spinyin.matches(reg.toRegex())) {
                            NewRosterPeopleSortModel.letter = spinyin.substring(0, 1).toUpperCase()
                        }
                        else {
                            NewRosterPeopleSortModel.letter = "#"
                        }
                    }
                    else {
                        NewRosterPeopleSortModel.letter = "#"
                    }
                    NewRosterPeopleSortModels.add(NewRosterPeopleSortModel)
                }
            }
            // An empty data array still reaches onSuccess, with an empty list.
            mCallBackListener?.onSuccess(NewRosterPeopleSortModels)
        }
        catch (e: Exception) {
            e.printStackTrace()
            mCallBackListener?.onFailure("", 100)
        }
    }
}
