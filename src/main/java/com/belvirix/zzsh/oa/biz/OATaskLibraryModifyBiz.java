/*
 * Deletes a task library entry through the OA endpoint "10671" or changes its loop status through
 * "10672". Each call records a mode in the public field type, 1 for delete and 2 for status
 * change, but onResponse does not read it and reports every reply as a bare success. Errors go to
 * the listener's onFailure.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA 任务库，修改库任务
 * 
 */
public class OATaskLibraryModifyBiz extends HttpBiz {

	private OnCallbackListener listener;
	/**
	 * Public and set by each call; the code here only writes it.
	 */
	public int type;

	public OATaskLibraryModifyBiz(OnCallbackListener listener) {
		this.listener = listener;
	}

	public void delete(String id, int delete_type) {
		type = 1;
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
			if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
				object.put("key", instance.getCurrentTokenInfo());
			}
			if (!TextUtils.isEmpty(instance.getCompanyId())) {
				object.put("company_id", instance.getCompanyId());
			}
			object.put("id", id);
			// delete_type and loop_status are sent as the caller's int with no range check.
			object.put("delete_type", delete_type);

			doOAPost("10671", object);
		} catch (JSONException e) {
		}
	}

	public void changeStatus(String id, int loop_status) {
		type = 2;
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
			if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
				object.put("key", instance.getCurrentTokenInfo());
			}
			if (!TextUtils.isEmpty(instance.getCompanyId())) {
				object.put("company_id", instance.getCompanyId());
			}
			object.put("id", id);
			object.put("loop_status", loop_status);
			doOAPost("10672", object);
		} catch (JSONException e) {
		}
	}

	public interface OnCallbackListener {
		void onSuccess();
		void onFailure(String statusMsg, int statusCode);
	}

	/**
	 * The reply body is ignored; any response counts as success.
	 */
	@Override
	public void onResponse(String result, int requestCode) {
		if (listener != null) {
			listener.onSuccess();
		}
	}

	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		if (listener != null) {
			listener.onFailure(error, errorCode);
		}
	}

}
