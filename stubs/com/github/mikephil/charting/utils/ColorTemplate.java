// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.utils;

/**
 * Ready-made slice colours.
 */
public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = {
            0xff2ecc71, 0xfff1c40f, 0xffe74c3c, 0xff3498db
    };
}
