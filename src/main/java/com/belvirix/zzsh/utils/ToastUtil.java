/*
 * Shows short or long toasts, in three styles. Most entry points first return silently when
 * UriUtils.isActivityExisted(context) is false; showCenter checks only for an empty message.
 * show() uses the application context. showTosat reuses one lazily created toast with a custom
 * centred layout. showCenter reuses a separate static toast with another layout.
 */
package com.belvirix.zzsh.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;

public class ToastUtil {
    /**
     * volatile lets the double-checked locking in getSingleton publish a fully built Toast to
     * other threads.
     */
    private static volatile Toast toast;
    private static Toast sToast;

    public static void show(Context context, String mess) {
        if (!UriUtils.isActivityExisted(context)) return;
        // Built from the application context rather than the caller's, so the toast does not hold
        // the activity.
        Toast.makeText(App.getInstance().getApplicationContext(), mess, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String mess) {
        if (!UriUtils.isActivityExisted(context)) return;
        Toast.makeText(context, mess, Toast.LENGTH_LONG).show();
    }

    public static void showTosat(Context context, String msg) {
        if (!UriUtils.isActivityExisted(context)) return;
        // Each call inflates a fresh view and sets it on the single shared instance, along with
        // gravity and duration, before showing it.
        Toast reMesToast = getSingleton();
        View reToastview = View.inflate(context.getApplicationContext(), R.layout.create_toast, null);
        TextView reMesTv = (TextView) reToastview.findViewById(R.id.toast_msg_tv);
        reMesTv.setText(msg);
        reMesToast.setView(reToastview);
        reMesToast.setGravity(Gravity.CENTER, 0, 0);
        reMesToast.setDuration(Toast.LENGTH_SHORT);
        reMesToast.show();
    }

    public static void showCenter(Context context, String msg) {
        // A null or empty message shows nothing. This method does not run the activity-existence
        // check.
        if (TextUtils.isEmpty(msg)) return;
        // Created once from the application context and kept static.
        if (sToast == null)
            sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        LayoutInflater inflater = (LayoutInflater)
                context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast_lay, null);
        TextView tv = (TextView) view.findViewById(R.id.message);
        tv.setText(msg);
        sToast.setView(view);
        sToast.show();
    }


    /**
     * Double-checked locking creates the toast at most once, using the App instance as its
     * context.
     */
    public static Toast getSingleton() {
        if (toast == null) {
            synchronized (ToastUtil.class) {
                if (toast == null) {
                    toast = new Toast(App.getInstance());
                }
            }

        }
        return toast;
    }
}
