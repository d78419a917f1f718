// Stand-in for the pickerview library (com.lvfq.pickerview), written for this app from its callers.
package com.lvfq.pickerview.adapter;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
