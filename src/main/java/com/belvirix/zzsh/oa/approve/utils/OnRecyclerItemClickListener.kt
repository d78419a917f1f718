/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. Every intercepted or
 * handled MotionEvent goes to a gesture detector built in init. The nested gesture listener finds
 * the child view under the touch point and passes its ViewHolder to onItemClick or
 * onItemLongClick, which a subclass implements. Interception returns false, so the RecyclerView
 * and its children still receive the events.
 */
package com.belvirix.zzsh.oa.approve.utils

import android.support.v4.view.GestureDetectorCompat
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Recyclerview 的 item点击监听器
 */
abstract class OnRecyclerItemClickListener(recyclerView: RecyclerView) : RecyclerView.OnItemTouchListener {

    private var mGestureDetector: GestureDetectorCompat? = null

    var recyclerView :RecyclerView? = null

    init {
        this.recyclerView = recyclerView
        // The nested listener holds a reference back to this listener, so the detected gestures
        // reach the subclass's abstract handlers.
        mGestureDetector = GestureDetectorCompat(recyclerView.context,ItemTouchHelperGestureListener(recyclerView, this))
    }

    /**
     * Every event passes through here, so the detector sees whole gesture sequences. Returning
     * false leaves scrolling and child clicks working.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView?, e: MotionEvent?): Boolean {
        mGestureDetector!!.onTouchEvent(e);
        return false
    }

    override fun onTouchEvent(rv: RecyclerView?, e: MotionEvent?) {
        mGestureDetector?.onTouchEvent(e);
    }

    abstract fun onItemLongClick(vh: RecyclerView.ViewHolder?)

    abstract fun onItemClick(vh:RecyclerView.ViewHolder?)

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    class ItemTouchHelperGestureListener(recyclerView: RecyclerView, onRecyclerItemClickListener: OnRecyclerItemClickListener) : GestureDetector.SimpleOnGestureListener() {
        val recyclerView = recyclerView

        private val onRecyclerItemClickListener = onRecyclerItemClickListener

        override fun onLongPress(e: MotionEvent?) {
            // A long press on empty space finds no child, and no callback is made.
            val child:View? = recyclerView.findChildViewUnder(e!!.x,e.y)
            if (child != null && onRecyclerItemClickListener != null){
                val vh = recyclerView.getChildViewHolder(child)
                onRecyclerItemClickListener.onItemLongClick(vh)
            }
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            var vh: RecyclerView.ViewHolder? = null
            if (recyclerView != null && onRecyclerItemClickListener != null) {
                val child:View? = recyclerView.findChildViewUnder(e!!.x,e.y)
                // a tap on empty space below the items hits no child
                if (child != null) {
                    vh  = recyclerView.getChildViewHolder(child)
                    onRecyclerItemClickListener?.onItemClick(vh)
                }
            }
            // Returning true marks the tap as consumed whether or not a child was hit.
            return true
        }


    }
}
