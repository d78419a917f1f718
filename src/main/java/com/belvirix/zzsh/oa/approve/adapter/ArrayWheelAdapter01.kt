/*
 * Implements the picker library's WheelAdapter interface for a generic item type, holding a
 * nullable item list and a length counter next to a DEFAULT_LENGTH of 4.
 */
package com.belvirix.zzsh.oa.approve.adapter

import com.lvfq.pickerview.adapter.WheelAdapter

class ArrayWheelAdapter01<T> : WheelAdapter<T> {

    val DEFAULT_LENGTH = 4
    private var length = 0

    private var items: ArrayList<T>? = null


    override fun getItemsCount(): Int {
        TODO("Not yet implemented")
    }

    override fun getItem(index: Int): T {
        TODO("Not yet implemented")
    }

    override fun indexOf(o: T): Int {
        TODO("Not yet implemented")
    }
}
