/*
 * Handles the confirm button of a dialog by sending a return request for the current detail's id,
 * with the outcome handled by ApproveDetailsNewApprovalCallback.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.content.DialogInterface

import com.belvirix.zzsh.oa.biz.ApprovalBackBiz

 internal class ApproveDetailsNewBackClickListener(val activity: ApproveDetailsNewActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        //确定
        val biz = ApprovalBackBiz(ApproveDetailsNewApprovalCallback(this))
        // Throws a NullPointerException if the detail bean has not been loaded when the button is
        // pressed.
        biz.request(activity.mDetailBean!!.id)
    }
}
