package com.belvirix.zzsh.oa.approve.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.PersonalMainPageAcivity
import com.belvirix.zzsh.constants.ActivityRequestCode
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.db.SPUtils
import com.belvirix.zzsh.dialog.RequestLoadingDialog
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.activity.ApproveDetailTrackListActivity
import com.belvirix.zzsh.oa.activity.ApproveOpinionActivity
import com.belvirix.zzsh.oa.activity.ApproveOpinionBackActivity
import com.belvirix.zzsh.oa.activity.CommentInputActivity
import com.belvirix.zzsh.oa.activity.OAMapOutMemberActivity
import com.belvirix.zzsh.oa.activity.OASalaryIndexActivity
import com.belvirix.zzsh.oa.activity.SelectMembersNoticeListActivity
import com.belvirix.zzsh.oa.adapter.OAApprovalResultAdapter
import com.belvirix.zzsh.oa.adapter.OAApproveDetailsDataAdapter
import com.belvirix.zzsh.oa.approve.biz.GetApproveRebackListBiz
import com.belvirix.zzsh.oa.approve.biz.GetFlowRecycleInfoBiz
import com.belvirix.zzsh.oa.approve.model.ApproveBackHeadModel
import com.belvirix.zzsh.oa.approve.model.FlowTypeListModel
import com.belvirix.zzsh.oa.bean.OAAnnexBean
import com.belvirix.zzsh.oa.bean.OAApproveDetailsBean
import com.belvirix.zzsh.oa.bean.OAApproveDetailsCheckerBean
import com.belvirix.zzsh.oa.bean.OAApproveDetailsCheckerBeanNew
import com.belvirix.zzsh.oa.bean.OAApproveDetailsDataBean
import com.belvirix.zzsh.oa.bean.OAMemberListBean
import com.belvirix.zzsh.oa.bean.OAOutMemberRecordInfoBean
import com.belvirix.zzsh.oa.biz.OAApproveDetailsBiz
import com.belvirix.zzsh.oa.biz.OAApproveUrgentBiz
import com.belvirix.zzsh.oa.biz.OAOutMemberRecordInfoBiz
import com.belvirix.zzsh.oa.fragment.OAApproveListFragment
import com.belvirix.zzsh.oa.util.DownloadUtil
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.belvirix.zzsh.shop.activity.MyShopSelectNoticeListActivity
import com.belvirix.zzsh.shop.bean.ShopUserMember
import com.belvirix.zzsh.utils.CustomDialog
import com.belvirix.zzsh.utils.GlideUtil
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.SizeUtils
import com.belvirix.zzsh.utils.StatusBarUtils
import com.belvirix.zzsh.widget.PopupView
import com.belvirix.zzsh.widget.UnScrollListView
import java.io.Serializable
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException

class ApproveDetailsNewActivity : OABaseActivity(), View.OnClickListener, OAApproveDetailsDataAdapter.OnDownloadListener {

    lateinit var llBack: LinearLayout

    lateinit var llUrgent: LinearLayout
    lateinit var llNotify: LinearLayout
    lateinit var llUrgentBottom: LinearLayout
    var mType: Int = 0
    lateinit var tvOut: TextView
    lateinit var tvOutMap: TextView
    lateinit var rlOutMap: RelativeLayout
    var mIvGrade: ImageView? = null
    var mTvTitle: TextView? = null
    lateinit var ivLevelStatus: ImageView
    var mTagsIv: ImageView? = null
    private var text_blue_normal: TextView? = null
    private var mRefuseReasonView: PopupView? = null
    private lateinit var mListView: ListView
    lateinit var mHeaderAvatar: ImageView
    lateinit var mHeaderName: TextView
    lateinit var mHeaderResult: TextView
    private lateinit var mHeaderList: UnScrollListView
    lateinit var mBottom: LinearLayout
    var toSalaryLayout: LinearLayout? = null
    private var llLeaveMessage: LinearLayout? = null
    private lateinit var llNotify_btn_tv: TextView
    lateinit var mHeaderIconResult: ImageView
    lateinit var header_approve_result_logo: ImageView
    private lateinit var head_parent_layout: LinearLayout
    lateinit var mAdapter: OAApprovalResultAdapter
    lateinit var mDataAdapter: OAApproveDetailsDataAdapter
    lateinit var mCheckers: ArrayList<OAApproveDetailsCheckerBean>
    lateinit var mDatas: ArrayList<OAApproveDetailsDataBean>
    var mID: String? = null
    var mCompanyId: String? = null
    lateinit var header_approve_time: TextView
    private var mTitleTv: TextView? = null
    var mStatus: Int = 0
    private lateinit var mInflater: LayoutInflater
    private var mPass_member_id: String? = null
    private var timer: CountDownTimer? = null

    private var mApproveDetailsBiz: OAApproveDetailsBiz? = null
    private lateinit var mOAApproveUrgentBiz: OAApproveUrgentBiz


    var requestLoadingDialog: RequestLoadingDialog? = null

    private var llheader_approve_result: LinearLayout? = null
    private var llBack_list: TextView? = null

