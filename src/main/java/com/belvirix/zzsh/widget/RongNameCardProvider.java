/*
 * Adds a name-card entry to the chat input's plugin panel; tapping it opens a dialog to send the
 * user's own card, pick a friend's card, or cancel. The own card is built from locally stored user
 * info and sent at once. The friend card goes through CommunicationCheckFriendActivity, launched
 * with request code 118, and onActivityResult builds and sends it from the returned user. Both
 * sends go to the conversation type and target id held by RongCloudEvent, and their callbacks only
 * log. The constructor starts a background HandlerThread whose handler receives a MyRunnable when
 * an OK result carries a content URI.
 */
package com.belvirix.zzsh.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CommunicationCheckFriendActivity;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;

/**
 * 名片插件
 */
public class RongNameCardProvider implements IPluginModule {

	private int REQUEST_CONTACT=20;

	private Context mContext;

	/**
	 * Background looper thread started in the constructor; its looper backs mUploadHandler, so
	 * both live as long as this provider.
	 */
	HandlerThread mWorkThread;
	Handler mUploadHandler;

	public RongNameCardProvider(RongContext context) {
		super();
		mContext = context;

		mWorkThread = new HandlerThread("DPWPERSON");
		mWorkThread.start();

		mUploadHandler = new Handler(mWorkThread.getLooper());
	}

	@Override
	public Drawable obtainDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.rc_ic_name_card);
	}

	@Override
	public String obtainTitle(Context context) {
		return context.getString(R.string.rong_name_card);
	}

	// 弹出名片选择框
	@Override
	public void onClick(Fragment currentFragment,
			final RongExtension extension) {
		showchoiceDialog(currentFragment, extension);

	}

	/**
	 * Reuses the photo-picker dialog layout: the title row is hidden and the two action rows are
	 * relabelled "send my card" and "send friend card". Every listener dismisses the dialog after
	 * acting, so each choice closes it.
	 */
	private void showchoiceDialog(final Fragment fragment, final RongExtension extension) {
		final Dialog dialog = new Dialog(fragment.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
		View view = fragment.getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
		dialog.setContentView(view);
		view.findViewById(R.id.title_layout).setVisibility(View.GONE);
		TextView myCardTv = (TextView) view.findViewById(R.id.take_phone);
		myCardTv.setText("发送我的名片");
		TextView friendCardTv = (TextView) view.findViewById(R.id.local_phone);
		friendCardTv.setText("发送好友名片");
		TextView cancelTv = (TextView) view.findViewById(R.id.take_phone_cancel);

		myCardTv.setTextColor(fragment.getResources().getColor(R.color.oa_black_txt));
		friendCardTv.setTextColor(fragment.getResources().getColor(R.color.oa_black_txt));
		cancelTv.setTextColor(fragment.getResources().getColor(R.color.oa_black_txt));

		myCardTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The card describes the logged-in user as read from shared preferences, passing
				// name and nickname separately; the current user id goes last, as in the
				// friend-card path.
				UserInfo person = DaoSharedPreferences.getInstance().getUserInfo();
				final RongNameCardMessage cardMessage = RongNameCardMessage.obtain("1", person.member_id,
						person.name, person.nickname, person.avatar, DaoSharedPreferences.getInstance().getUserId());

				// Sent straight through the IM client to whatever conversation RongCloudEvent
				// tracks at the moment of the tap; nothing waits on the result.
				RongIM.getInstance().getRongIMClient().sendMessage(RongCloudEvent.getInstance().getConversationType(), RongCloudEvent.getInstance().getTargetId(), cardMessage, null, null, new RongIMClient.SendMessageCallback() {
					@Override
					public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
						Log.e("RongRedPacketProvider", "-----onError--" + errorCode);
					}

					@Override
					public void onSuccess(Integer integer) {
						Log.e("RongRedPacketProvider", "-----onSuccess--" + integer);
					}
				});
				dialog.dismiss();
			}
		});
		friendCardTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current target id goes along to the picker, and request code 118 must match
				// the check in onActivityResult or the chosen friend is never sent.
				Intent intent = new Intent(mContext, CommunicationCheckFriendActivity.class);
				intent.putExtra("extra:target_id", RongCloudEvent.getInstance().getTargetId()) ;
				extension.startActivityForPluginResult(intent, 118, RongNameCardProvider.this);
				dialog.dismiss();
			}
		});
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.create();
		dialog.show();
	}




	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		// A cancelled or failed pick returns here, so nothing is posted or sent.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Runs for any request code and before the friend-card branch: only a content-scheme URI
		// is handed to the worker thread.
		if (data.getData() != null && "content".equals(data.getData().getScheme())) {
			mUploadHandler.post(new MyRunnable(data.getData()));
		}

		// 选择好友后发送好友名片
		if (requestCode == 118) {
			// Expects the picker to return a CommunicationUser under "extra:user_info"; unlike the
			// own-card path, the friend's nickname fills both name fields.
			CommunicationUser userInfo = data.getParcelableExtra("extra:user_info") ;
			final RongNameCardMessage cardMessage = RongNameCardMessage.obtain("1", userInfo.getMember_id(),
					userInfo.getNickname(), userInfo.getNickname(), userInfo.getAvatar(), DaoSharedPreferences.getInstance().getUserId());
			RongIM.getInstance().getRongIMClient().sendMessage(RongCloudEvent.getInstance().getConversationType(), RongCloudEvent.getInstance().getTargetId(), cardMessage, null, null, new RongIMClient.SendMessageCallback() {
				@Override
				public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
					Log.e("RongRedPacketProvider", "-----onError--" + errorCode);
				}

				@Override
				public void onSuccess(Integer integer) {
					Log.e("RongRedPacketProvider", "-----onSuccess--" + integer);
				}
			});
		}
	}

	/**
	 * Carries a content URI from onActivityResult onto the worker thread's queue.
	 */
	class MyRunnable implements Runnable {
		Uri mUri;

		public MyRunnable(Uri uri) {
			mUri = uri;
		}

		@Override
		public void run() {
		}
	}
}
