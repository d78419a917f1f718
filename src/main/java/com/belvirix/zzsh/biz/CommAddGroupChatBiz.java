/*
 * Creates a group chat from CommunicationUser entries: request and requestCustomname put each
 * user's member id into an items array and post it with the key to the groupCreate route, and the
 * second adds a group name. onResponse hands group_id and group_name from the reply to
 * OnAddGroupListener. An unparseable reply becomes a failure carrying a string resource message
 * and code 500.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @功能描述:创建群聊biz层
 */
public class CommAddGroupChatBiz extends HttpBiz {

	private OnAddGroupListener mListener;

	public CommAddGroupChatBiz(OnAddGroupListener listener) {
		super();
		this.mListener = listener;
	}

	/**
	 * 
	 * @功能描述. 创建群聊接口,不填写群名称
	 */
	public void request(List<CommunicationUser> list) {
		try {
			JSONObject params = new JSONObject();
			params.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenCode());
			JSONArray jsonArray = new JSONArray();
			// List order is kept in items, and an empty list still posts, with an empty array.
			for (CommunicationUser user : list) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("member_id", user.getMember_id());
				jsonArray.put(jsonObject);
			}
			params.put("items", jsonArray);
			doOInPost("Communication/Group/groupCreate", params);
		} catch (JSONException e) {
			LogUtil.error(CommAddGroupChatBiz.class, e.getMessage());
		}

	}

	/**
	 * @功能描述. 创建群聊接口，需要填写群名称
	 */
	public void requestCustomname(List<CommunicationUser> list,
			String group_name) {
		try {
			JSONObject params = new JSONObject();
			params.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenCode());
			JSONArray jsonArray = new JSONArray();
			for (CommunicationUser user : list) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("member_id", user.getMember_id());
				jsonArray.put(jsonObject);
			}
			params.put("items", jsonArray);
			// A null group_name removes the key under JSONObject.put, so the body then matches the
			// one request builds.
			params.put("group_name", group_name);
			doOInPost("Communication/Group/groupCreate", params);
		} catch (JSONException e) {
			LogUtil.error(CommAddGroupChatBiz.class, e.getMessage());
		}

	}

	@Override
	public void onResponse(String result, int requestCode) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// optString turns a missing group_id or group_name into an empty string rather than
			// null.
			if (mListener != null) {
				mListener.onAddGroupSuccess(jsonObject.optString("group_id"),
						jsonObject.optString("group_name"));
			}
		} catch (JSONException e) {
			LogUtil.error(FindPwdVcodeBiz.class, e.getMessage());
			// Reporting through onFailure keeps the listener on its single failure callback, with
			// 500 as the code.
			onFailure(
					App.getInstance().getString(R.string.no_content_data),
					500, requestCode);
		}
	}

	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onAddGroupFail(error, errorCode);
		}
	}

	public interface OnAddGroupListener {
		public void onAddGroupSuccess(String group_id, String group_name);

		public void onAddGroupFail(String result, int code);
	}

}