    /**
     * Registered here and unregistered in onDestroy. The two calls must stay paired.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_activity_approve_details_news)
        StatusBarUtils.setStatusBar(Color.parseColor("#ffffff"), this)
        // 注册EventBus
        EventBus.getDefault().register(this)
    }

    var originator = false

    override fun findView() {
        originator = SPUtils.get(mContext, "originator", false) as Boolean
        text_blue_normal = findViewById(R.id.approve_back) as TextView?
        mTvTitle = findViewById(R.id.title_tv) as TextView?
        mListView = findViewById(R.id.approve_list) as ListView
        mBottom = findViewById(R.id.approve_bottom) as LinearLayout
        llBack = findViewById(R.id.llBack) as LinearLayout
        llUrgentBottom = findViewById(R.id.llUrgentBottom) as LinearLayout
        llUrgent = findViewById(R.id.llUrgent) as LinearLayout
        llUrgent.setOnClickListener(this)
        llNotify_btn_tv = findViewById(R.id.llNotify_btn_tv) as TextView
        llNotify_btn_tv.setOnClickListener(this)
        llNotify = findViewById(R.id.llNotify) as LinearLayout
        llBack.setOnClickListener(this)
        findViewById<View>(R.id.approve_tv_agree).setOnClickListener(this)
        findViewById<View>(R.id.approve_tv_refuse).setOnClickListener(this)
        findViewById<View>(R.id.approve_tv_forwarded).setOnClickListener(this)
        toSalaryLayout = findViewById(R.id.toSalaryLayout) as LinearLayout?
        llLeaveMessage = findViewById(R.id.llLeaveMessage) as LinearLayout?
        mInflater = LayoutInflater.from(this)
        // Must come after mInflater is set on the line above, because initHeader inflates with it.
        initHeader()
        setViewsOnClick(this, toSalaryLayout, text_blue_normal)
    }


    private fun initHeader() {
        // Inflated without a parent because the ListView owns it as a header view. Its children
        // are looked up on header, not on the activity.
        var header = mInflater!!.inflate(R.layout.oa_approval_header, null)
        head_parent_layout = header.findViewById(R.id.head_parent_layout) as LinearLayout
        mHeaderAvatar = header.findViewById(R.id.header_approve_avatar) as ImageView
        mIvGrade = header.findViewById(R.id.ivGrade) as ImageView?
        ivLevelStatus = header.findViewById(R.id.ivLevelStatus) as ImageView
        mHeaderName = header.findViewById(R.id.header_approve_name) as TextView
        llBack_list = header.findViewById(R.id.llBack_list) as TextView
        llBack_list!!.setOnClickListener(this)
        header_approve_time = header.findViewById(R.id.header_approve_time) as TextView
        mHeaderResult = header.findViewById(R.id.header_approve_result) as TextView
        header_approve_result_logo = header.findViewById(R.id.header_approve_result_logo) as ImageView
        llheader_approve_result = header.findViewById(R.id.llheader_approve_result) as LinearLayout
        rlOutMap = header.findViewById(R.id.rlOutMap) as RelativeLayout
        tvOut = header.findViewById(R.id.tvOut) as TextView
        tvOutMap = header.findViewById(R.id.tvOutMap) as TextView
        tvOutMap.setOnClickListener(this)
        tvOutMap.paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)  // 下划线


        mHeaderIconResult = header.findViewById(R.id.header_approve_icon_result) as ImageView
        mHeaderList = header.findViewById(R.id.header_approve_list) as UnScrollListView
        mTagsIv = header.findViewById(R.id.head_new_tags_iv) as ImageView
        header.findViewById<View>(R.id.head_reply_rl).setOnClickListener(this)
        mHeaderAvatar!!.setOnClickListener(this)
        // Must happen before mListView gets its adapter; older Android releases reject
        // addHeaderView after setAdapter.
        mListView!!.addHeaderView(header)
    }

    var isMessageFrom = false
    var back = 0
    private var isRecycleBin: Int = 0 //是否是从回收库进入

    private var fromArchive: Boolean = false

    override fun initialize() {
        requestLoadingDialog = RequestLoadingDialog(this)
        val intent = intent
        // The lateinit lists and adapters are first assigned inside this block, so this screen
        // expects to be started with extras.
        intent?.extras?.let {

            // A "jpush_type" extra means the approval was revoked. The screen closes before any
            // setup or request.
            if (it.containsKey("jpush_type")) {
                com.belvirix.zzsh.utils.ToastUtil.showTosat(this, "审批已撤销")
                finish()
                return
            }
            fromArchive = it.getBoolean("extra:from_archive", false)
            if (fromArchive) {
                llUrgentBottom?.visibility = View.GONE
            }
            if (it.containsKey("extra:is_recycle_bin")) {
                isRecycleBin = it.getInt("extra:is_recycle_bin", 0)
            }
            if (it.containsKey("back")) {
                back = it.getInt("back", 0)
            }
            if (it.containsKey("isApprove")) {
                isApprove = it.getInt("isApprove", 0)
            }
            if (it.containsKey("isMessageFrom")) {
                isMessageFrom = it.getBoolean("isMessageFrom")
            }

            // Defaults to 3 when absent. Types 2 and 3 choose different notify and forward screens
            // in onClick.
            institutiontype = it.getInt("extra:type_id", 3)
            titlename = it.getString("extra:title")
            mID = it.getString("extra:id")
            mCompanyId = it.getString("extra:company_id")
            mCheckers = ArrayList<OAApproveDetailsCheckerBean>()
            mAdapter = OAApprovalResultAdapter(this)
            // mCheckers is shared by reference with mAdapter. The callbacks refill this same list
            // instead of replacing it.
            mListView!!.setAdapter(mAdapter)
            mAdapter!!.setDataSource(mCheckers)
            mDatas = ArrayList<OAApproveDetailsDataBean>()
            mDataAdapter = OAApproveDetailsDataAdapter(this)
            mDataAdapter!!.setOnDownloadListener(this)
            mHeaderList!!.setAdapter(mDataAdapter)
            mDataAdapter!!.setDataSource(mDatas)

            /**
             * 根据审批名称展示title
             */
            if (!TextUtils.isEmpty(titlename)) {
                mDataAdapter!!.setApprovetype(titlename)
            }
            // Values other than 0 and 1 match neither branch, so no details request is made.
            when (isRecycleBin) {
                0 -> {//从正常入口进入详情
                    findViewById<View>(R.id.recycle_bin_layout).visibility = View.GONE
                    findViewById<View>(R.id.approve_details_normal_layout).visibility = View.VISIBLE
                    mApproveDetailsBiz = OAApproveDetailsBiz(mDetailsCallback)
                    mApproveDetailsBiz!!.request(mID, mCompanyId)
                    requestLoadingDialog!!.show()


                    // A successful urge tells other screens to refresh, then reloads the details
                    // so the new level and countdown show.
                    mOAApproveUrgentBiz = OAApproveUrgentBiz(object : OAApproveUrgentBiz.OnListener {
                        override fun onSuccess(response: String) {
                            EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
                            mApproveDetailsBiz!!.request(mID, mCompanyId)
                        }

                        override fun onFail(msg: String, responseCode: Int) {

                        }

                    })
                }
                1 -> {//从回收库进入详情
                    if (back == 0) {
                        findViewById<View>(R.id.recycle_bin_layout).visibility = View.VISIBLE
                    }
                    findViewById<View>(R.id.approve_details_normal_layout).visibility = View.GONE
                    getFlowRecycleInfoBiz = GetFlowRecycleInfoBiz(mGetFlowRecycleInfoBizCallBackListener)
                    // mID must be numeric. toInt() throws on null or on non-digits.
                    getFlowRecycleInfoBiz?.request(mID!!.toInt())
                    requestLoadingDialog!!.show()

                }
            }

