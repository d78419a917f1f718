/*
 * Shows one vote's details, lets the viewer vote on it or approve or reject it, and counts down to
 * the vote's start or end. initialize() creates the request helpers and asks for the details. The
 * details callback fills the header, the option list and the action button, then asks for the
 * user's permission groups. The permission callback can then turn the action button into an
 * approve button and show the member list. Submitting, approving, rejecting or reaching the end of
 * a countdown all request the details again, so the screen is always redrawn from fresh data.
 */
package com.belvirix.zzsh.oa.contact.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.library.utils.event_utils.VoteCircleUpDateMessage
import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.PersonalMainPageAcivity
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.dialog.RequestLoadingDialog
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.approve.utils.DownTimerUtils
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean
import com.belvirix.zzsh.oa.bean.OAPermissionListBean
import com.belvirix.zzsh.oa.bean.OAVoteDetailsBean
import com.belvirix.zzsh.oa.bean.OAVoteMemberBean
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz
import com.belvirix.zzsh.oa.biz.OAVoteAuditBiz
import com.belvirix.zzsh.oa.biz.OAVoteDetailsBiz
import com.belvirix.zzsh.oa.biz.OAVoteSubmitBiz
import com.belvirix.zzsh.oa.contact.adapter.ContactVoteInfoContentAdapter
import com.belvirix.zzsh.oa.contact.model.OAVoteDetailModel
import com.belvirix.zzsh.utils.GlideUtil
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.StatusBarUtils
import com.belvirix.zzsh.utils.TimeUtil
import com.belvirix.zzsh.utils.Utils

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the listener for adapter item clicks, for the audit helper (onSuccess() with no
 * arguments) and for the details helper (onSuccess(bean)).
 */
class ContactVoteInfoActivity : OABaseActivity(), ContactVoteInfoContentAdapter.OnItemClickListener, OAVoteAuditBiz.OnCallbackListener, OAVoteDetailsBiz.OnCallbackListener {


