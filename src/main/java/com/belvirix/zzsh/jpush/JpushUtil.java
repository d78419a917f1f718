/*
 * Wraps the JPush SDK for three jobs: setting an alias, choosing the notification style, and
 * turning a numeric push code into an on-screen action. setAlias passes JPush a callback that logs
 * the result code and retries itself after a timeout code. The two style methods first save the
 * sound and vibration switches in the "jpush_state" SharedPreferences file, then register a
 * builder under id 1. jumpByJpushCode either starts a screen in a new task, posts an EventBus
 * refresh, or, when MainActivity2 is in front, switches its view and refreshes matching fragments.
 * All members are static and the class keeps no fields.
 */
package com.belvirix.zzsh.jpush;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.app.library.utils.LogUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.city.activity.CityMessageBoxNewsMessageActivity;
import com.belvirix.zzsh.city.activity.CityMessageBoxOrderMessageActivity;
import com.belvirix.zzsh.city.activity.CityMessageBoxShopMessageActivity;
import com.belvirix.zzsh.city.activity.CityMessageBoxUserMessageActivity;
import com.belvirix.zzsh.fragment.CommunicationMomentsFragment;
import com.belvirix.zzsh.fragment.CommunicationTabFragment;
import com.belvirix.zzsh.oa.fragment.MyMasterIndexFragment;

import java.util.Set;

