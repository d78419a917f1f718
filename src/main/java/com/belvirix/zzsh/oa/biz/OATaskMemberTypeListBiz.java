/*
 * Posts a member's role and status filter with paging to the OA endpoint "1068" and parses the
 * reply into a single OATaskMemberTypeBean for the listener. Failures pass through to onFailure
 * unchanged.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OATaskMemberTypeBean;

import org.json.JSONException;
import org.json.JSONObject;

/*** 
 *
 *  OA我执行和我检查的列表的数量
 */
public class OATaskMemberTypeListBiz extends HttpBiz {

	private OnCallbackListener listener;

	public OATaskMemberTypeListBiz(OnCallbackListener listener) {
		this.listener = listener;
	}

	public void requestnew(int page,String memberId, String status,String role) {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
			if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
				object.put("key", instance.getCurrentTokenInfo());
			}

			if (!TextUtils.isEmpty(instance.getCompanyId())) {
				object.put("company_id", instance.getCompanyId());
			}
			// role, status and member_id are put without emptiness checks, unlike key and
			// company_id; page is put only when above zero.
			object.put("role", role);
			object.put("status", status);
			object.put("member_id", memberId); // 战队任务人员工id
			object.put("limit", 50); // 每页显示的个数
			if (page > 0) {
				object.put("page", page); // 第几页数据
			}
			doOAPost("1068", object);
		} catch (JSONException e) {
		}
	}
	 
	@Override
	public void onResponse(String result, int requestCode) {
		if (listener != null) {
			 // The whole reply is parsed as one bean, not a list.
			 OATaskMemberTypeBean bean =  parse(result, OATaskMemberTypeBean.class);
			listener.onSuccess(bean);
		}
	}

	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		if (listener != null) {
			listener.onFailure(error, errorCode);
		}
	}

	public interface OnCallbackListener {
		void onSuccess(OATaskMemberTypeBean sampleTaskBean);

		void onFailure(String statusMsg, int statusCode);
	}
}
