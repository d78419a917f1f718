/*
 * Wraps the Context and TextView extension functions so callers can pass the receiver as an
 * ordinary argument.
 */
package com.belvirix.zzsh.extend

import android.content.Context
import android.widget.TextView

/**
 * 以参数形式调用的扩展方法
 */
fun toast(context: Context, message: CharSequence) {
    context.toast(message)
}

fun setBgColor(view: TextView, resId: Int) {
    view.setBgColor(resId)
}
