/*
 * Loads the configured approvers of one flow type and set type, together with the company's
 * creator. request posts the token, company id, flow_type_id and flow_set_type. onResponse parses
 * the reply with dealResponse and hands the result to the listener. dealResponse turns each
 * flow_confs entry into an OAMemberListBean, removes repeated members with removeRepeat, and pairs
 * the list with a CompanyCreateBean read from company_creat.
 */
package com.belvirix.zzsh.oa.approve.biz

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.biz.HttpBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.approve.model.CompanyCreateBean
import com.belvirix.zzsh.oa.approve.model.ResponseComAndApprove
import com.belvirix.zzsh.oa.bean.OAMemberListBean
import org.json.JSONException
import org.json.JSONObject

class SelFlowConfBiz(listener: CallBackListener) : HttpBiz() {
    interface CallBackListener {
        fun onSuccess(response: ResponseComAndApprove?)
        fun onFailure(msg: String?, responseCode: Int)
    }

    private var mCallBackListener : CallBackListener
    init {
        mCallBackListener = listener
    }

    fun request(flowTypeId : Int, flowSetType : Int) {
        val mRequestObject = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            mRequestObject.put("key", dao.getCurrentTokenInfo())
            mRequestObject.put("company_id", dao.getCompanyId())
            mRequestObject.put("flow_type_id", flowTypeId)
            mRequestObject.put("flow_set_type", flowSetType)
        } catch (e: JSONException) {
            LogUtil.error(SelFlowConfBiz::class.java, e.message)
        }

        doOInPost("member/approve/selFlowConf", mRequestObject)
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        mCallBackListener?.onSuccess(dealResponse(response))
    }

    /**
     * A missing flow_confs gives an empty member list. A missing company_creat still yields a new
     * CompanyCreateBean with nothing set, so the result always holds both parts. member_id is read
     * as a string here, not as the integer that GetOftenCheckerBiz reads.
     */
    fun dealResponse(response: String?): ResponseComAndApprove {
        var dataList = mutableListOf<OAMemberListBean>()
        val jsonObject = JSONObject(response)

        if (!jsonObject.isNull("flow_confs")) {
            val array = jsonObject.getJSONArray("flow_confs")
            for (index in 0 .. array.length() - 1) {
                val bean = OAMemberListBean()
                val obj = array.getJSONObject(index)
                if (!obj.isNull("check_type")) {
                    // check_type is not read into the bean
                }
                if (!obj.isNull("member_id")) {
                    bean.id = obj.getString("member_id")
                }
                if (!obj.isNull("name")) {
                    bean.name = obj.getString("name")
                }
                if (!obj.isNull("avatar")) {
                    bean.avatar = obj.getString("avatar")
                }
                dataList.add(bean)
            }
        }

        var companyCreat = CompanyCreateBean()
        if (!jsonObject.isNull("company_creat")) {
            val obj = jsonObject.getJSONObject("company_creat")
            if (!obj.isNull("avatar")) {
                companyCreat.setAvatar(obj.getString("avatar"))
            }
            if (!obj.isNull("name")) {
                companyCreat.setName(obj.getString("name"))
            }
            if (!obj.isNull("member_id")) {
                companyCreat.setMember_id(obj.getString("member_id"))
            }
        }

        var responseBean = ResponseComAndApprove(companyCreat, removeRepeat(dataList))
        return responseBean
    }

    /**
     * Walks the list backwards and puts each item not yet kept at the front. The last occurrence
     * of each duplicate survives, and the kept items stay in their original order. indexOf judges
     * duplicates by OAMemberListBean's equals. For example, [A, B, A] keeps A, then puts B in
     * front, then skips the first A, returning [B, A].
     */
    fun removeRepeat(list : List<OAMemberListBean>) : ArrayList<OAMemberListBean> {
        val listTemp = ArrayList<OAMemberListBean>()
        var i = list.size - 1
        while(i >= 0) {
            val item = list[i]
            val index = listTemp.indexOf(item)
            if (index == -1) {
                listTemp.add(0, item)
            }
            i--
        }
        return listTemp
    }
}
