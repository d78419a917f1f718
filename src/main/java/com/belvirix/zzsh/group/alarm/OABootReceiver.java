/*
 * Schedules and fires the saved daily reminders. Every broadcast ends in scheduleAll, whatever its
 * action. scheduleAll reads all reminders from the app's DAO and, for each one, either sets a
 * one-shot RTC_WAKEUP alarm at its next HH:mm or cancels it. A fired alarm comes back here with
 * ACTION_ALARM, so notifyAlarm posts the notification and scheduleAll then books the next day's
 * occurrence.
 */
package com.belvirix.zzsh.group.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 考勤提醒：开机或应用启动时按保存的提醒（OAAlarmBean，时间 HH:mm）排好闹钟，到点发通知
 */
public class OABootReceiver extends BroadcastReceiver {

    /**
     * Action of the alarm broadcasts this receiver sends to itself; it separates a fired reminder
     * from boot or app-start broadcasts.
     */
    private static final String ACTION_ALARM = "com.belvirix.zzsh.action.OA_ALARM";
    private static final String EXTRA_ID = "extra:alarm_id";
    private static final String EXTRA_TITLE = "extra:alarm_title";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_ALARM.equals(intent.getAction())) {
            notifyAlarm(context, intent.getIntExtra(EXTRA_ID, 0), intent.getStringExtra(EXTRA_TITLE));
        }
        // Runs after a notification too, because set() alarms fire only once and the next day's
        // time must be booked again.
        scheduleAll(context);
    }

    private void scheduleAll(Context context) {
        ArrayList<OAAlarmBean> alarms;
        try {
            alarms = App.getInstance().getDao().getAlarm();
        } catch (RuntimeException e) {
            // If the DAO read fails, nothing is scheduled or cancelled, and alarms already set
            // stay as they were.
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms == null || alarmManager == null) {
            return;
        }
        for (OAAlarmBean bean : alarms) {
            PendingIntent pendingIntent = pendingIntent(context, bean);
            long at = nextTime(bean.time);
            // A disabled reminder or an unparsable time cancels any alarm already set for this id.
            if (bean.enabled == 0 || at < 0) {
                alarmManager.cancel(pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, at, pendingIntent);
            }
        }
    }

    private static PendingIntent pendingIntent(Context context, OAAlarmBean bean) {
        Intent intent = new Intent(context, OABootReceiver.class);
        intent.setAction(ACTION_ALARM);
        intent.putExtra(EXTRA_ID, bean.id);
        intent.putExtra(EXTRA_TITLE, bean.title);
        // The request code is the reminder id, so each reminder owns one PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes its title extra, and cancel or set then touch only that
        // reminder's alarm.
        return PendingIntent.getBroadcast(context, bean.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 下一次到点的时间（毫秒），时间格式不对时返回 -1
     */
    static long nextTime(String time) {
        if (TextUtils.isEmpty(time) || !time.contains(":")) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        int hour;
        int minute;
        try {
            hour = Integer.parseInt(parts[0].trim());
            minute = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: at 09:30, "08:00" has already passed, so the alarm lands on 08:00 tomorrow;
        // "09:30" itself also rolls to tomorrow because of the <=.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    @SuppressWarnings("deprecation")
    private void notifyAlarm(Context context, int id, String title) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent the notification simply has no tap action.
        PendingIntent contentIntent = launch == null ? null
                : PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(TextUtils.isEmpty(title) ? "考勤提醒" : title)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // The id is a fixed offset plus the reminder id, so a repeat of the same reminder replaces
        // its earlier notification while different reminders stack.
        manager.notify(0x4000 + id, notification);
    }
}
