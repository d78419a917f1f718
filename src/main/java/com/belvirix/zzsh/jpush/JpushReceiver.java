/*
 * Turns push broadcasts from the JPush SDK into screens to open. For received and opened
 * notifications, it reads the JSON "type" field of the extras and picks a branch by that code.
 * Most branches parse the extras with Gson into AttendanceJpushBean or CameraPushBean. When
 * isAppAlive finds a task of this package, the branch starts a push activity directly; otherwise
 * it starts the package's launch intent with "extra:jpush_*" extras so the launched screen can
 * route. Some received codes also post a local notification through NotificationUtils, and codes
 * without their own branch go through startNewTask. Registration, custom-message, rich-push and
 * connection actions are only logged.
 */
package com.belvirix.zzsh.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.belvirix.zzsh.activity.CommunicationContactsActivity;
import com.belvirix.zzsh.activity.LikeorReplyPushActivity;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.activity.NewFriendPushActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.AttendanceJpushBean;
import com.belvirix.zzsh.fragment.CommunicationFragment;
import com.belvirix.zzsh.oa.activity.OAApprovePushActivity;
import com.belvirix.zzsh.oa.activity.OAAuthPushActivity;
import com.belvirix.zzsh.oa.activity.OACameraPolicePushActivity;
import com.belvirix.zzsh.oa.activity.OANewApplyPushActivity;
import com.belvirix.zzsh.oa.activity.OANewResumePushActivity;
import com.belvirix.zzsh.oa.bean.CameraPushBean;
import com.belvirix.zzsh.oa.fragment.MyMasterIndexFragment;
import com.belvirix.zzsh.oa.hr.activity.MineResumeIndexActivity;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {
	/**
	 * Log tag shared by every log line in this receiver, including those written from printBundle.
	 */
	private static final String TAG = "JpushReceiver";

	@Override
	public void onReceive(final Context context, Intent intent) {
		// The same extras bundle is walked by printBundle for the log line below and read again by
		// getJpushContent in the notification branches, before and after the action check.
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		// Dispatch is by broadcast action. Only the notification-received and notification-opened
		// actions start activities or post notifications; every other action just writes a log
		// line.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// The SDK's notification id is kept so that the 401/410/402 and 431 branches can hand
			// it to NotificationUtils.sendNotification.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			// The extras string is JSON whose integer "type" field selects one of the branches
			// below; other fields are read either from the raw JSONObject or through a Gson bean.
			String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
			Log.e("---",String.valueOf(extra));
			// Stays -1 when the extras are empty, are not valid JSON, or lack an integer "type".
			// In the last case object is already set, but the code is still -1. Since -1 matches
			// no branch below, such a notification is only logged on receipt.
			int jpush_code = -1;
			JSONObject object = null;
			try {
				if (!TextUtils.isEmpty(extra)){
					object = new JSONObject(extra);
					jpush_code = object.getInt("type");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Codes 900 and 901 carry no payload that this receiver reads; only the code itself is
			// passed on, either to JpushUtil or on the launch intent.
			if (jpush_code == 900 || jpush_code == 901){
				//app被退到后台后被重新唤醒，跳转到首页，并且跳转到对应推送位置
				startNewTask(context,jpush_code);
			}else if (jpush_code == 800) {
				//app是否在运行,运行跳转，未运行需重新激活app


				if (isAppAlive(context)){
					// Remains -1 when the payload has no integer "unread_count", so the target
					// screen must accept -1 as "unknown".
					int unreadCount = -1;
					if (object != null){
						try {
							unreadCount = object.getInt("unread_count");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					//app在运行直接跳转
					String jpushContent = getJpushContent(bundle);

					// For the running app, NewFriendPushActivity opens directly with the unread
					// count and the notification's alert text.
					Intent pushIntent = new Intent(context, NewFriendPushActivity.class);
					// FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an
					// Activity, so startActivity from it needs a new-task flag.
					pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pushIntent.putExtra("unread",unreadCount);
					pushIntent.putExtra("content",jpushContent);
					context.startActivity(pushIntent);
				}else {
					String jpushContent = getJpushContent(bundle);
					//启动app去跳转
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					// RESET_TASK_IF_NEEDED together with NEW_TASK brings the app up through its
					// launcher activity. On this path only the code travels, as
					// "extra:jpush_code", and the launched activity routes from it.
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					launchIntent.putExtra("extra:jpush_code",jpush_code);
					context.startActivity(launchIntent);
				}


			}
			//发出摄像头推送
			else if (jpush_code == 1200) {

				//app在运行直接跳转
				if (isAppAlive(context)){
					// The camera bean is the Gson-parsed extras with msgcontent set to the alert
					// text, so the target screen gets both the payload and the visible message.
					CameraPushBean bean = getCameraPushBean(extra,getJpushContent(bundle));

					Intent pushIntent = new Intent(context, OACameraPolicePushActivity.class);
					pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pushIntent.putExtra("CameraPushBean",bean);
					context.startActivity(pushIntent);
				}else {
					CameraPushBean bean = getCameraPushBean(extra,getJpushContent(bundle));
					//启动app去跳转
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					launchIntent.putExtra("extra:jpush_code",jpush_code);
					// The whole bean goes on the intent here, unlike the attendance branches,
					// which pass single fields. This needs CameraPushBean to be a type
					// Intent.putExtra accepts.
					launchIntent.putExtra("extra:jpush_object_content",bean);
					context.startActivity(launchIntent);
				}
			} else if (jpush_code==1703||jpush_code==1101||jpush_code==410||jpush_code==4021||jpush_code==402||jpush_code==401
					||jpush_code==403 || jpush_code == 424 || jpush_code == 444 || jpush_code == 430  || jpush_code == 405
					|| jpush_code == 418|| jpush_code == 412|| jpush_code == 413|| jpush_code == 414|| jpush_code == 1100
					|| jpush_code == 1500 || jpush_code == 920 || jpush_code == 406 || jpush_code == 407 || jpush_code == 404
					|| jpush_code == 408) {
				// app是否在运行,运行跳转，未运行需重新激活app
				AttendanceJpushBean bean = getAttendanceJpushBean(extra);
				// The companytype is then derived from control_type: empty gives 3, "1" gives 1
				// and "3" gives 3. Any other value keeps whatever companytype Gson parsed.
				String jpushContent = getJpushContent(bundle);

				//根据type判断类型
				if (TextUtils.isEmpty(bean.getControl_type())){
					bean.setCompanytype(3);
				}else {
					if (bean.getControl_type().equals("1")){
						bean.setCompanytype(1);
					}else if (bean.getControl_type().equals("3")){
						bean.setCompanytype(3);
					}
				}

				// Only code 401 can switch to the 401401 variant, and it does so when the alert
				// text contains the phrase checked below. For example, type 401 with that phrase
				// sends 401401 as the TYPE extra or as "extra:jpush_code"; the bean's own type is
				// overwritten only on the running-app path.
				boolean isZzshLogin = false;
				if (jpush_code == 401){
					isZzshLogin = jpushContent.contains("绩效智能公告");
				}

				//app在运行直接跳转
				if (isAppAlive(context)){

					// OAApprovePushActivity receives the effective code as IntentConfig.TYPE, the
					// parsed bean as "approvebean" and the alert text as "content".
					Intent pushIntent = new Intent(context, OAApprovePushActivity.class);
					pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (isZzshLogin){
						bean.setType(401401);
						pushIntent.putExtra(IntentConfig.TYPE,401401);
					}else {
						pushIntent.putExtra(IntentConfig.TYPE,jpush_code);
					}
					pushIntent.putExtra("approvebean", bean);
					pushIntent.putExtra("content",jpushContent);
					context.startActivity(pushIntent);
				}else {

					//启动app去跳转
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					if (isZzshLogin){
						launchIntent.putExtra("extra:jpush_code",401401);
					}else {
						launchIntent.putExtra("extra:jpush_code",jpush_code);
					}
					// When the app is not running, the bean is not put on the intent. Its id,
					// companytype, company id and member id are passed one by one as
					// "extra:jpush_*" extras for the launched activity to rebuild the request.
					launchIntent.putExtra("extra:jpush_id",bean.getId());
					launchIntent.putExtra("extra:jpush_companytype",bean.getCompanytype());
					launchIntent.putExtra("extra:jpush_companyid",bean.getCompany_id());
					launchIntent.putExtra("extra:jpush_memberid",bean.getMember_id());
					context.startActivity(launchIntent);
				}

				// The alert text becomes the body of the local notification posted below.
				// NotificationUtils gets the same member, company and source fields as the bean
				// carries.
				String alert = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
				// For 401, 410 and 402, the id comes from the raw JSON "id" string rather than
				// from bean.getId(). These three codes then also go through startNewTask, so they
				// pass through two activity starts on receipt.
				if (jpush_code==401||jpush_code == 410||jpush_code == 402){
					// Falls back to an empty id when the payload could not be parsed or has no
					// "id" field.
					String id = "";
					if (object != null){
						try {
							id = object.getString("id");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// The argument order is member id, SDK notification id, push id, the original
					// code (never 401401), alert text, companytype, company id and source id.
					NotificationUtils.getInstance(context).sendNotification(bean.getMember_id(),
							notifactionId,
							id,
							jpush_code,
							alert,
							bean.getCompanytype(),
							bean.getCompany_id(),
							bean.getSource_id());
					startNewTask(context,jpush_code);

				}else {
					NotificationUtils.getInstance(context).sendNotification(bean.getMember_id(),
							notifactionId,
							bean.getId(),
							jpush_code,
							alert,
							bean.getCompanytype(),
							bean.getCompany_id(),
							bean.getSource_id());
				}

			} else if (jpush_code == 1600){
				// Code 1600 calls App.loginOut before any activity starts, so the approve screen
				// or the launcher opens after the logout call has run.
				AttendanceJpushBean bean = getAttendanceJpushBean(extra);
				String jpushContent = getJpushContent(bundle);
				// 注销
				App.getInstance().loginOut();

				//app在运行直接跳转
				if (isAppAlive(context)){
					// Unlike the approve branch above, no IntentConfig.TYPE is set here, and
					// companytype is left as parsed from the payload.
					Intent pushIntent = new Intent(context, OAApprovePushActivity.class);
					pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pushIntent.putExtra("approvebean", bean);
					pushIntent.putExtra("content",jpushContent);
					context.startActivity(pushIntent);
				}else {

					//启动app去跳转
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					launchIntent.putExtra("extra:jpush_code",jpush_code);
					launchIntent.putExtra("extra:jpush_id",bean.getId());
					launchIntent.putExtra("extra:jpush_companytype",bean.getCompanytype());
					launchIntent.putExtra("extra:jpush_companyid",bean.getCompany_id());
					context.startActivity(launchIntent);
				}
			} else if (jpush_code == 700) {
				// Code 700 goes to LikeorReplyPushActivity and follows the same running and
				// not-running split as the other attendance-bean branches.
				AttendanceJpushBean bean = getAttendanceJpushBean(extra);
				String jpushContent = getJpushContent(bundle);
				//app在运行直接跳转
				if (isAppAlive(context)){
					Intent pushIntent = new Intent(context, LikeorReplyPushActivity.class);
					pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pushIntent.putExtra("approvebean", bean);
					pushIntent.putExtra("content",jpushContent);
					context.startActivity(pushIntent);
				}else {

					//启动app去跳转
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					launchIntent.putExtra("extra:jpush_code",jpush_code);
					launchIntent.putExtra("extra:jpush_id",bean.getId());
					launchIntent.putExtra("extra:jpush_companytype",bean.getCompanytype());
					launchIntent.putExtra("extra:jpush_companyid",bean.getCompany_id());
					context.startActivity(launchIntent);
				}


			} else if (jpush_code == 431){
				AttendanceJpushBean bean = getAttendanceJpushBean(extra);
				// This control_type mapping has no empty check. Values "1" and "3" set
				// companytype, and anything else keeps the parsed value.
				String jpushContent = getJpushContent(bundle);

				//根据type判断类型
				if (bean.getControl_type().equals("1")){
					bean.setCompanytype(1);
				}else if (bean.getControl_type().equals("3")){
					bean.setCompanytype(3);
				}

				//app在运行直接跳转
				if (isAppAlive(context)){

					// The resume push screen opens for code 431 when the app is running; the
					// launch path passes only the code, companytype and company id.
					Intent pushIntent = new Intent(context, OANewResumePushActivity.class);
					pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pushIntent.putExtra("approvebean", bean);
					pushIntent.putExtra("content",jpushContent);
					context.startActivity(pushIntent);
				}else {

					//启动app去跳转
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					launchIntent.putExtra("extra:jpush_code",jpush_code);
					launchIntent.putExtra("extra:jpush_companytype",bean.getCompanytype());
					launchIntent.putExtra("extra:jpush_companyid",bean.getCompany_id());
					context.startActivity(launchIntent);
				}

				// As in the 401/410/402 case, the notification id comes from the raw JSON "id",
				// and an empty id is used when it is absent.
				String alert = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
				String id = "";
				if (object != null){
					try {
						id = object.getString("id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				NotificationUtils.getInstance(context).sendNotification(bean.getMember_id(),notifactionId,id,jpush_code,alert,bean.getCompanytype(),bean.getCompany_id(),bean.getSource_id());

			}else if (jpush_code == 415){
				// Codes 415 and 910 use identical handling: companytype mapping, then
				// OANewApplyPushActivity or the launcher. Neither posts a local notification on
				// receipt.
				AttendanceJpushBean bean = getAttendanceJpushBean(extra);
				String jpushContent = getJpushContent(bundle);

				//根据type判断类型
				if (bean.getControl_type().equals("1")){
					bean.setCompanytype(1);
				}else if (bean.getControl_type().equals("3")){
					bean.setCompanytype(3);
				}

				//app在运行直接跳转
				if (isAppAlive(context)){

					Intent pushIntent = new Intent(context, OANewApplyPushActivity.class);
					pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pushIntent.putExtra("approvebean", bean);
					pushIntent.putExtra("content",jpushContent);
					context.startActivity(pushIntent);
				}else {

					//启动app去跳转
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					launchIntent.putExtra("extra:jpush_code",jpush_code);
					launchIntent.putExtra("extra:jpush_companytype",bean.getCompanytype());
					launchIntent.putExtra("extra:jpush_companyid",bean.getCompany_id());
					context.startActivity(launchIntent);
				}

			}else if (jpush_code == 910){
				// Same routing as code 415 above. On receipt, the two codes differ only in the
				// value of the "extra:jpush_code" extra.
				AttendanceJpushBean bean = getAttendanceJpushBean(extra);
				String jpushContent = getJpushContent(bundle);

				//根据type判断类型
				if (bean.getControl_type().equals("1")){
					bean.setCompanytype(1);
				}else if (bean.getControl_type().equals("3")){
					bean.setCompanytype(3);
				}

				//app在运行直接跳转
				if (isAppAlive(context)){

					Intent pushIntent = new Intent(context, OANewApplyPushActivity.class);
					pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pushIntent.putExtra("approvebean", bean);
					pushIntent.putExtra("content",jpushContent);
					context.startActivity(pushIntent);
				}else {

					//启动app去跳转
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					launchIntent.putExtra("extra:jpush_code",jpush_code);
					launchIntent.putExtra("extra:jpush_companytype",bean.getCompanytype());
					launchIntent.putExtra("extra:jpush_companyid",bean.getCompany_id());
					context.startActivity(launchIntent);
				}

			} else if (jpush_code == 409|| jpush_code == 650) {
				// Codes 409 and 650 always force companytype to 3 and ignore control_type, then
				// route to OAAuthPushActivity.
				AttendanceJpushBean bean = getAttendanceJpushBean(extra);
				String jpushContent = getJpushContent(bundle);

				bean.setCompanytype(3);

				//app在运行直接跳转
				if (isAppAlive(context)){

					Intent pushIntent = new Intent(context, OAAuthPushActivity.class);
					pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pushIntent.putExtra("approvebean", bean);
					pushIntent.putExtra("content",jpushContent);
					context.startActivity(pushIntent);
				}else {

					//启动app去跳转
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					launchIntent.putExtra("extra:jpush_code",jpush_code);
					launchIntent.putExtra("extra:jpush_companytype",bean.getCompanytype());
					launchIntent.putExtra("extra:jpush_companyid",bean.getCompany_id());
					context.startActivity(launchIntent);
				}

			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

			// The opened notification's extras are parsed in the same way as on receipt, so an
			// unparseable payload again yields -1.
			String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);

			int jpush_code = -1;
			JSONObject object = null;
			try {
				if (!TextUtils.isEmpty(extra)){
					object = new JSONObject(extra);
					jpush_code = object.getInt("type");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Codes 900 and 901 are handled only when the notification is received; opening one of
			// them does nothing here.
			if (jpush_code != 900 && jpush_code != 901){

				// For code 800, when MainActivity2 is the current activity it switches to view 2
				// in place instead of relaunching it.
				if (jpush_code == 800){
					//如果首页已经在底部，不再重新启动app主页面
					if (App.getCurrentRunningActivity() instanceof MainActivity2){
						((MainActivity2) App.getCurrentRunningActivity()).getSupportFragmentManager().beginTransaction().show(new CommunicationFragment());
						((MainActivity2) App.getCurrentRunningActivity()).replaceView(2);
						// CommunicationContactsActivity is started once for each
						// CommunicationFragment found among the attached fragments. If none is
						// attached, nothing opens beyond the view switch.
						List<Fragment> fragments = ((MainActivity2) App.getCurrentRunningActivity()).getSupportFragmentManager().getFragments();
						for (Fragment fragment : fragments){
							if (fragment instanceof CommunicationFragment){
								Intent pushIntent = new Intent(context, CommunicationContactsActivity.class);
								pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(pushIntent);
							}
						}

					}else {
						//启动app去跳转
						Intent launchIntent = new Intent(context,MainActivity2.class);
						// Here MainActivity2 is started directly rather than through the package's
						// launch intent, carrying the code and the unread count.
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						launchIntent.putExtra("extra:jpush_code",jpush_code);
						int unreadCount = -1;
						try {
							// object cannot be null here, because jpush_code can only equal 800
							// after the extra parsed. unreadCount stays -1 when "unread_count" is
							// missing.
							unreadCount = object.getInt("unread_count");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// -1 is sent as the unread count when "unread_count" is missing.
						launchIntent.putExtra("extra:jpush_unread_count",unreadCount);
						context.startActivity(launchIntent);
					}


				}else if (jpush_code == 1100){
					// Code 1100 switches MainActivity2 to view 4 and passes the member,
					// companytype and company id straight to its fragment. The cast requires
					// getmFragment to return a MyMasterIndexFragment after replaceView(4).
					AttendanceJpushBean bean = getAttendanceJpushBean(extra);
					//如果首页已经在底部，不再重新启动app主页面
					if (App.getCurrentRunningActivity() instanceof MainActivity2){
						((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
						((MyMasterIndexFragment)((MainActivity2) App.getCurrentRunningActivity()).getmFragment()).notifydata(bean.getMember_id(),bean.getCompanytype(),bean.getCompany_id()+"");

					}else {
						//启动app去跳转
						Intent launchIntent = new Intent(context,MainActivity2.class);
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						launchIntent.putExtra("extra:jpush_code",jpush_code);
						launchIntent.putExtra("extra:jpush_companytype",bean.getCompanytype());
						launchIntent.putExtra("extra:jpush_companyid",bean.getCompany_id());
						context.startActivity(launchIntent);
					}
				} else if (jpush_code == 424 || jpush_code == 444 || jpush_code == 400 || jpush_code == 401 || jpush_code==402||jpush_code==403
						||jpush_code==404||jpush_code==405||jpush_code==406||jpush_code==407||jpush_code==408||jpush_code == 409
						||jpush_code==410|| jpush_code == 412|| jpush_code == 413|| jpush_code == 414|| jpush_code== 420|| jpush_code== 421
						|| jpush_code== 422|| jpush_code== 430|| jpush_code== 419) {
					// The constant-first equals calls let a null control_type pass without a
					// mapping, leaving companytype as parsed. On receipt, by contrast, an empty
					// value maps to 3.
					AttendanceJpushBean bean = getAttendanceJpushBean(extra);

					//根据type判断类型
					if ("1".equals(bean.getControl_type())){
						bean.setCompanytype(1);
					}else if ("3".equals(bean.getControl_type())){
						bean.setCompanytype(3);
					}

					//如果首页已经在底部，不再重新启动app主页面
					if (App.getCurrentRunningActivity() instanceof MainActivity2){
						((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
						((MyMasterIndexFragment)((MainActivity2) App.getCurrentRunningActivity()).getmFragment()).notifydata(bean.getMember_id(),bean.getCompanytype(),bean.getCompany_id()+"",jpush_code,bean.getSource_id());

					}else {
						//启动app去跳转
						Intent launchIntent = new Intent(context,MainActivity2.class);
						// The launch path also passes source_id, which matches the extra arguments
						// that notifydata receives on the running path.
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						launchIntent.putExtra("extra:jpush_code",jpush_code);
						launchIntent.putExtra("extra:jpush_companytype",bean.getCompanytype());
						launchIntent.putExtra("extra:jpush_companyid",bean.getCompany_id());
						launchIntent.putExtra("extra:jpush_source_id",bean.getSource_id());
						context.startActivity(launchIntent);
					}
				}
				else if (jpush_code == 431){
					// Opening a code-431 notification goes straight to MineResumeIndexActivity
					// with no payload, whether or not the app is running.
					Intent resume = new Intent(context, MineResumeIndexActivity.class);
					resume
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(resume);
				}else if (jpush_code == 415){
					// This repeats the received-415 routing, and its launch intent also carries
					// "extra:jpush_memberid".
					AttendanceJpushBean bean = getAttendanceJpushBean(extra);
					String jpushContent = getJpushContent(bundle);

					//根据type判断类型
					if (bean.getControl_type().equals("1")){
						bean.setCompanytype(1);
					}else if (bean.getControl_type().equals("3")){
						bean.setCompanytype(3);
					}

					//app在运行直接跳转
					if (isAppAlive(context)){

						Intent pushIntent = new Intent(context, OANewApplyPushActivity.class);
						pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						pushIntent.putExtra("approvebean", bean);
						pushIntent.putExtra("content",jpushContent);
						context.startActivity(pushIntent);
					}else {

						//启动app去跳转
						Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
						launchIntent.putExtra("extra:jpush_code",jpush_code);
						launchIntent.putExtra("extra:jpush_companytype",bean.getCompanytype());
						launchIntent.putExtra("extra:jpush_companyid",bean.getCompany_id());
						launchIntent.putExtra("extra:jpush_memberid",bean.getMember_id());
						context.startActivity(launchIntent);
					}

				}else if (jpush_code == 910){
					// This repeats the received-910 routing without the member id, so the launched
					// activity gets only the code, companytype and company id.
					AttendanceJpushBean bean = getAttendanceJpushBean(extra);
					String jpushContent = getJpushContent(bundle);

					//根据type判断类型
					if (bean.getControl_type().equals("1")){
						bean.setCompanytype(1);
					}else if (bean.getControl_type().equals("3")){
						bean.setCompanytype(3);
					}

					//app在运行直接跳转
					if (isAppAlive(context)){

						Intent pushIntent = new Intent(context, OANewApplyPushActivity.class);
						pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						pushIntent.putExtra("approvebean", bean);
						pushIntent.putExtra("content",jpushContent);
						context.startActivity(pushIntent);
					}else {

						//启动app去跳转
						Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
						launchIntent.putExtra("extra:jpush_code",jpush_code);
						launchIntent.putExtra("extra:jpush_companytype",bean.getCompanytype());
						launchIntent.putExtra("extra:jpush_companyid",bean.getCompany_id());
						context.startActivity(launchIntent);
					}

				} else if (jpush_code == 1200){
					//app在运行直接跳转
					if (isAppAlive(context)){
						// The camera bean is rebuilt from the opened notification's extras and
						// alert text, exactly as on receipt.
						CameraPushBean bean = getCameraPushBean(extra,getJpushContent(bundle));

						Intent pushIntent = new Intent(context, OACameraPolicePushActivity.class);
						pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						pushIntent.putExtra("CameraPushBean",bean);
						context.startActivity(pushIntent);
					}else {
						CameraPushBean bean = getCameraPushBean(extra,getJpushContent(bundle));
						//启动app去跳转
						Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
						launchIntent.putExtra("extra:jpush_code",jpush_code);
						launchIntent.putExtra("extra:jpush_object_content",bean);
						context.startActivity(launchIntent);
					}

				} else if (jpush_code ==409|| jpush_code == 650){
					// The app is only brought up with its plain launch intent and no push extras.
					// If the app is already running, nothing is started.
					if (!isAppAlive(context)){
						//启动app去跳转
						Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(launchIntent);
					}
				}else {
					// Every remaining code, including -1 from an unparseable payload, is routed
					// through startNewTask.
					startNewTask(context,jpush_code);
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			// Rich-push callbacks are only logged with their extras string.
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the SDK sends no connection flag.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}




	/**
	 * Returns the notification's alert text, or an empty string when the bundle has no alert key,
	 * by scanning the keys for EXTRA_ALERT.
	 */
	private static String getJpushContent(Bundle bundle) {
		String content = "";
		//获取推送消息正文
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_ALERT)) {
				content = bundle.getString(key);
			}
		}
		return content;
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one log line per bundle key, reading the notification id as int and the
		// connection flag as boolean. The JSON extras are expanded into one line per JSON field,
		// and all other keys are read as strings.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// Empty extras produce an info log and are left out of the returned text instead
				// of being parsed.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						// For extras {"type":800,"unread_count":3}, two lines are added: "[type -
						// 800]" and "[unread_count - 3]", each prefixed with the extras key.
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Malformed extras are reported once and add nothing to the returned text; any
					// fields appended before the failure stay in it.
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Generic Gson parsing helper that maps JSON onto the given class; a new Gson instance is
	 * created on each call.
	 */
	private <T>T parse(String json, Class<T> clazz) {
		Gson gson = new Gson();
		return gson.fromJson(json,clazz);
	}

	//类型转换
	private AttendanceJpushBean getAttendanceJpushBean(String extra){
		// Gson fills bean fields whose names match the JSON keys; fields absent from the payload
		// keep their Java defaults.
		Gson gson = new Gson();
		return gson.fromJson(extra,AttendanceJpushBean.class);
	}

	private CameraPushBean getCameraPushBean(String extra,String msgContent){
		Gson gson = new Gson();
		CameraPushBean bean = gson.fromJson(extra,CameraPushBean.class);
		// msgcontent is set after parsing, so the alert text replaces any msgcontent field that
		// came in the JSON.
		bean.setMsgcontent(msgContent);
		return bean;
	}

	/**
	 * Shared fallback: with the app running, JpushUtil.jumpByJpushCode routes by code. Otherwise
	 * the launcher is started with only "extra:jpush_code".
	 */
	private void startNewTask(Context context,int jpush_code){
		if (isAppAlive(context)){
			JpushUtil.jumpByJpushCode(context,jpush_code);
		}else {
			//启动app去跳转
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
			launchIntent.putExtra("extra:jpush_code",jpush_code);
			context.startActivity(launchIntent);
		}
	}

	/**
	 * 判断应用是否处于活跃状态（在后台或在前台运行，因为应用被干掉时是获取不到任务列表的，所以该方法不适用）
	 */
	private boolean isAppAlive(Context context) {
		// Asks ActivityManager for up to 200 running tasks and reports whether any of them belongs
		// to this package.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(200);

		for (ActivityManager.RunningTaskInfo appProcess : runningTaskInfos) {
			// Both the top and the base activity must be in this package. A task rooted here but
			// showing another app's activity on top does not count as alive.
			if (appProcess.topActivity.getPackageName().equals(context.getPackageName()) && appProcess.baseActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
