/*
 * Fetches the list of task library entries from the OA endpoint "10670" and passes the parsed
 * OATaskLibraryListBean list to the listener. The no-argument request sends get_type 1 with only
 * login values, while the four-argument request sends get_type 2 plus optional filters. Both
 * overloads share onResponse, which parses every reply the same way.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OATaskLibraryListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA 获取任务库列表
 * 
 */
public class OATaskLibraryListBiz extends HttpBiz {

	private OnCallbackListener listener;

	public OATaskLibraryListBiz(OnCallbackListener listener) {
		this.listener = listener;
	}

	public void request() {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
			// key and company_id are put without an emptiness check; with org.json a null value
			// leaves the key out of the body.
			object.put("key", instance.getCurrentTokenInfo());
			object.put("company_id", instance.getCompanyId());
			object.put("get_type", 1);
			doOAPost("10670", object);
		} catch (JSONException e) {
		}
	}

	public void request(String partinIds, String taskType, String from_type, String is_loop) {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
			object.put("key", instance.getCurrentTokenInfo());
			object.put("company_id", instance.getCompanyId());
			object.put("get_type", 2);
			if (!TextUtils.isEmpty(partinIds)) {
				// The partinIds argument goes out under the name member_id.
				object.put("member_id", partinIds);
			}
			if (!TextUtils.isEmpty(taskType)) {
				object.put("task_type", taskType);
			}
			if (!TextUtils.isEmpty(from_type)) {
				object.put("from_type", from_type);
			}
			if (!TextUtils.isEmpty(is_loop)) {
				object.put("is_loop", is_loop);
			}
			doOAPost("10670", object);
		} catch (JSONException e) {
		}
	}

	public interface OnCallbackListener {
		void onSuccess(List<OATaskLibraryListBean> data);
		void onFailure(String statusMsg, int statusCode);
	}

	@Override
	public void onResponse(String result, int requestCode) {
		if (listener != null) {
			// The whole reply is parsed as a JSON array of beans whichever overload sent the
			// request.
			List<OATaskLibraryListBean> dataBeans = parseList(result, new TypeToken<List<OATaskLibraryListBean>>() {}.getType());
			listener.onSuccess(dataBeans);
		}
	}

	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		if (listener != null) {
			listener.onFailure(error, errorCode);
		}
	}

}
