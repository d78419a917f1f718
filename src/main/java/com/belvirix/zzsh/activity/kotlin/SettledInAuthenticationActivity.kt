/*
 * Drives a screen for a value-added settlement application, where the application's status decides
 * which panel shows and whether the form can be edited. findView reads a
 * SettledCompayListBean.Data record and an "is_power" flag from the launching intent and binds the
 * views; initialize then builds the service-type popup and picks the status panels. Tapping a
 * recheck or review link hides the status panel and fetches the full record through
 * MyStoreStationInfoCheckBiz, whose callback fills the form via refreshUI. Submit validates the
 * fields and sends them through MyStoreStationReplayBiz; on success it posts UP_SETTLED_IN_LIST on
 * the event bus and closes. Each business object is created on first use and then reused.
 */
package com.belvirix.zzsh.activity.kotlin

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.bean.MyStoryStationBean
import com.belvirix.zzsh.bean.SettledCompayListBean
import com.belvirix.zzsh.biz.MyStoreStationCheckStatusBiz
import com.belvirix.zzsh.biz.MyStoreStationInfoCheckBiz
import com.belvirix.zzsh.biz.MyStoreStationReplayBiz
import com.belvirix.zzsh.utils.EditTextUtil
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.ToastUtil
import com.belvirix.zzsh.widget.PopupView

open class SettledInAuthenticationActivity : BaseFragmentActivity() {
    /**
     * 入驻类型
     */
    private var servertype: ArrayList<String> = ArrayList()

    var mBean: MyStoryStationBean? = null
    /**
     * Record last loaded by the check-info request; its id goes with a resubmission, and while it
     * is null the request sends "0" instead.
     */
    private var anbean: MyStoryStationBean? = null
    /**
     * Set from the intent's "is_power" extra; when false, a pending application shows the
     * no-permission notice and the recheck links refuse to open the form.
     */
    var isPowerChange = false
    var databean: SettledCompayListBean.Data? = null
    var companyName: String? = null
    /**
     * Application status copied from the intent record; upCheckStatus and refreshUI both branch on
     * it, and nothing changes it after findView.
     */
    var checkStatus: Int = 0
    var joinId: String? = null
    private var mCheckStatusBiz: MyStoreStationCheckStatusBiz? = null
    /**
     * 审核状态布局
     */
    var checkStatusLayout: LinearLayout? = null
    /**
     * 不通过布局
     */
    var unCheckLayout: LinearLayout? = null
    /**
     * 上传文件布局
     */
    private var fileCheckLayout: LinearLayout? = null
    /**
     * 审核成功布局
     */
    private var successCheckLayout: LinearLayout? = null
    /**
     *  重新去编辑
     */
    private var recheckEditTv: TextView? = null
    /**
     *  重新去编辑
     */
    private var recheckEditTv2: TextView? = null
    /**
     *  查看审核详情
     */
    private var lookCheckTv: TextView? = null

    /**
     *  租公司Spinner
     */
    var companyNameTv: TextView? = null
    /**
     *  服务类型Spinner
     */
    private var regionNameTv: TextView? = null
    /**
     *  联系人
     */
    private var contactsNameTv: EditText? = null
    /**
     *  联系手机
     */
    private var contactsMobileTv: EditText? = null

    /**
     * 提交
     */
    var submitTv: TextView? = null


    override fun onCreate(bundle: Bundle?, tag: String?) {
        setContentView(R.layout.activity_settled_in_authentication)
    }

    override fun findView() {
        // The intent must carry a Parcelable under IntentConfig.INFO whose status is non-null; the
        // !! operators below throw otherwise, before any view is bound.
        databean = intent.getParcelableExtra(IntentConfig.INFO)
        companyName = databean!!.companyName
        // Starts from the list record; refreshUI later overwrites it with the loaded detail's
        // value, and toReplayBiz refuses to submit while it is empty.
        companyId = databean!!.companyId
        checkStatus = databean!!.status!!
        isPowerChange = intent.getBooleanExtra("is_power", false)
        (findViewById<View>(R.id.effect_now_title) as TextView).text = "增值入驻"

        checkStatusLayout = findViewById(R.id.checkStatusLayout)
        unCheckLayout = findViewById(R.id.unCheckLayout)
        fileCheckLayout = findViewById(R.id.fileCheckLayout)
        successCheckLayout = findViewById(R.id.successCheckLayout)
        recheckEditTv = findViewById(R.id.recheckEditTv)
        // Assigning flags replaces the paint's existing flags with the underline flag alone rather
        // than adding it.
        recheckEditTv!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        recheckEditTv2 = findViewById(R.id.recheckEditTv2)
        recheckEditTv2!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        lookCheckTv = findViewById(R.id.lookCheckTv)
        lookCheckTv!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        companyNameTv = findViewById(R.id.companyNameTv)
        regionNameTv = findViewById(R.id.regionNameTv)
        contactsNameTv = findViewById(R.id.contactsNameTv)
        contactsMobileTv = findViewById(R.id.contactsMobileTv)
        submitTv = findViewById(R.id.submitTv)

        // The first argument is the activity, not a Boolean, so this call does not use the Boolean
        // overload declared below; it wires back, the type field, submit and the links to onClick.
        setViewsOnClick(this, findViewById(R.id.back), regionNameTv,
                submitTv, recheckEditTv, recheckEditTv2, lookCheckTv)
    }

