/*
 * Builds and posts this app's notifications through one shared instance. On Android 8.0 and later,
 * construction registers the channel that getNotification's builder refers to. sendNotification
 * then packs the push fields into an intent for NotificationClickReceiver, wraps it in a broadcast
 * PendingIntent and posts the notification under notify_id. The NotificationManager is fetched
 * once and cached.
 */
package com.belvirix.zzsh.jpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.Calendar;

/**
 * 用于创建及展示通知栏通知
 *
 */
public class NotificationUtils extends ContextWrapper {

    public static final String CHANNEL_ID = "hupa_channel_id";
    private static final String CHANNEL_NAME = "hupa_channel_name";

    private static NotificationUtils sInstance;
    private NotificationManager mManager;


    /**
     * The instance is created by the first call with that call's context; contexts passed later
     * are ignored.
     */
    public static NotificationUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationUtils(context);
        }
        return sInstance;
    }

    /**
     * Each construction registers the channel again; Android keeps one channel per id, so a repeat
     * call reuses CHANNEL_ID rather than adding another channel.
     */
    public NotificationUtils(Context base) {
        super(base);
        //在Android 8.0(API level 26)及以上版本上，通知必须设置渠道(channel)，否则不会弹出通知。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    private void createNotificationChannel() {
        NotificationChannel ch = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        ch.canBypassDnd(); //是否可以绕过、忽略勿打扰模式
        ch.enableLights(true); //闪光
        ch.canShowBadge(); //桌面launcher消息角标
        ch.enableVibration(true); //是否允许震动
        ch.getAudioAttributes(); //获取系统通知的音频属性
        ch.getGroup(); //获取通知渠道组
        ch.setBypassDnd(true); //设置可以绕过、忽略勿打扰模式
        ch.setVibrationPattern(new long[]{100, 100, 200}); //设置震动频率。震动时长100毫秒，暂停100毫秒，继续震动200毫秒
        ch.shouldShowLights(); //是否会闪光
        getManager().createNotificationChannel(ch);
    }

    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * The receiver gets source_id as its ID when source_id is non-empty and id otherwise: id "12"
     * with source_id "7" gives "7". notify_id and type_id travel as strings.
     */
    public void sendNotification(String member_id, int notify_id, String id, int code, String content, int type_id, String company_id, String source_id) {
        Intent intent = new Intent(this, NotificationClickReceiver.class);//点击通知栏事件
        intent.putExtra("extra:company_id", company_id);
        if (TextUtils.isEmpty(source_id))
            intent.putExtra(IntentConfig.ID, id);
        else
            intent.putExtra(IntentConfig.ID, source_id);
        intent.putExtra("extra:source_id", source_id);
        intent.putExtra("extra:member_id", member_id);
        intent.putExtra("extra:notify_id", notify_id + "");
        intent.putExtra("extra:type", code);
        intent.putExtra("extra:company_type", type_id + "");
        intent.putExtra("extra:content", content);
        NotificationCompat.Builder nb = getNotification("", content); //标题、正文
        // notify_id is both the PendingIntent request code and the notification id. A second push
        // with the same notify_id replaces the shown notification and, through
        // FLAG_UPDATE_CURRENT, the extras of its click intent; distinct ids keep separate intents.
        nb.setContentIntent(PendingIntent.getBroadcast(this, notify_id, intent, PendingIntent.FLAG_UPDATE_CURRENT));//设置点击事件
        getManager().notify(notify_id, nb.build()); // id:每个通知的唯一id值。
    }

    /**
     * sendNotification passes an empty title, so the collapsed view shows only the content. The
     * expanded view is the custom layout with logo, fixed organisation name, content and today's
     * date. Before Android 8.0 the builder is made without a channel id.
     */
    private NotificationCompat.Builder getNotification(String title, String content) {
        RemoteViews remote_views = new RemoteViews(getPackageName(), R.layout.acitivity_notice_view);
        remote_views.setImageViewResource(R.id.notice_logo, R.drawable.ic_launcher);
        remote_views.setTextViewText(R.id.notice_company_name, "示例机构");
        remote_views.setTextViewText(R.id.notice_content, content);
        remote_views.setTextViewText(R.id.notice_time, getDate());
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.drawable.ic_launcher);//图标
        builder.setContentTitle(title);//标题
        builder.setContentText(content);//正文
        builder.setCustomBigContentView(remote_views);//展开后显示remote_views
        builder.setAutoCancel(true);//设置通知被用户点击之后通知就会自动取消
        return builder;
    }

    /**
     * Formats today's date with the device's locale date pattern, without a time of day.
     */
    private String getDate() {
        Calendar calendar = Calendar.getInstance();
        return DateFormat.getDateFormat(this).format(calendar.getTime());
    }

}
