/*
 * Adds extension helpers for long toasts and TextView styling. Colours and drawables are looked up
 * by resource id through ContextCompat and then applied to the view.
 */
package com.belvirix.zzsh.extend

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.widget.TextView
import android.widget.Toast

fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun TextView.setTxColor(resId: Int) {
    setTextColor(ContextCompat.getColor(this.context, resId))
}

fun TextView.setBgColor(resId: Int) {
    setBackgroundColor(ContextCompat.getColor(this.context, resId))
}

fun TextView.setDrawableLeft(resId: Int) {
    val drawable = ContextCompat.getDrawable(context, resId)
    // setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
    // size first. Each call replaces all four compound drawables, which leaves only this one.
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(drawable, null, null, null)
}

/**
 * Unlike setDrawableLeft, this resolves the drawable from the context that is passed in rather
 * than from the view's own context.
 */
fun TextView.setDrawableRight(context: Context, resId: Int) {
    val drawable = ContextCompat.getDrawable(context, resId)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, null, drawable, null)
}

fun TextView.setDrawableTop(context: Context, resId: Int) {
    val drawable = ContextCompat.getDrawable(context, resId)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, drawable, null, null)
}

fun TextView.setDrawableBottom(context: Context, resId: Int) {
    val drawable = ContextCompat.getDrawable(context, resId)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, null, null, drawable)
}
