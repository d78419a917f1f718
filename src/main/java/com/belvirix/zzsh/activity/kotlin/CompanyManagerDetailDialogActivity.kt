/*
 * Shows one managed company's details as a list of label/value rows and lets the user change the
 * company's status. The company bean comes from the launching intent; `refreshUI` turns it into
 * eight adapter rows and shows only the action buttons that fit the current status. A button tap
 * goes through `setStatus` to a lazily created `CompanyManagerChangeStatusBiz`. Its callback
 * either broadcasts a list-refresh event and closes the screen, or shows the error and stays open.
 */
package com.belvirix.zzsh.activity.kotlin

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.app.library.activity.BaseKtActivity
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.kotlin.ManagerDetailDialogAdapter
import com.belvirix.zzsh.bean.CompanyManagerDetailBean
import com.belvirix.zzsh.bean.CompanyManagerDetailSonBean
import com.belvirix.zzsh.biz.kotlin.CompanyManagerChangeStatusBiz
import com.belvirix.zzsh.extend.toast
import com.belvirix.zzsh.utils.GlideUtil
import com.belvirix.zzsh.utils.IntentConfig
import kotlinx.android.synthetic.main.activity_company_manager_detail_dialog.*

class CompanyManagerDetailDialogActivity : BaseKtActivity() {

    private var changeStatusBiz: CompanyManagerChangeStatusBiz? = null

    private var mDetailBean: CompanyManagerDetailBean? = null

    private var mAdapter: ManagerDetailDialogAdapter? = null

    // The no-title and fullscreen window settings are applied before `setContentView`, because
    // Android rejects window features requested after content is set.
    override fun onCreateKt(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_company_manager_detail_dialog)
    }

    override fun findView() {
        // `refreshUI` later adds rows through `mAdapter?.addAll`, so if the adapter were not
        // created here those rows would be silently dropped.
        mAdapter = ManagerDetailDialogAdapter(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        setViewsOnClick(this, closeImg, closeCompanyTv, openCompanyTv, blackCompanyTv, restoreCompanyTv)
    }

    override fun initialize() {
        mDetailBean = intent.getParcelableExtra(IntentConfig.COMPANY_MANAGER_DETAIL_BEAN)
        refreshUI()
    }

    private fun refreshUI() {
        GlideUtil.loadRoundFour(this, companyLogoImg,mDetailBean?.logo,3)
        companyNameTv.setText(mDetailBean?.storeName)
        // Elvis binds tighter than `>=`, so this reads as `(length ?: 0) >= 10`. A 19-character
        // time keeps only its first 10 characters. A null time counts as length 0, takes the else
        // branch and stays null.
        var crateTime = if (mDetailBean?.addTime?.length ?: 0 >= 10) {
            mDetailBean?.addTime?.subSequence(0, 10).toString()
        } else {
            mDetailBean?.addTime
        }
        val bean1 = CompanyManagerDetailSonBean("创建时间", crateTime)
        val bean2 = CompanyManagerDetailSonBean("到期时间", mDetailBean?.comboExpireTime)
        val bean3 = CompanyManagerDetailSonBean("创始人", mDetailBean?.createMemberName)
        val bean4 = CompanyManagerDetailSonBean("公司类型", mDetailBean?.comboType)
        val bean5 = CompanyManagerDetailSonBean("联系电话", mDetailBean?.telephone)
        val bean6 = CompanyManagerDetailSonBean("在职员工", mDetailBean?.workMen)
        // Only status codes 0, 1 and -1 have a label; any other code shows an empty value.
        val bean7 = CompanyManagerDetailSonBean("状态", when {
            mDetailBean?.status == 0 -> "已关闭"
            mDetailBean?.status == 1 -> "正常运营"
            mDetailBean?.status == -1 -> "已删除"
            else -> ""
        })
        val bean8 = CompanyManagerDetailSonBean("所属平台", mDetailBean?.fromApp)
        // The rows are appended in this fixed order, so calling `refreshUI` a second time would
        // add a duplicate set of eight.
        mAdapter?.addAll(mutableListOf(bean1, bean2, bean3, bean4, bean5, bean6, bean7, bean8))

        // This block only makes buttons visible and never hides them. Status 1 offers close,
        // status 0 offers open, both offer black, and -1 offers only restore.
        when (mDetailBean?.status) {
            1 -> {
                closeCompanyTv.visibility = View.VISIBLE
                blackCompanyTv.visibility = View.VISIBLE
            }
            0 -> {
                openCompanyTv.visibility = View.VISIBLE
                blackCompanyTv.visibility = View.VISIBLE
            }
            -1 -> {
                restoreCompanyTv.visibility = View.VISIBLE
            }
        }
    }

    private fun setStatus(status: Int) {
        // The biz object is created on first use and then reused for every later status change
        // from this screen.
        if (changeStatusBiz == null) {
            changeStatusBiz = CompanyManagerChangeStatusBiz(mChangeStatusOnCallBack)
        }
        // A missing company id is sent as an empty string rather than skipping the request.
        changeStatusBiz?.request(mDetailBean?.companyId ?: "", status)
    }

    override fun onClick(view: View?) {
        // The codes sent here (close 1, open or restore 2, black 3) are request values and do not
        // match the display codes 0/1/-1 read in `refreshUI`.
        when (view?.id) {
            R.id.closeCompanyTv -> {
                setStatus(1)
            }
            R.id.restoreCompanyTv, R.id.openCompanyTv -> {
                setStatus(2)
            }
            R.id.blackCompanyTv -> {
                setStatus(3)
            }
            R.id.closeImg -> {
                finish()
            }

        }
    }

    // This property is initialised during construction, so it already exists when `setStatus`
    // first passes it to the biz.
    private val mChangeStatusOnCallBack = object : CompanyManagerChangeStatusBiz.OnCallBackListener {
        override fun onSuccess() {
            // Posting `COMPANY_MANAGER_LIST` lets any subscribed list screen reload before this
            // dialog closes.
            EventBusUtils.post(EventBusMessage(EventBusConfig.COMPANY_MANAGER_LIST))
            finish()
        }

        override fun onFail(msg: String, responseCode: Int) {
            // On failure the dialog stays open, so the user can retry.
            toast(msg)
        }
    }
}
