package com.belvirix.zzsh.activity.kotlin

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.rxjava.Event
import com.belvirix.zzsh.R
import com.belvirix.zzsh.bean.MyStoryStationBean
import com.belvirix.zzsh.biz.MyStoreStationCancelBiz
import com.belvirix.zzsh.biz.MyStoreStationInfoCheckBiz
import com.belvirix.zzsh.biz.MyStoreStationInfoEditCheckBiz
import com.belvirix.zzsh.biz.kotlin.MyStoreStationReplayStatusBiz
import com.belvirix.zzsh.utils.CustomDialog
import com.belvirix.zzsh.utils.EditTextUtil
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.ToastUtil
import com.belvirix.zzsh.widget.PopupView

/**
 * 入驻管理详情
 */
class SettledInManageDetailActivity : BaseFragmentActivity(), View.OnClickListener {

    //0:无状态   1：入驻管理  2：查看信息
    var mStatus = 0
    private lateinit var agreeTv: TextView
    private lateinit var refuseTv: TextView
    lateinit var companyNameTv: TextView
    private lateinit var submitTv: TextView
    private lateinit var regionNameTv: TextView
    private lateinit var contactsNameTv: EditText
    private lateinit var contactsMobileTv: EditText

    var companyId: String? = null// 公司id
    private var joinId: String? = null//入驻资源id
    private var regionName: String? = null//入驻类型
    private var contactsName: String? = null//联系人
    private var contactsMobile: String? = null//联系电话

    var mBean: MyStoryStationBean? = null//入驻信息

    var isEdit = false//是否是修改信息

    private var mEditCheckInfoBiz: MyStoreStationInfoEditCheckBiz? = null
    private var mIsPowerChange = false//是否拥有操作权限
    private var mCheckInfoBiz: MyStoreStationInfoCheckBiz? = null
    private var mPopupView: PopupView? = null
    private var servertype = ArrayList<String>()
    private var selectservertype: Int = 0
    private var mReplayStatusBiz: MyStoreStationReplayStatusBiz? = null
    /**
     * Used only in mode 1. On success the caller receives RESULT_OK, and REFRESH_INFO is tagged
     * "reply" so listeners can tell this outcome from "exit" and "edit".
     */
    private val mReplayStatusBizCallBack = object : MyStoreStationReplayStatusBiz.CallBackListener {
        override fun onSuccess() {
            ToastUtil.show(this@SettledInManageDetailActivity, "入驻审核成功")
            setResult(Activity.RESULT_OK)
            Event.REFRESH_INFO.onNext("reply")
            this@SettledInManageDetailActivity.finish()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(this@SettledInManageDetailActivity, msg)
        }
    }
    private var mCancelStatusBiz: MyStoreStationCancelBiz? = null
    val mExitCallBack = object : MyStoreStationCancelBiz.CallBackListener {
        override fun onSuccess() {
            setResult(Activity.RESULT_OK)
            Event.REFRESH_INFO.onNext("exit")
            this@SettledInManageDetailActivity.finish()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(this@SettledInManageDetailActivity, msg)
        }

    }
    private val mCheckInfoCallBack = object : MyStoreStationInfoCheckBiz.CallBackListener {
        override fun onSuccess(bean: MyStoryStationBean) {
            // The bean is stored before the UI is refreshed, so the copy kept by the activity
            // always matches what is displayed.
            this@SettledInManageDetailActivity.mBean = bean
            mBean?.apply {
                this@SettledInManageDetailActivity.refreshUI(this)
            }
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(this@SettledInManageDetailActivity, msg)
        }
    }

    /**
     * Edit success posts REFRESH_INFO with tag "edit" and finishes without calling setResult.
     */
    private val mEditIndoCallBack = object : MyStoreStationInfoEditCheckBiz.CallBackListener {
        override fun onSuccess() {
            ToastUtil.show(this@SettledInManageDetailActivity, "入驻信息编辑成功")
            Event.REFRESH_INFO.onNext("edit")
            this@SettledInManageDetailActivity.finish()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(this@SettledInManageDetailActivity, msg)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_settled_in_manage_detail)
    }

