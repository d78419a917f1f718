/*
 * A bottom dialog with two time labels: tapping one opens a date picker, and for type 1 a time
 * picker after it, then writes the formatted value into that label and its field. Type is read
 * each time a picker opens, so setData changes the pattern of the next pick. Confirm checks that
 * both values are set and in order before calling the listener and closing; cancel only closes.
 */
package com.belvirix.zzsh.oa.approve.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.belvirix.zzsh.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Picks the start and the end of a leave: dates with hours and minutes for an hourly leave
 * (type 1), dates only for a daily one (type 3). Confirm hands both values to the listener.
 */
class ApproveSelectedTimeDialog(context: Context, themeResId: Int, private var type: Int) : Dialog(context, themeResId), View.OnClickListener {

    interface CallbackListener {
        fun onClick(startValue: String?, endValue: String?)
    }

    private var mListener: CallbackListener? = null
    private var startValue: String? = null
    private var endValue: String? = null
    private val tvStart: TextView
    private val tvEnd: TextView

    init {
        setContentView(R.layout.dialog_approve_selected_time)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Stretches the window to the full width and anchors it at the bottom; the height follows
        // the content.
        window?.let {
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = params
            it.setGravity(Gravity.BOTTOM)
        }
        tvStart = findViewById(R.id.tv_start_time)
        tvEnd = findViewById(R.id.tv_end_time)
        tvStart.setOnClickListener(this)
        tvEnd.setOnClickListener(this)
        findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<View>(R.id.tv_confirm).setOnClickListener(this)
    }

    fun setData(type: Int) {
        this.type = type
    }

    fun setCallbackListener(listener: CallbackListener) {
        mListener = listener
    }

    fun setStartTimeAndEndTime(start: String, end: String) {
        // An empty value or the literal text "null" counts as unset, so the label shows 请选择 and
        // confirm will refuse it.
        startValue = if (TextUtils.isEmpty(start) || start == "null") null else start
        endValue = if (TextUtils.isEmpty(end) || end == "null") null else end
        tvStart.text = startValue ?: "请选择"
        tvEnd.text = endValue ?: "请选择"
    }

    /**
     * Any type other than 1, not only 3, uses the date-only pattern.
     */
    private fun pattern(): String = if (type == 1) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd"

    private fun pick(current: String?, done: (String) -> Unit) {
        val format = SimpleDateFormat(pattern(), Locale.CHINA)
        val calendar = Calendar.getInstance()
        // The picker opens at the current value when it parses with the active pattern; otherwise
        // it opens at now.
        if (!TextUtils.isEmpty(current)) {
            try {
                calendar.time = format.parse(current)
            } catch (e: Exception) {
            }
        }
        DatePickerDialog(context, DatePickerDialog.OnDateSetListener { _, year, month, day ->
            calendar.set(year, month, day)
            if (type == 1) {
                TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, minute)
                    done(format.format(calendar.time))
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
            } else {
                done(format.format(calendar.time))
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_start_time -> pick(startValue) {
                startValue = it
                tvStart.text = it
            }
            // With no end yet, the end picker opens at the start, so an end near the start takes
            // fewer taps.
            R.id.tv_end_time -> pick(endValue ?: startValue) {
                endValue = it
                tvEnd.text = it
            }
            R.id.tv_cancel -> dismiss()
            R.id.tv_confirm -> {
                // Both values must be set; equal start and end pass the order check below, and
                // only an end earlier than the start is refused.
                if (TextUtils.isEmpty(startValue) || TextUtils.isEmpty(endValue)) {
                    Toast.makeText(context, "请选择开始时间和结束时间", Toast.LENGTH_SHORT).show()
                    return
                }
                // Both values share one pattern, so text order is time order.
                if (endValue!! < startValue!!) {
                    Toast.makeText(context, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show()
                    return
                }
                // The listener may be unset; the dialog still closes.
                mListener?.onClick(startValue, endValue)
                dismiss()
            }
        }
    }
}
