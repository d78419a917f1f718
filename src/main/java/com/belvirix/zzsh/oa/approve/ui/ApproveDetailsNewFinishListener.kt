/*
 * Reacts to the mark-as-read request by closing the activity reached through the details callback.
 * It closes it on success and on failure alike, so a failed request never keeps the screen open.
 */
package com.belvirix.zzsh.oa.approve.ui

import com.belvirix.zzsh.biz.SetworkMessageReadBiz

class ApproveDetailsNewFinishListener(private val activity: ApproveDetailsNewDetailsCallback) : SetworkMessageReadBiz.OnCallbackListener {
    override fun onSuccess(response: String) {
        activity.activity.finish()
    }

    override fun onFailure(msg: String, responseCode: Int) {
        activity.activity.finish()

    }
}
