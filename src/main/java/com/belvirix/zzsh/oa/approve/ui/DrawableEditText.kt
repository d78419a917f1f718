/*
 * An EditText that shows a clear icon at its right end while it has focus and holds text. Lifting
 * a finger over that icon empties the field. The icon is the right compound drawable set in the
 * layout, or R.drawable.btn_delete if none is set. The class also offers a horizontal shake
 * animation.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

import com.belvirix.zzsh.R

//带有清除按钮的EditText
class DrawableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr), View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */

    private var mClearDrawable: Drawable? = compoundDrawables[2]

    companion object {
        /**
         * 晃动动画
         * counts 1秒钟晃动多少下
         */
        fun shakeAnimation(counts: Int): Animation {
            // Shifts the view from 0 to 10 pixels along x only.
            val translateAnimation = TranslateAnimation(0f, 10f, 0f, 0f)
            // A CycleInterpolator of counts over the 1000 ms duration gives counts back-and-forth
            // swings per second; for example, setShakeAnimation passes 5 for five swings.
            translateAnimation.interpolator = CycleInterpolator(counts.toFloat())
            translateAnimation.duration = 1000
            return translateAnimation
        }
    }

    /**
     * Runs after the property initializer, so mClearDrawable already holds the right drawable from
     * the layout attributes, if any.
     */
    init {
        //获取2drawable --> getDrawableRight()
        //getCompoundDrawables()获取所有图片
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.btn_delete)
        }
        //getIntrinsicWidth固定图片宽
        mClearDrawable?.setBounds(0, 0, mClearDrawable!!.intrinsicWidth, mClearDrawable!!.intrinsicHeight)
        //默认不显示
        setClearIconVisible(false)
        //设置焦点改变的监听
        onFocusChangeListener = this
        // Registers this view as its own watcher so every edit passes through onTextChanged and
        // updates the icon.
        addTextChangedListener(this)

    }

    /**
     * 因为我们不能为这个组件设置点击事件，所以我们用靠它本身所在的位置，模拟一个点击事件
     * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度
     *
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only checks taps while the right drawable is present, which happens only while the clear
        // icon is shown.
        when (compoundDrawables[2]) {
            null -> {
            }
            else -> {
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        // Hit zone is strictly between width - paddingRight - iconWidth and width
                        // - paddingRight; for example, width 600, padding 20 and icon 40 give 540
                        // < x < 580.
                        if (event.x > width - paddingRight - mClearDrawable!!.intrinsicWidth && event.x < (width - paddingRight)) {
                            setText("")
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // Always passes the event to the superclass, so normal cursor and focus handling still
        // runs, including right after clearing.
        return super.onTouchEvent(event)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // When the field gains focus, the icon appears only if the field already has text.
            setClearIconVisible(text.isNotEmpty())
        } else {
            setClearIconVisible(false)
        }
    }

    /**
     * 设置清楚图标的显示与隐藏
     * @param visible
     */
    protected fun setClearIconVisible(visible: Boolean) {
        // Keeps the left, top and bottom compound drawables and swaps only the right one.
        val right = if (visible) mClearDrawable else null
        //使用这个方法设置这个属性，它会回调onDraw方法，从而进行重绘
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], right, compoundDrawables[3])
    }

    /**
     * Also fires for setText(""), so clearing the text hides the icon again.
     */
    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        //文本改变
        setClearIconVisible(s.isNotEmpty())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        //文本改变之前
    }

    override fun afterTextChanged(s: Editable) {
        //文本改变之后
    }

    fun setShakeAnimation() {
        this.animation = shakeAnimation(5)
    }

    /**
     * 不显示右边的清楚按钮
     */
    fun setClearIconVisible() {
        // With the reference cleared, later calls to setClearIconVisible(true) set a null right
        // drawable, so the icon stays hidden.
        mClearDrawable = null
        setClearIconVisible(false)
    }
}
