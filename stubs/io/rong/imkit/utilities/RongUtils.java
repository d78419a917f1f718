/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * Small helpers of the kit's screens, which build their views in code.
 */
package io.rong.imkit.utilities;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RongUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A round placeholder portrait whose colour follows the id, so people tell apart. */
    public static GradientDrawable portrait(String id) {
        int[] colors = {0xFF4F8EF7, 0xFF3BB273, 0xFFF2A541, 0xFFE4572E, 0xFF8E6CCB, 0xFF29A3A3};
        int index = id == null ? 0 : (id.hashCode() & 0x7fffffff) % colors.length;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(colors[index]);
        return drawable;
    }

    /** HH:mm for today, MM-dd before. */
    public static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
