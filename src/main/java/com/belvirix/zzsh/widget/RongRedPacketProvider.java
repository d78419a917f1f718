/*
 * Adds a red-packet entry to the chat plugin panel. Tapping it launches RongSendRedPacketActivity
 * for the conversation's current target, but only when the IM client is available. The constructor
 * starts a background HandlerThread. When an OK result carries a content URI, onActivityResult
 * posts a MyRunnable to that thread and does nothing else.
 */
package com.belvirix.zzsh.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.RongSendRedPacketActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 红包插件
 */
public class RongRedPacketProvider implements IPluginModule {

	private int REQUEST_CONTACT=20;

	private Context mContext;

	/**
	 * Worker thread and handler created in the constructor; they receive a MyRunnable when an OK
	 * result carries a content URI.
	 */
	HandlerThread mWorkThread;
	Handler mUploadHandler;

	public RongRedPacketProvider(RongContext context) {
		super();
		mContext = context;

		mWorkThread = new HandlerThread("DPWREDPACK");
		mWorkThread.start();

		mUploadHandler = new Handler(mWorkThread.getLooper());
	}

	@Override
	public Drawable obtainDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.rc_ic_red_packet);
	}

	@Override
	public String obtainTitle(Context context) {
		return context.getString(R.string.rong_red_packet);
	}

	// 打开发红包页面
	@Override
	public void onClick(Fragment currentFragment,
			final RongExtension extension) {
		// If either the RongIM instance or its client is missing, the tap is ignored without
		// feedback.
		if ((RongIM.getInstance() != null)
				&& (RongIM.getInstance().getRongIMClient() != null)) {
			// The target id tracked by RongCloudEvent is passed to the send screen as
			// "extra:user_id".
			String userId = RongCloudEvent.getInstance().getTargetId();


			Intent intent = new Intent(mContext, RongSendRedPacketActivity.class);
			intent.putExtra("extra:user_id", userId) ;
			// The activity is started from mContext rather than the fragment; this flag lets a
			// start from a context outside an Activity succeed.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);

		}
	}


	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Only a content-scheme URI is handed to the worker thread.
		if (data.getData() != null
				&& "content".equals(data.getData().getScheme())) {
			mUploadHandler.post(new MyRunnable(data.getData()));
		}
	}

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
