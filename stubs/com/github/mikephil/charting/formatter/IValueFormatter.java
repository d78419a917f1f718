// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.formatter;

/**
 * Turns a value drawn on the chart into text.
 */
public interface IValueFormatter {
    String getFormattedValue(float value);
}
