/*
 * Handles the response to a return request. On success it posts an UPDATE_APPROVE event so
 * listening screens reload, then sets RESULT_OK and closes the details activity. A failure does
 * nothing, so the screen stays open and no message is shown.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.app.Activity

import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.oa.biz.ApprovalBackBiz

/**
 * 退回请求的回调.
 */
class ApproveDetailsNewApprovalCallback internal constructor(private val activity: ApproveDetailsNewBackClickListener) : ApprovalBackBiz.Callback {
    override fun onSuccess(response: String) {
        EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
        // The activity is reached through the click listener that created this callback.
        activity.activity.setResult(Activity.RESULT_OK)
        activity. activity.finish()
    }

    override fun onFailure(msg: String, responseCode: Int) {
    }
}
