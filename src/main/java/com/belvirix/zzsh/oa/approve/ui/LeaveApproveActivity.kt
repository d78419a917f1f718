/*
 * Builds one approval form that serves as a leave request, outing request, business-trip request
 * or generic approval, chooses its layout and JSON field keys from approve_id and the flow type
 * passed in, and submits it with an ordered approver chain. initialize reads the extras and lays
 * out the page; setPageData then adds the picture and annex fragments and creates mCheckList,
 * either at once or, for an outing notice, only after the flow configuration arrives. The approver
 * chain lives in mCheckList and is shown through mCheckAdapter; it is filled automatically for
 * flow types 2 and 3 and by hand through pickers otherwise. Leave-type and time dialogs store
 * their picks in fields and post to handler, which updates the views. On first resume, data from a
 * resubmitted approval refills the form. submit validates fields in order, packs each into a
 * single-key JSON object and sends them with the approver ids.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.DialogUtil
import com.app.library.utils.ToastUtil
import com.belvirix.zzsh.R
import com.belvirix.zzsh.constants.ActivityRequestCode
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.db.SPUtils
import com.belvirix.zzsh.oa.approve.adapter.OAApproveAvatarNewAdapter
import com.belvirix.zzsh.oa.approve.biz.GetCurrentLeaderBiz
import com.belvirix.zzsh.oa.approve.biz.GetFlowConfBiz
import com.belvirix.zzsh.oa.approve.biz.SelFlowConfBiz
import com.belvirix.zzsh.oa.approve.dialog.ApproveAskForLeaveTypeDialog
import com.belvirix.zzsh.oa.approve.dialog.ApproveSelectedTimeDialog
import com.belvirix.zzsh.oa.approve.dialog.ChooseApproverDialog
import com.belvirix.zzsh.oa.approve.model.ApproveSettingBean
import com.belvirix.zzsh.oa.approve.model.CompanyCreateBean
import com.belvirix.zzsh.oa.approve.model.FlowTypeListModel
import com.belvirix.zzsh.oa.approve.model.ResponseComAndApprove
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel
import com.belvirix.zzsh.oa.bean.OAApproveDetailsBean
import com.belvirix.zzsh.oa.bean.OAMemberListBean
import com.belvirix.zzsh.oa.biz.OAApproveCompanySubmitBiz
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.belvirix.zzsh.shop.activity.MyShopManageSelectMemberActivity
import com.belvirix.zzsh.shop.bean.ShopUserMember
import com.belvirix.zzsh.utils.CustomDialog
import com.belvirix.zzsh.utils.SizeUtils

import kotlinx.android.synthetic.main.activity_leave_approve.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Description :请假申请/外出申请
 */
class LeaveApproveActivity : BaseFragmentActivity() {
    /**
     * Created in setPageData; submit turns its list into name/url objects, and onResume refills it
     * from a resubmitted approval's type 7 entry.
     */
    private var mAnnexFragment: UploadAnnexFragment? = null //添加附件布局
    /**
     * Built and requested only when the flow type's flowSetType is 3, to load the preset company
     * approval chain.
     */
    private var selFlowConfBiz: SelFlowConfBiz? = null
    /**
     * Creator returned with the company chain; used to form the two-entry chain [applicant,
     * creator] when the current user is already the last approver.
     */
    private var createBean: CompanyCreateBean? = null

    /**
     * Built once by cratePop on the first tap of the help layout and reused after that, so its
     * text stays what flowSetType gave at that first tap.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Recomputed on every show from 88dp and 170dp and used only to place the popup above its
     * anchor.
     */
    private var popupHeight = 0
    private var popupWidth = 0
    private var popView: View? = null

    /**
     * Only inflates the layout; click wiring is in findView and form setup in initialize.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) = setContentView(R.layout.activity_leave_approve)

    /**
     * All seven views route their taps to this activity's onClick, which dispatches them by view
     * id.
     */
    override fun findView() {
        setViewsOnClick(this, iv_back, tv_leave_type_btn, tvStartTimeValue
                , tv_end_time_layout, tv_submit, ivOutTrack, leave_toast_msg_layout)
    }

    /**
     * Times picked in ApproveSelectedTimeDialog; an empty value means not chosen and makes submit
     * stop with a toast, and choosing a new leave type clears both.
     */
    private var startTime: String? = ""
    private var endTime: String? = ""
    /**
     * Non-null only when the "extra:againsubmit" extra was passed; it drives the one-time refill
     * in onResume, lifts the leave-type check before picking times, and supplies
     * recycle_approve_id as apply_id.
     */
    var oAApproveDetailsBean: OAApproveDetailsBean? = null

    /**
     * No-op dismiss listener that cratePop attaches to the popup.
     */
    var popListener: PopupWindow.OnDismissListener = PopupWindow.OnDismissListener { }

    /**
     * Stays -1 until the flow type or a resubmitted approval sets it; setLevelImg shows an image
     * for 1 to 5, and the value is sent as is with the submission.
     */
    private var level = -1 //审批等级
    /**
     * Comes from the "model" extra or, for an outing notice, is built in the flow config callback;
     * its flowSetType decides how the approver chain is filled and whether the user may add
     * approvers.
     */
    private var beanFlowType: FlowTypeListModel.FlowTypeListModelItem? = null
    /**
     * Defaults to 3; only the value 2 makes the add-approver button open the shop member picker
     * instead of ChooseApproverDialog.
     */
    private var institutiontype = 3
    private var titleName: String? = null

    /**
     * True only until the first onResume, so the resubmission refill runs once and later resumes,
     * such as returning from a picker, keep the user's edits.
     */
    var isResume = true

    /**
     * "1" selects the leave form and keys 442 to 698, "2" the outing or trip form and keys 448 to
     * 701, and any other value the generic form; it is also passed as is to the submit request.
     */
    private var approve_id = "1"
    /**
     * Read from the "notify_out" extra; when true, initialize forces approve_id to "2" and waits
     * for the flow configuration before building the page.
     */
    private var notify_out = false
    /**
     * "1" or "2" once set by setOutData, the track switch or a resubmitted approval, and ""
     * otherwise; it is sent with every submission.
     */
    private var show_record = ""