public class JpushUtil {
    /**
     * 设置别名
     *
     * @param context
     * @param alias
     */
    public static void setAlias(final Context context, final String alias) {
        // Nothing happens when alias or context is null: no request is made, no callback is set
        // and resumePush is skipped.
        if (alias != null) {
            if (context != null) {
                // Logs the registration id under the tag TTT before the alias request; it changes
                // nothing.
                Log.i("TTT", "JPushInterface.getRegistrationID(context)=" + JPushInterface.getRegistrationID(context));
                // Tags are passed as null, so only the alias is supplied. The callback's result
                // code decides between logging and retrying.
                JPushInterface.setAliasAndTags(context, alias, null, new TagAliasCallback() {

                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                        String logs;
                        // 0 is logged as success, 6002 starts a delayed retry, and any other code
                        // is logged with its value, alias and tags.
                        switch (code) {
                            case 0:
                                // 建议这里往 SharePreference 里写一个成功设置的状态。成功设置一次后，以后不必再次设置了。
                                logs = "Set tag and alias success" + ", alias =" + alias + "; tags = " + tags;
                                // getClass() here returns the anonymous callback class, not
                                // JpushUtil, and that is the class handed to LogUtil.
                                LogUtil.info(getClass(), logs);
                                break;

                            case 6002:
                                // 超时后等待1秒重新设置
                                Thread thread = new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        try {
                                            // The one-second wait runs on a new thread, not on the
                                            // thread that delivered the callback. alias here is
                                            // the callback's own parameter, which shadows the
                                            // method argument. Each further 6002 result starts
                                            // another retry the same way.
                                            Thread.sleep(1000);
                                            JpushUtil.setAlias(context, alias);
                                            LogUtil.info(getClass(), "reset");
                                        } catch (InterruptedException e) {
                                            // If the sleep is interrupted, the retry is skipped
                                            // and only the message is logged.
                                            LogUtil.error(getClass(), e.getMessage());
                                        }

                                    }
                                };
                                thread.start();
                                break;

                            default:
                                logs = "Failed with errorCode = " + code + " alias = " + alias + "; tags = " + tags;
                                LogUtil.info(getClass(), logs);
                                break;
                        }
                    }
                });
                // Runs on every non-null call, right after the alias request, whatever result code
                // the callback later receives.
                JPushInterface.resumePush(context);
            }
        }
    }

    /**
     * 重新启动极光推送
     *
     * @param context
     */
    public static void onResume(Context context) {
        /*-启动极光推送-*/
        JPushInterface.onResume(context);
    }

    /**
     * 停止极光推送
     *
     * @param context
     */
    public static void onPause(Context context) {
        /*-停止极光推送-*/
        JPushInterface.onPause(context);
    }

    /**
     * 设置通知样式
     *
     * @param context
     */
    public static void setNotificationStyle(Context context, boolean isSound, boolean isVibrate) {
        // The switches are saved before the builder is made, so getJpushSound and getJpushVibrate
        // return these values afterwards.
        saveJpushVoice(context, isSound, isVibrate);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        // The status bar uses the launcher icon; the custom style uses the default head icon.
        builder.statusBarDrawable = R.drawable.ic_launcher;
        // Lights are always on, and sound and vibration are added per flag. Example: isSound true
        // and isVibrate false give DEFAULT_SOUND | DEFAULT_LIGHTS.
        if (isSound && isVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  // 设置为铃声与振动都要
        } else if (isSound) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else if (isVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }
        // Registered as builder id 1, the same id setCustomNotificationStyle uses.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * 自定义通知样式
     *
     * @param context
     */
    public static void setCustomNotificationStyle(Context context, boolean isSound, boolean isVibrate) {
        // Same persistence and flag choice as setNotificationStyle; only the builder type and icon
        // differ.
        saveJpushVoice(context, isSound, isVibrate);
        // The custom layout and the ids of its image, title and content views go to JPush, which
        // uses them to render the notification.
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(context, R.layout.customer_notification_jpush, R.id.notification_image, R.id.notification_title, R.id.notification_content);
        builder.statusBarDrawable = R.drawable.com_default_head_ic;

        // Example: with both flags false only DEFAULT_LIGHTS remains, so the notification neither
        // rings nor vibrates by default.
        if (isSound && isVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  // 设置为铃声与振动都要
        } else if (isSound) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else if (isVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * Only the two style methods call this, and they pass primitive booleans, so the Boolean
     * arguments are never null when unboxed.
     */
    private static void saveJpushVoice(Context context, Boolean isSound, Boolean isVibrate) {
        SharedPreferences.Editor editor = context.getSharedPreferences("jpush_state", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isSound", isSound);
        editor.putBoolean("isVibrate", isVibrate);
        // commit writes the two keys synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * 获取是否有声音配置
     */
    public static boolean getJpushSound(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush_state", Context.MODE_PRIVATE);
        // Defaults to true when nothing has been saved yet, so sound counts as on until a style
        // method stores false.
        return sp.getBoolean("isSound", true);
    }

    /**
     * 获取是否有震动配置
     */
    public static boolean getJpushVibrate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush_state", Context.MODE_PRIVATE);
        // Reads the same file as getJpushSound, and vibration also defaults to true before the
        // first save.
        return sp.getBoolean("isVibrate", true);
    }

    /**
     * 通过jpush的返回code跳转到相应的页面
     *
     * @param context
     * @param jpushcode
     */
    public static void jumpByJpushCode(Context context, int jpushcode) {
        Intent intent = null;
        // Each branch that opens a screen adds FLAG_ACTIVITY_NEW_TASK, which Android requires when
        // starting an activity from a context that is not an Activity.
        switch (jpushcode) {
            // Thirteen codes share one target, the order message box.
            case 100:
            case 101:
            case 140:
            case 200:
            case 220:
            case 240:
            case 130:
            case 160:
            case 161:
            case 270:
            case 260:
            case 251:
            case 250: {
                intent = new Intent(context, CityMessageBoxOrderMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            break;
            case 700: {
                // If MainActivity2 is in front, the push is handled in place: view 5 is selected
                // and every CommunicationMomentsFragment in its fragment manager is refreshed.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(5);
                    ((MainActivity2) App.getCurrentRunningActivity()).getSupportFragmentManager().beginTransaction().show(new CommunicationTabFragment());
                    for (Fragment fragment : ((MainActivity2) App.getCurrentRunningActivity()).getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof CommunicationMomentsFragment) {
                            (((CommunicationMomentsFragment) fragment)).refreshFragment();
                        }
                    }
                } else {
                    // Otherwise MainActivity2 is started fresh, not the target screen, and the
                    // original code travels with it.
                    intent = new Intent(context, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //存入code码，以便下次拿出来调用
                    intent.putExtra("extra:jpush_code", jpushcode);
                    context.startActivity(intent);
                }

            }
            break;
            // 300 and 310 open the shop message box, the same screen that 602 opens.
            case 300:
            case 310: {
                intent = new Intent(context, CityMessageBoxShopMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            break;
            case 400:
            case 409: {
            }
            break;
            case 418: { //项目更新
                // This case and the 4xx cases after it open no screen; each only posts one
                // EventBus message for any registered subscriber.
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_PROJECT));
            }
            break;
            case 401: { //刷新公告
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UPDATE_ANNOUNCEMENT));
            }
            break;
            case 403: { //刷新审批
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UPDATE_APPROVE));
            }
            break;
            case 402: { //刷新政务
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UPDATE_POLICY));
            }
            break;
            case 404: { //刷新关联客户
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UPDATE_CONNECTION));
            }
            break;
            case 406: { //刷新会议
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MEETING));
            }
            break;
            case 407: {//刷新投票
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_VOTE));
            }
            break;
            case 405: { //刷新任务
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UPDATE_TASK));
            }
            break;
            // Four codes, 408 and 412 to 414, all post UPDATE_LOG. For example, 413 ends here.
            case 408://刷新日志
            case 412:
            case 413:
            case 414: {
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UPDATE_LOG));
            }
            break;
            case 410: { //新闻
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UPDATE_NEWS));
            }
            break;
            case 900:
            case 901:
            case 910: {
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {//当前在主页,将fragment替换
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);
                    // After the switch to view 4, every MyMasterIndexFragment held by the fragment
                    // manager gets setrefresh, not only the visible one.
                    for (Fragment fragment : ((MainActivity2) App.getCurrentRunningActivity()).getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof MyMasterIndexFragment) {
                            (((MyMasterIndexFragment) fragment)).setrefresh();
                        }
                    }
                } else {//当前不在主页
                    if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                        MainActivity2 mainActivity2 = ((MainActivity2) context);
                        mainActivity2.toreplacemaster();
                        for (Fragment fragment : (mainActivity2).getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof MyMasterIndexFragment) {
                                (((MyMasterIndexFragment) fragment)).setrefresh();
                            }
                        }
                    } else {//activity不在,重启
                        // When MainActivity2 is not in front, it is started in a new task with the
                        // code under the extra key "extra:jpush_code".
                        intent = new Intent(context, MainActivity2.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //存入code码，以便下次拿出来调用
                        intent.putExtra("extra:jpush_code", jpushcode);
                        intent.putExtra("extra:jpush_code", jpushcode);
                        context.startActivity(intent);
                    }
                }
            }
            break;
            // 新闻 活动
            case 600:
            case 601: {
                // 600 and 601 both open the news message box.
                intent = new Intent(context, CityMessageBoxNewsMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            break;

            // 商家
            case 602: {
                intent = new Intent(context, CityMessageBoxShopMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            break;

            case 500:
            case 420:
            case 421:
            case 422: {
            }
            break;

            // 好友
            case 411:
            case 603:
            case 604:
            case 605:
            case 606: {
                // 411 and 603 to 606 open the user message box. 411 is the only 4xx code that
                // opens a screen.
                intent = new Intent(context, CityMessageBoxUserMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            break;
            // Any code not listed above, such as 0, ends here and does nothing.
            default:
                break;
        }

    }
}
