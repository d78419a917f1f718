// Stand-in for the pickerview library (com.lvfq.pickerview), written for this app from its callers.
package com.lvfq.pickerview.listener;

/**
 * Told the index a WheelView settles on after the user turned it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
