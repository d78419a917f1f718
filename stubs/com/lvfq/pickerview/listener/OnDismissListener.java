// Stand-in for the pickerview library (com.lvfq.pickerview), written for this app from its callers.
package com.lvfq.pickerview.listener;

/**
 * Told when a picker closes; the argument is the picker.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