    override fun findView() {
        // Only agree/refuse check this flag. The submit button does not.
        mIsPowerChange = intent.getBooleanExtra("is_power", false)
        mStatus = intent.getIntExtra(IntentConfig.STATUS, 0)
        companyId = intent.getStringExtra(IntentConfig.COMPANY_ID)
        joinId = intent.getStringExtra(IntentConfig.ID)
        isEdit = intent.getBooleanExtra("is_edit", false)
        // Any status other than 1 or 2 leaves the title and button labels as the layout defines
        // them.
        if (mStatus == 1) {
            findViewById<TextView>(R.id.valueTv).text = "入驻管理"
        } else if (mStatus == 2) {
            findViewById<TextView>(R.id.valueTv).text = "查看信息"
            if (isEdit) {
                findViewById<TextView>(R.id.valueTv).text = "修改信息"
            }
        }
        agreeTv = findViewById(R.id.agreeTv)
        refuseTv = findViewById(R.id.refuseTv)
        submitTv = findViewById(R.id.submitTv)
        companyNameTv = findViewById(R.id.companyNameTv)
        regionNameTv = findViewById(R.id.regionNameTv)
        contactsNameTv = findViewById(R.id.contactsNameTv)
        contactsMobileTv = findViewById(R.id.contactsMobileTv)
        if (mStatus == 2) {
            findViewById<TextView>(R.id.edit_tips_tv).visibility = View.VISIBLE
            agreeTv.text = "修改信息"
            refuseTv.text = "取消入驻"
        } else if (mStatus == 1) {
            findViewById<TextView>(R.id.edit_tips_tv).visibility = View.GONE
            agreeTv.text = "同意此入驻"
            refuseTv.text = "拒绝此入驻"
        }
        // The region picker is clickable here but is disabled again once the record loads, unless
        // isEdit is set.
        setViewsOnClick(this, findViewById(R.id.returnIv), regionNameTv, agreeTv, refuseTv, submitTv)
    }