    /**
     * Relies on the views and company name bound in findView; the popup is built first so
     * mPopupView exists before any type click.
     */
    override fun initialize() {
        initPopup()
        // Order matters because popup clicks index into this list: option n reads entry n - 1.
        servertype = ArrayList()
        servertype.add("法律服务")
        servertype.add("金融服务")
        servertype.add("知识产权")
        servertype.add("咨询培训")
        companyNameTv!!.text = companyName

        /*
         * 审核状态,0认证中(待审核),1认证成功(审核通过),2认证失败(需文件审核,文档超过2张),3认证失败(审核不通过)
         */
        upCheckStatus()

    }

    /**
     * For status 0 without permission, the status panel and the no-permission notice show; with
     * permission the status panel is hidden and the form stays visible. Other statuses show the
     * status panel plus one child: 1 success text, 2 file upload, 3 rejection. A status outside 0
     * to 3 shows the status panel with no child.
     */
    private fun upCheckStatus() {
        if (checkStatus == 0) {
            if (!isPowerChange) {
                checkStatusLayout!!.visibility = View.VISIBLE
                findViewById<View>(R.id.noPowerLayout).visibility = View.VISIBLE
            } else {
                checkStatusLayout!!.visibility = View.GONE
            }
        } else {
            checkStatusLayout!!.visibility = View.VISIBLE
            when (checkStatus) {
                1 -> {//1:审核成功布局
                    successCheckLayout?.visibility = View.VISIBLE
                    (findViewById<View>(R.id.success_check_result_tv) as TextView).text = "已入驻成功，您当前入驻的增值服务类型是:" + databean!!.serviceTypeText
                }
                2 -> {//2:上传文件布局
                    fileCheckLayout?.visibility = View.VISIBLE
                }
                3 -> {//3:审核不通过布局
                    unCheckLayout!!.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> finish()
            // Cancel and the popup background both close the popup without changing the selection.
            R.id.popup_cancel, R.id.popup_bg -> mPopupView!!.dismissView()
            R.id.submitTv -> toReplayBiz()
            R.id.popup_take_1 -> {//法律服务
                // The selection is a 1-based code sent with the submission; for example, the third
                // option sets 3 and shows servertype[2], 知识产权.
                selectservertype = 1
                regionNameTv!!.text = servertype[selectservertype - 1]
                mPopupView!!.dismissView()
            }
            R.id.popup_take_2 -> {//金融服务
                selectservertype = 2
                regionNameTv!!.text = servertype[selectservertype - 1]
                mPopupView!!.dismissView()
            }
            R.id.popup_take_3 -> {//知识产权
                selectservertype = 3
                regionNameTv!!.text = servertype[selectservertype - 1]
                mPopupView!!.dismissView()
            }
            R.id.popup_take_4 -> {//咨询培训
                selectservertype = 4
                regionNameTv!!.text = servertype[selectservertype - 1]
                mPopupView!!.dismissView()
            }
            R.id.regionNameTv -> //入驻类型
                mPopupView!!.showView(regionNameTv)
            R.id.recheckEditTv, R.id.recheckEditTv2 //重新编辑
            -> {
                // Only users with permission may reopen the form; others get a toast and nothing
                // is fetched.
                if (!isPowerChange) {
                    ToastUtil.show(this, "您无操作权限")
                    return
                }
                // Hiding the status panel reveals the form, which getStationInfoCheck fills once
                // the detail arrives.
                if (checkStatusLayout!!.visibility == View.VISIBLE) checkStatusLayout!!.visibility = View.GONE
                getStationInfoCheck()
            }
            // Unlike the recheck links this needs no permission; for status 1 the form still ends
            // up locked, because refreshUI removes its click and edit access.
            R.id.lookCheckTv -> {//查看审核详情
                if (checkStatusLayout!!.visibility == View.VISIBLE) checkStatusLayout!!.visibility = View.GONE
                getStationInfoCheck()
            }
        }
    }

    private fun initPopup() {
        // Inflated with no parent; every option and the cancel area route back to this activity's
        // onClick.
        val layout = LayoutInflater.from(this).inflate(R.layout.pop_settled_type, null)
        layout.findViewById<View>(R.id.popup_take_1).setOnClickListener(this)
        layout.findViewById<View>(R.id.popup_take_2).setOnClickListener(this)
        layout.findViewById<View>(R.id.popup_take_3).setOnClickListener(this)
        layout.findViewById<View>(R.id.popup_take_4).setOnClickListener(this)
        layout.findViewById<View>(R.id.popup_cancel).setOnClickListener(this)
        layout.findViewById<View>(R.id.popup_bg).setOnClickListener(this)
        mPopupView = PopupView(this, layout)
    }

    /**
     * 获取入驻审核信息
     */
    private var mCheckInfoBiz: MyStoreStationInfoCheckBiz? = null
    private var companyId: String? = null
    /**
     * Saves the loaded record so a resubmission carries its id. Statuses 0, 2 and 3 show submit
     * and make the type and contact fields editable; status 1 hides submit and disables them; any
     * other value leaves them as they were.
     */
    open fun refreshUI(bean: MyStoryStationBean) {
        anbean = bean
        this.companyId = bean.companyId
        joinId = bean.id
        companyNameTv!!.text = bean.companyName
        regionNameTv!!.text = bean.serviceTypeText
        contactsNameTv!!.setText(bean.name)
        contactsMobileTv!!.setText(bean.phone)
        // serviceType must be a non-null numeric string; null throws on !!, and non-numeric text
        // throws NumberFormatException.
        selectservertype = Integer.parseInt(bean.serviceType!!)
        if (checkStatus == 0 || checkStatus == 2 || checkStatus == 3) {
            submitTv!!.visibility = View.VISIBLE
            setViewsOnClick(true, regionNameTv!!)
            EditTextUtil.setEnableViews(true, contactsNameTv, contactsMobileTv)
        } else if (checkStatus == 1) {
            submitTv!!.visibility = View.GONE
            setViewsOnClick(false, regionNameTv!!)
            EditTextUtil.setEnableViews(false, contactsNameTv, contactsMobileTv)
        }
    }

    /**
     * 是否设置点击效果
     */
    open fun setViewsOnClick(isCanClick: Boolean, vararg views: View) {
        // Passing null removes the listener, so a locked type field no longer opens the popup.
        for (view in views) {
            view.setOnClickListener(if (isCanClick) this@SettledInAuthenticationActivity else null)
        }
    }

    /**
     * 编辑
     */
    private var regionName: String? = null
    private var contactsName: String? = null
    private var contactsMobile: String? = null
    private var mReplayBiz: MyStoreStationReplayBiz? = null
    private var selectservertype = 0
    /**
     * Validation covers only the company id and the chosen type; the contact fields are sent
     * trimmed, even when empty.
     */
    open fun toReplayBiz() {
        // The trim predicate strips leading and trailing characters up to and including the space
        // character, which also covers ASCII control characters.
        regionName = regionNameTv?.text.toString().trim { it <= ' ' }
        contactsName = contactsNameTv!!.text.toString().trim { it <= ' ' }
        contactsMobile = contactsMobileTv?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(companyId)) {
            ToastUtil.show(this, "公司信息错误！")
            return
        }
        if (TextUtils.isEmpty(regionName)) {
            ToastUtil.show(this, "请选择入住类型")
            return
        }
        // Created once and kept, so repeated submissions reuse the same object and listener.
        if (mReplayBiz == null) {
            mReplayBiz = MyStoreStationReplayBiz()
            mReplayBiz!!.listenter = mAddCallBack
        }
        // When no record has been loaded through the check-info request, the id sent is "0".
        mReplayBiz!!.request(companyId, selectservertype, contactsName, contactsMobile, anbean?.id
                ?: "0")
    }

    private val mAddCallBack: MyStoreStationReplayBiz.Listener = object : MyStoreStationReplayBiz.Listener {
        /**
         * 操作成功
         */
        override fun onSuccess() {
            // Posting UP_SETTLED_IN_LIST lets any subscriber refresh its list before this screen
            // closes.
            ToastUtil.show(this@SettledInAuthenticationActivity, "入驻认证已提交")
            EventBusUtils.post(EventBusMessage(EventBusConfig.UP_SETTLED_IN_LIST))
            finish()
        }

        /**
         * 操作失败
         *
         * @param msg          错误信息
         * @param responseCode 错误码
         */
        override fun onFailure(msg: String?, responseCode: Int) {
            // A failure only shows the message; the form keeps its input so the user can submit
            // again.
            ToastUtil.show(this@SettledInAuthenticationActivity, msg)
        }
    }
    /**
     * Looks up the detail by the intent record's id, not by companyId.
     */
    private fun getStationInfoCheck() {
        if (mCheckInfoBiz == null) {
            mCheckInfoBiz = MyStoreStationInfoCheckBiz()
            mCheckInfoBiz!!.listenter = mCheckInfoCallBack
        }
        mCheckInfoBiz!!.request(databean!!.id)
    }
    private val mCheckInfoCallBack: MyStoreStationInfoCheckBiz.CallBackListener = object : MyStoreStationInfoCheckBiz.CallBackListener {
        /**
         * 操作成功
         * @param bean
         */
        override fun onSuccess(bean: MyStoryStationBean) {
            // mBean keeps the latest detail; refreshUI also stores the same object in anbean.
            mBean = bean
            if (bean != null) {
                refreshUI(bean)
            }
        }

        /**
         * 操作失败
         * @param msg 错误信息
         * @param responseCode 错误码
         */
        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(this@SettledInAuthenticationActivity, msg)
        }
    }
    // 选中图片的id
    var picIds: List<String>? = null
    /**
     * Created by initPopup during initialize and reused each time the type chooser opens.
     */
    private var mPopupView: PopupView? = null
}
