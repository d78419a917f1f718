/*
 * Shows a cancellable confirmation dialog for resetting an approval. Confirm closes the dialog and
 * then notifies an optional CallbackListener, while cancel only closes it.
 */
package com.belvirix.zzsh.oa.approve.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.belvirix.zzsh.R

/**
 * 重置审批确认对话框
 */
class ResetApproveDialog : Dialog {

    private var mContext: Context? = null
    /**
     * Stays null until setCallbackListener is called. Until then, confirming just closes the
     * dialog.
     */
    private var mListener: CallbackListener? = null

    constructor(context: Context) : super(context){
        mContext = context
        init()
    }

    constructor(context: Context, themeResId: Int): super(context, themeResId) {
        mContext = context
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_reset_approve)
        setCancelable(true)
        // Back press cancels the dialog, but touches outside the window do not.
        setCanceledOnTouchOutside(false)
        val dialogWindow : Window = window
        val lp : WindowManager.LayoutParams = dialogWindow.attributes
        // A fully transparent background hides the default dialog frame so only the inflated
        // layout is visible.
        dialogWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        dialogWindow.attributes = lp

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Dismiss runs before the callback, so the listener always sees the dialog already
            // closed.
            dismiss()
            mListener?.onConfirm()
        }
    }

    fun setTitle(str: String) : ResetApproveDialog{
        findViewById<TextView>(R.id.tv_title).text = str
        return this
    }

    fun setSubTitle(str: String) {
        findViewById<TextView>(R.id.tv_subtitle).text = str
    }

    /**
     * show is passed straight to View.visibility, so it must be a constant such as View.VISIBLE or
     * View.GONE.
     */
    fun setSubTitleView(show: Int): ResetApproveDialog {
        findViewById<TextView>(R.id.tv_subtitle).visibility = show
        return this
    }

    fun setCallbackListener(listener: CallbackListener) {
        this.mListener = listener
    }

    interface CallbackListener {
        fun onConfirm()
    }
}
