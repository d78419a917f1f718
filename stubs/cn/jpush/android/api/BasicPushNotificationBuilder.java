/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), written for this app.
 * How push notifications look: icon and defaults (sound, vibration, lights).
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

public class BasicPushNotificationBuilder {

    protected final Context mContext;
    public int statusBarDrawable;
    public int notificationDefaults = Notification.DEFAULT_ALL;

    public BasicPushNotificationBuilder(Context context) {
        mContext = context;
    }
}
