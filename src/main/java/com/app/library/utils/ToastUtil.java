/*
 * Shows short toasts: plain text or a string resource, text in the custom toast_lay layout through
 * one cached Toast, or a centred image. Empty text is skipped.
 */
package com.app.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.R;

public class ToastUtil {
    private ToastUtil() {
    }
    
    private static Toast sToast;
    
    public static void show(Context context, int msgId) {
        // Resource ids use the application context, while the String overload below uses the given
        // context as is.
        Toast.makeText(context.getApplicationContext(), msgId, Toast.LENGTH_SHORT).show();
    }
    
    public static void show(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    
    public static void showCenter(Context context, String message) {
        if (TextUtils.isEmpty(message)) return;
        // This is built once, with the application context. Later calls reuse the same Toast
        // and only swap its inflated view.
        if (sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        LayoutInflater inflate = (LayoutInflater)context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on each call, so the text passed to makeText on the first call is
        // replaced by this layout's message view.
        View v = inflate.inflate(R.layout.toast_lay, null);
        TextView tv = (TextView)v.findViewById(R.id.message);
        tv.setText(message);
        sToast.setView(v);
        sToast.show();
    }
    
    public static void showImage(Context context, int imgId) {
        // imgId + "" is never empty (0 becomes "0"), so every id passes this check.
        if (TextUtils.isEmpty(imgId + "")) return;
        Toast toast = new Toast(context.getApplicationContext());
        ImageView img = new ImageView(context);
        img.setImageResource(imgId);
        toast.setView(img);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
