/*
 * Posts an order comment: request sends the key, the order id, the comment text and the score,
 * which goes out under the flower_num field, to the comment_add action. The overridden callbacks
 * pass the raw response, or the error and its code, to OnCommentListener.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentBiz extends HttpBiz {

	private OnCommentListener mListener;

	public CommentBiz(OnCommentListener listener) {
		this.mListener = listener;
	}

	public void request(String orderID, String commentString, String goodScore) {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenCode());
			params.put("order_id", orderID);
			params.put("comment", commentString);
			params.put("flower_num", goodScore);
			// If a put throws JSONException the post is skipped, so neither listener method runs.
			doPost("index.php?act=comment&op=comment_add", params);
		} catch (JSONException e) {
		}

	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			mListener.onCommentSuccess(response);
		}
	}

	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onCommentFail(error, errorCode);
		}

	}

	public interface OnCommentListener {
		public void onCommentSuccess(String response);

		public void onCommentFail(String result, int code);
	}

}
