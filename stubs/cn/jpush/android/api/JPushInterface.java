/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), written for this app.
 * The device registration id is made once per install and kept in the app's preferences (init
 * announces it to the app's receiver); alias and tags are kept and reported back through the
 * callback; stop/resume and the notification builders are kept. The ACTION_/EXTRA_ names are those
 * of the broadcasts the SDK sends to the app's receiver. The JPush cloud stand-in is served by the
 * server stand-in under <app.server>jpush/ (the system property app.server; no cloud when it is
 * unset): setting the alias binds it to this device's registration id there (the callback hears the
 * answer), and after init the client asks the cloud about once a second for the notifications pushed
 * to it and hands each to the app as JPush does: the NOTIFICATION_RECEIVED broadcast with the alert
 * text (EXTRA_ALERT), the custom fields as JSON (EXTRA_EXTRA) and the notification id. Not while
 * stopped.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_STOPPED = "stopped";

    private static final Map<Integer, BasicPushNotificationBuilder> sBuilders =
            new HashMap<Integer, BasicPushNotificationBuilder>();
    private static final long POLL_MS = 1000;
    private static boolean sDebug;
    /** the application whose client is asking the cloud now (a new one ends the previous asking) */
    private static Context sPolling;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /** Starts the push client: makes the registration id on first use and announces it. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_REGISTRATION_ID, null) == null) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_REGISTRATION_ID, id);
            context.sendBroadcast(intent);
        }
        if (sDebug) {
            Log.d(TAG, "init, registration id " + prefs.getString(KEY_REGISTRATION_ID, null));
        }
        final Context app = context.getApplicationContext();
        if (sPolling != app && System.getProperty("app.server") != null) {
            sPolling = app;
            poll(app);
        }
    }

    private static void poll(final Context app) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sPolling != app) {
                    return;
                }
                final String device = getRegistrationID(app);
                if (prefs(app).getString(KEY_ALIAS, "").isEmpty() || prefs(app).getBoolean(KEY_STOPPED, false)) {
                    poll(app);
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Object answer = cloud("jpush/pull?registration_id=" + device);
                        final JSONArray got = answer instanceof JSONArray ? (JSONArray) answer : new JSONArray();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (sPolling != app) {
                                    return;
                                }
                                deliver(app, got);
                                poll(app);
                            }
                        });
                    }
                }, "jpush-pull").start();
            }
        }, POLL_MS);
    }

    /** The cloud's answer ("results") to the request, null when it can't be reached. */
    private static Object cloud(String request) {
        try {
            URL url = new URL(System.getProperty("app.server") + request);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = c.getInputStream();
            try {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return new JSONObject(out.toString("UTF-8")).opt("results");
        } catch (Exception e) {
            if (sDebug) {
                Log.d(TAG, request + ": " + e);
            }
            return null;
        }
    }

    private static void deliver(Context app, JSONArray notifications) {
        for (int i = 0; i < notifications.length(); i++) {
            JSONObject n = notifications.optJSONObject(i);
            if (n == null) {
                continue;
            }
            Intent intent = new Intent(ACTION_NOTIFICATION_RECEIVED);
            intent.setPackage(app.getPackageName());
            intent.putExtra(EXTRA_NOTIFICATION_ID, n.optInt("msg_id"));
            intent.putExtra(EXTRA_ALERT, n.optString("alert"));
            JSONObject extras = n.optJSONObject("extras");
            intent.putExtra(EXTRA_EXTRA, extras == null ? "" : extras.toString());
            app.sendBroadcast(intent);
        }
    }

    /** The registration id, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /**
     * Keeps the alias (null: unchanged) and tags (null: unchanged), binds the alias to this device at
     * the JPush cloud stand-in and then reports them to the callback on the main thread.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, final TagAliasCallback callback) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (alias != null) {
            editor.putString(KEY_ALIAS, alias);
        }
        if (tags != null) {
            editor.putStringSet(KEY_TAGS, new LinkedHashSet<String>(tags));
        }
        editor.apply();
        final String keptAlias = prefs.getString(KEY_ALIAS, null);
        final Set<String> keptTags = new LinkedHashSet<String>(prefs.getStringSet(KEY_TAGS, new LinkedHashSet<String>()));
        final String device = getRegistrationID(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (System.getProperty("app.server") != null && !device.isEmpty()) {
                    try {
                        cloud("jpush/alias?registration_id=" + device + "&alias="
                                + URLEncoder.encode(keptAlias == null ? "" : keptAlias, "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.gotResult(0, keptAlias, keptTags);
                        }
                    }
                });
            }
        }, "jpush-alias").start();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    /** Marks a screen as shown (the SDK counts screen use); nothing is reported anywhere. */
    public static void onResume(Context context) {
        if (sDebug) {
            Log.d(TAG, "onResume " + context.getClass().getSimpleName());
        }
    }

    public static void onPause(Context context) {
        if (sDebug) {
            Log.d(TAG, "onPause " + context.getClass().getSimpleName());
        }
    }

    public static void setPushNotificationBuilder(Integer notificationBuilderId, BasicPushNotificationBuilder builder) {
        synchronized (sBuilders) {
            sBuilders.put(notificationBuilderId, builder);
        }
    }
}