    override fun initialize() {
        servertype = ArrayList<String>()
        // The order must match popup_take_1..4, because onClick maps entry n to servertype[n - 1].
        servertype.add("法律服务")
        servertype.add("金融服务")
        servertype.add("知识产权")
        servertype.add("咨询培训")
        initPopup()
        getStationInfoCheck()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.returnIv -> {
                finish()
            }

            R.id.agreeTv -> {// 同意  入驻
                if (!mIsPowerChange) {
                    ToastUtil.show(this, "您无操作权限")
                    return
                }
                setReplayStatus(1)
            }
            R.id.refuseTv -> {// 拒绝入驻
                if (!mIsPowerChange) {
                    ToastUtil.show(this, "您无操作权限")
                    return
                }
                setReplayStatus(2)
            }
            R.id.submitTv -> {
                editBuildingInfoBiz()
            }
            R.id.regionNameTv -> {
                mPopupView!!.showView(regionNameTv)
            }
            // Popup entries are 1-based; popup_take_3 gives selectservertype 3 and shows
            // servertype[2], "知识产权". 0 means no entry was picked.
            R.id.popup_take_1 -> {
                selectservertype = 1
                regionNameTv.text = servertype[selectservertype - 1]
                mPopupView!!.dismissView()
            }
            R.id.popup_take_2 -> {
                selectservertype = 2
                regionNameTv.text = servertype[selectservertype - 1]
                mPopupView!!.dismissView()
            }
            R.id.popup_take_3 -> {
                selectservertype = 3
                regionNameTv.text = servertype[selectservertype - 1]
                mPopupView!!.dismissView()
            }
            R.id.popup_take_4 -> {
                selectservertype = 4
                regionNameTv.text = servertype[selectservertype - 1]
                mPopupView!!.dismissView()
            }
            R.id.iv_popup_close -> {
                mPopupView!!.dismissView()
            }
            R.id.popup_cancel -> {
                mPopupView!!.dismissView()
            }
            else -> {

            }
        }
    }

    private fun initPopup() {
        // The popup view is inflated once and reused, and its entries route clicks back to
        // onClick.
        val view = LayoutInflater.from(this).inflate(R.layout.pop_settled_type, null)
        view.findViewById<View>(R.id.popup_take_1).setOnClickListener(this)
        view.findViewById<View>(R.id.popup_take_2).setOnClickListener(this)
        view.findViewById<View>(R.id.popup_take_3).setOnClickListener(this)
        view.findViewById<View>(R.id.popup_take_4).setOnClickListener(this)
        view.findViewById<View>(R.id.popup_cancel).setOnClickListener(this)
        view.findViewById<View>(R.id.iv_popup_close).setOnClickListener(this)
        mPopupView = PopupView(this, view)
    }

    fun refreshUI(bean: MyStoryStationBean) {
        companyId = bean.companyId
        companyNameTv.text = bean.companyName
        regionNameTv.text = bean.serviceTypeText
        selectservertype = bean.serviceType?.toIntOrNull() ?: 0
        contactsNameTv.setText(bean.name)
        contactsMobileTv.setText(bean.phone)
        // Locks the loaded data read-only by dropping the region click listener and disabling both
        // fields. Edit mode then turns them back on below, so this order matters.
        setViewsOnClick(false, regionNameTv)
        EditTextUtil.setEnableViews(false, contactsNameTv, contactsMobileTv)
        if (isEdit) {
            findViewById<TextView>(R.id.edit_tips_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.valueTv).text = "修改信息"
            findViewById<View>(R.id.statuLayout).visibility = View.GONE
            submitTv.visibility = View.VISIBLE
            setViewsOnClick(true, regionNameTv)
            EditTextUtil.setEnableViews(true, contactsNameTv, contactsMobileTv)
        }
    }

    fun setViewsOnClick(isCanClick: Boolean, vararg views: View) {
        for (view in views) {
            view.setOnClickListener(if (isCanClick) this else null)
        }
    }


    fun editBuildingInfoBiz() {
        // Trimming with it <= ' ' strips control characters as well as spaces, so whitespace-only
        // input counts as empty.
        regionName = regionNameTv.text.toString().trim { it <= ' ' }
        contactsName = contactsNameTv.text.toString().trim { it <= ' ' }
        contactsMobile = contactsMobileTv.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(companyId)) {
            ToastUtil.show(this, "公司信息错误！")
            return
        }
        if (TextUtils.isEmpty(regionName)) {
            ToastUtil.show(this, "请选择入驻类型")
            return
        }
        if (TextUtils.isEmpty(contactsName)) {
            ToastUtil.show(this, "请填写联系人")
            return
        }
        if (TextUtils.isEmpty(contactsMobile)) {
            ToastUtil.show(this, "请填写联系电话")
            return
        }
        // Biz objects are created lazily and get their listener once, so repeated taps reuse the
        // same instance.
        if (mEditCheckInfoBiz == null) {
            mEditCheckInfoBiz = MyStoreStationInfoEditCheckBiz()
            mEditCheckInfoBiz!!.listenter = mEditIndoCallBack
        }
        // The numeric type sent is selectservertype, not the text shown in regionNameTv: refreshUI
        // sets it from the loaded type, and a popup entry picked replaces it.
        mEditCheckInfoBiz!!.request(joinId, companyId, contactsName, contactsMobile, selectservertype.toString())
    }

    fun getStationInfoCheck() {
        if (mCheckInfoBiz == null) {
            mCheckInfoBiz = MyStoreStationInfoCheckBiz()
            mCheckInfoBiz!!.listenter = mCheckInfoCallBack
        }
        // The ID extra must be present and numeric; otherwise this line throws before any request
        // is made.
        mCheckInfoBiz!!.request(joinId!!.toInt())
    }

    /**
     * In mode 1 the status (1 agree, 2 refuse) goes straight to the server. In mode 2 the same two
     * buttons mean "edit" and "cancel", so status 1 only unlocks the form locally and status 2
     * asks for confirmation before cancelling.
     */
    fun setReplayStatus(status: Int) {

        if (mStatus == 1) {
            if (mReplayStatusBiz == null) {
                mReplayStatusBiz = MyStoreStationReplayStatusBiz()

                mReplayStatusBiz!!.listenter = mReplayStatusBizCallBack
            }
            mReplayStatusBiz!!.request(joinId, status)
        } else if (mStatus == 2) {
            if (status == 2) {
                this.exitBuilding()
            } else if (status == 1) {
                findViewById<TextView>(R.id.edit_tips_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.valueTv).text = "修改信息"
                findViewById<View>(R.id.statuLayout).visibility = View.GONE
                submitTv.visibility = View.VISIBLE
                setViewsOnClick(true, regionNameTv)
                EditTextUtil.setEnableViews(true, contactsNameTv, contactsMobileTv)
            }
        }

    }

    fun exitBuilding() {
        // The cancel request is sent only after the user confirms. Dismissing the dialog sends
        // nothing.
        CustomDialog.Builder(this).setMessage("确认取消入驻？").setPositiveButton("确认") { dialog, which ->
            dialog.dismiss()
            if (mCancelStatusBiz == null) {
                mCancelStatusBiz = MyStoreStationCancelBiz()
                mCancelStatusBiz!!.setListenter(mExitCallBack)
            }
            mCancelStatusBiz!!.request(joinId)
        }.setNegativeButton("取消") { dialog, which ->
            dialog.dismiss()
        }.create().show()
    }
}
