/*
 * Lets the user edit up to nine job levels, each shown as a salary row inflated into
 * jobLevelLayout and backed by the entry at the same position in saralyList. The list comes in
 * through App.getInstance().`object` and goes back out the same way on submit, together with
 * RESULT_OK. refreshAllUI rebuilds every row from the list. Before a delete or a submit, the text
 * in the rows is copied back into the list. Stored salaries pass through Utils.getCommaFormat0,
 * and an unfocused field shows them through getCommaFormat2.
 */
package com.belvirix.zzsh.activity.kotlin

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseKtActivity
import com.belvirix.zzsh.R
import com.belvirix.zzsh.app.App
import com.belvirix.zzsh.bean.JobLevelSalaryBean
import com.belvirix.zzsh.oa.widget.time.utils.Utils
import com.belvirix.zzsh.utils.CustomDialog
import com.belvirix.zzsh.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_set_job_level.*

class SetJobLevelActivity : BaseKtActivity(), View.OnClickListener {

    // Entry i backs row i; when a row is built past the end of this list, a new empty entry is
    // appended for it.
    private var saralyList: MutableList<JobLevelSalaryBean> = mutableListOf()

    override fun onCreateKt(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_set_job_level)
    }

    override fun findView() {
        titleTv.text = "配置职位职级"

        setViewsOnClick(this, leftImgb, addJobLevelTv, submitTv)
    }

    override fun initialize() {
        // The cast yields the shared object itself, so changes to its entries are visible to
        // whoever set it.
        saralyList = App.getInstance().`object` as MutableList<JobLevelSalaryBean>

        // An empty list still gets one level with salary "0", which becomes the first row and
        // cannot be deleted.
        if (saralyList.size == 0) {
            saralyList.add(JobLevelSalaryBean("0"))
        }

        refreshAllUI()
    }

    private fun refreshAllUI() {
        jobLevelLayout.removeAllViews()
        // initSonView takes its position from the current child count, so after removeAllViews,
        // calling it once per entry rebuilds rows 0 to size-1 in order.
        for (index in 0 until saralyList.size) {
            initSonView()
        }
    }

    private fun initSonView() {
        var index: Int = jobLevelLayout.childCount
        // If the list holds more than nine entries, the extra entries get no row. Pressing add at
        // nine rows shows a toast and leaves the list unchanged.
        if (index >= 9) {
            ToastUtil.show(this, "最多只能添加9个职级职级！")
            return
        }

        val view = LayoutInflater.from(this).inflate(R.layout.litem_set_job, null)
        jobLevelLayout.addView(view, index)

        val jobNameTv = view.findViewById<TextView>(R.id.jobNameTv)
        jobNameTv.text = "职级${index + 1}"

        val delTv = view.findViewById<TextView>(R.id.delTv)
        // The tag stores the row's position; it stays correct because every removal ends in a full
        // rebuild that renumbers all tags and labels.
        delTv.tag = index
        delTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clearing focus first lets the focus listener store the focused field's text;
                // getAllSalary then copies every field into the list before the entry is removed.
                jobLevelLayout.findFocus()?.clearFocus()
                getAllSalary()
                val index = v.tag as Int
                removePosition(index)
                refreshAllUI()
            }
        })
        delTv.visibility = if (index == 0) View.INVISIBLE else View.VISIBLE

        val moneyEdt = view.findViewById<TextView>(R.id.moneyEdt)
        moneyEdt.tag = index

        // Raw value while editing, comma-formatted value otherwise
        moneyEdt.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                val mIndex = moneyEdt.tag as Int
                // Skips rows whose entry is already gone from the list.
                if (mIndex >= saralyList.size) {
                    return
                }
                if (!hasFocus) {
                    // On losing focus the typed text is normalised and stored, then shown
                    // comma-formatted. On gaining focus the stored value is shown so it can be
                    // edited.
                    saralyList[mIndex].jobLevelSalary = Utils.getCommaFormat0(moneyEdt.text.toString())
                    moneyEdt.text = Utils.getCommaFormat2(saralyList[mIndex].jobLevelSalary)
                } else {
                    moneyEdt.text = saralyList[mIndex].jobLevelSalary
                }
            }
        }

        // A row from the add button has no entry yet, so an empty one is appended to keep the list
        // the same length as the rows.
        if (saralyList.size <= index) {
            moneyEdt.text = ""
            saralyList.add(JobLevelSalaryBean(""))
        } else {
            moneyEdt.text = Utils.getCommaFormat2(saralyList[index].jobLevelSalary)
        }
    }

    private fun getAllSalary(): MutableList<JobLevelSalaryBean> {
        val index = jobLevelLayout.childCount
        for (i in 0 until index) {
            val moneyEdt = jobLevelLayout.getChildAt(i).findViewById<EditText>(R.id.moneyEdt)
            val money = moneyEdt.text.toString()
            if (saralyList.size <= i) {
                // Empty text is kept as an empty string instead of being passed to
                // getCommaFormat0; existing entries below are passed through it even when empty.
                saralyList.add(i, JobLevelSalaryBean(if (TextUtils.isEmpty(money)) "" else Utils.getCommaFormat0(money)))
            } else {
                saralyList[i].jobLevelSalary = Utils.getCommaFormat0(money)
            }
        }

        return saralyList
    }

    // Returns true only when every row has text, and false at the first empty row. It also
    // overwrites entries with the raw field text, which getAllSalary later normalises.
    private fun isEditTextEmpty(): Boolean {
        val index = jobLevelLayout.childCount
        for (i in 0 until index) {
            if (i >= saralyList.size) {
                val moneyEdt = jobLevelLayout.getChildAt(i).findViewById<EditText>(R.id.moneyEdt)
                saralyList.add(i, JobLevelSalaryBean(moneyEdt.text.toString()))
            } else {
                saralyList[i].jobLevelSalary = jobLevelLayout.getChildAt(i).findViewById<EditText>(R.id.moneyEdt).text.toString()
            }

            if (TextUtils.isEmpty(saralyList[i].jobLevelSalary)) {
                return false
            }
        }

        return true
    }

    private fun removePosition(position: Int) {
        if (saralyList.size > position) {
            // A level that still has members is not removed; the dialog is shown instead.
            if (saralyList[position].jobMembersList.size != 0) {
                showToRemoveUserDialog()
                return
            }
            saralyList.removeAt(position)
        }
        if (jobLevelLayout.childCount > position) {
            jobLevelLayout.removeViewAt(position)
        }

        // Rebuilding renumbers the remaining rows' labels and delete tags.
        refreshAllUI()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftImgb -> finish()
            R.id.addJobLevelTv -> initSonView()
            R.id.submitTv -> {
                if (!isEditTextEmpty()) {
                    showNoSetSalaryDialog()
                    return
                }
                // Runs after the check because isEditTextEmpty left raw text in the entries; this
                // stores them through getCommaFormat0.
                val saralyList = getAllSalary()
                val intent = Intent()
                // The result travels only through the shared object; the intent carries no extras.
                App.getInstance().`object` = saralyList
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun showNoSetSalaryDialog() {
        val builder = CustomDialog.Builder(this)
        builder.setMessage("您添加的职级尚未填写职级薪资，请填写完再确认提交")
        builder.setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        })
        builder.create().show()
    }

    private fun showToRemoveUserDialog() {
        val builder = CustomDialog.Builder(this)
        builder.setMessage("该职级已设置成员，如需删除该职级，需先移除该职级上的成员，是否前往设置？")
        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                // Confirming also closes this screen without calling setResult.
                finish()
            }
        })
        builder.setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        builder.create().show()
    }
}
