/*
 * Collects and submits one approval request. The flow type from the intent decides how the
 * approver list is filled: type 2 asks the server for the current leader, type 3 loads a preset
 * flow, and other types let the user add approvers through a dialog and picker screens whose
 * results arrive in onActivityResult. The approver list starts with a "我发起" entry for the
 * requester, and submission skips that entry. onStart pre-fills the form once from a previous
 * approval when one is passed in for resubmission. normalApproveSubmit checks the inputs, packs
 * them into a JSON array of keyed fields plus a comma-joined approver id string, and sends them.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.utils.DialogUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.constants.ActivityRequestCode
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.db.SPUtils
import com.belvirix.zzsh.dialog.RequestHintDialog
import com.belvirix.zzsh.oa.approve.adapter.OAApproveAvatarNewAdapter
import com.belvirix.zzsh.oa.approve.biz.GetCurrentLeaderBiz
import com.belvirix.zzsh.oa.approve.biz.SelFlowConfBiz
import com.belvirix.zzsh.oa.approve.dialog.ApproveLevelDialog
import com.belvirix.zzsh.oa.approve.dialog.ChooseApproverDialog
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
import com.belvirix.zzsh.shop.activity.MyShopManageSelectMemberActivity
import com.belvirix.zzsh.shop.bean.ShopUserMember
import com.belvirix.zzsh.utils.SizeUtils
import com.belvirix.zzsh.utils.ToastUtil

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

class ApproveCommonActivity : ApproveBaseActivity() {
    var tv_title: TextView? = null
    var approve_type_tv: TextView? = null
    private var mPictureFragment: UploadPictureFragment? = null
    private var mAnnexFragment: UploadAnnexFragment? = null
    private var mFragmentManager: FragmentManager? = null
    private var popupWindow: PopupWindow? = null
    private var popView: View? = null
    /**
     * Flow type from the "model" extra. Most later code dereferences it with !!, so the screen
     * needs that extra to work.
     */
    private var beanFlowType: FlowTypeListModel.FlowTypeListModelItem? = null
    private var mDialog: ApproveLevelDialog? = null
    private var mChooseApproverDialog: ChooseApproverDialog? = null
    private var mGridCheck: RecyclerView? = null
    /**
     * Approver list shown in the grid. Index 0 is the requester entry, which is never sent as an
     * approver.
     */
    private var mCheckList: ArrayList<OAMemberListBean>? = null
    /**
     * Holds the requester plus the part of a preset flow that comes after the current user's
     * position. It is built only while trimming a type 3 flow.
     */
    private var mCheckListSub: ArrayList<OAMemberListBean>? = null
    private var mCheckAdapter: OAApproveAvatarNewAdapter? = null
    private var selFlowConfBiz: SelFlowConfBiz? = null
    var oAApproveDetailsBean: OAApproveDetailsBean? = null
    private var popupWidth: Int = 0
    private var popupHeight: Int = 0
    /**
     * Level code sent on submit: 1 to 5 map S, A, B, C, D. 6 means a general approval whose level
     * has not been chosen, and submit refuses it.
     */
    private var levelS: Int = -1
    private var createBean: CompanyCreateBean? = null
    /**
     * Value of the "extra:type_id" extra. When it is 2, adding an approver opens the shop member
     * picker instead of the approver dialog.
     */
    private var institutiontype = 3
    /**
     * Passed as the second argument of the submit request. The "id" extra replaces the default.
     */
    private var approve_id = "3"

    /**
     * Last label picked in the level dialog. The submitted value comes from levelS, not from this
     * field.
     */
    private var approveLeve = ""

    /**
     * Makes the pre-fill in onStart run only once. onStart runs again after every picker screen
     * returns, and without this flag the old checkers would be appended again each time.
     */
    var isResume = true

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        super.onCreate(savedInstanceState, tag)
        setContentView(R.layout.activity_approve_common)
    }

    /**
     * Sets tv_title and approve_type_tv, which initialize updates through ?.let. If these were not
     * set first, those updates would be skipped without any error.
     */
    override fun findView() {
        tv_title = findViewById(R.id.tv_title)
        approve_type_tv = findViewById(R.id.approve_type_tv)
        setViewsOnClick(this, findViewById<ImageView>(R.id.iv_back), findViewById<TextView>(R.id.tv_approve_level_value)
                , findViewById<LinearLayout>(R.id.leave_toast_msg_layout))
    }

    /**
     * Reads the intent extras, builds the form, and starts filling the approver list according to
     * beanFlowType.flowSetType.
     */
    override fun initialize() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("id")) {
                approve_id = intent.getStringExtra("id")
            }
            if (intent.hasExtra("extra:againsubmit")) {
                oAApproveDetailsBean = intent.getParcelableExtra<OAApproveDetailsBean>("extra:againsubmit")
            }

            beanFlowType = intent.getParcelableExtra<FlowTypeListModel.FlowTypeListModelItem>("model")
            institutiontype = intent.getIntExtra("extra:type_id", 3)

            if (beanFlowType != null) {
                // setLevelImg on the next line sets levelS again. For general approvals that
                // second call changes it to 6.
                levelS = beanFlowType?.flowTypeLevel?.toInt()!!
                setLevelImg(beanFlowType?.flowTypeLevel?.toInt()!!)

                approve_type_tv?.let {
                    it.text = beanFlowType!!.flowSetTypeText
                }

            }

        }

        tv_title?.let {
            it.text = beanFlowType?.name.toString()
        }

        // Each label gets its first character, the asterisk, coloured red by setTextSpannable.
        findViewById<TextView>(R.id.tv_approve_name).text = setTextSpannable("*审批名称")
        findViewById<TextView>(R.id.tv_approve_level).text = setTextSpannable("*审批等级")
        findViewById<TextView>(R.id.tv_approve_reason).text = setTextSpannable("*审批理由")
        mFragmentManager = supportFragmentManager
        mPictureFragment = UploadPictureFragment.newInstance()
        // Both upload fragments are added as soon as this method runs. onStart and
        // normalApproveSubmit later read and fill them.
        mFragmentManager?.run {
            beginTransaction().add(R.id.announcement_add_picture, mPictureFragment as UploadPictureFragment).commit()
        }
        mPictureFragment?.setmIsToCrop(false)
        mAnnexFragment = UploadAnnexFragment.newInstance()
        mFragmentManager?.run {
            beginTransaction().add(R.id.announcement_add_annex, mAnnexFragment as UploadAnnexFragment).commit()
        }

        // 添加审核人
        mGridCheck = findViewById(R.id.approve_check_grid)
        mCheckList = ArrayList()
        // Four-column grid. Vertical scrolling is turned off, so the RecyclerView itself does not
        // scroll vertically.
        var manager = object : FullyGridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        val userInfo = DaoSharedPreferences.getInstance().userInfo
        val bean = OAMemberListBean()
        bean.name = "我发起"
        if (userInfo != null) {
            bean.avatar = userInfo.avatar.toString()
        }
        // Placeholder entry for the requester. The flow type 2 and 3 callbacks rebuild the list
        // and put a new copy of this entry first again.
        mCheckList?.add(bean)
        mGridCheck?.layoutManager = manager
        // The adapter calls onAddData when the user asks to add an approver and onRemoveData with
        // the tapped position when one is removed.
        mCheckAdapter = OAApproveAvatarNewAdapter(object : OAApproveAvatarNewAdapter.OnAddDataListener {
            override fun onAddData() {
                // Shop-type approvals (type 2) use the member picker with REQUEST_CODE_SHOP_MEMBER. The current
                // list, including "我发起", goes along as the preselected members.
                if (institutiontype == 2) {
                    // The whole current list is converted to ShopUserMember and passed under
                    // "extra:list". The requester entry is included, and its id is whatever that
                    // entry holds.
                    val memberList = ArrayList<ShopUserMember>()
                    for (i in 0 until mCheckList!!.size) {
                        val member = ShopUserMember()
                        member.member_id = mCheckList!![i].id
                        member.avatar = mCheckList!![i].avatar
                        member.name = mCheckList!![i].name
                        memberList.add(member)
                    }
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("extra:list", memberList)
                    bundle.putBoolean("extra:is_check", true) //是否是需要选择审批人
                    bundle.putBoolean("extra:is_self", false)
                    startActivityForResult(MyShopManageSelectMemberActivity::class.java, bundle, ActivityRequestCode.REQUEST_CODE_SHOP_MEMBER)
                } else {
                    // Preset flows (type 3) cannot be extended by hand, so no dialog opens for
                    // them.
                    if (beanFlowType!!.flowSetType != 3) {
                        showChooseApproverDialog()
                    }
                }
            }

            // Removes the entry at the adapter position and rebinds the whole list.
            override fun onRemoveData(position: Int) {
                mCheckList!!.removeAt(position)
                mCheckAdapter!!.setData(mCheckList)
            }

        }, this)
        mGridCheck?.adapter = mCheckAdapter

        // Only flow names containing "通用审批" let the user type a name. Every other flow shows its
        // own name in a disabled field.
        if (beanFlowType!!.name!!.contains("通用审批")) {
            findViewById<EditText>(R.id.et_approve_name).isEnabled = true
            findViewById<EditText>(R.id.et_approve_name).hint = "请输入审批名称"
        } else {
            findViewById<EditText>(R.id.et_approve_name).setText("" + beanFlowType!!.name)
            findViewById<EditText>(R.id.et_approve_name).isEnabled = false
        }

        //当选择第三级别或第二级别时请求接口然后关闭其他审核人的编辑状态
        if (beanFlowType != null) {
            if (beanFlowType!!.flowSetType != 3) {
                // Type 2: the list is locked and filled from the current-leader request. Type 1
                // and other values keep the list editable and start with only the requester.
                if (beanFlowType!!.flowSetType == 2) {
                    mCheckAdapter!!.setNotEdit(true)
                    GetCurrentLeaderBiz(object : GetCurrentLeaderBiz.CallBackListener {
                        override fun onSuccess(response: String?) {
                            //确保每次请求数据前都是空的
                            mCheckList!!.clear()
                            val userInfo = DaoSharedPreferences.getInstance().userInfo
                            val bean = OAMemberListBean()
                            bean.name = "我发起"
                            if (userInfo != null) {
                                bean.avatar = userInfo.avatar.toString()
                            }
                            val userId = DaoSharedPreferences.getInstance().userId
                            val bean1 = OAMemberListBean()
                            var data = JSONObject(response).getJSONObject("data")
                            // When the returned leader is the current user, the top-level
                            // "company_creat" object replaces "data". The second entry is then
                            // that object's member instead of the requester themselves.
                            if (userId.equals(data.getString("member_id"))) {
                                data = JSONObject(response).optJSONObject("company_creat")
                            }
                            if (!data.isNull("member_id")) {
                                bean1.id = data.getString("member_id")
                            }
                            if (!data.isNull("name")) {
                                bean1.name = data.getString("name")
                            }
                            if (!data.isNull("avatar")) {
                                bean1.avatar = data.getString("avatar")
                            }
                            mCheckList?.add(bean)
                            // The result is always exactly two entries: the requester and either
                            // the leader or the "company_creat" member.
                            mCheckList?.add(bean1)
                            mCheckAdapter?.setData(mCheckList)
                        }

                        override fun onFailure(msg: String?, responseCode: Int) {

                        }

                    }).request()
                }
            } else {
                // Type 3: the list is locked and filled from the preset flow returned by
                // SelFlowConfBiz.
                mCheckAdapter!!.setNotEdit(true)

                selFlowConfBiz = SelFlowConfBiz(object : SelFlowConfBiz.CallBackListener {
                    override fun onSuccess(response: ResponseComAndApprove?) {
                        if (response != null) {
                            try {
                                //确保每次请求数据前都是空的
                                mCheckList!!.clear()

                                val userInfo = DaoSharedPreferences.getInstance().userInfo
                                val userId = DaoSharedPreferences.getInstance().userId

                                val bean = OAMemberListBean()
                                bean.name = "我发起"
                                if (userInfo != null) {
                                    bean.avatar = userInfo.avatar.toString()
                                    bean.id = userId.toString()
                                }
                                val list = response.oaList
                                // The requester is inserted at index 0 of the server list before
                                // it is copied, so positions in mCheckList match positions in
                                // list.
                                list!!.add(0, bean)
                                mCheckList!!.addAll(list)

                                createBean = response.cratePeo

                                // Trims the preset flow relative to the current user. Example:
                                // [req, A, U, B] with U the user gives [req, B]. [req, A, U] with
                                // U last gives [req, creator]. If U is not in the list, it stays
                                // as loaded.
                                if (beanFlowType?.flowSetType == 3) {
                                    val lastData: OAMemberListBean? = mCheckList?.get(mCheckList!!.lastIndex)
                                    if (lastData?.id != DaoSharedPreferences.getInstance().userId) {
                                        var newIndex = -1
                                        for ((index, mode) in mCheckList!!.withIndex()) {
                                            // The search starts after index 0 so the requester
                                            // entry, whose id is the user id, is not matched.
                                            if (index > 0 && mode.id.equals(DaoSharedPreferences.getInstance().userId)) {
                                                newIndex = index
                                                break
                                            }
                                        }
                                        if (newIndex >= 0) {
                                            if (mCheckList!!.size >= (newIndex + 1)) {
                                                mCheckListSub = arrayListOf(mCheckList!![0])
                                                for ((index, oaMemberListBean) in mCheckList!!.withIndex()) {
                                                    if (index > newIndex) {
                                                        mCheckListSub?.add(oaMemberListBean)
                                                    }
                                                }
                                            }
                                            mCheckList?.clear()
                                            mCheckList?.addAll(mCheckListSub!!)
                                        }
                                    } else {
                                        // When the user is the last approver, only the requester
                                        // and the cratePeo member from the response remain. If
                                        // cratePeo is null, the second entry has no id, name or
                                        // avatar.
                                        val bean1 = OAMemberListBean()
                                        if (createBean != null) {
                                            bean1.run {
                                                avatar = createBean?.avatar
                                                id = createBean?.member_id
                                                name = createBean?.name
                                            }
                                        }
                                        mCheckList?.clear()
                                        mCheckList?.add(bean)
                                        mCheckList?.add(bean1)
                                    }
                                }

                                mCheckAdapter!!.setData(mCheckList)

                            } catch (e: Exception) {
                                e.printStackTrace()
                                mCheckAdapter?.setData(mCheckList)
                                ToastUtil.show(this@ApproveCommonActivity, "审批流程加载失败")
                            }
                        }
                    }

                    override fun onFailure(msg: String?, responseCode: Int) {

                    }

                })
                // The typeId string is converted with toInt(), which throws for text that is not a
                // number.
                selFlowConfBiz!!.request(beanFlowType!!.typeId!!.toInt(), beanFlowType!!.flowSetType!!)
            }
        }

    }

    /**
     * Pre-fill for resubmission runs on the first onStart only. It appends the old checkers after
     * the requester, restores name, title, level and reason, and passes old images and attachments
     * to the fragments.
     */
    override fun onStart() {
        super.onStart()
        if (isResume) {
            isResume = false
            if (oAApproveDetailsBean != null) {

                for (bean in oAApproveDetailsBean!!.checker) {
                    val memberListBean = OAMemberListBean()
                    memberListBean.avatar = bean.avatar
                    memberListBean.name = bean.member_name
                    memberListBean.id = bean.member_id
                    mCheckList?.add(memberListBean)
                }

                // A null flow_type_name unlocks the name field. A non-null one locks it, and the
                // title uses flow_type_name, or type_init_name when flow_type_name is empty.
                if (oAApproveDetailsBean!!.flow_type_name == null) {
                    //审批名称
                    findViewById<EditText>(R.id.et_approve_name).hint = "请输入审批名称"
                    findViewById<EditText>(R.id.et_approve_name).isEnabled = true
                } else {
                    if (!TextUtils.isEmpty(oAApproveDetailsBean?.flow_type_name)) {
                        tv_title?.let {
                            it.text = oAApproveDetailsBean!!.flow_type_name
                        }
                        findViewById<EditText>(R.id.et_approve_name).setText(oAApproveDetailsBean!!.flow_type_name)
                    } else {
                        tv_title?.let {
                            it.text = oAApproveDetailsBean!!.type_init_name
                        }
                    }
                    findViewById<EditText>(R.id.et_approve_name).isEnabled = false
                }

                //审批等级
                setLevelImg(oAApproveDetailsBean!!.level)
                // setLevelImg already set levelS, but for general approvals it set 6. This line
                // puts back the saved level, so the level choice is not required again.
                levelS = oAApproveDetailsBean!!.level

                for (bean in oAApproveDetailsBean!!.data) {
                    // Item types handled here: 1 is text, matched by title; 5 is images; 7 is
                    // attachments. Other types are ignored.
                    when {
                        bean.type == 1 -> {
                            //审批内容
                            if (TextUtils.isEmpty(oAApproveDetailsBean?.flow_type_name) && bean.title.equals("审批名称")) {
                                findViewById<EditText>(R.id.et_approve_name).setText(bean.name)
                            }
                            if (bean.title.equals("审批内容")) {
                                findViewById<EditText>(R.id.et_approve_reason).setText(bean.name)
                            }
                        }
                        bean.type == 5 -> {
                            //图片
                            mPictureFragment?.setShowEdit(bean.image)

                        }
                        bean.type == 7 -> {
                            //附件
                            mAnnexFragment?.setShowEdit(bean.annex)
                        }
                    }
                }

            }
            // Rebinds the grid whether or not there was anything to pre-fill.
            mCheckAdapter?.setData(mCheckList)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            //返回
            R.id.iv_back -> finish()

            // 级别说明
            R.id.leave_toast_msg_layout -> {

                // The popup is built on the first tap only, with text chosen by flowSetType. Any
                // other flowSetType gives an empty message. Later taps toggle the same popup.
                if (null == popupWindow) {
                    var str = ""
                    when (beanFlowType!!.flowSetType) {
                        1 -> str = "由发起人自定义选择审批人流程"
                        2 -> str = "审批默认发给部门负责人,若无则默认 上级部门负责人，再无则默认创始人"
                        3 -> str = "由创始人、超管设置好该流程，审批流程默认按此流程走"
                    }
                    cratePop(str)
                }
                if (popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                } else {
                    val location = IntArray(2)
                    findViewById<LinearLayout>(R.id.leave_toast_msg_layout).getLocationOnScreen(location)
                    popupHeight = SizeUtils.dp2px(this, 88.0f)
                    popupWidth = SizeUtils.dp2px(this, 170.0f)
                    // Centres the popup horizontally over the layout and places its top
                    // popupHeight above it. Example: layout at x=100, width 200, popupWidth 340 px
                    // and popupHeight 176 px give x = 100 + 100 − 170 = 30 and y = location[1] −
                    // 176.
                    popupWindow?.showAtLocation(findViewById<View>(R.id.leave_toast_msg_layout), Gravity.NO_GRAVITY, location[0] + findViewById<LinearLayout>(R.id.leave_toast_msg_layout).width / 2 - popupWidth / 2, location[1] - popupHeight)
                }

            }

            //审批等级
            R.id.tv_approve_level_value -> {
                // The level can be changed only for general approvals, or for a resubmission whose
                // flow_type_name is null or contains "通用审批". Otherwise the tap does nothing.
                if (oAApproveDetailsBean == null) {
                    val name = beanFlowType!!.name
                    if (name!!.contains("通用审批")) {
                        showApproveLevelDialog()
                    }
                } else {
                    if (oAApproveDetailsBean!!.flow_type_name == null) {
                        showApproveLevelDialog()
                    } else {
                        val flow_type_name = oAApproveDetailsBean!!.flow_type_name
                        if (flow_type_name.contains("通用审批")) {
                            showApproveLevelDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * The dialog is created once and reused. Its adapter and callback are set again before every
     * show.
     */
    private fun showApproveLevelDialog() {
        if (mDialog == null) {
            mDialog = ApproveLevelDialog(this, R.style.dialog_style)
        }
        mDialog?.run {
            setDataAdapter()
            setCallbackListener(object : ApproveLevelDialog.CallbackListener {
                override fun onClick(value: String?) {
                    approveLeve = value!!
                    setApproveLevel(value)
                }
            })
            show()
        }
    }

    /**
     * Maps a level label to its icon and to levelS. An unknown label or null shows grade_c and
     * leaves levelS unchanged. The text is cleared and a right arrow is added after the icon.
     */
    private fun setApproveLevel(value: String?) {
        var drawable: Drawable? = null
        findViewById<TextView>(R.id.tv_approve_level_value).text = ""
        val rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.btn_enter_arrow)
        if (value != null) {
            when (value) {
                "S级" -> drawable = ContextCompat.getDrawable(mContext, R.drawable.grade_s)
                "A级" -> drawable = ContextCompat.getDrawable(mContext, R.drawable.grade_a)
                "D级" -> drawable = ContextCompat.getDrawable(mContext, R.drawable.grade_d)
                "B级" -> drawable = ContextCompat.getDrawable(mContext, R.drawable.grade_b)
                "C级" -> drawable = ContextCompat.getDrawable(mContext, R.drawable.grade_c)
                else -> drawable = ContextCompat.getDrawable(mContext, R.drawable.grade_c)
            }
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.grade_c)
        }
        if (value != null) {
            when (value) {
                "S级" -> levelS = 1
                "A级" -> levelS = 2
                "B级" -> levelS = 3
                "C级" -> levelS = 4
                "D级" -> levelS = 5
            }
        }
        findViewById<TextView>(R.id.tv_approve_level_value).setCompoundDrawablesWithIntrinsicBounds(drawable, null, rightDrawable, null)

    }

    private fun setTextSpannable(str: String): SpannableStringBuilder {
        val ssb_tel = SpannableStringBuilder(str)
        ssb_tel.setSpan(ForegroundColorSpan(Color.parseColor("#ff0000")), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return ssb_tel
    }

    /**
     * For general approvals, shows "请选择" and sets levelS to 6, so submit requires a choice first.
     * Otherwise levels 1 to 5 map to icons S to D, and any other value shows grade_c. No arrow is
     * added here.
     */
    private fun setLevelImg(level: Int) {
        if (beanFlowType!!.name!!.contains("通用审批")) {
            //审批等级
            findViewById<TextView>(R.id.tv_approve_level_value).text = "请选择"
            levelS = 6
        } else {
            levelS = level
            var drawable: Drawable? = null
            val rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.btn_enter_arrow)
            when (level) {
                1 -> drawable = ContextCompat.getDrawable(mContext, R.drawable.grade_s)
                2 -> drawable = ContextCompat.getDrawable(mContext, R.drawable.grade_a)
                3 -> drawable = ContextCompat.getDrawable(mContext, R.drawable.grade_b)
                4 -> drawable = ContextCompat.getDrawable(mContext, R.drawable.grade_c)
                5 -> drawable = ContextCompat.getDrawable(mContext, R.drawable.grade_d)
                else -> drawable = ContextCompat.getDrawable(mContext, R.drawable.grade_c)
            }
            //审批等级
            findViewById<TextView>(R.id.tv_approve_level_value).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    /**
     * The approver dialog is created once and reused. Position 1 is acted on only when isChecker
     * is false. Every other position always calls handleApprover.
     */
    private fun showChooseApproverDialog() {
        if (mChooseApproverDialog == null) {
            mChooseApproverDialog = ChooseApproverDialog(this, R.style.dialog_style)
        }
        mChooseApproverDialog?.run {
            setDataAdapter()
            setCallbackListener(object : ChooseApproverDialog.CallbackListener {
                override fun onItemClick(position: Int, isChecker: Boolean) {
                    if (position == 1) {
                        if (!isChecker) {
                            handleApprover(position, this@run)
                        }
                    } else {
                        handleApprover(position, this@run)
                    }
                }

            })
            show()
        }
    }

    /**
     * Builds a comma-joined string of the non-empty ids already in the list for the picker
     * screens. Positions 0, 2 and 3 open pickers that report back through
     * REQUEST_CODE_MEMBER_RADIO. Position 1 adds the current leader directly.
     */
    internal fun handleApprover(position: Int, chooseApproverDialog: ChooseApproverDialog) {
        val buffer = StringBuffer()
        for (bean in mCheckList!!) {
            if (!TextUtils.isEmpty(bean.id)) {
                if (buffer.isEmpty()) {
                    buffer.append(bean.id)
                } else {
                    // Example: ids "", "11", "12" give "11,12". Empty ids are skipped, so no
                    // leading comma appears.
                    buffer.append("," + bean.id)
                }
            }
        }
        when (position) {
            0 //指定审核人
            -> {
                val intent = Intent(this, CheckApproveActivity::class.java)
                intent.putExtra("ids", buffer.toString())
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO)
            }
            1 //当前直属上级
            -> GetCurrentLeaderBiz(object : GetCurrentLeaderBiz.CallBackListener {
                override fun onSuccess(response: String?) {
                    val bean = OAMemberListBean()
                    val json = JSONObject(response)
                    val data = json.getJSONObject("data")
                    if (!data.isNull("member_id")) {
                        bean.id = data.getString("member_id")
                    }
                    if (!data.isNull("name")) {
                        bean.name = data.getString("name")
                    }
                    if (!data.isNull("avatar")) {
                        bean.avatar = data.getString("avatar")
                    }

                    // getString throws when "member_id" is missing. The exception leaves this
                    // callback before anything is added.
                    if (isChecker(data.getString("member_id"))) {
                        ToastUtil.showTosat(this@ApproveCommonActivity, "审批人已存在审批流程里")
                    } else {
                        val userId = DaoSharedPreferences.getInstance().userId
                        if (data.optString("member_id") == userId) {
                            ToastUtil.showTosat(this@ApproveCommonActivity, getString(R.string.myselftoapprove))
                            chooseApproverDialog.setChecker(1)
                            return
                        } else {
                            mCheckList!!.add(bean)
                        }
                        mCheckAdapter!!.setData(mCheckList)
                    }
                    chooseApproverDialog.setChecker(1)


                }

                override fun onFailure(msg: String?, responseCode: Int) {

                }
            }).request()
            2 -> {
                //部门负责人
                val bundle = Bundle()
                // SelDepartmentActivity receives index 1 together with the current ids.
                // CheckApproveActivity gets the ids under "ids" and JobListActivity under
                // "extra:ids".
                bundle.putInt("extra:index", 1)
                bundle.putString("ids", buffer.toString())
                startActivityForResult(SelDepartmentActivity::class.java, bundle, ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO)
            }
            3 -> {
                //角色负责人
                val intent = Intent(this, JobListActivity::class.java)
                intent.putExtra("extra:ids", buffer.toString())
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO)
            }
        }
    }

    /**
     * 判断该id是否存在
     */
    fun isChecker(id: String): Boolean {
        mCheckList?.let {
            if (it.size > 0) {
                for (oaMemberListBean in it) {
                    if (!TextUtils.isEmpty(id) && id == oaMemberListBean.id) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers change nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // REQUEST_CODE_MEMBER_RADIO is shared by the assigned-approver, department and role pickers. Each
            // returns a NewRosterPeopleSortModel under "bean", which is appended as the next
            // approver.
            ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO -> {
                // Copies the picked model into a new approver entry and appends it. With no data
                // the model is null, and model?.id.toString() makes the id the string "null".
                try {
                    var model: NewRosterPeopleSortModel? = null
                    if (null != data) {
                        model = data.getParcelableExtra<NewRosterPeopleSortModel>("bean")
                    }
                    val bean = OAMemberListBean()
                    bean.avatar = model?.avatar
                    bean.charger_name = model?.charger_name
                    bean.department_id = model?.department_id
                    bean.department_name = model?.department_name
                    bean.id = model?.id.toString()
                    bean.levels = model?.levels
                    bean.friend = model?.friend
                    bean.name = model?.name
                    bean.phone = model?.phone
                    bean.sup_name = model?.sup_name
                    mCheckList!!.add(bean)
                    mCheckAdapter!!.setData(mCheckList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            5000 -> if (null != data) {
                val model = data.getParcelableExtra<NewRosterPeopleSortModel>("bean")
            }
            // The shop member picker (single choice) returns the picked member under "extra:bean".
            ActivityRequestCode.REQUEST_CODE_SHOP_MEMBER -> if (null != data) {
                // Appends the shop member returned under "extra:bean" as a new approver.
                val shop = data.getParcelableExtra<ShopUserMember>("extra:bean")
                val bean = OAMemberListBean()
                bean.id = shop.member_id
                bean.name = shop.name
                bean.avatar = shop.avatar
                mCheckList!!.add(bean)
                mCheckAdapter!!.setData(mCheckList)
            }
        }
    }

    // 通用审批
    fun normalApproveSubmit(v: View) {
        try {
            if (beanFlowType == null) return
            val jsonArray = JSONArray()
            val name = beanFlowType!!.name!!
            // Name source: a general approval takes the typed text, which is required. Any other
            // non-empty flow name is sent as is. An empty name sends "通用审批".
            if (!TextUtils.isEmpty(name)) {
                if (name.contains("通用审批")) {
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_approve_name).text.toString())) {
                        ToastUtil.show(this, "请输入审批名称")
                        return
                    }
                    val jsonObject = JSONObject()
                    jsonObject.put("693", findViewById<EditText>(R.id.et_approve_name).text.toString())
                    jsonArray.put(jsonObject)
                } else {
                    val jsonObject = JSONObject()
                    jsonObject.put("693", name)
                    jsonArray.put(jsonObject)
                }
            } else {
                val jsonObject = JSONObject()
                jsonObject.put("693", "通用审批")
                jsonArray.put(jsonObject)
            }
            // Level 6 means a general approval whose level was never picked.
            if (levelS == 6) {
                ToastUtil.show(this, "请输入审批等级")
                return
            }
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_approve_reason).text.toString())) {
                val jsonObject = JSONObject()
                jsonObject.put("694", findViewById<EditText>(R.id.et_approve_reason).text.toString())
                jsonArray.put(jsonObject)
            } else {
                ToastUtil.show(this, "请输入审批内容")
                return
            }
            //图片
            val pictureUrls = JSONArray()
            for (image in mPictureFragment!!.getList()) {
                pictureUrls.put(image)
            }
            val picturesField = JSONObject()
            picturesField.put("695", pictureUrls)
            jsonArray.put(picturesField)
            //附件
            val annexes = JSONArray()
            for (annexBean in mAnnexFragment!!.getList()) {
                val annexObj = JSONObject()
                annexObj.put("name", annexBean.name)
                annexObj.put("url", annexBean.url)
                annexes.put(annexObj)
            }
            val annexesField = JSONObject()
            annexesField.put("696", annexes)
            jsonArray.put(annexesField)
            if (null == mCheckList || mCheckList!!.size == 0) {
                com.app.library.utils.ToastUtil.show(this, "请选择审批人")
                return
            } else {
                val lastData: OAMemberListBean? = mCheckList?.get(mCheckList!!.lastIndex)
                val user_id = DaoSharedPreferences.getInstance().userId
                // For flow types 2 and 3, when the last approver is the user and the stored
                // "originator" flag is true, nothing is submitted.
                if ((beanFlowType!!.flowSetType == 2 || beanFlowType!!.flowSetType == 3) && lastData?.id == user_id) {
                    if (SPUtils.get(mContext, "originator", false) as Boolean) {
                        com.app.library.utils.ToastUtil.show(this, "您是创始人，不需要提交审批。")
                        return
                    }
                }
            }
            // Joins every approver id except index 0, the requester, with commas. Example: [req,
            // 11, 12] gives "11,12". A list holding only the requester gives an empty string and
            // the prompt below.
            val checkerIDs = StringBuilder()
            for (i in mCheckList!!.indices) {
                if (i != 0) {
                    if (i == mCheckList!!.size - 1) {
                        checkerIDs.append(mCheckList!![i].id)
                    } else {
                        checkerIDs.append(mCheckList!![i].id)
                        checkerIDs.append(",")
                    }
                }
            }
            val checker = checkerIDs.toString()
            if (TextUtils.isEmpty(checker)) {
                ToastUtil.show(this, "请选择审批人")
            } else {
                // A resubmission sends the previous approval's recycle_approve_id. A new request
                // sends an empty string.
                var recycle_approve_id = ""
                if (oAApproveDetailsBean != null) {
                    val id = oAApproveDetailsBean?.recycle_approve_id!!
                    if (!TextUtils.isEmpty(id)) {
                        recycle_approve_id = id
                    }
                }

                OAApproveCompanySubmitBiz(object : OAApproveCompanySubmitBiz.OnCallbackListener {
                    override fun onSuccess() {
                        RequestHintDialog(this@ApproveCommonActivity, object : RequestHintDialog.DialogOnFinsh {
                            override fun setDialogOnFinsh() {
                                //知道审批数据刷新过来切能够新增数据要刷新上一个页面
                                if (oAApproveDetailsBean != null) {
                                    EventBus.getDefault().postSticky(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
                                }
                                EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
                                setResult(RESULT_OK)
                                finish()
                            }

                        })
                    }

                    override fun onFailure(msg: String, responseCode: Int) {
                        ToastUtil.show(this@ApproveCommonActivity, msg)
                    }
                }).request(recycle_approve_id, approve_id, jsonArray, checker, levelS, "", beanFlowType!!.typeId!!.toInt(), beanFlowType!!.flowSetType!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.show(this, "提交失败")
        }

    }

    /**
     * Builds the popup only when none exists, so msg is used only on the first call and later
     * messages are ignored.
     */
    fun cratePop(msg: String) {
        if (null == popupWindow) {
            popView = View.inflate(this, R.layout.pop_msg, null)
            val msgTv = popView!!.findViewById<TextView>(R.id.msg_tv)
            msgTv.text = msg
            popupWindow = DialogUtil.createPopupWhindow(this, popView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            popupWindow?.setOnDismissListener(popListener)
        }

    }

    var popListener: PopupWindow.OnDismissListener = object : PopupWindow.OnDismissListener {
        override fun onDismiss() {

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For request code 328, the camera opens only if the first result is granted. An empty
        // result array counts as denied.
        if (328 == requestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPictureFragment?.takePhoto()
            } else {
                ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！")
            }

        }
    }
}
