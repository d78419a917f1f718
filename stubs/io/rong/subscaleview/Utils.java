/*
 * Stand-in for the RongCloud kit's image viewer helpers (io.rong.subscaleview), written for this app.
 */
package io.rong.subscaleview;

import android.content.Context;

public class Utils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
