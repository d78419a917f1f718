/*
 * Vertical index bar that turns each string of a sorted set into a centred, clickable blue label
 * and reports taps to a registered CharacterClickListener. initView builds the labels.
 * setCharacterListener may come before or after it, since each click reads the listener only at
 * tap time.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import java.util.SortedSet

/**
 * @ClassName: LetterView
 * @Description: 竖向排列的字母索引栏
 */
class LetterView(private val mContext: Context, attrs: AttributeSet?) : LinearLayout(mContext, attrs) {
  private var mListener: CharacterClickListener? = null

  init {
    orientation = LinearLayout.VERTICAL
  }

  /**
   * A null set adds nothing. Children are never removed, so a second call appends another set of
   * labels after the first.
   */
  fun initView(letterSet: SortedSet<String>?) {
    if (letterSet == null)
      return
    for (character in letterSet)
      addView(buildTextLayout(character))
  }

  private fun buildTextLayout(character: String): TextView {
    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    params.gravity = Gravity.CENTER
    val textView = TextView(mContext)
    textView.layoutParams = params
    textView.gravity = Gravity.CENTER
    textView.isClickable = true
    textView.setTextColor(Color.parseColor("#43a2ff"))
    textView.textSize = 13f
    textView.text = character
    // With no listener set, the tap is ignored.
    textView.setOnClickListener { if (mListener != null) mListener!!.clickCharacter(character) }
    return textView
  }

  fun setCharacterListener(listener: CharacterClickListener?) {
    mListener = listener
  }

  interface CharacterClickListener {
    fun clickCharacter(character: String?)

    fun clickArrow()
  }
}
