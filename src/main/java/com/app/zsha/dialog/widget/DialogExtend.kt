/*
 * Kotlin extensions that build and show NiceDialog popups from a layout id. showCusDialog
 * configures a NiceDialog and hands it to the guarded show, which attaches it through a
 * FragmentActivity's fragment manager. The ViewHolder and NiceDialog helpers let callers bind
 * click handlers and convert callbacks with plain lambdas.
 */
package com.app.zsha.dialog.widget

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v4.app.FragmentActivity
import android.view.View

import com.app.library.utils.LogUtil
import com.belvirix.zzsh.R
import com.belvirix.zzsh.dialog.widget.BaseNiceDialog
import com.belvirix.zzsh.dialog.widget.NiceDialog
import com.belvirix.zzsh.dialog.widget.ViewConvertListener
import com.belvirix.zzsh.dialog.widget.ViewHolder
import com.belvirix.zzsh.extend.setOnRxClickListener

/**
 * @describe 对话框的拓展
 */

/**
 * 消息提示对话框，点击取消按钮时执行 next 并关闭
 */
fun Context.showMessageNoticeDialog(next: () -> Unit) {
    // The notice layout has two buttons: know_btn only closes the dialog, while cancel_btn runs
    // next and then requests the dismiss.
    showCusDialog(R.layout.dialog_message_notice, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
            holder.setOnRxClickListener(R.id.know_btn) {
                dialog?.dismissAllowingStateLoss()
            }.setOnRxClickListener(R.id.cancel_btn) {
                next()
                dialog?.dismissAllowingStateLoss()
            }
        }
    })
}



/**
 * Returns the same holder so that calls can be chained, as showMessageNoticeDialog does; the
 * lambda defaults to doing nothing and is wrapped by the view's setOnRxClickListener extension.
 */
fun ViewHolder.setOnRxClickListener(id: Int, listener: () -> Unit = {}) = apply {
    getView<View>(id).setOnRxClickListener {
        listener()
    }
}

@Synchronized
fun BaseNiceDialog.show(context: Context): BaseNiceDialog {
    LogUtil.info(javaClass, "显示对话框 BaseNiceDialog.show(${dialog == null},${dialog?.isShowing})")

    //防止重复显示
    if (dialog != null && dialog?.isShowing == true) {
        return this
    }
    // Only a FragmentActivity supplies a fragment manager here, so any other Context gets the
    // dialog back without it being shown.
    if (context is FragmentActivity) {
        show(context.supportFragmentManager)
    }
    return this
}

/**
 * By default there is no convert listener, bottom placement is off and touching outside doesn't
 * cancel; the result is whatever show returns, shown or not.
 */
fun Context.showCusDialog(@LayoutRes layoutResId: Int,
                          listener: ViewConvertListener? = null,
                          showBottom: Boolean = false,
                          outCancel: Boolean = false) = NiceDialog()
        .setLayoutId(layoutResId)
        .setConvertListener(listener)
        .setShowBottom(showBottom)
        .setOutCancel(outCancel)
        .show(this)


/**
 * Adapts a Kotlin lambda to the abstract ViewConvertListener and returns the NiceDialog for
 * chaining.
 */
fun NiceDialog.setExtConvertListener(convertListener: (holder: ViewHolder, dialog: BaseNiceDialog) -> Unit) = apply {
    setConvertListener(object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
            convertListener(holder, dialog)
        }
    })
}
