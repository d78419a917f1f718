/*
 * Forwards approver-dialog item taps to LeaveApproveActivity.handleApprover along with the dialog.
 */
package com.belvirix.zzsh.oa.approve.ui

import com.belvirix.zzsh.oa.approve.dialog.ChooseApproverDialog

internal class ChooseApproverCallback(private val dialog: ChooseApproverDialog, private val activity: LeaveApproveActivity) : ChooseApproverDialog.CallbackListener {
  override fun onItemClick(position: Int, isChecker: Boolean) {
    // 位置1且已是审批人时不处理
    if (position != 1 || !isChecker) {
      // Position 1 still reaches the activity when isChecker is false.
      activity.handleApprover(position, dialog)
    }
  }
}
