// Stand-in for the pickerview library (com.lvfq.pickerview), written for this app from its callers.
package com.lvfq.pickerview.model;

/**
 * An item that gives the text a wheel shows for it. Items without it are shown by toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