    /**
     * Reused for every details refresh: the first load, after voting, after an audit and when a
     * countdown ends.
     */
    internal var oAVoteDetailsBiz: OAVoteDetailsBiz?=null
    var vote_id = "";
    private var isCrateVote = false
    /**
     * Set to 1 or 2 just before an audit request; the audit callback reads it so that only
     * approvals show a success toast.
     */
    private var passVote = 1
    var requestLoadingDialog:RequestLoadingDialog?=null
    private var mAdapter: ContactVoteInfoContentAdapter?=null
    private var mOAVoteDetailsBean: OAVoteDetailsBean?= null
    private var mListMemberBean: ArrayList<OAVoteMemberBean>? = null
    /**
     * Set to true by the permission callback when the user has a group with id "14"; together with
     * superManager and originator it decides whether the approve controls and member list appear.
     */
    private var isLookMembers = false
    /**
     * Starts from the "approve_list" extra, but the permission callback may later force it to "1".
     * Later refreshes then take the approver branches in onSuccess.
     */
    private var isApproveList = "0" //0==列表显示  1==我的审批
    private var superManager = false
    private var originator = false
    /**
     * Only computed when isApproveList is "1"; it stays false otherwise, and the list-mode
     * branches never read it.
     */
    private var isUserTakePartIn = false
    private var isMulti=0 //是否多项选择 1是  0 不是
    /**
     * Filled from each details response; the avatar click passes it to the profile screen only
     * when it is non-empty.
     */
    private var member_id = "" //创建者id
    private var company_id = "" //当前公司id
    private var mOAVoteAuditBiz: OAVoteAuditBiz? = null
    private var mOAVoteSubmitBiz: OAVoteSubmitBiz? = null
    private var mPermissionListBiz: OAPermissionListBiz?=null
    /**
     * Holds at most one running countdown; countdown() cancels the previous one before starting
     * another.
     */
    private var timer: CountDownTimer?=null
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_contact_vote_info)
        StatusBarUtils.setStatusBar(Color.parseColor("#ffffff"), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancel stops any further ticks from writing to the views.
        if (timer!=null){
            timer!!.cancel()
        }
    }
    /**
     * Registers this activity as the click handler for the action and reject buttons, the back
     * icon, the expand row, the member row and the avatar; onClick tells them apart by view id.
     */
    override fun findView() {
        findViewById<TextView>(R.id.tv_title).text = "投票详情"
        setViewsOnClick(this,findViewById<TextView>(R.id.vote_apprvoe_operation),findViewById<ImageView>(R.id.iv_vote_back),findViewById<TextView>(R.id.vote_apprvoe_refused),findViewById<LinearLayout>(R.id.open_other_data)
                ,findViewById<RelativeLayout>(R.id.member_layout),findViewById<ImageView>(R.id.info_user_logo))
    }

    /**
     * Order matters: the adapter and helpers must exist before the details request is sent,
     * because its callback writes into the adapter and starts the permission request.
     */
    override fun initialize() {
        mListMemberBean = ArrayList<OAVoteMemberBean>()
        requestLoadingDialog= RequestLoadingDialog(this)
        if (intent.hasExtra("extra:vote_id")) {
            vote_id = intent.getStringExtra("extra:vote_id")
        }
        if (intent.hasExtra("extra:company_id")) {
            company_id = intent.getStringExtra("extra:company_id")

        }
        if (intent.hasExtra("approve_list")) {
            isApproveList = intent.getStringExtra("approve_list")
        }
        // Approver mode shows the member row at once, before any response. In list mode it appears
        // only after a response shows the user is the creator or has a permission.
        if (isApproveList == "1") {
            findViewById<RelativeLayout>(R.id.member_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.info_line002).visibility=View.VISIBLE
        }
        if (mPermissionListBiz == null) {
            mPermissionListBiz = OAPermissionListBiz(mPermissionListCallBack)
        }
        oAVoteDetailsBiz = OAVoteDetailsBiz(this)
        mAdapter = ContactVoteInfoContentAdapter()
        mAdapter?.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.vote_info_recycle).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.vote_info_recycle).adapter=mAdapter
        findViewById<RecyclerView>(R.id.vote_info_recycle).itemAnimator=null
        // The loading dialog is shown before the request. Each success or failure callback
        // dismisses it only if it is still showing.
        requestLoadingDialog?.show()
        mOAVoteAuditBiz = OAVoteAuditBiz(this)
        oAVoteDetailsBiz?.request(vote_id,company_id)
        // After a vote is submitted, this callback reloads the details to redraw the button. It
        // also posts an UP_VOTE event on the event bus so other screens can refresh.
        mOAVoteSubmitBiz = OAVoteSubmitBiz(object : OAVoteSubmitBiz.OnCallbackListener {
            override fun onSuccess() {
                oAVoteDetailsBiz?.request(vote_id,"")
                ToastUtil.showCenter(this@ContactVoteInfoActivity, "投票成功")
                if (requestLoadingDialog?.isShowing as Boolean) {
                    requestLoadingDialog?.dismiss()
                }
                EventBusUtils.post(EventBusMessage(EventBusConfig.UP_VOTE))
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                ToastUtil.showCenter(this@ContactVoteInfoActivity, msg)
                if (requestLoadingDialog?.isShowing as Boolean) {
                    requestLoadingDialog?.dismiss()
                }
            }
        })
    }

    /**
     * The action button has no fixed role. Its current text, set by onSuccess or the permission
     * callback, decides whether a click approves or submits a vote. Any other text makes the click
     * do nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.vote_apprvoe_operation->{
                var operaText = findViewById<TextView>(R.id.vote_apprvoe_operation).text.toString()
                when(operaText){
                    "审核通过"->{
                         // Records an approval so that the audit callback shows its toast; the
                         // reject branch sets 2 instead.
                         passVote = 1
                        mOAVoteAuditBiz?.request(vote_id,"1")
                        requestLoadingDialog?.setLoading_msg("审核中...")
                        requestLoadingDialog?.show()

                    }
                    "投票"->{
                        // Builds a comma-separated list of the ids of options whose select flag is
                        // "1". For example, options with ids 5, 8 and 9 where 5 and 9 are selected
                        // give "5,9".
                        var adapterDatas= mAdapter?.getData()
                        val voteIdStr = StringBuilder("")
                        if (adapterDatas!!.size> 0) {
                            for (map in adapterDatas) {
                                if (map.select == "1") {
                                    if (TextUtils.isEmpty(voteIdStr.toString())) {
                                        voteIdStr.append("${map.id}")
                                    } else {
                                        voteIdStr.append("," + map.id)
                                    }
                                }
                            }
                        }
                        // Nothing is sent when no option is selected; the user sees a prompt
                        // instead.
                        if (TextUtils.isEmpty(voteIdStr.toString())) {
                            ToastUtil.showCenter(this, "请选择投票选项")
                            return
                        }
                        mOAVoteSubmitBiz?.request(vote_id, voteIdStr.toString())
                        requestLoadingDialog?.setLoading_msg("正在投票")
                        requestLoadingDialog?.show()
                    }
                }
            }
            R.id.iv_vote_back->{
                finish()
            }
            R.id.vote_apprvoe_refused->{
                passVote = 2
                requestLoadingDialog?.setLoading_msg("审核中...")
                requestLoadingDialog?.show()
                mOAVoteAuditBiz?.request(vote_id,"2")
            }
            R.id.open_other_data->{
                // The label text itself is the toggle state. While it reads "查看所有投票结果" the list is
                // collapsed, and a click expands it and switches the label to "收起".
                var text = findViewById<TextView>(R.id.open_other_data_text).text.toString()
                var datas=mAdapter?.getData()
                if(text=="查看所有投票结果"){
                    findViewById<TextView>(R.id.open_other_data_text).text="收起"
                    findViewById<ImageView>(R.id.open_other_data_icon).setImageResource(R.drawable.arrow_up_home)
                    var i= 0
                    datas!!.forEach {
                        // Only items from the fourth onward (index 3 and up) are toggled. The
                        // first three were marked visible in onSuccess and stay visible in both
                        // states.
                        if (i>2){
                            it.isShowItem=true
                        }
                        i++
                    }

                }else{
                    findViewById<TextView>(R.id.open_other_data_text).text="查看所有投票结果"
                    findViewById<ImageView>(R.id.open_other_data_icon).setImageResource(R.drawable.arrow_down_home)
                    var i= 0
                    datas!!.forEach {
                        if (i>2){
                            it.isShowItem=false
                        }
                        i++
                    }
                }
                // A full notifyDataSetChanged is needed because the flags were changed in place on
                // the adapter's own items, not through a new list.
                mAdapter?.notifyDataSetChanged()
                
            }
            R.id.member_layout->{
                var intent= Intent(this,VoteLookMembersListActivity::class.java)
                // The member list is attached only when it is non-empty; otherwise the member
                // screen opens with no "data" extra.
                if (mListMemberBean!=null) {
                    if (mListMemberBean!!.size > 0) {
                        intent.putParcelableArrayListExtra("data", mListMemberBean)
                    }
                }
                startActivity(intent)
            }
            R.id.info_user_logo->{
                var intent= Intent(mContext,PersonalMainPageAcivity::class.java)
                if(!TextUtils.isEmpty(member_id)) {
                    intent.putExtra(IntentConfig.MEMBER_ID, member_id)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Redraws the whole screen from one details response. A null bean only dismisses the dialog
     * and leaves the previous content in place.
     */
    override fun onSuccess(bean: OAVoteDetailsBean?) {
        if(requestLoadingDialog?.isShowing as Boolean){
            requestLoadingDialog?.dismiss()
        }
        if (bean!=null) {
            mOAVoteDetailsBean=bean
            GlideUtil.load(this, bean.avatar, findViewById<ImageView>(R.id.info_user_logo))
            findViewById<TextView>(R.id.info_user_name).text="${bean.member_name}"
            // time_start and time_end are parsed as numbers and passed to TimeUtil.coverTime to
            // show the vote's period as a range.
            findViewById<TextView>(R.id.vote_info_time).text="${TimeUtil.coverTime(bean.time_start.toLong())} ~ ${TimeUtil.coverTime(bean.time_end.toLong())}"
            findViewById<TextView>(R.id.vote_info_dea_content).text="${bean.subject}"
            // An empty is_multi leaves the previous isMulti value, which starts at 0 (single
            // choice).
            if (!TextUtils.isEmpty(bean.is_multi)) {
                this.isMulti = bean.is_multi.toInt()
            }
            this.member_id = bean.member_id
            val members = bean!!.members

            // The stored member list is replaced, not appended to, so repeated refreshes do not
            // duplicate members.
            if (members != null) {
                mListMemberBean?.clear()
                mListMemberBean?.addAll(members)
            }
            var daoSharedPreferences = DaoSharedPreferences.getInstance()
            var userid = daoSharedPreferences.getUserId()
            // In list mode, the creator gets the member row. In approver mode, the code checks
            // whether the current user is among the members.
            if (isApproveList == "0") {
                if (bean!!.member_id == userid) {
                    this.isCrateVote = true
                    findViewById<RelativeLayout>(R.id.member_layout).visibility = View.VISIBLE
                    findViewById<View>(R.id.info_line002).visibility=View.VISIBLE
                }
            } else if (isApproveList == "1") {
                findViewById<RelativeLayout>(R.id.member_layout).visibility = View.VISIBLE
                findViewById<View>(R.id.info_line002).visibility=View.VISIBLE
                if (members != null) {
                    for (member in members) {
                        if (member.memberId == userid) {
                            this.isUserTakePartIn = true
                            break
                        }
                    }
                }
            }

            // Takes the names of at most the first two members but counts all of them. Members A,
            // B and C give "A,B等3人", and no members give "等0人".
            var membersStr= StringBuilder()
            var j=0
            if (members!=null) {
                for (member in members) {
                    if (j<=1) {
                        if (j == 0) {
                            membersStr.append("${member.memberName}")
                        } else {
                            membersStr.append(",${member.memberName}")
                        }
                    }
                    j++
                }
            }
            if (members==null){
                findViewById<TextView>(R.id.members_value).text="${membersStr}等0人"
            }else{
                findViewById<TextView>(R.id.members_value).text="${membersStr}等${members!!.size}人"
            }
//            操控按钮与Adapter绑定数据
            var options=bean!!.options
            var listDatas=ArrayList<OAVoteDetailModel>()
            var voteStatus = bean!!.status
            // allCount is the number of members, treated as the number of possible votes;
            // allSelect below adds up the per-option vote counts.
            var allCount=bean.members?.size ?: 0
            var allSelect=0
            var approveStatus = bean.check.toInt()
            for(i in 0 until options!!.size){
                var data=OAVoteDetailModel()
                data.count=options[i].count //该项目被投票数
                data.id=options[i].id
                data.image=options[i].image
                data.option=options[i].option
                data.select=options[i].select
                 //0未开始 1已开始 2已过期
                data.vote_status=voteStatus.toInt()
                 //0未审核 1审核通过 2审核拒绝
                data.vote_check=approveStatus
                data.allcount=allCount
                data.height=0
                // Only the first three options start visible; the expand row in onClick reveals or
                // hides the rest.
                if (i<=2) {
                    data.isShowItem = true
                }else{
                    data.isShowItem=false
                }
                allSelect+=options[i].count
                listDatas.add(data)
            }

            // setData runs before the button is configured; onItemClick later reads the button
            // text to decide whether the list may be selected.
            mAdapter?.setData(listDatas)

            val isSelected = bean.vote
            val voteStatusStr = bean.status
            // Any is_multi value other than "0" is labelled multiple choice, which matches isMulti
            // being non-zero in onItemClick.
            var model = if (bean!!.is_multi == "0") "单选" else "多选"
            findViewById<TextView>(R.id.center_msg).text = "投票选项（$model，若超时不投票，则视为弃权）"
            // The button is made visible first; only the expired branch under check "1" hides it
            // again.
            findViewById<TextView>(R.id.vote_apprvoe_operation).visibility=View.VISIBLE
             //审核状态 0未审核 1审核通过 2审核拒绝
            when (bean!!.check) {

                "0" -> {
                    // A vote that is not yet checked and not yet started shows a grey button in
                    // list mode. In approver mode it also shows the reject button, and the
                    // permission callback may then relabel the action button as an approve button.
                    if (voteStatusStr == "0") { //未审核且投票状态是未开始
                        findViewById<TextView>(R.id.vote_apprvoe_operation).visibility=View.VISIBLE
                        if (isApproveList=="0"){
                            findViewById<TextView>(R.id.vote_apprvoe_operation).text = "未审核"
                            findViewById<TextView>(R.id.vote_apprvoe_operation).setBackgroundColor(Color.parseColor("#909090"))
                        }else{
                            findViewById<TextView>(R.id.vote_apprvoe_refused).visibility=View.VISIBLE
                        }
                        findViewById<TextView>(R.id.vote_operation_msg).text = "此投票未审核，无法进行投票"
                        findViewById<TextView>(R.id.vote_operation_msg).setTextColor(Color.parseColor("#909090"))
                        findViewById<LinearLayout>(R.id.vote_operation_time).visibility = View.GONE
                    }else{ //过期了
                        findViewById<TextView>(R.id.vote_apprvoe_operation).text = "已过期"
                        findViewById<TextView>(R.id.vote_apprvoe_operation).setBackgroundColor(Color.parseColor("#909090"))
                        findViewById<TextView>(R.id.vote_operation_msg).text = "此投票已过期，无法进行投票"
                        findViewById<TextView>(R.id.vote_operation_msg).setTextColor(Color.parseColor("#ef5b5c"))
                        findViewById<LinearLayout>(R.id.vote_operation_time).visibility = View.GONE
                    }
                }
                "1" -> {
                    // For an approved vote, the running state decides the button and the countdown
                    // target: the start time before it opens and the end time while it is open.
                    when (voteStatusStr) {
                        "0" -> {    //投票状态是未开始
                            if (isApproveList == "0") {
                                findViewById<TextView>(R.id.vote_apprvoe_operation).text = "投票未开始"
                            } else {
                                if (isUserTakePartIn) {
                                    findViewById<TextView>(R.id.vote_apprvoe_operation).text = "投票未开始"
                                } else {
                                    findViewById<TextView>(R.id.vote_apprvoe_operation).text = "您不是参与者"
                                }
                                findViewById<TextView>(R.id.vote_apprvoe_refused).visibility=View.GONE
                            }
                            findViewById<TextView>(R.id.vote_apprvoe_operation).setBackgroundColor(Color.parseColor("#909090"))
                            countdown(bean.time_start.toLong())
                            findViewById<TextView>(R.id.vote_operation_msg).text = "距离投票开始"
                            findViewById<TextView>(R.id.vote_operation_msg).setTextColor(Color.parseColor("#333333"))
                            findViewById<LinearLayout>(R.id.vote_operation_time).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.info_vote_time_hour).setBackgroundResource(R.drawable.vote_info_time_not_start_bg)
                            findViewById<TextView>(R.id.info_vote_time_minute).setBackgroundResource(R.drawable.vote_info_time_not_start_bg)
                            findViewById<TextView>(R.id.info_vote_time_second).setBackgroundResource(R.drawable.vote_info_time_not_start_bg)
                        }
                        "1" -> {    //投票状态是已开始
                            if (isApproveList == "0") {
                                // isSelected "1" means the user has already voted. Only "0" gives
                                // the blue "投票" button that enables option clicks; any other value
                                // leaves the text set earlier.
                                if (isSelected == "1") {
                                    findViewById<TextView>(R.id.vote_apprvoe_operation).text = "已投票，等待结果"
                                    findViewById<TextView>(R.id.vote_apprvoe_operation).setBackgroundColor(Color.parseColor("#909090"))
                                } else if (isSelected == "0") {
                                    findViewById<TextView>(R.id.vote_apprvoe_operation).text = "投票"
                                    findViewById<TextView>(R.id.vote_apprvoe_operation).setBackgroundColor(Color.parseColor("#5cb5f2"))
                                }
                            } else {
                                if (isUserTakePartIn) {
                                    if (isSelected == "1") {
                                        findViewById<TextView>(R.id.vote_apprvoe_operation).text = "已投票，等待结果"
                                        findViewById<TextView>(R.id.vote_apprvoe_operation).setBackgroundColor(Color.parseColor("#909090"))
                                    } else if (isSelected == "0") {
                                        findViewById<TextView>(R.id.vote_apprvoe_operation).text = "投票"
                                        findViewById<TextView>(R.id.vote_apprvoe_operation).setBackgroundColor(Color.parseColor("#5cb5f2"))
                                    }
                                } else {
                                    findViewById<TextView>(R.id.vote_apprvoe_operation).text = "您不是参与者"
                                    findViewById<TextView>(R.id.vote_apprvoe_operation).setBackgroundColor(Color.parseColor("#909090"))
                                }
                                findViewById<TextView>(R.id.vote_apprvoe_refused).visibility=View.GONE
                            }

                            // The countdown aims at the end time, and its onFinish reloads the
                            // details, so the screen switches to the expired layout once the
                            // server reports the new status.
                            countdown(bean.time_end.toLong())
                            findViewById<TextView>(R.id.vote_operation_msg).text = "结束倒计时"
                            findViewById<TextView>(R.id.vote_operation_msg).setTextColor(Color.parseColor("#333333"))
                            findViewById<LinearLayout>(R.id.vote_operation_time).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.info_vote_time_hour).setBackgroundResource(R.drawable.vote_info_time_start_bg)
                            findViewById<TextView>(R.id.info_vote_time_minute).setBackgroundResource(R.drawable.vote_info_time_start_bg)
                            findViewById<TextView>(R.id.info_vote_time_second).setBackgroundResource(R.drawable.vote_info_time_start_bg)
                        }
                        "2" -> { //投票状态是已过期
                            // Abstentions are members minus votes cast. For example, 10 members
                            // and 7 votes give "已投票数7，弃权票数3". Grey styling is applied from index
                            // 4, the opening bracket, to the end.
                            var span = "投票结果(已投票数" + allSelect + "，弃权票数" + (allCount - allSelect) + ")"

                            findViewById<TextView>(R.id.center_msg).text = Utils.setTextSpannable(span, 4, span.length, "#909090")
                            findViewById<TextView>(R.id.vote_apprvoe_operation).visibility=View.GONE
                            findViewById<TextView>(R.id.vote_apprvoe_refused).visibility=View.GONE
                            findViewById<RelativeLayout>(R.id.time_layout).visibility=View.GONE
                            findViewById<ImageView>(R.id.icon_over).visibility=View.VISIBLE
                            findViewById<RelativeLayout>(R.id.finish_table_head).visibility=View.VISIBLE
                        }
                    }
                }
                "2" -> { //审核拒绝
                    // A rejected vote always hides the reject button and the countdown, whatever
                    // its running state.
                    findViewById<TextView>(R.id.vote_apprvoe_operation).text="审核拒绝"
                    findViewById<TextView>(R.id.vote_apprvoe_operation).setBackgroundColor(Color.parseColor("#909090"))
                    findViewById<TextView>(R.id.vote_operation_msg).text="此投票被拒绝审核，无法进行投票"
                    findViewById<TextView>(R.id.vote_operation_msg).setTextColor(Color.parseColor("#ef5b5c"))
                    findViewById<TextView>(R.id.vote_apprvoe_refused).visibility=View.GONE
                    findViewById<LinearLayout>(R.id.vote_operation_time).visibility=View.GONE
                }
            }
            // Runs after the screen is drawn, so the permission callback can override the button
            // text and the member-row visibility set above.
            mPermissionListBiz?.requestSelf("1000", "1", "", 1)
        }
    }

    var mPermissionListCallBack = object : OAPermissionListBiz.OnCallbackListener {

        /**
         * 查看整个公司权限校验返回
         * superManager  用户是否是超级管理员
         * originator  用户是否是创始人
         * isLookMembers 有权限查看投票人员名单信息
         */
        override fun onJobSucess(bean: OAPermissionJobListBean) {
            // Scans all of the user's groups and sets a flag for each match. Once set, the flags
            // are never cleared, so a later refresh can only add permissions.
            if (bean.myallgroup != null && bean.myallgroup!!.size > 0) {
                for (founder in bean.myallgroup!!) {
                    if (founder.id == "1000") {
                        superManager = true
                    }
                    if (founder.id == "1" && founder.name=="创始人") {
                        originator = true
                    }
                    if (!TextUtils.isEmpty(founder.id)) {
                        if (founder.id == "14") {
                            isLookMembers = true
                        }
                    }
                }
            }
            if (isLookMembers || superManager || originator) {
                // The approve controls are shown only for a vote that is neither checked nor
                // started, the same state that renders the grey "未审核" button in onSuccess.
                if (mOAVoteDetailsBean?.check=="0" && mOAVoteDetailsBean?.status=="0"){ //未审核，过审核的不显示审核
                    findViewById<TextView>(R.id.vote_apprvoe_refused).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.vote_apprvoe_operation).text="审核通过"
                    findViewById<TextView>(R.id.vote_apprvoe_operation).setBackgroundColor(Color.parseColor("#5cb5f2"))
                }
                // Switches the screen to approver mode for all later details refreshes, so even a
                // permitted user who opened it from the list gets the approver branches next time.
                isApproveList = "1"
            }
            // The member row is shown to the creator and to any permitted user, and hidden for
            // everyone else, even though initialize() may have shown it in approver mode.
            if (isCrateVote || isLookMembers || superManager || originator) { //显示投票人数名单
                findViewById<RelativeLayout>(R.id.member_layout).visibility=View.VISIBLE
                findViewById<View>(R.id.info_line002).visibility=View.VISIBLE
            }else{
                findViewById<RelativeLayout>(R.id.member_layout).visibility=View.GONE
                findViewById<View>(R.id.info_line002).visibility=View.GONE
            }

        }

        override fun onSuccess(list: List<OAPermissionListBean>) {
        }

        override fun onDetailSuccess(list: List<OAPermissionListBean>, kernellist: List<OAPermissionListBean>) {
        }

        override fun onFailure(msg: String, responseCode: Int) {
        }


    }

    /**
     * Called when an approve or reject request succeeds. It reloads the details so the button
     * reflects the new check state. It also posts a VoteCircleUpDateMessage so listening screens
     * can refresh.
     */
    override fun onSuccess() {
        if(requestLoadingDialog?.isShowing as Boolean){
            requestLoadingDialog?.dismiss()
        }
        oAVoteDetailsBiz?.request(vote_id,"")
        if (passVote != 2) {
            ToastUtil.show(this, "审核通过")
        }
        EventBus.getDefault().post(VoteCircleUpDateMessage("刷新列表"))
    }

    /**
     * Shows the server message and closes the loading dialog, leaving the screen as it was.
     */
    override fun onFailure(msg: String?, responseCode: Int) {
        ToastUtil.showCenter(this, msg)
        if(requestLoadingDialog?.isShowing as Boolean){
            requestLoadingDialog?.dismiss()
        }
    }

    /**
     * Option clicks only change the selection while the button reads "投票", meaning the vote is
     * open and the user has not voted yet. Whether the click picks a single option or toggles one
     * among several depends on isMulti.
     */
    override fun onItemClick(position: Int, bean: OAVoteDetailModel) {
        if (findViewById<TextView>(R.id.vote_apprvoe_operation).text.toString() == "投票") {
            if (this.isMulti == 0){
                mAdapter?.setCheckRadioVote(position)
            }else{
                mAdapter?.setMultiSelectVote(position)
            }
        }
    }

    /**
     * update_time is in seconds since the epoch, so it is multiplied by 1000 before the current
     * time in milliseconds is subtracted. For example, a target 90 seconds away gives a 90000 ms
     * timer that ticks every second.
     */
    fun countdown(update_time: Long) {
        timer?.cancel()
        timer= object : CountDownTimer(update_time*1000 - System.currentTimeMillis(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // DownTimerUtils.StaticParams.getCurrentDate formats the remaining milliseconds as
                // a colon-separated string. Its first three parts fill the hour, minute and second
                // boxes.
                val current_date = DownTimerUtils.StaticParams.getCurrentDate(millisUntilFinished)
                val split = current_date!!.split(":")
                findViewById<TextView>(R.id.info_vote_time_hour).text = split[0]
                findViewById<TextView>(R.id.info_vote_time_minute).text = split[1]
                findViewById<TextView>(R.id.info_vote_time_second).text = split[2]
            }

            // When the time runs out, the screen reloads the details so that the next state
            // (started or expired) is drawn from the server's status.
            override fun onFinish() {
                oAVoteDetailsBiz?.request(vote_id,"")
            }

        }.start()
    }
}
