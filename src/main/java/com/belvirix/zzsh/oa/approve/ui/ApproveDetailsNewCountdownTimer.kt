/*
 * Runs a countdown on the details screen. Each tick writes the remaining time, formatted by
 * DownTimerUtils, into tv_count_down. When the countdown ends, it hides that text and shows the
 * urgent section in its place.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.utils.DownTimerUtils

import kotlin.jvm.internal.Ref

class ApproveDetailsNewCountdownTimer(private val activity: ApproveDetailsNewActivity, private val date: Ref.LongRef, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        // Throws if llUrgent has not been set on the activity by the time the countdown ends.
        activity.llUrgent!!.visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.tv_count_down).visibility = View.GONE
    }
    override fun onTick(millisUntilFinished: Long) {
        activity.findViewById<TextView>(R.id.tv_count_down).text = DownTimerUtils.StaticParams.getCurrentDateFormat(millisUntilFinished)
    }
}
