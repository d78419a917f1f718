/*
 * Adds View extensions for visibility changes that accept null, throttled click handling through
 * RxBinding, and a try helper that turns exceptions into a fallback value.
 */
package com.belvirix.zzsh.extend

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 该类是一些View的通用方法
 */
fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

/**
 * RxJava扩展
 */
fun View.setOnRxClickListener(listener: () -> Unit = {}) {
    // throttleFirst passes the first click and drops any further clicks within the following
    // second.
    RxView.clicks(this)
            .throttleFirst(1, TimeUnit.SECONDS)
            .doOnError {
                it.printStackTrace()
            }
            .subscribe {
                listener()
            }
}

/**
 * KOTLIN 语法扩展
 */
fun <T> doTry(doSomeThing: () -> T, doException: (() -> T)? = null): T? {
    var result: T? = null
    try {
        // Returns null when the block throws and no fallback is given. An exception thrown by the
        // fallback is not caught.
        result = doSomeThing.invoke()
    } catch (e: Exception) {
        e.printStackTrace()
        result = doException?.invoke()
    }
    return result
}
