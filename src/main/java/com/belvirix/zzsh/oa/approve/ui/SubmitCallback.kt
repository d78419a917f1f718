/*
 * Receives the approval submit result for LeaveApproveActivity. Failure shows the message as a
 * toast, and success shows RequestHintDialog and acts once it finishes.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.app.Activity
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.dialog.RequestHintDialog
import com.belvirix.zzsh.oa.biz.OAApproveCompanySubmitBiz
import org.greenrobot.eventbus.EventBus

class SubmitCallback(private val activity: LeaveApproveActivity): OAApproveCompanySubmitBiz.OnCallbackListener {
  override fun onSuccess() {
    RequestHintDialog(activity, object : RequestHintDialog.DialogOnFinsh {
      override fun setDialogOnFinsh() {
        // 提交成功，刷新数据，退出页面
        if (activity.oAApproveDetailsBean != null) {
          // With a details bean present, UPDATE_APPROVE also goes out on the default EventBus, on
          // top of the unconditional post below.
          EventBus.getDefault().post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
        }
        EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
        // Result OK is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
      }
    })
  }

  override fun onFailure(msg: String, responseCode: Int) {
    ToastUtil.show(activity, msg)
  }
}