    /**
     * Holds the raw "name,mode" string returned by the leave-type dialog; only handler message 1
     * reads it, to split off the name and mode.
     */
    private var askForLeaveType: String? = ""
    /**
     * The leave type that is shown and submitted; it is either the name part of askForLeaveType or
     * a fixed value set for trips and outings.
     */
    private var askForLeaveTypeSub: String? = ""
    /**
     * Passed to the time dialog through setData; it picks duration key 445 (3) or 441 (1) in
     * submit and the default start time format. Only 1 and 3 are ever assigned.
     */
    private var type = 1 //1按小时 3按天

    /**
     * Created on first use and reused; each show re-sets its adapter and its callback.
     */
    private var mDialog: ApproveAskForLeaveTypeDialog? = null //请假类型选择弹窗

    /**
     * Created once in initialize; showApproveSelectedTimeDialog re-sets its mode and callback on
     * each use.
     */
    private var mTimeDialog: ApproveSelectedTimeDialog? = null //开始日期结束时间选择弹窗

    /**
     * Created on first use in showChooseApproverDialog and reused.
     */
    private var mChooseApproverDialog: ChooseApproverDialog? = null //手动添加审批人或抄送人弹窗

    /**
     * Reads the extras, marks the required labels, then either waits for the flow config (outing
     * notice) or lays out the page from approve_id and titleName and calls setPageData right away.
     */
    override fun initialize() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("id")) {
                approve_id = intent.getStringExtra("id")
            }
            if (intent.hasExtra("extra:againsubmit")) {
                oAApproveDetailsBean = intent.getParcelableExtra("extra:againsubmit")
            }

            // If no "model" extra is present, beanFlowType stays null, the apply block is skipped
            // and titleName stays null.
            beanFlowType = intent.getParcelableExtra("model")
            institutiontype = intent.getIntExtra("extra:type_id", 3)

            beanFlowType?.apply {
                // flowTypeLevel arrives as text and is converted to Int before the level image is
                // chosen.
                level = flowTypeLevel!!.toInt()
                setLevelImg(level)
                approve_type_tv.text = flowSetTypeText
                titleName = beanFlowType!!.name
            }
            if (intent.hasExtra("notify_out")) {
                notify_out = intent.getBooleanExtra("notify_out", false)
            }

        }

        // Each label gets a red leading "*" from setTextSpannable to mark the field as required.
        tv_leave_type.text = setTextSpannable("*请假类型")
        tv_start_time.text = setTextSpannable("*开始时间")
        tv_end_time.text = setTextSpannable("*结束时间")
        editTimeValueText.text = setTextSpannable("*时长(小时)")


        // The constructor's third argument is fixed at 1; each later use switches the mode through
        // setData(type).
        if (mTimeDialog == null)
            mTimeDialog = ApproveSelectedTimeDialog(this, R.style.dialog_style, 1)

        // Outing notice: the form is shaped as an outing at once, and the rest of the page waits
        // for the flow configuration.
        if (notify_out){
            approve_id = "2"
            tv_title.text = "外出申请"
            setOutData()
            // For an outing notice the page waits for the flow configuration. On success,
            // beanFlowType is filled with fixed values and setPageData runs, which creates the
            // upload fragments and the approver list. On failure the message is shown and the page
            // closes.
            GetFlowConfBiz(object : GetFlowConfBiz.CallBackListener {
                override fun onSuccess(response: ApproveSettingBean?) {
                    response?.apply {
                        if (beanFlowType == null) {
                            beanFlowType = FlowTypeListModel.FlowTypeListModelItem()
                        }
                        // typeId "11" is the same value passed to request(11) below; later it is
                        // converted with toInt for the flow config and submit requests.
                        beanFlowType?.typeId = "11"
                        beanFlowType?.name = "外出申请"
                        beanFlowType?.typeInit = "1"
                        beanFlowType?.flowTypeLevel = "3"
                        // The response gives flowSetType as text; it is stored as Int for the
                        // checks in onClick, onAddData, setPageData and submit, and a value other
                        // than "1", "2" or "3" leaves the label unset.
                        beanFlowType?.flowSetType = flowSetType.toInt()
                        if (flowSetType == "1") {
                            beanFlowType?.flowSetTypeText = "个人流程"
                        } else if (flowSetType == "2") {
                            beanFlowType?.flowSetTypeText = "系统流程"
                        } else if (flowSetType == "3") {
                            beanFlowType?.flowSetTypeText = "公司流程"
                        }
                        // flowTypeLevel was just set to "3", so level becomes 3 and setLevelImg
                        // shows grade_b.
                        level = beanFlowType!!.flowTypeLevel!!.toInt()
                        setLevelImg(level)
                        approve_type_tv.text = beanFlowType!!.flowSetTypeText
                        titleName = beanFlowType!!.name
                        // setPageData runs only here on this path, so the fragments and mCheckList
                        // do not exist until this callback succeeds.
                        setPageData()
                    }
                }

                override fun onFailure(msg: String?, responseCode: Int) {
                    ToastUtil.show(this@LeaveApproveActivity, msg ?: "")
                    // Without a flow configuration the form cannot pick its approvers, so the page
                    // closes after the message.
                    finish()
                }

            }).request(11)
        }else {
            // Leave form: the outing row is hidden and the leave-type and time rows are shown.
            if (approve_id == "1") {
                tv_title.text = "请假审批"
                outLayout.visibility = View.GONE
                leaveTypeLayout.visibility = View.VISIBLE
                timelayout.visibility = View.VISIBLE
                tv_approve_reason.text = setTextSpannable("*审批理由")
                etContent.hint = "请输入请假事由(必填)"
                //如果是出差审批
                if (titleName!!.contains("出差")) {
                    // A trip opened as a leave flow gets a fixed leave type and daily mode, and
                    // its leave-type row is hidden; onClick also ignores taps on the type button
                    // for such titles.
                    askForLeaveTypeSub = "出差"
                    type = 3
                    tv_title.text = "出差申请"
                    etContent.hint = "请输入出差事由(必填)"
                    tv_leave_type_btn.text = "出差"
                    leaveTypeLayout.visibility = View.GONE
                    editTimeValueText.text = setTextSpannable("*时长(天)")
                }

            } else if (approve_id == "2") {
                // For approve_id "2" the title comes straight from the flow type name, which can
                // be null.
                tv_title.text = beanFlowType?.name
                //外出申请
                if (titleName!!.contains("外出")) {
                    // A title containing 外出 gets the outing layout; any other title is treated as
                    // a trip with a fixed type and daily mode.
                    setOutData()
                } else {
                    outLayout.visibility = View.GONE
                    leaveTypeLayout.visibility = View.VISIBLE
                    tv_leave_type_btn.text = "出差"
                    askForLeaveTypeSub = "出差"
                    type = 3
                    etContent.hint = "请输入请假事由(必填)"
                }
            }
            // Outside the outing-notice path the page data is built synchronously, right after the
            // layout choice.
            setPageData()
        }

    }

    //替换部分字体颜色
    private fun setTextSpannable(str: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(str)
        // The span covers index 0 to 1, so only the first character is coloured; for "*开始时间" that
        // is the "*". EXCLUSIVE_INCLUSIVE lets text typed just after it take the colour as well.
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#ff0000")), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return ssb
    }

    /**
     * On the first resume only, a resubmitted approval is copied back into the form: start time,
     * approvers, level, field values, attachments and the track switch.
     */
    override fun onResume() {
        super.onResume()

        if (isResume) {
            isResume = false
            if (oAApproveDetailsBean != null) {

                // Only the displayed start text is set to the current minute; startTime itself
                // stays empty until showApproveSelectedTimeDialog reads it back from the view,
                // since it no longer reads "请选择".
                tvStartTimeValue.setText(OATimeUtils.getCurrentTime("yyyy-MM-dd HH:mm"))

                // Checkers are appended after the applicant entry that setPageData placed at index
                // 0. On the outing-notice path mCheckList can still be null here, and then the ?.
                // calls skip the adds.
                for (bean in oAApproveDetailsBean!!.checker!!) {
                    val oaMemberListBean = OAMemberListBean().apply {
                        avatar = bean.avatar
                        name = bean.member_name
                        id = bean.member_id
                    }
                    mCheckList?.add(oaMemberListBean)
                }

                // The stored level replaces the one taken from the flow type.
                level = oAApproveDetailsBean!!.level
                setLevelImg(level)

                for (value in oAApproveDetailsBean!!.data) {
                    // Entries are dispatched by numeric type: 1 is the reason (only when its title
                    // matches), 3 the leave type, 5 pictures, 2 the duration and 7 attachments;
                    // any other type is ignored.
                    when (value.type) {
                        //审批理由
                        1 -> if (value.title == "请假事由") {
                            if (value.name != null) {
                                etContent!!.setText(value.name)
                            } else {
                                etContent!!.hint = "请输入请假事由"
                            }
                        }

                        //请假类型
                        3 -> {
                            tv_leave_type_btn!!.text = value.name
                            askForLeaveTypeSub = value.name
                            // A name containing 病假, 事假 or 年假 restores hourly mode (1); any other
                            // name gives daily mode (3), which the time dialog and the duration
                            // key depend on.
                            if (value.name!!.contains("病假") || value.name!!.contains("事假") || value.name!!.contains("年假")) {
                                type = 1
                            }
                            else {
                                type = 3
                            }
                        }

                        //审批图片
                        5 -> {
                            val listImage = value.image
                            mPictureFragment?.setShowEdit(listImage)
                        }

                        //审批天数
                        2 -> etDayValue!!.setText(value.name)
                        //附件
                        7 -> {
                            val listAnnex = value.annex
                            mAnnexFragment?.setShowEdit(listAnnex)
                        }
                        else -> {
                        }
                    }
                }
                // The adapter is refreshed once, after all checkers have been appended.
                mCheckAdapter?.setData(mCheckList)

                // "2" shows the switch closed and "1" shows it open; any other value leaves the
                // image as the layout set it.
                show_record = oAApproveDetailsBean!!.show_record
                if (oAApproveDetailsBean!!.show_record == "2") {
                    ivOutTrack.setImageResource(R.drawable.switch_close_ic)
                } else if (oAApproveDetailsBean!!.show_record == "1") {
                    ivOutTrack.setImageResource(R.drawable.switch_open_ic)
                }
            }
        }
    }


    /**
     * Dispatches every registered tap by view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            //返回
            R.id.iv_back ->
                finish()
            //审批流程说明
            R.id.leave_toast_msg_layout -> {
                // The popup text is chosen from flowSetType only when the popup is first built;
                // flowSetType 1, 2 and 3 each have their own text and any other value gives an
                // empty one.
                if (popupWindow == null){
                    val content = when (beanFlowType!!.flowSetType) {
                        1 -> {
                            "由发起人自定义选择审批人流程"
                        }
                        2 -> {
                            "审批默认发给部门负责人,若无则默认 上级部门负责人，再无则默认创始人"
                        }
                        3 -> {
                            "由创始人、超管设置好该流程，审批流程默认按此流程走"
                        }
                        else -> {
                            ""
                        }
                    }
                    cratePop(content)

                }

                // A second tap hides a visible popup instead of showing it again.
                if (popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                } else {
                    // x centres the popup over the anchor and y puts its bottom at the anchor's
                    // top. With the anchor at x=100, width 200, and dp2px giving 340 for 170dp, x
                    // = 100+100-170 = 30.
                    val location = IntArray(2)
                    leave_toast_msg_layout.getLocationOnScreen(location)
                    popupHeight = SizeUtils.dp2px(this, 88F)
                    popupWidth = SizeUtils.dp2px(this, 170F)
                    popupWindow!!.showAtLocation(leave_toast_msg_layout,
                            Gravity.NO_GRAVITY,
                            location[0] + leave_toast_msg_layout.width / 2 - popupWidth / 2,
                            location[1] - popupHeight)
                }
            }
            R.id.tv_end_time_layout -> {
                // A new leave request must have a leave type before any time is picked; either the
                // raw or the name field is enough, so fixed trip or outing types pass.
                if (oAApproveDetailsBean == null && approve_id == "1") {
                    if (TextUtils.isEmpty(askForLeaveType) && TextUtils.isEmpty(askForLeaveTypeSub)) {
                        ToastUtil.showCenter(this, "请选择请假类型")
                        return
                    }
                }
                showApproveSelectedTimeDialog()
            }
            R.id.tvStartTimeValue -> {

                // Same leave-type rule as the end-time tap, because both taps open the same
                // dialog.
                if (oAApproveDetailsBean == null && approve_id == "1") {
                    if (TextUtils.isEmpty(askForLeaveType) && TextUtils.isEmpty(askForLeaveTypeSub)) {
                        ToastUtil.showCenter(this, "请选择请假类型")
                        return
                    }
                }
                showApproveSelectedTimeDialog()
            }
            //请假类型
            R.id.tv_leave_type_btn -> {
                // The type dialog opens only on the leave form and only when the title is not a
                // trip, whose type is fixed.
                if (approve_id == "1") {
                    if (!titleName!!.contains("出差"))
                        showApproveDialog()
                }
            }
            R.id.ivOutTrack -> {
                // Turning the track switch off needs confirmation and sets "2"; any other value,
                // including "", is treated as off, so a tap turns it on at once.
                if (show_record == "1") {
                    val dialog = CustomDialog.Builder(this)
                            .setTitle("确认关闭")
                            .setMessage("关闭后，外出签到将不显示轨迹，是否确认关闭？")
                            .setPositiveButton(R.string.yes) { dialog, which ->
                                ivOutTrack.setImageResource(R.drawable.switch_close_ic)
                                show_record = "2"
                                dialog.dismiss()
                            }
                            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }.create()
                    dialog.show()
                } else {
                    ivOutTrack.setImageResource(R.drawable.switch_open_ic)
                    show_record = "1"
                }
            }
            R.id.tv_submit -> submit()

        }
    }

    fun getPersonal(){
    }

    /**
     * Levels 1 to 5 each show their grade image; any other value, including the initial -1, hides
     * the image and shows the prompt text instead.
     */
    private fun setLevelImg(level: Int) {
        when (level) {
            1 -> {
                ivLevel.visibility = View.VISIBLE
                ivLevel.setImageResource(R.drawable.grade_s)
            }
            2 ->{
                ivLevel.visibility = View.VISIBLE
                ivLevel.setImageResource(R.drawable.grade_a)
            }
            3 ->{
                ivLevel.visibility = View.VISIBLE
                ivLevel.setImageResource(R.drawable.grade_b)
            }
            4 ->{
                ivLevel.visibility = View.VISIBLE
                ivLevel.setImageResource(R.drawable.grade_c)
            }
            5 ->{
                ivLevel.visibility = View.VISIBLE
                ivLevel.setImageResource(R.drawable.grade_d)
            }
            else -> {
                ivLevel.visibility = View.GONE
                tvApproveLevelValue.visibility = View.VISIBLE
                tvApproveLevelValue.text = "请选择审批等级"
            }
        }
    }

    /**
     * The callback stores the raw pick and posts message 1, so the view and mode changes happen in
     * handler; setting the listener again each time replaces the previous one.
     */
    private fun showApproveDialog() {
        if (mDialog == null) {
            mDialog = ApproveAskForLeaveTypeDialog(this, R.style.dialog_style)
        }
        mDialog!!.setDataAdapter()
        mDialog!!.setCallbackListener(object : ApproveAskForLeaveTypeDialog.CallbackListener {
            override fun onClick(value: String?) {
                askForLeaveType = value
                handler.sendEmptyMessage(1)
            }
        })
        mDialog!!.show()
    }


    /**
     * Sets the dialog mode from type, seeds it with the times already shown, unless the view still
     * reads "请选择", and falls back to the current time for an empty start.
     */
    private fun showApproveSelectedTimeDialog() {
        val timeDialog = mTimeDialog ?: return
        timeDialog.setData(type)
        timeDialog.setCallbackListener(object : ApproveSelectedTimeDialog.CallbackListener {
            override fun onClick(startValue: String?, endValue: String?) {
                this@LeaveApproveActivity.startTime = startValue
                this@LeaveApproveActivity.endTime = endValue
                handler.sendEmptyMessage(0)
            }
        })
        if (tvStartTimeValue.text.toString() != "请选择") {
            startTime = tvStartTimeValue.text.toString()
        }
        if (tvEndTimeValue.text.toString() != "请选择") {
            endTime = tvEndTimeValue.text.toString()
        }
        if (TextUtils.isEmpty(startTime)) {
            // Hourly mode (1) seeds the start as "yyyy-MM-dd HH:mm", and daily mode as
            // "yyyy-MM-dd", matching what the dialog is asked to edit.
            if (type == 1) {
                startTime = OATimeUtils.getCurrentTime("yyyy-MM-dd HH:mm")
            } else {
                startTime = OATimeUtils.getCurrentTime("yyyy-MM-dd")
            }

        }
        // endTime may still be empty here; the dialog then gets only a start time.
        timeDialog.setStartTimeAndEndTime(startTime.toString(), endTime.toString())
        timeDialog.show()


    }

    /**
     * Created with no Looper argument while the activity is being built, so it runs messages on
     * the main thread. Message 0 shows picked times; message 1 applies a picked leave type.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                0 -> {
                    // The views show exactly what the dialog returned, and submit reads the same
                    // startTime and endTime fields.
                    tvStartTimeValue.text = startTime
                    tvEndTimeValue.text = endTime
                }
                1 -> {
                    // Both time views are cleared because a new type can switch between hourly and
                    // daily formats, so earlier picks must be made again.
                    tvStartTimeValue.text = ""
                    tvEndTimeValue.text = ""
                    // The dialog value has the form "name,mode". For "年假,按天请假" the branch below
                    // sets type 3 and the days label, and "年假" becomes the shown and submitted
                    // type.
                    val anArray = askForLeaveType?.split(",")
                    if (anArray?.get(1) == "按小时请假") {
                        type = 1
                        editTimeValueText.text =  setTextSpannable("*时长(小时)")
                        etDayValue.hint = "请输入时长"
                        startTime = ""
                        endTime = ""
                        tvStartTimeValue.text = ""
                    } else if (anArray?.get(1) == "按天请假") {
                        editTimeValueText.text =  setTextSpannable("*时长(天)")
                        etDayValue.hint = "请输入天数"
                        startTime = ""
                        endTime = ""
                        type = 3
                    } else if (anArray?.get(1) == "按天请假") {
                        editTimeValueText.text =  setTextSpannable("*时长(天)")
                        etDayValue.hint = "请输入天数"
                        startTime = ""
                        endTime = ""
                        type = 3
                    }
                    // Index 0, the name part, becomes both the button text and askForLeaveTypeSub,
                    // which submit sends under key 442.
                    tv_leave_type_btn.text = anArray?.get(0).toString()
                    askForLeaveTypeSub = anArray?.get(0)
                }
            }
        }
    }

    /**
     * Only RESULT_OK results are used; cancelled pickers leave the approver chain as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // handleApprover starts three different pickers with this code, and each result is
                // read the same way: a NewRosterPeopleSortModel under "bean" is appended to the
                // end of the chain. Any exception is printed and the chain stays as it was.
                ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO -> try {
                    val bean = data?.getParcelableExtra<NewRosterPeopleSortModel>("bean")

                    val value = OAMemberListBean().apply {
                        avatar = bean?.avatar
                        charger_name = bean?.charger_name
                        department_id = bean?.department_id
                        department_name = bean?.department_name
                        id = bean?.id.toString()
                        levels = bean?.levels
                        friend = bean?.friend
                        name = bean?.name
                        phone = bean?.phone
                        sup_name = bean?.sup_name

                    }
                    mCheckList!!.add(value)
                    mCheckAdapter!!.setData(mCheckList)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                5000 -> {
                    val bean = data?.getParcelableExtra<NewRosterPeopleSortModel>("bean")
                }
                // The shop member picker (single choice) returns the picked member under "extra:bean".
                ActivityRequestCode.REQUEST_CODE_SHOP_MEMBER -> if (null != data) {
                    // Only id, name and avatar are copied. No duplicate check is done here; the
                    // picker received the current chain through "extra:list" when it was opened.
                    val shop = data.getParcelableExtra<ShopUserMember>("extra:bean")
                    val value = OAMemberListBean()
                    value.id = shop.member_id
                    value.name = shop.name
                    value.avatar = shop.avatar
                    mCheckList!!.add(value)
                    mCheckAdapter!!.setData(mCheckList)
                }

            }
        }
    }


    /**
     * Validates in the order the fields appear and stops with a toast at the first missing one,
     * sending nothing. Each field becomes a one-key JSONObject appended to formFields, keyed per
     * approve_id. After that, the approver chain is checked, the ids are joined, and the request
     * is sent.
     */
    fun submit() {
        try {
            val formFields = JSONArray()

            if (approve_id == "1") {
                if (TextUtils.isEmpty(askForLeaveTypeSub)) {
                    ToastUtil.show(this, "请选择请假类型")
                    return
                }

                val leaveTypeField = JSONObject()
                val leaveTypeValues = JSONArray()
                // The leave type is wrapped in a one-element array, while the other scalar fields
                // are put as plain strings.
                leaveTypeValues.put(askForLeaveTypeSub)
                leaveTypeField.put("442", leaveTypeValues)
                formFields.put(leaveTypeField)

                if (TextUtils.isEmpty(startTime)) {
                    ToastUtil.show(this, "请选择开始时间")
                    return
                }
                val startTimeField = JSONObject()
                startTimeField.put("443", startTime)
                formFields.put(startTimeField)

                if (TextUtils.isEmpty(endTime)) {
                    ToastUtil.show(this, "请选择结束时间")
                    return
                }
                val endTimeField = JSONObject()
                endTimeField.put("444", endTime)
                formFields.put(endTimeField)

                if (TextUtils.isEmpty(etDayValue.text.toString())) {
                    // The prompt matches the mode: type 1 asks for a duration in hours, any other
                    // type asks for a number of days.
                    if (type == 1) {
                        com.belvirix.zzsh.utils.ToastUtil.show(this, "请输入请假时长")
                    } else {
                        com.belvirix.zzsh.utils.ToastUtil.show(this, "请输入请假天数")
                    }
                    return
                }
                val durationField = JSONObject()
                // Daily mode sends the duration under 445 and hourly mode under 441; since type is
                // only ever 1 or 3, exactly one key is set.
                if (type == 3) {
                    durationField.put("445", etDayValue.text.toString())
                } else if (type == 1) {
                    durationField.put("441", etDayValue.text.toString())
                }
                formFields.put(durationField)

                if (TextUtils.isEmpty(etContent.text.toString())) {
                    ToastUtil.show(this, "请输入审批内容")
                    return
                }
                val contentField = JSONObject()
                contentField.put("446", etContent.text.toString())
                formFields.put(contentField)


                // Picture URLs are sent in fragment order; an empty list is still sent as an empty
                // array.
                val pictureUrls = JSONArray()
                for (url in mPictureFragment!!.list) {
                    pictureUrls.put(url)
                }
                val picturesField = JSONObject()
                picturesField.put("447", pictureUrls)
                formFields.put(picturesField)

                // Each attachment becomes a {name, url} object, and they are collected under key
                // 698.
                val annexes = JSONArray()
                for (oaAnnexBean in mAnnexFragment!!.list) {
                    val annex = JSONObject()
                    annex.put("name", oaAnnexBean.name)
                    annex.put("url", oaAnnexBean.url)
                    annexes.put(annex)
                }
                val annexesField = JSONObject()
                annexesField.put("698", annexes)
                formFields.put(annexesField)

            } else if (approve_id == "2") {

                // The outing or trip form has no leave-type check and uses keys 448 to 452 and 701
                // instead.
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtil.show(this, "请选择开始时间")
                    return
                }
                val startTimeField = JSONObject()
                startTimeField.put("448", startTime)
                formFields.put(startTimeField)

                if (TextUtils.isEmpty(endTime)) {
                    ToastUtil.show(this, "请选择结束时间")
                    return
                }
                val endTimeField = JSONObject()
                endTimeField.put("449", endTime)
                formFields.put(endTimeField)

                if (TextUtils.isEmpty(etDayValue.text.toString())) {
                    // Only the toast wording depends on the title; an empty duration is rejected
                    // either way.
                    if (titleName!!.contains("外出")) {
                        com.belvirix.zzsh.utils.ToastUtil.show(this, "请输入外出时长")
                    } else {
                        com.belvirix.zzsh.utils.ToastUtil.show(this, "请输入出差时长")
                    }
                    return
                }
                val durationField = JSONObject()
                durationField.put("450", etDayValue.text.toString())
                formFields.put(durationField)

                if (TextUtils.isEmpty(etContent.text.toString())) {
                    ToastUtil.show(this, "请输入审批内容")
                    return
                }
                val contentField = JSONObject()
                contentField.put("451", etContent.text.toString())
                formFields.put(contentField)


                val pictureUrls = JSONArray()
                for (url in mPictureFragment!!.list) {
                    pictureUrls.put(url)
                }
                val picturesField = JSONObject()
                picturesField.put("452", pictureUrls)
                formFields.put(picturesField)

                val annexes = JSONArray()
                for (oaAnnexBean in mAnnexFragment!!.list) {
                    val annex = JSONObject()
                    annex.put("name", oaAnnexBean.name)
                    annex.put("url", oaAnnexBean.url)
                    annexes.put(annex)
                }
                val annexesField = JSONObject()
                annexesField.put("701", annexes)
                formFields.put(annexesField)
            } else {
                // The generic form rejects an empty name, and otherwise both branches put
                // askForLeaveTypeSub under key 693.
                if (TextUtils.isEmpty(askForLeaveTypeSub)) {
                    if (TextUtils.isEmpty(askForLeaveTypeSub)) {
                        ToastUtil.show(this, "请输入审批名称")
                        return
                    }
                    val nameField = JSONObject()
                    nameField.put("693", askForLeaveTypeSub)
                    formFields.put(nameField)
                } else {
                    val nameField = JSONObject()
                    nameField.put("693", askForLeaveTypeSub)
                    formFields.put(nameField)
                }

                // Only level 6 is rejected here; any other value, including -1, passes to the
                // request.
                if (level == 6) {
                    ToastUtil.show(this, "请输入审批等级")
                    return
                }
                if (TextUtils.isEmpty(etContent.text.toString())) {
                    ToastUtil.show(this, "请输入审批内容")
                    return
                }
                val contentField = JSONObject()
                contentField.put("694", etContent.text.toString())
                formFields.put(contentField)

                val pictureUrls = JSONArray()
                for (url in mPictureFragment!!.list) {
                    pictureUrls.put(url)
                }
                val picturesField = JSONObject()
                picturesField.put("695", pictureUrls)
                formFields.put(picturesField)

                val annexes = JSONArray()
                for (oaAnnexBean in mAnnexFragment!!.list) {
                    val annex = JSONObject()
                    annex.put("name", oaAnnexBean.name)
                    annex.put("url", oaAnnexBean.url)
                    annexes.put(annex)
                }
                val annexesField = JSONObject()
                annexesField.put("696", annexes)
                formFields.put(annexesField)

            }


            //审批人
            if (this.mCheckList == null || this.mCheckList!!.size == 0) {
                ToastUtil.show(this, "请选择审批人")
                return
            }
            // For flow types 2 and 3, if the last approver is the current user and the stored
            // "originator" flag is true, nothing is sent. Example: [我发起, A, me] with the flag set
            // shows the founder message and stops.
            val bean = this.mCheckList!!.last()
            val userId = DaoSharedPreferences.getInstance().userId
            if (beanFlowType!!.flowSetType == 2 || beanFlowType!!.flowSetType == 3) {
                if (bean.id == userId) {
                    //说明发起人时创始人提交
                    val originator = SPUtils.get(mContext, "originator", false) as Boolean
                    if (originator) {
                        ToastUtil.show(this, "您是创始人，不需要提交审批。")
                        return
                    }

                }

            }

            // Index 0 is the applicant entry added in setPageData, so ids are joined from index 1
            // on. [我, A id 7, B id 9] gives "7,9"; a chain holding only [我] gives "" and is
            // rejected below.
            val builder = java.lang.StringBuilder()
            for (i in 0 until this.mCheckList!!.size) {
                if (i == 0)
                    continue
                if (i == this.mCheckList!!.size - 1) {
                    builder.append(this.mCheckList!![i].id)
                } else {
                    builder.append(this.mCheckList!![i].id).append(",")
                }
            }
            val checkerIds = builder.toString()

            if (TextUtils.isEmpty(checkerIds)) {
                ToastUtil.show(this, "请选择审批人")
                return
            }
            // apply_id stays empty for a new approval and carries recycle_approve_id when a
            // recycled approval is resubmitted.
            var apply_id = ""
            if (oAApproveDetailsBean != null) {
                if (!TextUtils.isEmpty(oAApproveDetailsBean!!.recycle_approve_id)) {
                    apply_id = oAApproveDetailsBean!!.recycle_approve_id!!
                }
            }
            // Success closes the page after the toast, while failure keeps the form filled so it
            // can be sent again; both dismiss the progress dialog shown before the request.
            val oaApproveCompanySubmitBiz = OAApproveCompanySubmitBiz(object : OAApproveCompanySubmitBiz.OnCallbackListener {
                override fun onSuccess() {
                    dismissProgressDialog()
                    ToastUtil.show(this@LeaveApproveActivity, "提交成功")
                    finish()
                }

                override fun onFailure(msg: String, responseCode: Int) {
                    dismissProgressDialog()
                    ToastUtil.show(this@LeaveApproveActivity, msg)
                }
            })
            showLoadingProgressDialog()
            // typeId is converted from text to Int, and level and show_record are sent as they
            // currently are.
            oaApproveCompanySubmitBiz.request(apply_id, approve_id, formFields, checkerIds, this.level, show_record, beanFlowType!!.typeId!!.toInt(), beanFlowType!!.flowSetType!!)
        } catch (e: JSONException) {
        }
    }


    /**
     * Each show re-sets the adapter and the listener; only the tapped position is used, and
     * isChecker from the dialog is ignored.
     */
    private fun showChooseApproverDialog() {
        if (mChooseApproverDialog == null) {
            mChooseApproverDialog = ChooseApproverDialog(this, R.style.dialog_style)
        }
        mChooseApproverDialog?.let { dialog ->
            dialog.setDataAdapter()
            dialog.setCallbackListener(object : ChooseApproverDialog.CallbackListener {
                override fun onItemClick(position: Int, isChecker: Boolean) {
                    handleApprover(position, dialog)
                }
            })
            dialog.show()
        }
    }

    /**
     * Returns true when a non-empty id equals the id of any chain entry; an empty id, a null list
     * or an empty list gives false.
     */
    fun isChecker(id: String): Boolean {
        if (mCheckList != null && mCheckList!!.size > 0) {
            for (bean in mCheckList!!) {
                if (!TextUtils.isEmpty(id)) {
                    if (id == bean.id) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Builds the popup only when none exists, so later calls with a different msg change nothing.
     */
    fun cratePop(msg: String) {
        if (popupWindow == null) {
            popView = View.inflate(this, R.layout.pop_msg, null)
            val msg_tv = popView?.findViewById<View>(R.id.msg_tv) as TextView
            msg_tv.setText(msg)
            popupWindow = DialogUtil.createPopupWhindow(this, popView, -2, -2)
            popupWindow?.setOnDismissListener(popListener)
        }
    }

    /**
     * Joins the non-empty ids already in the chain and hands them to the picker, or checks the
     * fetched leader against them. Positions 0, 2 and 3 open pickers that report back through
     * REQUEST_CODE_MEMBER_RADIO; position 1 fetches the current leader directly.
     */
    fun handleApprover(i: Int, chooseApproverDialog: ChooseApproverDialog) {
        //获取选中的
        val builder = java.lang.StringBuffer()
        for (bean in mCheckList!!) {
            if (!TextUtils.isEmpty(bean.id)) {
                if (builder.isEmpty()) {
                    builder.append(bean.id)
                } else {
                    builder.append("," + bean.id)
                }
            }
        }
        when (i) {
            0 -> {
                val intent = Intent(this@LeaveApproveActivity, CheckApproveActivity::class.java)
                intent.putExtra("ids", builder.toString())
                intent.putExtra("type", 1)
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO)
            }
            1 -> {
                // A leader already in the chain or equal to the current user is not added; in
                // every success case setChecker(1) is called on the dialog afterwards, and
                // failures are ignored.
                GetCurrentLeaderBiz(object : GetCurrentLeaderBiz.CallBackListener {
                    override fun onSuccess(response: String?) {
                        val bean = OAMemberListBean()
                        val jsonObject = JSONObject(response).getJSONObject("data")
                        if (!jsonObject.isNull("member_id")) {
                            bean.id = jsonObject.getString("member_id")
                        }
                        if (!jsonObject.isNull("name")) {
                            bean.name = jsonObject.getString("name")
                        }
                        if (!jsonObject.isNull("avatar")) {
                            bean.avatar = jsonObject.getString("avatar")
                        }
                        if (isChecker(jsonObject.getString("member_id"))) {
                            com.belvirix.zzsh.utils.ToastUtil.showTosat(this@LeaveApproveActivity, "审批人已存在审批流程里")
                        } else {
                            val userId = DaoSharedPreferences.getInstance().userId
                            if (jsonObject.optString("member_id") == userId) {
                                com.belvirix.zzsh.utils.ToastUtil.showTosat(this@LeaveApproveActivity, getString(R.string.myselftoapprove))
                                chooseApproverDialog.setChecker(1)
                                return
                            }
                            mCheckList!!.add(bean)
                            mCheckAdapter!!.setData(mCheckList)
                        }
                        chooseApproverDialog.setChecker(1)
                    }

                    override fun onFailure(msg: String?, responseCode: Int) {

                    }

                }).request()
            }
            2 -> {
                val cc = Bundle()
                // The department picker gets its extras as a Bundle, with "extra:index" 1, where
                // the other pickers get Intent extras.
                cc.putInt("extra:index", 1)
                cc.putString("ids", builder.toString())
                cc.putInt("type", 1)
                startActivityForResult(SelDepartmentActivity::class.java, cc, ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO)
            }
            3 -> {
                val intent = Intent(this@LeaveApproveActivity, JobListActivity::class.java)
                intent.putExtra("extra:ids", builder.toString())
                intent.putExtra("type", 1)
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO)

            }
        }
    }

    /**
     * Only request code 328 is handled: the photo capture resumes in the picture fragment when the
     * first result is granted, and any denial or empty result shows the permission toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 328) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPictureFragment?.takePhoto()
            } else {
                com.belvirix.zzsh.utils.ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！")
            }
        }
    }


    private var mFragmentManager: FragmentManager? = null
    private var mCheckAdapter: OAApproveAvatarNewAdapter? = null
    /**
     * The approval chain as shown in the grid. Index 0 is set up as the applicant entry ("我" or
     * "我发起") and is skipped when submit joins ids; the entries after it are approvers in order.
     */
    private var mCheckList: ArrayList<OAMemberListBean>? = null
    /**
     * Temporary list used in setPageData to trim the company chain to the entries after the
     * current user.
     */
    private var mCheckListSub: ArrayList<OAMemberListBean>? = null
    private var mPictureFragment: UploadPictureFragment? = null
    private var mGridCheck: RecyclerView? = null

    /**
     * Shows the outing row and hides the leave-type row. The type is fixed to 外出 and show_record
     * starts at "1", the value the track switch treats as on.
     */
    fun setOutData() {

        outLayout.visibility = View.VISIBLE
        timelayout.visibility = View.VISIBLE
        leaveTypeLayout.visibility = View.GONE
        tv_approve_reason.text = setTextSpannable("*外出事由")
        etContent.hint = "请输入外出事由(必填)"
        tv_leave_type_btn.text = "外出"
        askForLeaveTypeSub = "外出"
        show_record = "1"
    }


    /**
     * Adds the picture and annex fragments to their containers, starts mCheckList with the
     * applicant entry and wires the grid adapter. Flow type 3 then loads the company chain, type 2
     * loads the leader, and any other type leaves the chain to be filled by hand.
     */
    fun setPageData() {
        mFragmentManager = supportFragmentManager
        mPictureFragment = UploadPictureFragment.newInstance()
        if (mFragmentManager != null) {
            mFragmentManager!!.beginTransaction()
                    .add(R.id.announcement_add_picture, mPictureFragment!!).commit()
        }
        mPictureFragment?.setmIsToCrop(false)

        mAnnexFragment = UploadAnnexFragment.newInstance()
        if (mFragmentManager != null) {
            mFragmentManager!!.beginTransaction()
                    .add(R.id.announcement_add_annex, mAnnexFragment!!).commit()
        }

        mCheckList = ArrayList()
        mGridCheck = findViewById(R.id.approve_check_grid)

        val userInfo = DaoSharedPreferences.getInstance().userInfo

        val bean = OAMemberListBean()
        bean.name = "我"
        if (userInfo != null) {
            bean.avatar = userInfo.avatar.toString()
        }
        mCheckList!!.add(bean)

        // Four avatars per row; canScrollVertically returns false, so the grid itself never
        // scrolls vertically.
        val gridManager: FullyGridLayoutManager = object : FullyGridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mGridCheck?.setLayoutManager(gridManager)
        mCheckAdapter = OAApproveAvatarNewAdapter(object : OAApproveAvatarNewAdapter.OnAddDataListener {
            override fun onAddData() {
                // For institution type 2 the shop picker receives the whole current chain,
                // applicant entry included, as ShopUserMember items; other institutions add
                // nothing for company flow 3 and open ChooseApproverDialog for the rest.
                if (institutiontype == 2) {
                    val list = java.util.ArrayList<ShopUserMember>()
                    for (i in mCheckList!!.indices) {
                        val member = ShopUserMember()
                        member.member_id = mCheckList!![i].id
                        member.avatar = mCheckList!![i].avatar
                        member.name = mCheckList!![i].name
                        list.add(member)
                    }
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("extra:list", list)
                    bundle.putBoolean("extra:is_check", true)
                    bundle.putBoolean("extra:is_self", false)
                    startActivityForResult(MyShopManageSelectMemberActivity::class.java, bundle, ActivityRequestCode.REQUEST_CODE_SHOP_MEMBER)
                }else {
                    when (beanFlowType!!.flowSetType) {
                        3 -> {
                        }
                        else -> {
                            showChooseApproverDialog()
                        }
                    }
                }
            }

            override fun onRemoveData(position: Int) {
                // Removes the entry at the adapter's position and refreshes the grid from the same
                // list.
                mCheckList!!.removeAt(position)
                mCheckAdapter!!.setData(mCheckList)
            }

        }, this)

        mGridCheck?.setAdapter(mCheckAdapter)
        mCheckAdapter?.setData(mCheckList)

        if (beanFlowType != null) {
            //公司流程
            if (beanFlowType!!.flowSetType == 3) {
                mCheckAdapter!!.setNotEdit(true)
                selFlowConfBiz = SelFlowConfBiz(object : SelFlowConfBiz.CallBackListener {
                    override fun onSuccess(response: ResponseComAndApprove?) {
                        if (response != null) {
                            try {
                                // The list is rebuilt from the response, with a new "我发起" entry
                                // inserted at the head of oaList before everything is copied.
                                mCheckList!!.clear()

                                val userInfo = DaoSharedPreferences.getInstance().userInfo
                                val bean = OAMemberListBean()
                                bean.name = "我发起"
                                if (userInfo != null) {
                                    bean.avatar = userInfo.avatar.toString()
                                }
                                val oaList = response.oaList
                                oaList!!.add(0, bean)
                                mCheckList!!.addAll(oaList)

                                createBean = response.cratePeo
                                // If the current user sits inside the chain but is not last, only
                                // the applicant and the entries after the user are kept: [我发起, A,
                                // me, B] becomes [我发起, B]. If the user is last, the chain becomes
                                // [我发起, creator]; if the user is absent, it stays unchanged.
                                if (beanFlowType?.flowSetType == 3) {
                                    val lastBean = mCheckList?.last()
                                    val userId = DaoSharedPreferences.getInstance().userId
                                    if (lastBean?.id != userId) {
                                        var index = -1
                                        for ((i, beann) in mCheckList!!.withIndex()) {
                                            if (i > 0) {
                                                if (beann.id == userId) {
                                                    index = i
                                                    break
                                                }
                                            }

                                        }
                                        if (index >= 0) {
                                            if (mCheckList!!.size >= index + 1) {
                                                mCheckListSub = ArrayList()
                                                mCheckListSub!!.add(mCheckList!![0])
                                                for ((i, beann) in mCheckList!!.withIndex()) {
                                                    if (i > index) {
                                                        mCheckListSub!!.add(beann)
                                                    }
                                                }
                                            }
                                            mCheckList?.clear()
                                            mCheckList?.addAll(mCheckListSub!!)
                                        }
                                    }else {
                                        val creatorBean = OAMemberListBean()
                                        if (createBean != null) {
                                            creatorBean.avatar = createBean!!.avatar
                                            creatorBean.id = createBean!!.member_id
                                            creatorBean.name = createBean!!.name
                                        }
                                        mCheckList?.clear()
                                        mCheckList?.add(bean)
                                        mCheckList?.add(creatorBean)
                                    }

                                }
                                mCheckAdapter!!.setData(mCheckList)

                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                mCheckAdapter!!.setData(mCheckList)
                                ToastUtil.show(this@LeaveApproveActivity, "审批流程加载失败")
                            }
                        }
                    }

                    override fun onFailure(msg: String?, responseCode: Int) {

                    }

                })

                selFlowConfBiz!!.request(beanFlowType!!.typeId!!.toInt(), beanFlowType!!.flowSetType!!)

            } else if (beanFlowType!!.flowSetType == 2) {
                mCheckAdapter!!.setNotEdit(true)
                // The chain becomes [我发起, leader]. When the leader is the current user, the
                // "company_creat" object of the same response is used instead, so nobody approves
                // their own request.
                GetCurrentLeaderBiz(object : GetCurrentLeaderBiz.CallBackListener {
                    override fun onSuccess(response: String?) {
                        mCheckList!!.clear()

                        val userInfo = DaoSharedPreferences.getInstance().userInfo
                        val bean = OAMemberListBean()
                        bean.name = "我发起"
                        if (userInfo != null) {
                            bean.avatar = userInfo.avatar.toString()
                        }

                        val userId = DaoSharedPreferences.getInstance().userId
                        var jsonObject = JSONObject(response).getJSONObject("data")
                        val bean1 = OAMemberListBean()
                        if (userId == jsonObject.getString("member_id")) {
                            jsonObject = JSONObject(response).optJSONObject("company_creat")
                        }
                        if (!jsonObject.isNull("member_id")) {
                            bean1.id = jsonObject.getString("member_id")
                        }
                        if (!jsonObject.isNull("name")) {
                            bean1.name = jsonObject.getString("name")
                        }
                        if (!jsonObject.isNull("avatar")) {
                            bean1.avatar = jsonObject.getString("avatar")
                        }
                        mCheckList?.add(bean)
                        mCheckList?.add(bean1)

                        mCheckAdapter?.setData(mCheckList)
                    }

                    override fun onFailure(msg: String?, responseCode: Int) {
                        ToastUtil.show(this@LeaveApproveActivity, msg ?: "")
                    }
                }).request()
            }

        }
    }




}