            getApproveRebackListBiz = GetApproveRebackListBiz(object : GetApproveRebackListBiz.CallBackListener {
                override fun onSuccess(response: String?) {
                    // A null response returns early and leaves llBack_list's visibility unchanged.
                    val resp: String = response ?: return
                    val data: JSONArray = JSONArray(resp)
                    if (data.length() > 0) {
                        llBack_list!!.visibility = View.VISIBLE
                        dealidth(data)
                    } else {
                        llBack_list!!.visibility = View.GONE
                    }
                }

                override fun onFailure(msg: String?, responseCode: Int) {
                    llBack_list!!.visibility = View.GONE
                }

            })
        }
    }
    private var getFlowRecycleInfoBiz: GetFlowRecycleInfoBiz? = null
    var getApproveRebackListBiz: GetApproveRebackListBiz? = null

    var mDetailBean: OAApproveDetailsBean? = null
    var mDetailsCallback: OAApproveDetailsBiz.OnCallbackListener = DetailsCallback(this)

    /**
     * Holds the activity weakly so a pending details request does not keep a finished activity
     * alive. Each callback returns early once the activity has been collected.
     */
    private class DetailsCallback internal constructor(activity: ApproveDetailsNewActivity) : OAApproveDetailsBiz.OnCallbackListener {
        private val mActivity: WeakReference<ApproveDetailsNewActivity>

        init {
            mActivity = WeakReference(activity)
        }

        override fun onSuccess(bean: OAApproveDetailsBean) {
            val activity = mActivity.get() ?: return
            activity.requestLoadingDialog?.dismiss()
            (activity.findViewById<View>(R.id.body_layout)).visibility = View.VISIBLE
            activity.mDetailBean = bean
            // Defaults before the timeline is examined: the urgent bar is shown and the action bar
            // is hidden. The checker loop below may swap them for the current user, and status 1
            // (passed) or 2 (refused) hides both.
            activity.llUrgentBottom!!.visibility = View.VISIBLE
            activity.mBottom!!.visibility = View.GONE

            //判断审批状态
            if(activity.mDetailBean!!.status == 1){//审批通过
                activity.llUrgentBottom!!.visibility = View.GONE
                activity.mBottom!!.visibility = View.GONE
            }
            if(activity.mDetailBean!!.status == 2){//审批拒绝
                activity.llUrgentBottom!!.visibility = View.GONE
                activity.mBottom!!.visibility = View.GONE
            }

            // Only flow_set_type 1, 2 and 3 are written. Any other value leaves both flowSetType
            // and its text as they were.
            if (activity.mDetailBean!!.flow_set_type == 1) {
                activity.flowTypeListModel.flowSetType = activity.mDetailBean!!.flow_set_type
                activity.flowTypeListModel.flowSetTypeText = "个人流程"
            } else if (activity.mDetailBean!!.flow_set_type == 2) {
                activity.flowTypeListModel.flowSetType = activity.mDetailBean!!.flow_set_type
                activity.flowTypeListModel.flowSetTypeText = "系统流程"
            } else if (activity.mDetailBean!!.flow_set_type == 3) {
                activity.flowTypeListModel.flowSetType = activity.mDetailBean!!.flow_set_type
                activity.flowTypeListModel.flowSetTypeText = "公司流程"
            }

            // flowTypeListModel is later passed as the "model" extra by againSubmit, so it must be
            // filled before resubmitting.
            activity.flowTypeListModel.flowTypeLevel = activity.mDetailBean!!.level.toString()
            activity.flowTypeListModel.iconLogo = ""
            // A null flow_type_name falls back to type_init_name.
            if (activity.mDetailBean!!.flow_type_name == null) {
                activity.flowTypeListModel.name = activity.mDetailBean!!.type_init_name
            } else {
                activity.flowTypeListModel.name = activity.mDetailBean!!.flow_type_name
            }

            activity.flowTypeListModel.typeId = activity.mDetailBean!!.flow_type_id.toString()
            activity.flowTypeListModel.typeInit = ""
            // dataID replaces mID as approve_id in the recycle-bin track list and the
            // leave-message screen.
            activity.dataID = activity.mDetailBean!!.data_id

            if (bean != null) {
                // Levels 1 to 5 map to grades S to D. Other values keep whatever image the view
                // already shows.
                when (bean.level) {
                    1 -> activity.mIvGrade!!.setImageResource(R.drawable.grade_s)
                    2 -> activity.mIvGrade!!.setImageResource(R.drawable.grade_a)
                    3 -> activity.mIvGrade!!.setImageResource(R.drawable.grade_b)
                    4 -> activity.mIvGrade!!.setImageResource(R.drawable.grade_c)
                    5 -> activity.mIvGrade!!.setImageResource(R.drawable.grade_d)
                }

                if (bean.count_affair > 0) {
                    (activity.findViewById(R.id.count_affair_count) as TextView).text = "查看事务追踪(" + bean.count_affair + ")"
                } else {
                    (activity.findViewById(R.id.count_affair_count) as TextView).text = "查看事务追踪(0)"
                }

                activity.flow_type_id = bean.flow_type_id
                activity.flow_set_type = bean.flow_set_type


                // The extra:title passed in takes priority over bean.title. Any leave type
                // collapses to "请假审批". Otherwise, a title arriving from a message is shown as it
                // is, and any other title gets "审批" appended unless it already ends with it. For
                // example, "出差" becomes "出差审批".
                if (!TextUtils.isEmpty(activity.titlename)) {
                    var titlename:String = activity.titlename!!
                    if(titlename.contains("病假") || titlename.contains("事假") || titlename.contains("年假")||
                            titlename.contains("产假") || titlename.contains("陪产假") ||
                            titlename.contains("婚假") || titlename.contains("丧假")){
                        activity.mTvTitle!!.text = "请假审批"

                    }else{
                        if(activity.isMessageFrom) {
                            activity.mTvTitle!!.text = activity.titlename
                        } else if (activity.titlename!!.endsWith("审批")) {
                            activity.mTvTitle!!.text = activity.titlename

                        } else {
                            activity.mTvTitle!!.text = activity.titlename + "审批"
                        }
                    }

                } else {
                    activity.mTvTitle!!.text = bean.title
                }


                // The outing-track row appears only for exactly "外出审批". show_record is compared
                // with the string "1", not a number.
                if(bean.type_init_name == "外出审批"){//外出审批 - 开启／关闭
                    //展示
                    activity.rlOutMap.visibility = View.VISIBLE
                    if(bean.show_record == "1"){
                        activity.tvOut.text = "已开启外出轨迹"
                        activity.tvOut.setTextColor(ContextCompat.getColor(activity,R.color.blue_txt))
                        activity.tvOutMap.visibility = View.VISIBLE
                    }else{
                        activity.tvOut.text = "未开启外出轨迹"
                        activity.tvOut.setTextColor(ContextCompat.getColor(activity,R.color.red_txt))
                        activity.tvOutMap.visibility = View.GONE
                    }

                }else{//非外出审批
                    //不展示
                    activity.rlOutMap.visibility = View.GONE

                }
                // All five calls are needed for the marquee to scroll: it needs a single line, the
                // selected state and focusability.
                activity.mTvTitle!!.setEllipsize(TextUtils.TruncateAt.MARQUEE)
                activity.mTvTitle!!.setSingleLine(true)
                activity.mTvTitle!!.setSelected(true)
                activity.mTvTitle!!.setFocusable(true)
                activity.mTvTitle!!.setFocusableInTouchMode(true)


                // The list is cleared before it is rebuilt because this callback runs again after
                // urging, after results REQUEST_CODE_APPROVE_OPINION and REQUEST_FRESH, and on the "detailsnew" event. Clearing keeps
                // rows from piling up.
                if (activity.mCheckers != null) {
                    if (activity.mCheckers.size > 0) {
                        activity.mCheckers.clear()
                    }
                }

                var applicant = OAApproveDetailsCheckerBean()
                applicant.phone = bean.phone
                applicant.avatar = bean.avatar
                applicant.member_name = bean.member_name
                applicant.member_id = bean.member_id
                applicant.friend = bean.friend
                applicant.position = 0
                applicant.status = bean.status
                applicant.color = 1
                applicant.text = "发起申请"
                applicant.time = bean.time
                activity.mCheckers.add(applicant)
                activity.mCheckers.addAll(bean.checker)
                val size = activity.mCheckers.size

                // Each row's label depends on the row before it. If the previous row has position
                // 0 (only the applicant row is given 0 here), the row's own status decides.
                // Otherwise the previous row's status decides: 0 makes this row "等待中", 2 makes it
                // "审批终止", and 1 or 3 fall back to this row's own status. Example: applicant, then
                // A with status 1, B with status 0 and C with status 0 give A "审批通过", B "审批中" and
                // C "等待中".
                for (i in 1 until size) {
                    val cur = activity.mCheckers[i]
                    val pos = activity.mCheckers[i - 1]
                    when (pos.position) {
                        0 -> when (cur.status) {
                            0 -> {//审批中
                                cur.text = "审批中"
                                // Color codes used in this file: 1 applicant, 2 passed, 3 refused
                                // or terminated, 4 in progress, 5 waiting, 6 transferred, 7
                                // revoked.
                                cur.color = 4

                                // Only the current user as the in-progress checker gets the
                                // agree/refuse bar, and the urgent bar is hidden for them. The
                                // loop keeps overwriting visibility, so the last matching row
                                // decides what stays visible.
                                if (cur.member_id == DaoSharedPreferences.getInstance().userId) {

                                    activity.mBottom!!.visibility = View.VISIBLE
                                    activity.llUrgent.visibility = View.GONE
                                    activity.llUrgentBottom!!.visibility = View.GONE

                                } else {
                                    activity.mBottom!!.visibility = View.GONE
                                    activity.llUrgentBottom!!.visibility = View.VISIBLE
                                }
                            }
                            1 -> {//审批通过
                                cur.text = "审批通过"
                                cur.color = 2
                            }
                            2 -> {//审批拒绝
                                cur.text = "审批拒绝"
                                cur.color = 3
                            }
                            3 -> {//转交审批
                                cur.text = "转交审批"
                                cur.color = 6
                            }
                        }
                        else -> {
                            when (pos.status) {
                                0 -> {//等待中
                                    cur.text = "等待中"
                                    cur.color = 5

                                    // A waiting row that belongs to the current user hides the
                                    // action bar and shows the urgent bar again.
                                    if (cur.member_id == DaoSharedPreferences.getInstance().userId) {
                                        activity.mBottom!!.visibility = View.GONE
                                        activity.llUrgentBottom!!.visibility = View.VISIBLE

                                    }
                                }
                                1 -> {//pos.position审批通过
                                    when (cur.status) {
                                        0 -> {//审批中
                                            cur.text = "审批中"
                                            cur.color = 4

                                            if (cur.member_id == DaoSharedPreferences.getInstance().userId) {
                                                activity.mBottom!!.visibility = View.VISIBLE
                                                activity.llUrgent.visibility = View.GONE

                                            } else {
                                                activity.mBottom!!.visibility = View.GONE

                                            }

                                        }
                                        1 -> {//审批通过
                                            cur.text = "审批通过"
                                            cur.color = 2
                                        }
                                        2 -> {//审批拒绝
                                            cur.text = "审批拒绝"
                                            cur.color = 3
                                        }
                                        3 -> {//转交审批
                                            cur.text = "转交审批"
                                            cur.color = 6
                                        }
                                    }
                                }
                                2 -> {//审批拒绝
                                    cur.text = "审批终止"
                                    cur.color = 3

                                }
                                3 -> {//转交审批 1
                                    when (cur.status) {
                                        0 -> {//审批中1
                                            cur.text = "审批中"
                                            cur.color = 4

                                            if (cur.member_id == DaoSharedPreferences.getInstance().userId) {
                                                activity.mBottom!!.visibility = View.VISIBLE
                                                activity.llUrgent.visibility = View.GONE

                                            } else {
                                                activity.mBottom!!.visibility = View.GONE
                                            }

                                        }
                                        1 -> {//审批通过1
                                            cur.text = "审批通过"
                                            cur.color = 2
                                        }
                                        2 -> {//审批拒绝1
                                            cur.text = "审批拒绝"
                                            cur.color = 3
                                        }
                                        3 -> {//转交审批1
                                            cur.text = "转交审批"
                                            cur.color = 6
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (activity.fromArchive || bean.status == 1 || bean.status == 2) activity.llUrgentBottom!!.visibility = View.GONE
                //增加当前审批节点，已撤销
                var revokeOpinion = OAApproveDetailsCheckerBean()
                // The revoked row is appended after the last checker on every load. Its position
                // is the list size before the add, and it ends with status 6 and color 7.
                revokeOpinion.phone = bean.phone
                revokeOpinion.avatar = bean.avatar
                revokeOpinion.member_name = bean.member_name
                revokeOpinion.member_id = bean.member_id
                revokeOpinion.friend = bean.friend
                revokeOpinion.position = activity.mCheckers.size
                revokeOpinion.status = bean.status
                revokeOpinion.time = bean.time
                revokeOpinion.color = 7
                revokeOpinion.text = "已撤销"
                revokeOpinion.status = 6
                activity.mCheckers.add(revokeOpinion)


                // mAdapter was given this same list object in initialize, so refilling mCheckers
                // in place and calling setDataSource is enough to redraw it.
                activity.mAdapter.setDataSource(activity.mCheckers)


                GlideUtil.loadRoundFour(activity.mContext, activity.mHeaderAvatar, bean.avatar, SizeUtils.dp2px(activity.mContext, 1.5f))
                // level_status 1 shows no badge, 2 shows icon_jjzt, and every other value,
                // including 3, shows icon_swhj.
                when (bean.level_status) {
                    1 -> activity.ivLevelStatus.visibility=View.GONE
                    2 -> {
                        activity.ivLevelStatus.visibility=View.VISIBLE
                        activity.ivLevelStatus.setImageResource(R.drawable.icon_jjzt)

                    }

                    else -> {
                        activity.ivLevelStatus.visibility=View.VISIBLE
                        activity.ivLevelStatus.setImageResource(R.drawable.icon_swhj)
                    }
                }


                if (!TextUtils.isEmpty(bean.member_name)) {
                    activity.mHeaderName!!.text = bean.member_name
                }
                activity.mTagsIv!!.visibility = if (bean.new_read > 0) View.VISIBLE else View.GONE
                activity.header_approve_result_logo!!.setImageResource(R.drawable.icon_sp_undo)
                // member_level_data, when present, replaces the formatted submit time.
                if(!TextUtils.isEmpty(bean.member_level_data)){
                    activity.header_approve_time!!.text = bean.member_level_data
                }else if (!TextUtils.isEmpty(bean.time)) {
                    activity.header_approve_time!!.text = OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm")
                }

                activity.mHeaderResult!!.visibility = View.GONE
                activity.header_approve_result_logo!!.visibility = View.VISIBLE
                activity.mHeaderIconResult!!.visibility = View.VISIBLE
                activity.mHeaderIconResult!!.setImageResource(R.drawable.label_undo)


                // isShown is also false when an ancestor is hidden, so the header block is shown
                // unless the leave-message bar is actually on screen.
                if (!activity.llLeaveMessage!!.isShown) {
                    activity.head_parent_layout!!.visibility = View.VISIBLE
                }

                // resetData filters bean.data into mDatas, and the adapter is given mDatas only
                // when it ends up non-empty.
                if (bean.data != null && bean.data.size > 0) {
                    activity.resetData(bean.data)
                }


                if (activity.mDatas != null) {
                    if (activity.mDatas.size > 0) {
                        activity.mDataAdapter.setDataSource(activity.mDatas)
                    }
                }


                if (activity.mID != null) {
                    // mID must parse as an Int here. The return list is fetched with arguments 0
                    // and 20, and only from the success paths, after mCheckers is filled.
                    activity.getApproveRebackListBiz?.request(activity.mID!!.toInt(), 0, 20)
                }

                // Only the normal entry starts the urgent countdown. The recycle-bin path never
                // calls it.
                activity.countdown(bean)

            }
        }

        // A failed load hides body_layout entirely, leaving the toast as the only feedback.
        override fun onFailure(msg: String, code: Int) {
            val activity = mActivity.get() ?: return
            activity.requestLoadingDialog?.dismiss()
            ToastUtil.showCenter(activity, msg)
            (activity.findViewById<View>(R.id.body_layout)).visibility = View.GONE
        }
    }

    /**
     * Recycle-bin counterpart of DetailsCallback. A null bean hides the whole body. It sets no
     * urgent or bottom bar defaults, leaves head_parent_layout alone and starts no countdown.
     * Everything runs inside try/catch, so an exception partway through leaves the screen filled
     * up to that point and only prints the stack trace.
     */
    var mGetFlowRecycleInfoBizCallBackListener: GetFlowRecycleInfoBiz.CallBackListener = object : GetFlowRecycleInfoBiz.CallBackListener {
        override fun onSuccess(bean: OAApproveDetailsBean?) {
            try {
                requestLoadingDialog?.dismiss()
                if (bean == null) {
                    (findViewById<View>(R.id.body_layout)).visibility = View.GONE
                    return
                } else {
                    (findViewById<View>(R.id.body_layout)).visibility = View.VISIBLE
                }
                mDetailBean = bean

                // flowSetType is set for every value here. Only the text label is limited to 1, 2
                // and 3.
                flowTypeListModel.flowSetType = bean.flow_set_type
                if (bean.flow_set_type == 1) {
                    flowTypeListModel.flowSetTypeText = "个人流程"
                } else if (bean.flow_set_type == 2) {
                    flowTypeListModel.flowSetTypeText = "系统流程"
                } else if (bean.flow_set_type == 3) {
                    flowTypeListModel.flowSetTypeText = "公司流程"
                }

                flowTypeListModel.flowTypeLevel = bean.level.toString()
                flowTypeListModel.iconLogo = ""
                if (bean.flow_type_name == null) {
                    flowTypeListModel.name = bean.type_init_name
                } else {
                    flowTypeListModel.name = bean.flow_type_name
                }

                flowTypeListModel.typeId = bean.flow_type_id.toString()
                flowTypeListModel.typeInit = ""
                dataID = bean.data_id

                when (bean.level) {
                    1 -> mIvGrade!!.setImageResource(R.drawable.grade_s)

                    2 -> mIvGrade!!.setImageResource(R.drawable.grade_a)

                    3 -> mIvGrade!!.setImageResource(R.drawable.grade_b)

                    4 -> mIvGrade!!.setImageResource(R.drawable.grade_c)

                    5 -> mIvGrade!!.setImageResource(R.drawable.grade_d)
                }

                if (bean.count_affair > 0) {
                    (findViewById(R.id.count_affair_count) as TextView?)?.text = "查看事务追踪(" + bean.count_affair + ")"
                } else {
                    (findViewById(R.id.count_affair_count) as TextView?)?.text = "查看事务追踪(0)"
                }

                flow_type_id = bean.flow_type_id
                flow_set_type = bean.flow_set_type

                if (!TextUtils.isEmpty(titlename)) {
                    var titlename:String = titlename!!
                    if(titlename.contains("病假") || titlename.contains("事假") || titlename.contains("年假")||
                            titlename.contains("产假") || titlename.contains("陪产假") ||
                            titlename.contains("婚假") || titlename.contains("丧假")){
                        mTvTitle!!.text = "请假审批"

                    }else{
                        if (isMessageFrom) {
                            mTvTitle!!.text = titlename
                        } else if (titlename.endsWith("审批")) {
                            mTvTitle!!.text = titlename
                        } else {
                            mTvTitle!!.text = titlename + "审批"
                        }
                    }
                } else {
                    mTvTitle!!.text = bean.title
                }

                if (bean.type_init_name == "外出审批") {//外出审批 - 开启／关闭
                    rlOutMap.visibility = View.VISIBLE
                    if (bean.show_record == "1") {
                        tvOut.text = "已开启外出轨迹"
                        tvOut.setTextColor(ContextCompat.getColor(this@ApproveDetailsNewActivity, R.color.blue_txt))
                        tvOutMap.visibility = View.VISIBLE
                    } else {
                        tvOut.text = "未开启外出轨迹"
                        tvOut.setTextColor(ContextCompat.getColor(this@ApproveDetailsNewActivity, R.color.red_txt))
                        tvOutMap.visibility = View.GONE
                    }
                } else {//非外出审批
                    rlOutMap.visibility = View.GONE
                }

                mTvTitle!!.setEllipsize(TextUtils.TruncateAt.MARQUEE)
                mTvTitle!!.setSingleLine(true)
                mTvTitle!!.setSelected(true)
                mTvTitle!!.setFocusable(true)
                mTvTitle!!.setFocusableInTouchMode(true)

                if (mCheckers != null) {
                    if (mCheckers!!.size > 0) {
                        mCheckers!!.clear()
                    }
                }

                val applicant = OAApproveDetailsCheckerBean()
                applicant.phone = bean.phone
                applicant.avatar = bean.avatar
                applicant.member_name = bean.member_name
                applicant.member_id = bean.member_id
                applicant.friend = bean.friend
                applicant.position = 0
                applicant.status = bean.status
                applicant.color = 1
                applicant.text = "发起申请"
                applicant.time = bean.time
                mCheckers!!.add(applicant)
                mCheckers!!.addAll(bean.checker)
                val size = mCheckers!!.size

                for (i in 1 until size) {
                    val cur = mCheckers!![i]
                    val pos = mCheckers!![i - 1]
                    when (pos.position) {
                        0 -> when (cur.status) {
                            0 -> {//审批中
                                cur.text = "审批中"
                                cur.color = 4

                                if (cur.member_id == DaoSharedPreferences.getInstance().userId) {

                                    mBottom!!.visibility = View.VISIBLE
                                    llUrgent!!.visibility = View.GONE
                                    llUrgentBottom!!.visibility = View.GONE

                                } else {
                                    mBottom!!.visibility = View.GONE
                                    llUrgentBottom!!.visibility = View.VISIBLE
                                }
                            }

                            1 -> {
                                cur.text = "审批通过"
                                cur.color = 2
                            }
                            2 -> {
                                cur.text = "审批拒绝"
                                cur.color = 3
                            }
                            3 -> {
                                cur.text = "转交审批"
                                cur.color = 6
                            }
                        }
                        else -> {
                            when (pos.status) {
                                0 -> {//等待中
                                    cur.text = "等待中"
                                    cur.color = 5

                                    if (cur.member_id == DaoSharedPreferences.getInstance().userId) {
                                        mBottom!!.visibility = View.GONE
                                        llUrgentBottom!!.visibility = View.VISIBLE

                                    }
                                }
                                1 -> {//pos.position审批通过
                                    when (cur.status) {
                                        0 -> {//审批中
                                            cur.text = "审批中"
                                            cur.color = 4

                                            if (cur.member_id == DaoSharedPreferences.getInstance().userId) {
                                                mBottom!!.visibility = View.VISIBLE
                                                llUrgent!!.visibility = View.GONE

                                            } else {
                                                mBottom!!.visibility = View.GONE

                                            }

                                        }
                                        1 -> {//审批通过
                                            cur.text = "审批通过"
                                            cur.color = 2
                                        }
                                        2 -> {//审批拒绝
                                            cur.text = "审批拒绝"
                                            cur.color = 3
                                        }
                                        3 -> {//转交审批
                                            cur.text = "转交审批"
                                            cur.color = 6
                                        }
                                    }
                                }
                                2 -> {//审批拒绝
                                    cur.text = "审批终止"
                                    cur.color = 3

                                }
                                3 -> {//转交审批 1
                                    when (cur.status) {
                                        0 -> {//审批中1
                                            cur.text = "审批中"
                                            cur.color = 4

                                            if (cur.member_id == DaoSharedPreferences.getInstance().userId) {
                                                mBottom!!.visibility = View.VISIBLE
                                                llUrgent!!.visibility = View.GONE

                                            } else {
                                                mBottom!!.visibility = View.GONE

                                            }

                                        }
                                        1 -> {//审批通过1
                                            cur.text = "审批通过"
                                            cur.color = 2
                                        }
                                        2 -> {//审批拒绝1
                                            cur.text = "审批拒绝"
                                            cur.color = 3
                                        }
                                        3 -> {//转交审批1
                                            cur.text = "转交审批"
                                            cur.color = 6
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                //增加当前审批节点，已撤销
                val revokeOpinion = OAApproveDetailsCheckerBean()
                revokeOpinion.phone = bean.phone
                revokeOpinion.avatar = bean.avatar
                revokeOpinion.member_name = bean.member_name
                revokeOpinion.member_id = bean.member_id
                revokeOpinion.friend = bean.friend
                revokeOpinion.position = mCheckers!!.size
                revokeOpinion.status = bean.status
                revokeOpinion.time = bean.time
                revokeOpinion.color = 7
                revokeOpinion.text = "已撤销"
                revokeOpinion.status = 6
                mCheckers!!.add(revokeOpinion)

                mAdapter!!.setDataSource(mCheckers)

                GlideUtil.loadRoundFour(mContext, mHeaderAvatar!!, bean.avatar, SizeUtils.dp2px(mContext, 1.5f))
                when (bean.level_status) {
                    1 -> ivLevelStatus.visibility = View.GONE
                    2 -> {
                        ivLevelStatus.visibility = View.VISIBLE
                        ivLevelStatus.setImageResource(R.drawable.icon_jjzt)
                    }

                    else -> {
                        ivLevelStatus.visibility = View.VISIBLE
                        ivLevelStatus.setImageResource(R.drawable.icon_swhj)
                    }
                }


                if (!TextUtils.isEmpty(bean.member_name)) {
                    mHeaderName!!.text = bean.member_name
                }

                mTagsIv!!.visibility = if (bean.new_read > 0) View.VISIBLE else View.GONE

                header_approve_result_logo!!.setImageResource(R.drawable.icon_sp_undo)
                if (!TextUtils.isEmpty(bean.member_level_data)) {
                    header_approve_time!!.text = bean.member_level_data
                } else if (!TextUtils.isEmpty(bean.time)) {
                    header_approve_time!!.text = OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm")
                }

                mHeaderResult!!.visibility = View.GONE
                header_approve_result_logo!!.visibility = View.VISIBLE
                mHeaderIconResult!!.visibility = View.VISIBLE
                mHeaderIconResult!!.setImageResource(R.drawable.label_undo)


                if (bean.data != null && bean.data.size > 0) {
                    resetData(bean.data)
                }


                if (mDatas != null) {
                    if (mDatas.size > 0) {
                        mDataAdapter!!.setDataSource(mDatas)
                    }
                }


                if (mID != null) {
                    getApproveRebackListBiz?.request(mID!!.toInt(), 0, 20)

                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        override fun onFailure(msg: String?, responseCode: Int) {
            requestLoadingDialog?.dismiss()
            ToastUtil.showCenter(this@ApproveDetailsNewActivity, msg)
            (findViewById<View>(R.id.body_layout)).visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.left_tv -> {
                onBackPressed()
            }
            R.id.llLeaveMessage -> {
                todoLeaveMessage()
            }
            R.id.llNotify -> {
                todoLeaveMessage()
            }
            R.id.llBack -> {
                val dialog = CustomDialog.Builder(this)
                        .setTitle("你确定要撤销申请吗？")
                        .setMessage("撤销后可到回收库查看或再次编辑")
                        .setContentColor("#909399")
                        .setPositiveButton(com.belvirix.zzsh.R.string.yes, DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                        .setNegativeButton(com.belvirix.zzsh.R.string.cancel, DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                        .create()
                dialog.show()
            }
            // The return records are passed as JSON under "dataJSON" only after dealidth has
            // produced at least one. Otherwise ApproveBackActivity starts without that extra.
            R.id.llBack_list -> {

                val intent = Intent(this, ApproveBackActivity::class.java)
                if (res != null) {
                    if (res!!.size > 0) {
                        val gson = Gson()
                        val json = gson.toJson(res)
                        intent.putExtra("dataJSON", json)

                    }
                }
                startActivity(intent)
            }
            R.id.approve_back -> todoBack()

            R.id.llUrgent -> {
                SPUtils.get(mContext, "originator", false) as Boolean
                // mDetailBean must already be loaded. Level 1 is raised to 2 and level 2 to 3.
                // Level 3 and above gets the "cannot urge" dialog, and levels below 1 do nothing.
                if (mDetailBean!!.level_status < 3) {
                    if (mDetailBean!!.level_status == 1) {
                        val dialog = CustomDialog.Builder(this)
                                .setTitle("确认加急")
                                .setMessage("加急后，状态变更成“紧急状态”并向审批人发出提醒，在未完成审批的情况下，该审批件将每小时提醒一次")
                                .setPositiveButton(com.belvirix.zzsh.R.string.yes, object : DialogInterface.OnClickListener {

                                    override fun onClick(di: DialogInterface, which: Int) {
                                        // Sends the next level: the current level_status + 1.
                                        mOAApproveUrgentBiz.request(mDetailBean!!.level_status + 1, mDetailBean!!.id)
                                        di.dismiss()
                                    }
                                })
                                .setNegativeButton(com.belvirix.zzsh.R.string.cancel, DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                                .create()
                        dialog.show()
                    } else if (mDetailBean!!.level_status == 2) {
                        val dialog = CustomDialog.Builder(this)
                                .setTitle("确认加急")
                                .setMessage("加急后，状态变更成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每小时提醒一次")
                                .setPositiveButton(com.belvirix.zzsh.R.string.yes, object : DialogInterface.OnClickListener {

                                    override fun onClick(di: DialogInterface, which: Int) {
                                        mOAApproveUrgentBiz.request(mDetailBean!!.level_status + 1, mDetailBean!!.id)
                                        di.dismiss()
                                    }
                                })
                                .setNegativeButton(com.belvirix.zzsh.R.string.cancel, DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                                .create()
                        dialog.show()
                    }
                } else {
                    val dialog = CustomDialog.Builder(this)
                            .setTitle("无法加急")
                            .setMessage("当前已是“十万火急”状态，无法再次加急，您可点击头像发起聊天联系审批人或留言")
                            .setPositiveButton("我知道了", "#4cb6ff", DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                            .create()
                    dialog.show()
                }
            }
            R.id.toSalaryLayout -> {
                val intent = Intent(this, OASalaryIndexActivity::class.java)
                intent.putExtra(IntentConfig.IS_TO_MANAGER_PAGE, true)
                startActivity(intent)
            }

            R.id.tvOutMap->{//外出轨迹
                val outMemberbiz = OAOutMemberRecordInfoBiz(object : OAOutMemberRecordInfoBiz.OnCallbackListener {
                    override fun onSuccess(bean: OAOutMemberRecordInfoBean) {

                        val intent = Intent(this@ApproveDetailsNewActivity, OAMapOutMemberActivity::class.java)
                        intent.putExtra("extra:info", bean as Serializable)
                        startActivity(intent)
                    }

                    override fun onFailure(msg: String, responseCode: Int) {
                    }
                })
                // Needs a loaded mDetailBean. A failed track request does nothing.
                outMemberbiz.request(mDetailBean!!.id)
            }
            // Type 2 uses the shop notice picker (result 256 closes this screen with RESULT_OK).
            // Other types use the member notice picker (result REQUEST_FRESH reloads the details).
            R.id.llNotify_btn_tv -> if (institutiontype == 2) {

                val intent = Intent(this, MyShopSelectNoticeListActivity::class.java)
                intent.putExtra("extra:notice_type", 1)
                intent.putExtra("extra:id", mID)

                var nameList = ArrayList<String>()
                if (mDetailBean != null) {
                    if (!TextUtils.isEmpty(mDetailBean!!.notice)) {
                        // Splits the notice string on the listed separator, so "A、B" becomes [A,
                        // B].
                        var names: Array<String> = mDetailBean!!.notice!!.split("、|、".toRegex()).toTypedArray()
                        var nameListList: ArrayList<String> = names.toCollection(ArrayList())
                        for (ne in nameListList) {
                            nameList.add(ne)
                        }


                        if (nameList!!.size > 0) {
                            intent.putStringArrayListExtra("otherMembernameList", nameList)
                        }

                    }
                }
                intent.putExtra("extra:is_check", false)

                startActivityForResult(intent, 256)

            } else {

                val intent = Intent(this, SelectMembersNoticeListActivity::class.java)
                intent.putExtra("extra:notice_type", 1)
                intent.putExtra("extra:id", mID)

                var nameList = ArrayList<String>()
                if (mDetailBean != null) {
                    if (!TextUtils.isEmpty(mDetailBean!!.notice)) {
                        var names: Array<String> = mDetailBean!!.notice!!.split("、|、".toRegex()).toTypedArray()
                        var nameListList: ArrayList<String> = names.toCollection(ArrayList())
                        for (ne in nameListList) {
                            nameList.add(ne)
                        }


                        if (nameList!!.size > 0) {
                            intent.putStringArrayListExtra("otherMembernameList", nameList)
                        }

                    }
                }
                startActivityForResult(intent, ActivityRequestCode.REQUEST_FRESH)
            }
            R.id.approve_tv_agree -> {
                // operate 1 means agree and 2 means refuse. An OK result for REQUEST_CODE_APPROVE_OPINION reloads the
                // details and resets operate to -1.
                operate = 1
                var intent = Intent(this, ApproveOpinionBackActivity::class.java)
                intent.putExtra("extra:approve_opinion", operate)
                intent.putExtra("extra:id", mID)
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_APPROVE_OPINION)
            }
            R.id.approve_tv_refuse -> {
                operate = 2
                val intent = Intent(this, ApproveOpinionBackActivity::class.java)
                intent.putExtra("extra:approve_opinion", operate)
                intent.putExtra("extra:id", mID)
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_APPROVE_OPINION)
            }
            // Type 3 sends the member_id of every row in the adapter, including the applicant and
            // the revoked row, joined by commas: ids 10, 11 and 12 give "10,11,12". Type 2 sends
            // the rows as ShopUserMember items, and other types do nothing.
            R.id.approve_tv_forwarded -> if (institutiontype == 3) {
                var i = 0
                val memberIds = StringBuffer()
                for (b in mAdapter.dataSource) {
                    if (i == 0) {
                        memberIds.append(b.member_id)
                    } else {
                        memberIds.append("," + b.member_id)
                    }
                    ++i
                }
                val intent = Intent(this@ApproveDetailsNewActivity, CheckApproveActivity::class.java)
                intent.putExtra("extra:approve_opinion", 3)
                intent.putExtra("extra:id", mID)
                intent.putExtra("memberIds", memberIds.toString())
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_APPROVE_OPINION)
            } else if (institutiontype == 2) {
                val datas = ArrayList<ShopUserMember>()
                for (i in mCheckers!!.indices) {
                    val member = ShopUserMember()
                    member.member_id = mCheckers!![i].member_id
                    member.avatar = mCheckers!![i].avatar
                    member.name = mCheckers!![i].member_name
                    datas.add(member)
                }
                val extras = Bundle()
                extras.putParcelableArrayList("extra:list", datas)
                extras.putBoolean("extra:is_check", true)
                extras.putBoolean("extra:is_self", false)
                startActivityForResult(ApproveOpinionBackActivity::class.java, extras, ActivityRequestCode.REQUEST_CODE_APPROVE_OPINION)
            }
            R.id.head_reply_rl -> {
                val intent = Intent(this, ApproveDetailTrackListActivity::class.java)
                // Recycle-bin entries are tracked by dataID, normal ones by mID.
                if (isRecycleBin == 1) {
                    intent.putExtra("approve_id", dataID)
                } else {
                    intent.putExtra("approve_id", mID)
                }
                intent.putExtra("extra:is_recycle_bin", isRecycleBin)
                intent.putExtra("companyId", mCompanyId)
                startActivityForResult(intent, ActivityRequestCode.REQUEST_FRESH)
            }
            R.id.header_approve_avatar -> {
                // Index 0 is always the applicant row, so the header avatar opens the applicant's
                // page. The list is empty until a load completes.
                val checker = mCheckers!![0]
                val intent = Intent(mContext, PersonalMainPageAcivity::class.java)
                intent.putExtra(IntentConfig.MEMBER_ID, checker.member_id)
                mContext.startActivity(intent)
            }
            else -> {
            }
        }
    }


    /**
     * Always reports RESULT_OK to the caller, whatever happened here.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Keeps types -1, 1, 2, 3, 4 and 6 only when they have a name, type 5 only with images and
     * type 7 only with attachments. Other types are dropped. mDatas is cleared first, so a reload
     * lists each field once.
     */
    fun resetData(originalDatas: ArrayList<OAApproveDetailsDataBean>) {
        mDatas.clear()
        for (i in originalDatas.indices) {
            when (originalDatas[i].type) {
                -1, 1, 2, 3, 4, 6 -> if (!TextUtils.isEmpty(originalDatas[i].name)) {
                    if (originalDatas[i].title == "请假类型") {
                        mDatas!!.add(originalDatas[i])
                    } else {
                        mDatas!!.add(originalDatas[i])
                    }
                }
                5 -> if (originalDatas[i].image.size > 0) {
                    mDatas!!.add(originalDatas[i])
                }
                7 -> if (originalDatas[i].annex.size > 0) {
                    mDatas!!.add(originalDatas[i])
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for every request code.
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        when (requestCode) {
            256 -> {
                setResult(Activity.RESULT_OK)
                finish()
            }

            // A missing bean returns silently. An empty member id asks for a new choice before the
            // transfer opinion screen opens.
            ActivityRequestCode.REQUEST_CODE_MEMBER -> {
                val callback = data!!.getParcelableExtra<OAMemberListBean>("extra:bean") ?: return
                mPass_member_id = callback.id
                if (TextUtils.isEmpty(mPass_member_id)) {
                    ToastUtil.show(this, "转交成员异常,请重新选择")
                    return
                }
                operate = 3
                val intent = Intent(this, ApproveOpinionActivity::class.java)
                intent.putExtra("extra:approve_opinion", operate)
                intent.putExtra("extra:id", mID)
                intent.putExtra("extra:pass_member_id", mPass_member_id)
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_APPROVE_OPINION)
            }

            ActivityRequestCode.REQUEST_CODE_SHOP_MEMBER -> {
                val others = data!!.getParcelableExtra<ShopUserMember>("extra:bean")
                val beanTo = OAMemberListBean()
                beanTo.id = others.member_id
                beanTo.name = others.name
                beanTo.avatar = others.avatar
                mPass_member_id = beanTo.id
                if (TextUtils.isEmpty(mPass_member_id)) {
                    ToastUtil.show(this, "转交成员异常,请重新选择")
                    return
                }
                operate = 3
                mTitleTv!!.text = "请输入转交理由(必填)"
                mRefuseReasonView!!.showView(mListView)
            }

            // After agree, refuse or forward, the action bar is hidden and the operation state is
            // reset before reloading.
            ActivityRequestCode.REQUEST_CODE_APPROVE_OPINION -> {
                mBottom!!.visibility = View.GONE
                operate = -1
                mPass_member_id = null
                mApproveDetailsBiz!!.request(mID, mCompanyId)
            }

            ActivityRequestCode.REQUEST_FRESH -> {
                mApproveDetailsBiz?.request(mID, mCompanyId)
            }
            338 -> {
                setResult(Activity.RESULT_OK)
                finish()

            }
            else -> {
            }
        }
    }


    private var isApprove: Int = 0
    var isOperate = false

    /**
     * Attachments without both a url and a name are not downloaded.
     */
    override fun onDownload(bean: OAAnnexBean) {
        if (TextUtils.isEmpty(bean.url) || TextUtils.isEmpty(bean.name)) {
            return
        }
        var downTask = DownloadUtil.getInstance(this)
        downTask.start(bean.name, bean.url)
    }


    override fun onDestroy() {
        super.onDestroy()
        operate = -1
        isOperate = false

        if (timer != null) {
            timer!!.onFinish()
            timer!!.cancel()
        }
        // 反注册EventBus
        EventBus.getDefault().unregister(this)
    }


    var flow_type_id = -10
    var flow_set_type = 1
    var titlename: String? = null
    var flowTypeListModel = FlowTypeListModel.FlowTypeListModelItem()
    private var operate = -1
    private var dataID = ""
    var institutiontype = 3

    /**
     * The countdown runs only when level_status is above 1. It ends 24 hours after update_time,
     * which is read as seconds and multiplied by 1000. While it runs, the urge button is hidden
     * and tv_count_down shows the time left. For example, 3,723 s left shows "01:02:03". At
     * level_status 1 llUrgent is not touched here.
     */
    fun countdown(bean: OAApproveDetailsBean) {
        if (bean.level_status > 1) {
            // 24 * 60 * 60 * 1000 = 86,400,000 ms. That still fits in an Int before the widening.
            var mDatebegin = bean.update_time * 1000 + (24 * 60 * 60 * 1000).toLong()
            var mDateend = System.currentTimeMillis()

            if (mDatebegin > mDateend) {
                val tv: TextView
                var longMillis:Long = (bean.update_time * 1000 + (24 * 60 * 60 * 1000).toLong() - System.currentTimeMillis())
                llUrgent.visibility = View.GONE
                tv = findViewById(R.id.tv_count_down) as TextView
                tv.visibility = View.VISIBLE
                var formatter = SimpleDateFormat("HH:mm:ss")
                timer?.cancel()
                timer = object : CountDownTimer(longMillis, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        longMillis -= 1000
                        val seconds = longMillis / 1000
                        // seconds / 3600, seconds % 3600 / 60 and seconds % 60 give HH:MM:SS. The
                        // window is at most 24 hours, so the hours never need more than two
                        // digits.
                        tv.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                    }

                    // When the 24-hour window closes, the urge button comes back and the countdown
                    // text is hidden.
                    override fun onFinish() {
                        llUrgent.visibility = View.VISIBLE
                        tv.visibility = View.GONE
                    }
                }.start()

            } else {
                llUrgent.visibility = View.VISIBLE

                val tv = findViewById(R.id.tv_count_down) as TextView
                tv.visibility = View.GONE

            }
        }
    }


    /**
     * Public with a single View parameter, the signature a layout's android:onClick attribute
     * needs.
     */
    fun onLeaveMessageBtn(view: View) {
        todoLeaveMessage()
    }

    fun todoLeaveMessage() {
        // Integer.valueOf throws NumberFormatException if mID is null or not numeric.
        var log_id: Int = Integer.valueOf(mID)
        val intent = Intent(this, CommentInputActivity::class.java)
        intent.putExtra("log_id", log_id)
        intent.putExtra("type", 1)
        intent.putExtra("lea", true)
        intent.putExtra("isrec", isRecycleBin)
        intent.putExtra("companyId", mCompanyId)
        if (isRecycleBin == 1) {
            intent.putExtra("approve_id", dataID)
        } else {
            intent.putExtra("approve_id", mID)
        }
        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH)
    }

    /**
     * approve_id "3" opens the common form, and anything else the leave form. extra:type_id comes
     * from OAApproveListFragment, not this activity's institutiontype. An OK result for 338 closes
     * this screen.
     */
    fun againSubmit(view: View) {
        var intent: Intent
        if (mDetailBean?.approve_id == "3") {
            intent = Intent(this, ApproveCommonActivity::class.java)

        } else {
            intent = Intent(this, LeaveApproveActivity::class.java)

        }
        intent.putExtra("id", mDetailBean?.approve_id)
        intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
        intent.putExtra("model", flowTypeListModel as Parcelable)
        intent.putExtra("extra:againsubmit", mDetailBean as Parcelable?)

        startActivityForResult(intent, 338)
    }

    /**
     * Goes back to an earlier step. It finds the first row whose member_id equals the logged-in
     * user. A match at position 1 is the first approver and is refused with a toast. Any other
     * match passes every row before it to ApproveOpinionBackActivity with opinion 4.
     */
    fun todoBack() {
        var arrList = mAdapter!!.dataSource
        var listFinish = arrList as ArrayList<OAApproveDetailsCheckerBean>
        var userId: String = DaoSharedPreferences.getInstance().userId
        var indexNum = -1
        var isFirstPeople: Boolean = false
        for (index in listFinish) {
            // The applicant row at index 0 is checked too. If the user is the applicant, indexNum
            // is 0 and the list passed on is empty.
            if (index.member_id.equals(userId)) {
                if (index.position == 1) {//是第一个审批人
                    isFirstPeople = true
                } else {
                    indexNum = listFinish.indexOf(index)
                }
                break

            }

        }
        if (isFirstPeople) {
            ToastUtil.show(this, "您是第一个审批人，无法回退")

        } else {
            var newCheckers: ArrayList<OAApproveDetailsCheckerBean> ?
            if (listFinish.size > 0) {
                // Example: the user's row is at index 3, so rows 0 to 2 (the applicant and two
                // checkers) are offered as return targets.
                newCheckers = subLists(indexNum, listFinish)
                val intent = Intent(this, ApproveOpinionBackActivity::class.java)
                intent.putExtra("extra:approve_opinion", 4)
                intent.putExtra("extra:id", mID)
                intent.putExtra("extra:flow_set_type", flow_set_type)
                intent.putExtra("extra:flow_type_id", flow_type_id)
                intent.putParcelableArrayListExtra("list", newCheckers)
                // Started without a request code, so no result comes back to onActivityResult from
                // this screen.
                startActivity(intent)

            }
        }
    }


    /**
     * subList's end index is exclusive, so the row at currentPosition is left out. The rows are
     * copied into a fresh ArrayList because the intent extra needs an ArrayList, not a view on
     * dataSource.
     */
    fun subLists(currentPosition: Int, dataSource: ArrayList<OAApproveDetailsCheckerBean>): ArrayList<OAApproveDetailsCheckerBean> {
        var newCheckers = ArrayList<OAApproveDetailsCheckerBean>()
        var subLists = dataSource.subList(0, currentPosition)
        for (sub in subLists) {
            newCheckers.add(sub)
        }
        return newCheckers
    }


    /**
     * Builds res, one ApproveBackHeadModel per return record. id, data_id, company_id, the member
     * and reback fields, time and reback_content are read with getInt, getString, getLong and
     * getJSONArray. If any of these is missing, a JSONException is thrown out of this method.
     */
    @Throws(JSONException::class)
    fun dealidth(data: JSONArray) {
        res = ArrayList()
        for (i in 0 until data.length()) {
            var item = data.getJSONObject(i)
            var approveBackHeadModel = ApproveBackHeadModel()
            approveBackHeadModel.id = item.getInt("id")
            approveBackHeadModel.data_id = item.getInt("data_id")
            approveBackHeadModel.company_id = item.getString("company_id")
            approveBackHeadModel.member_avatar = item.getString("member_avatar")
            approveBackHeadModel.member_id = item.getString("member_id")
            approveBackHeadModel.member_name = item.getString("member_name")
            approveBackHeadModel.reback_avatar = item.getString("reback_avatar")
            approveBackHeadModel.reback_member = item.getString("reback_member")
            approveBackHeadModel.reback_name = item.getString("reback_name")
            approveBackHeadModel.time = item.getLong("time")
            var items: JSONArray? = item.getJSONArray("reback_content")
            var applicantNew = OAApproveDetailsCheckerBeanNew()
            // Every group starts with a copy of the applicant row (mCheckers[0]). This needs a
            // details load to have filled mCheckers first, which holds because the request is only
            // made from the success paths.
            var applicant = mCheckers!![0]//第一个申请人,然后把原申请人整条数据增加到退回节点
            applicantNew.status = applicant.status
            applicantNew.color = applicant.color
            applicantNew.text = applicant.text
            applicantNew.reason = applicant.reason
            applicantNew.member_name = applicant.member_name
            applicantNew.member_id = applicant.member_id
            applicantNew.position = applicant.position
            applicantNew.time = applicant.time
            applicantNew.avatar = applicant.avatar//退回节点的头像
            applicantNew.member_id = applicant.member_id
            applicantNew.files = applicant.files
            applicantNew.friend = applicant.friend
            applicantNew.phone = applicant.phone
            applicantNew.pics = applicant.pics
            applicantNew.isBackPeople = "0"
            applicantNew.nameLength = 0
            approveBackHeadModel.addSubItem(applicantNew)
            if (items != null) {
                if (items.length() > 0) {

                    // The optional fields of each reback_content entry are copied only when they
                    // are present and not JSON null, so absent fields keep the bean's defaults.
                    for (k in 0 until items.length()) {
                        var json = items.getJSONObject(k)
                        var reback_content = OAApproveDetailsCheckerBeanNew()
                        if (!json.isNull("avatar")) reback_content.avatar = json.getString("avatar")
                        if (!json.isNull("friend")) reback_content.friend = json.getString("friend")
                        if (!json.isNull("name")) reback_content.member_name = json.getString("name")
                        if (!json.isNull("member_id")) reback_content.member_id = json.getString("member_id")
                        if (!json.isNull("phone")) reback_content.phone = json.getString("phone")
                        if (!json.isNull("reason")) reback_content.reason = json.getString("reason")
                        if (!json.isNull("status")) {
                            reback_content.status = json.getInt("status")
                            // Same status-to-label mapping as the main timeline. Any other status
                            // leaves text and color at their defaults.
                            when (reback_content.status) {
                                0 -> {
                                    reback_content.text = "审批中"
                                    reback_content.color = 4
                                }
                                1 -> {//审批通过
                                    reback_content.text = "审批通过"
                                    reback_content.color = 2
                                }
                                2 -> {//审批拒绝
                                    reback_content.text = "审批拒绝"
                                    reback_content.color = 3
                                }
                                3 -> {//转交审批
                                    reback_content.text = "转交审批"
                                    reback_content.color = 6
                                }

                            }
                        }
                        if (!json.isNull("position")) {
                            reback_content.position = json.getInt("position")
                        }
                        if (!json.isNull("time")) {
                            reback_content.time = json.getString("time")
                        }

                        // files and pics are parsed only when present, not null and with a
                        // non-empty string form.
                        if (!json.isNull("files") && (json.getString("files").length > 0)) {
                            var files = json.getJSONArray("files")
                            var fileSize = files.length()
                            for (m in 0 until fileSize) {
                                var contentFiles: OAAnnexBean = OAAnnexBean()

                                val jsonF = files.getJSONObject(m)

                                if (!jsonF.isNull("name")) {
                                    contentFiles.name = jsonF.getString("name")
                                }
                                if (!jsonF.isNull("url")) {
                                    contentFiles.url = jsonF.getString("url")
                                }
                                if (!jsonF.isNull("size")) {
                                    contentFiles.size = jsonF.getString("size")
                                }

                                reback_content.files.add(contentFiles)
                            }
                        }

                        if (!json.isNull("pics") && (json.getString("pics").length > 0)) {
                            var pics = json.getJSONArray("pics")
                            var picSize = pics.length()
                            for (n in 0 until picSize) {
                                var contentPic = pics.getString(n)
                                reback_content.pics.add(contentPic)
                            }
                        }

                        // The entry whose member_id matches the record's member_id is the person
                        // the approval was sent back to. It is relabelled "退回至<reback_name>审批",
                        // and nameLength holds the length of reback_name. For example, a
                        // two-character name gives 2.
                        if (approveBackHeadModel.member_id == reback_content.member_id) {
                            reback_content.text = "退回至" + approveBackHeadModel.reback_name + "审批"
                            reback_content.isBackPeople = "1"//是退回去的人
                            reback_content.nameLength = approveBackHeadModel.reback_name?.length!!
                        } else {
                            reback_content.isBackPeople = "0"//不是退回去的人
                            reback_content.nameLength = 0
                        }
                        approveBackHeadModel.addSubItem(reback_content)
                    }

                }
            }
            res!!.add(approveBackHeadModel)
        }
    }

    private var res: ArrayList<MultiItemEntity>? = null

    /**
     * With BACKGROUND mode, EventBus delivers here off the main thread. The reload request and the
     * re-post of UPDATE_APPROVE are made from that thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        // Only "detailsnew" messages reload this screen. They also tell other listeners to refresh
        // through UPDATE_APPROVE.
        if (message.type == "detailsnew") {
            mApproveDetailsBiz?.request(mID, mCompanyId)
            EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))

        }
    }


}
