/*
 * Fetches one page of task messages by posting to the path "Communication/Message/get_taskmessage"
 * through doOInPost, not doOAPost, and passes the parsed OAMineMessageBoxBean to the listener.
 * Errors go to onFail.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAMineMessageBoxBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息盒子列表 Biz
 * 
 */
public class OATaskMessageBoxBiz extends HttpBiz {

	private OnCallBackListener mListener;

	public OATaskMessageBoxBiz(OnCallBackListener listener) {
		this.mListener = listener;
	}

	public void request(int pageNum) {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
			object.put("key", instance.getCurrentTokenInfo());
			object.put("company_id", instance.getCompanyId());
			// Paging here uses pagenum and pagesize, fixed at 30 per page, not the page and limit
			// names of the task list requests.
			object.put("pagenum", pageNum);
			object.put("pagesize", 30);
			doOInPost("Communication/Message/get_taskmessage", object);
		} catch (JSONException e) {
		}
	}

	public interface OnCallBackListener {
		void onSuccess(OAMineMessageBoxBean taskCols);

		void onFail(String statusMsg, int statusCode);
	}

	@Override
	public void onResponse(String result, int requestCode) {
		if (mListener != null) {
			// The whole reply is parsed as one bean and passed on without checks.
			OAMineMessageBoxBean bean = parse(result, OAMineMessageBoxBean.class);
			mListener.onSuccess(bean);
		}
	}

	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(error, errorCode);
		}
	}

}
