/*
 * Lets each row slide left to show a menu: the touch handlers decide when a horizontal drag
 * belongs to a row, move that row's content by translationX, and snap it open or shut on release.
 * mContentView, mMenuWidth and the down position are captured at ACTION_DOWN and shared by the
 * intercept and touch handlers; detaching a row resets it.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

/**
 * 可左滑露出菜单的列表。
 * 每行的根布局至少有两个子View：第一个是靠右的菜单，最后一个是盖在菜单上的内容；左滑时内容左移菜单的宽度。
 * 同一时间只有一行打开，按下别的行或调用closeMenu()时收回。
 */
class SlideRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    /**
     * A horizontal move must pass this system distance before a row drag starts.
     */
    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /*** 正在拖动或已打开的行的内容 */
    private var mContentView: View? = null
    private var mMenuWidth = 0
    private var mDownX = 0f
    private var mDownY = 0f
    private var mStartTranslation = 0f
    private var mDragging = false

    /**
     * Once this returns true on a move, later events go to onTouchEvent, which moves the row; rows
     * without a menu, small moves and mostly vertical moves fall through to normal scrolling.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = e.x
                mDownY = e.y
                mDragging = false
                val row = findChildViewUnder(e.x, e.y)
                val content = contentOf(row)
                if (mContentView != null && mContentView !== content) {
                    closeMenu()
                }
                mContentView = content
                mMenuWidth = menuWidthOf(row)
                // Starting from the current offset lets a drag on an already open row continue
                // from minus the menu width.
                mStartTranslation = content?.translationX ?: 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - mDownX
                val dy = e.y - mDownY
                if (mContentView != null && mMenuWidth > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val content = mContentView
        if (!mDragging || content == null) {
            return super.onTouchEvent(e)
        }
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val translation = mStartTranslation + e.x - mDownX
                // Clamped to the menu width: with a 200px menu, a 250px drag left from 0 stops at
                // -200, and any drag right from 0 stays at 0.
                content.translationX = Math.max(-mMenuWidth.toFloat(), Math.min(0f, translation))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mDragging = false
                // 拖过菜单一半宽度即打开，否则收回
                val open = content.translationX < -mMenuWidth / 2f
                // With a 200px menu, releasing at -120 opens fully and releasing at -80 closes.
                content.animate().translationX(if (open) -mMenuWidth.toFloat() else 0f).start()
            }
        }
        return true
    }

    /**
     * 收回已打开的菜单
     */
    fun closeMenu() {
        mContentView?.animate()?.translationX(0f)?.start()
    }

    /**
     * Recycled rows come back closed, and a row leaving the window stops being the tracked one.
     */
    override fun onChildDetachedFromWindow(child: View) {
        super.onChildDetachedFromWindow(child)
        val content = contentOf(child) ?: return
        content.animate().cancel()
        content.translationX = 0f
        if (content === mContentView) {
            mContentView = null
            mDragging = false
        }
    }

    private fun contentOf(row: View?): View? {
        if (row !is ViewGroup || row.childCount < 2) {
            return null
        }
        return row.getChildAt(row.childCount - 1)
    }

    private fun menuWidthOf(row: View?): Int {
        if (row !is ViewGroup || row.childCount < 2) {
            return 0
        }
        return row.getChildAt(0).width
    }
}
