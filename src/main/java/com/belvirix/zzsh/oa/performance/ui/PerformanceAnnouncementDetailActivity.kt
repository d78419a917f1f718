/*
 * Shows one performance announcement and lets the user act on it. The announcement details arrive
 * through onAnnouncementSuccess, whose JSON content is decoded into a company summary, top-three
 * and bottom-three member cards, and a department list. Comments load in pages of 50 into one
 * shared list; after a reply is sent or a comment is deleted, the list is cleared and page 1 is
 * requested again. The monthly auto-publish switch is read once through performanceSetBiz, and
 * each toggle is sent back through the same object, with isSubmit deciding how its responses are
 * read. isOperation decides whether taps on ranking cells or department rows open the deeper
 * performance screens.
 */
package com.belvirix.zzsh.oa.performance.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import com.app.library.utils.AppUtil
import com.app.library.utils.LogUtil
import com.app.library.utils.ToastUtil
import com.belvirix.zzsh.constants.ActivityRequestCode
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.belvirix.zzsh.R
import com.belvirix.zzsh.app.App
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.db.SPUtils
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.activity.CommentInputActivity
import com.belvirix.zzsh.oa.activity.OAPerformanceActivity
import com.belvirix.zzsh.oa.activity.OAPerformanceMemberActivity
import com.belvirix.zzsh.oa.adapter.OACommentListAdapter
import com.belvirix.zzsh.oa.bean.OAAnnouncementDetailsBean
import com.belvirix.zzsh.oa.bean.OACommentListBean
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean
import com.belvirix.zzsh.oa.bean.OAPermissionListBean
import com.belvirix.zzsh.oa.bean.PerformManageDetailBean
import com.belvirix.zzsh.oa.biz.OAAnnouncementCommentListBiz
import com.belvirix.zzsh.oa.biz.OAAnnouncementCommentReplyBiz
import com.belvirix.zzsh.oa.biz.OAAnnouncementDeleteReplyBiz
import com.belvirix.zzsh.oa.biz.OAAnnouncementDetailsBiz
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz
import com.belvirix.zzsh.oa.biz.PerformanceSetBiz
import com.belvirix.zzsh.oa.performance.adapter.PerformacePartmentAdapter
import com.belvirix.zzsh.oa.performance.model.PerformanceContentModel
import com.belvirix.zzsh.utils.CustomDialog
import com.belvirix.zzsh.utils.GlideUtil
import com.belvirix.zzsh.utils.StatusBarUtils
import com.belvirix.zzsh.utils.TimeUtil
import com.belvirix.zzsh.utils.Utils
import com.belvirix.zzsh.utils.adapter.StringNullAdapter
import com.belvirix.zzsh.widget.UnScrollListView

/**
 * 绩效公告
 */

class PerformanceAnnouncementDetailActivity : OABaseActivity(), OAAnnouncementDetailsBiz.OnAnnouncementListener,
        PerformacePartmentAdapter.OnItemClickListener, OACommentListAdapter.onLongListener {
    //是否可以操作对应权限  创始人，超级管理员，还有有对应绩效权限的
    private var isOperation = false
    /**
     * Set only in onJobSucess, when a permission group has id "1" and the name 创始人; it is ORed
     * with superManager and isPerformance to recompute isOperation.
     */
    private var originator = false
    /**
     * Set only in onJobSucess, when a permission group has id "36".
     */
    private var isPerformance = false
    /**
     * Set only in onJobSucess, when a permission group has id "1000".
     */
    private var superManager = false

    /**
     * False until the user confirms the switch dialog. performanceSetBiz's success callback reads
     * it: false means the response is the current settings to parse, true means the response
     * answers a toggle. Nothing shown sets it back to false.
     */
    private var isSubmit = false
    /**
     * Settings parsed from the first performanceSetBiz response. Its notice_switch (1 open, 2
     * closed) chooses the switch icon and the dialog text, and is flipped locally after a toggle.
     * Its scores and exempt members are sent again with every toggle request.
     */
    private var bean: PerformManageDetailBean? = null


    /**
     * Sets isOperation from three stored preference flags, so the gate works before any network
     * reply; any one true flag enables it. Here the flag is only ever raised, while the permission
     * callback later overwrites it either way.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_announcement_performance_details)
        StatusBarUtils.setStatusBar(Color.parseColor("#ffffff"), this)
        val isOriginator = SPUtils.get(this, "originator", false) as Boolean
        val isSuperManager = SPUtils.get(this, "superManager", false) as Boolean
        val isHavePerformance = SPUtils.get(this, "is_have_performance", false) as Boolean
        if (isOriginator || isSuperManager || isHavePerformance) {
            isOperation = true
        }
    }

    /**
     * A failed details request is ignored, so the layout keeps whatever it already shows.
     */
    override fun onFailure(msg: String?, responseCode: Int) {

    }

    /**
     * One member intent is built first and shared by the six ranking cells; each cell returns
     * early unless isOperation is set. The second and third slots use getOrNull, so with a shorter
     * list the member id and title extras go in as null and the member screen still opens.
     */
    override fun onClick(v: View?) {
        val intent = Intent(this@PerformanceAnnouncementDetailActivity, OAPerformanceMemberActivity::class.java)
        when (v?.id) {
            R.id.top_one_layout -> {
                if (!isOperation) return
                intent.putExtra("extra:member_id", topThree?.get(0)?.memberId)
                intent.putExtra("extra:title", topThree?.get(0)?.name)
                startActivity(intent)
            }
            R.id.top_two_layout -> {
                if (!isOperation) return
                intent.putExtra("extra:member_id", topThree?.getOrNull(1)?.memberId)
                intent.putExtra("extra:title", topThree?.getOrNull(1)?.name)
                startActivity(intent)
            }
            R.id.top_three_layout -> {
                if (!isOperation) return
                intent.putExtra("extra:member_id", topThree?.getOrNull(2)?.memberId)
                intent.putExtra("extra:title", topThree?.getOrNull(2)?.name)
                startActivity(intent)
            }
            R.id.last_one_layout -> {
                if (!isOperation) return
                intent.putExtra("extra:member_id", lastThree?.get(0)?.memberId)
                intent.putExtra("extra:title", lastThree?.get(0)?.name)
                startActivity(intent)
            }
            R.id.last_two_layout -> {
                if (!isOperation) return
                intent.putExtra("extra:member_id", lastThree?.getOrNull(1)?.memberId)
                intent.putExtra("extra:title", lastThree?.getOrNull(1)?.name)
                startActivity(intent)
            }
            R.id.last_three_layout -> {
                if (!isOperation) return
                intent.putExtra("extra:member_id", lastThree?.getOrNull(2)?.memberId)
                intent.putExtra("extra:title", lastThree?.getOrNull(2)?.name)
                startActivity(intent)
            }
            // The comment box opens CommentInputActivity for a result, passing the announcement id
            // as an Int and type 8. onActivityResult reloads the list when that screen returns
            // RESULT_OK with this request code.
            R.id.announcement_et_comment -> {
                val intent = Intent(this, CommentInputActivity::class.java)
                intent.putExtra("log_id", mID.toInt())
                intent.putExtra("type", 8)
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH)
            }
            R.id.add_xun_checkbox -> {
                // 根据当前开关状态弹出确认框
                if (bean != null && bean!!.notice_switch == 1) {
                    // op 2 asks the server to close the switch. The else branch sends op 1 to open
                    // it; that branch also runs while bean is still null.
                    checkBoxChange("如关闭，下月将不会再自动发布此公告。",2)
                } else {
                    checkBoxChange("如开启，每月1日将自动发布系统公告。",1)
                }
            }
            R.id.iv_vote_back -> finish()
        }
    }


    /**
     * Filled from the decoded content in onAnnouncementSuccess and null until then; onClick reads
     * them through safe calls, so taps before the details arrive pass null extras.
     */
    private var topThree: List<PerformanceContentModel.TopThreeBean>? = null
    private var lastThree: List<PerformanceContentModel.LastThreeBean>? = null

    /**
     * Passes the range 4..6 and a red color to Utils.setTextSpannable for both ranking headings,
     * then registers this activity as the click listener for the nine views that onClick handles.
     */
    override fun findView() {
        findViewById<TextView>(R.id.performace_text01).text = Utils.setTextSpannable("绩效排行前三", 4, 6, "#ef5b5c")
        findViewById<TextView>(R.id.performace_text02).text = Utils.setTextSpannable("绩效排行倒三", 4, 6, "#ef5b5c")
        findViewById<ScrollView>(R.id.report_scroll).scrollTo(0, 0)

        setViewsOnClick(this,
                findViewById(R.id.add_xun_checkbox),
                findViewById(R.id.iv_vote_back),
                findViewById(R.id.last_one_layout),
                findViewById(R.id.announcement_et_comment),
                findViewById(R.id.last_two_layout),
                findViewById(R.id.last_three_layout),
                findViewById(R.id.top_two_layout),
                findViewById(R.id.top_one_layout),
                findViewById(R.id.top_three_layout))
    }

    /**
     * Announcement id taken from "extra:id", or "" if that extra is absent. It keys the details
     * and comment requests and is converted with toInt() for CommentInputActivity, so by then it
     * must hold a number.
     */
    private var mID = ""

    private var mAnnouncementDeatilsBiz: OAAnnouncementDetailsBiz? = null
    private var mAnnouncementCommentListBiz: OAAnnouncementCommentListBiz? = null
    private var mAnnouncementCommentReplyBiz: OAAnnouncementCommentReplyBiz? = null
    private var oaAnnouncementDeleteReplyBiz: OAAnnouncementDeleteReplyBiz? = null
    /**
     * One list instance, owned here and handed to the adapter. Pages are appended to it, and every
     * reload clears it first so a page is never added twice.
     */
    private var mCommentDatas: ArrayList<OACommentListBean>? = null
    private var mCommentAddapter: OACommentListAdapter? = null
    private var iscanReply = true
    private var comment_count = 0
    /**
     * Page sent with each comment request and reset to 1 before every reload. The list callback
     * uses it to tell an empty first page from an exhausted later page.
     */
    private var mCurrentPage = 1
    /**
     * Page size, sent to the server as the string "50".
     */
    private val mLimit = 50

    private var mAdapter: PerformacePartmentAdapter? = null
    private var performanceSetBiz: PerformanceSetBiz? = null

    /**
     * Reads the extras, wires the department list, then starts four requests in this order:
     * details, first comment page, switch settings, and permission groups. Each request reports
     * back through its own callback set up here or in a field.
     */
    override fun initialize() {
        val bundle = intent.extras
        if (bundle.containsKey("extra:id")) {
            mID = bundle.getString("extra:id")
        }
        mAdapter = PerformacePartmentAdapter()
        mAdapter?.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.partment_performace_list).layoutManager = LinearLayoutManager(this);
        findViewById<RecyclerView>(R.id.partment_performace_list).adapter = mAdapter;
        mAnnouncementDeatilsBiz = OAAnnouncementDetailsBiz(this)
        // The company id is passed straight from "extra:company_id"; only mID is checked with
        // containsKey.
        mAnnouncementDeatilsBiz!!.request(mID, bundle.getString("extra:company_id"))

        //留言的数据
        mCommentDatas = ArrayList<OACommentListBean>()
        mCommentAddapter = OACommentListAdapter(this)
        findViewById<UnScrollListView>(R.id.announcement_list_comment).adapter = mCommentAddapter
        // The adapter is given the same list instance that later pages are appended to, so the
        // adapter reads whatever this list currently holds.
        mCommentAddapter!!.setDataSource(mCommentDatas)
        mCommentAddapter?.setmLongListener(this)

        mAnnouncementCommentListBiz = OAAnnouncementCommentListBiz(
                object : OAAnnouncementCommentListBiz.OnCallbackListener {
                    override fun onSuccess(list: MutableList<OACommentListBean>?) {
                        // An empty page is reported only past page 1. On page 1 an empty result
                        // sets the count label to the current list size.
                        if (list != null && list.size > 0) {
                            mCommentDatas!!.addAll(list)
                            mCommentAddapter!!.setDataSource(mCommentDatas)
                            // The label counts loaded rows, not a server total: after two full
                            // pages it reads "留言(100)".
                            findViewById<TextView>(R.id.announcement_tv_comment).text = "留言(" + mCommentDatas?.size + ")"
                        } else if (mCurrentPage > 1) {
                            ToastUtil.show(this@PerformanceAnnouncementDetailActivity, "没有更多数据啦！")
                        } else {
                            findViewById<TextView>(R.id.announcement_tv_comment).text = "留言(" + mCommentDatas?.size + ")"
                        }
                    }

                    override fun onFailure(msg: String?, responseCode: Int) {
                        ToastUtil.show(this@PerformanceAnnouncementDetailActivity, msg)

                    }

                })
        // First page request with limit "50" and page "1".
        mAnnouncementCommentListBiz?.request(mID, "" + mLimit, "" + mCurrentPage)

        mAnnouncementCommentReplyBiz = OAAnnouncementCommentReplyBiz(object : OAAnnouncementCommentReplyBiz.OnCallbackListener {
            // After a successful reply, the page resets and the list is cleared before page 1 is
            // fetched again, so the new reply appears in a fresh list. The input text is then
            // emptied and the keyboard hidden.
            override fun onSuccess() {
                iscanReply = true
                mCurrentPage = 1
                mCommentDatas!!.clear()
                mAnnouncementCommentListBiz!!.request(mID, "" + mLimit, "" + mCurrentPage)
                findViewById<TextView>(R.id.announcement_et_comment).text = ""
                AppUtil.hideSoftInput(this@PerformanceAnnouncementDetailActivity, findViewById<TextView>(R.id.announcement_et_comment))
            }

            override fun onFailure(msg: String, responseCode: Int) {
                iscanReply = true
                ToastUtil.show(this@PerformanceAnnouncementDetailActivity, msg)
            }


        });

        oaAnnouncementDeleteReplyBiz = OAAnnouncementDeleteReplyBiz(object : OAAnnouncementCommentReplyBiz.OnCallbackListener {
            override fun onFailure(msg: String, responseCode: Int) {
                ToastUtil.show(this@PerformanceAnnouncementDetailActivity, msg)
            }

            // Pushing the cleared list to the adapter makes the deleted row vanish at once, before
            // the page-1 reload returns.
            override fun onSuccess() {
                mCommentDatas!!.clear()
                mCommentAddapter!!.setDataSource(mCommentDatas)
                mCurrentPage = 1
                mAnnouncementCommentListBiz!!.request(mID, "" + mLimit, "" + mCurrentPage)
            }
        })
        performanceSetBiz = PerformanceSetBiz(object : PerformanceSetBiz.OnListener{
            override fun onSuccess(resp: String) {
                // With isSubmit set, resp is not parsed; the local notice_switch is flipped and
                // the icon follows. For example, 1 becomes 2 and shows the closed icon. With
                // isSubmit false, resp is parsed as the current settings.
                if (isSubmit){
                    when( bean?.notice_switch){
                        1 ->{
                            findViewById<ImageView>(R.id.add_xun_checkbox).setImageResource(R.drawable.switch_close_ic)
                            ToastUtil.show(mContext, "关闭成功")
                            bean?.notice_switch = 2
                        }
                        2 ->{
                            findViewById<ImageView>(R.id.add_xun_checkbox).setImageResource(R.drawable.switch_open_ic)
                            ToastUtil.show(mContext, "关闭失败")
                            bean?.notice_switch = 1
                        }
                    }
                }else{
                    // parse returns null on malformed JSON. In that case neither branch matches,
                    // the icon stays as in the layout, and a later confirm sends nothing because
                    // of bea?.let.
                    bean = parse(resp, PerformManageDetailBean::class.java)
                    when (bean?.notice_switch) {
                        1 -> {
                            findViewById<ImageView>(R.id.add_xun_checkbox).setImageResource(R.drawable.switch_open_ic)
                        }
                        2 -> {
                            findViewById<ImageView>(R.id.add_xun_checkbox).setImageResource(R.drawable.switch_close_ic)
                        }
                    }
                }
            }

            override fun onFail(msg: String, responseCode: Int) {
                ToastUtil.show(mContext, msg)
            }
        })
        // Loads the current settings. This reply arrives while isSubmit is still false, so it is
        // parsed into bean.
        performanceSetBiz!!.getData("1")


        // The permission biz is created once and reused if it already exists. Its reply reaches
        // onJobSucess in mPermissionListCallBack.
        if (mPermissionListBiz == null) {
            mPermissionListBiz = OAPermissionListBiz(mPermissionListCallBack)
        }
        mPermissionListBiz?.requestSelf("1000", "1", "", 1)
    }

    /**
     * Shows a confirmation with msg. On yes, it resends bean's current scores with action op.
     * Exempt member ids are joined with commas and the trailing comma is cut: members "12" and
     * "34" give "12,34,", which becomes "12,34"; no members give "". isSubmit is set to true even
     * when bean is null and nothing is sent.
     */
    fun checkBoxChange(msg: String ,op: Int) {
        val dialog = CustomDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { _, _ ->
                    isSubmit = true
                    val bea = bean
                    var exemptId = ""
                    bea?.exempt_member_info?.forEach {
                        exemptId+=it.member_id+","
                    }
                    if (!TextUtils.isEmpty(exemptId)){
                        exemptId = exemptId.substring(0,exemptId.length-1)
                    }
                    bea?.let { performanceSetBiz!!.request(bea.full_marks,bea.base_score,bea.s_score,bea.a_score,
                            bea.b_score,bea.c_score,bea.d_score,2,exemptId,op) }
                    //调用接口
                })
                .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                }).create()
        dialog.show()
    }

    /**
     * Fills the header texts; a null field shows as the text "null" because Kotlin's nullable
     * toString is used. Non-empty content is decoded with a Gson that registers StringNullAdapter
     * for String fields. Any exception, such as a null time or a missing ranking list, is caught
     * and printed, so views filled before it keep their new values and the rest stay unchanged.
     */
    override fun onAnnouncementSuccess(bean: OAAnnouncementDetailsBean?) {
        try {
            findViewById<TextView>(R.id.per_title).text = bean?.title.toString()
            findViewById<TextView>(R.id.announcement_tv_partment).text = bean?.company_name.toString()
            findViewById<TextView>(R.id.announcement_tv_author).text = bean?.author.toString()
            findViewById<TextView>(R.id.announcement_tv_time).text = TimeUtil.getTime(bean?.time!!.toLong()).toString()
            if (!TextUtils.isEmpty(bean?.content)) {
                val gson = GsonBuilder().registerTypeAdapter(String::class.java, StringNullAdapter()).create()
                val content = gson.fromJson(bean?.content, PerformanceContentModel::class.java)
                // For example, companyOverNum 12 and companyAverage 85 give
                // "本月共完成12个任务，平均绩效得分为85分。".
                findViewById<TextView>(R.id.company_over_average).text = "本月共完成" + content.companyOverNum + "个任务，平均绩效得分为" + content.companyAverage + "分。"
                topThree = content.topThree
                lastThree = content.lastThree
                // The department list must be an ArrayList; any other type throws here, and the
                // catch below then skips the ranking cards and the adapter update.
                val partment = content.departmentlist as ArrayList<PerformanceContentModel.DepartmentlistBean>
                setTopThreeData(topThree!!)
                setLastThreeData(lastThree!!)
                mAdapter?.setData(partment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills up to three fixed slots by list index; entries past index 2 are ignored, and with
     * fewer entries the unused slots keep their previous content. An entry with countScore 92 and
     * overNum 5 shows "92分" and "完成5个任务".
     */
    fun setTopThreeData(topThree: List<PerformanceContentModel.TopThreeBean>) {
        topThree.forEachIndexed { index, it ->
            when (index) {
                0 -> {
                    GlideUtil.loadRoundHead(this, it?.avatar,
                            findViewById<ImageView>(R.id.top_one_user_img))
                    findViewById<TextView>(R.id.top_one_user_name).text = it?.name.toString()
                    findViewById<TextView>(R.id.top_one_user_score).text = it?.countScore.toString() + "分"
                    findViewById<TextView>(R.id.top_one_user_overNum).text = "完成" + it?.overNum + "个任务"
                    findViewById<TextView>(R.id.top_one_user_department).text = it?.departmentName.toString()
                }
                1 -> {
                    GlideUtil.loadRoundHead(this, it?.avatar,
                            findViewById<ImageView>(R.id.top_two_user_img))
                    findViewById<TextView>(R.id.top_two_user_name).text = it?.name.toString()
                    findViewById<TextView>(R.id.top_two_user_socre).text = it?.countScore.toString() + "分"
                    findViewById<TextView>(R.id.top_two_user_overNum).text = "完成" + it?.overNum + "个任务"
                    findViewById<TextView>(R.id.top_two_user_department).text = it?.departmentName.toString()
                }
                2 -> {
                    GlideUtil.loadRoundHead(this, it?.avatar,
                            findViewById<ImageView>(R.id.top_three_user_img))
                    findViewById<TextView>(R.id.top_three_user_name).text = it?.name.toString()
                    findViewById<TextView>(R.id.top_three_user_score).text = it?.countScore.toString() + "分"
                    findViewById<TextView>(R.id.top_three_user_overNum).text = "完成" + it?.overNum + "个任务"
                    findViewById<TextView>(R.id.top_three_user_department).text = it?.departmentName.toString()
                }
            }
        }
    }

    /**
     * Same slot filling as setTopThreeData, for the bottom three of the ranking; clicks on these
     * cells read lastThree by the same indexes.
     */
    fun setLastThreeData(lastThree: List<PerformanceContentModel.LastThreeBean>) {
        lastThree.forEachIndexed { index, it ->
            when (index) {
                0 -> {
                    GlideUtil.loadRoundHead(this, it?.avatar,
                            findViewById<ImageView>(R.id.last_one_user_img))
                    findViewById<TextView>(R.id.last_one_user_name).text = it?.name.toString()
                    findViewById<TextView>(R.id.last_one_user_score).text = it?.countScore.toString() + "分"
                    findViewById<TextView>(R.id.last_one_user_overNum).text = "完成" + it?.overNum + "个任务"
                    findViewById<TextView>(R.id.last_one_user_department).text = it?.departmentName.toString()
                }
                1 -> {
                    GlideUtil.loadRoundHead(this, it?.avatar,
                            findViewById<ImageView>(R.id.last_two_user_img))
                    findViewById<TextView>(R.id.last_two_user_name).text = it?.name.toString()
                    findViewById<TextView>(R.id.last_two_user_socre).text = it?.countScore.toString() + "分"
                    findViewById<TextView>(R.id.last_two_user_overNum).text = "完成" + it?.overNum + "个任务"
                    findViewById<TextView>(R.id.last_two_user_department).text = it?.departmentName.toString()
                }
                2 -> {
                    GlideUtil.loadRoundHead(this, it?.avatar,
                            findViewById<ImageView>(R.id.last_three_user_img))
                    findViewById<TextView>(R.id.last_three_user_name).text = it?.name.toString()
                    findViewById<TextView>(R.id.last_three_user_score).text = it?.countScore.toString() + "分"
                    findViewById<TextView>(R.id.last_three_user_overNum).text = "完成" + it?.overNum + "个任务"
                    findViewById<TextView>(R.id.last_three_user_department).text = it?.departmentName.toString()
                }
            }
        }
    }


    /**
     * A department row opens OAPerformanceActivity for that department with "extra:permission" set
     * to true, but only when isOperation allows it.
     */
    override fun onItemClick(position: Int, model: PerformanceContentModel.DepartmentlistBean) {
        if (!isOperation) return
        //传递部门ID
        val intent = Intent(this, OAPerformanceActivity::class.java)
        intent.putExtra("extra:permission", true)
        intent.putExtra("department_id", model.departmentId)
        startActivity(intent)

    }

    /**
     * Only the company creator, as reported by App, may delete a comment by long press. The
     * isCreater flag sent with the delete is read again when the dialog is confirmed, and the list
     * then reloads through the delete callback.
     */
    override fun onCommentLongClick(bean: OACommentListBean?) {
        if (!App.getInstance().companyCreater) return
        CustomDialog.Builder(this@PerformanceAnnouncementDetailActivity)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("是否删除")
                .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                    val isCreater = if (App.getInstance().companyCreater) "1" else "0"
                    oaAnnouncementDeleteReplyBiz!!.request(bean!!.id, isCreater)
                    dialog.dismiss()
                })
                .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                })
                .create()
                .show()
    }


    /**
     * A tap on someone else's comment opens the reply screen with the comment's id and author
     * name. A tap on the user's own comment offers deletion instead, decided by comparing member
     * ids with the stored user info.
     */
    override fun onCommentClick(bean: OACommentListBean?) {
        if (bean!!.member_id != DaoSharedPreferences.getInstance().userInfo.member_id) {
            val intent = Intent(this, CommentInputActivity::class.java)
            intent.putExtra("log_id", mID.toInt())
            intent.putExtra("comment_id", bean.id.toInt())
            intent.putExtra("comment_name", bean.member_name)
            intent.putExtra("type", 8)
            startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH)
        } else {
            CustomDialog.Builder(this@PerformanceAnnouncementDetailActivity)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage("是否删除")
                    .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                        val isCreater = if (App.getInstance().companyCreater) "1" else "0"
                        oaAnnouncementDeleteReplyBiz!!.request(bean.id, isCreater)
                        dialog.dismiss()
                    })
                    .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    })
                    .create()
                    .show()

        }
    }

    /**
     * Only RESULT_OK with the reply request code counts. It bumps comment_count and reloads
     * comments from page 1 after clearing the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /**
         * 回复评论页面返回
         */
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH -> {
                    comment_count += 1
                    mCurrentPage = 1
                    mCommentDatas!!.clear()
                    mAnnouncementCommentListBiz!!.request(mID, "" + mLimit, "" + mCurrentPage)
                }
            }
        }
    }

    /*************************内部员工逻辑*************************************/


    private var mPermissionListBiz: OAPermissionListBiz? = null
    /**
     * Only onJobSucess acts; the other callbacks are empty. It scans the user's groups: "1000"
     * sets superManager, "1" named 创始人 sets originator, and "36" sets isPerformance. isOperation
     * is then overwritten with their OR, so it can turn false even if the stored flags enabled it
     * in onCreate. For example, groups with ids "5" and "36" make it true, and an empty or null
     * list leaves all three false.
     */
    var mPermissionListCallBack: OAPermissionListBiz.OnCallbackListener = object : OAPermissionListBiz.OnCallbackListener {
        override fun onFailure(msg: String, responseCode: Int) {}

        override fun onSuccess(list: List<OAPermissionListBean?>) {}

        override fun onJobSucess(bean: OAPermissionJobListBean) {
            val myGroups = bean.myallgroup
            if (myGroups != null && myGroups.size > 0) {
                myGroups.forEach {
                    if (it.id == "1000") {
                        superManager = true
                    }
                    if (it.id == "1" && it.name == "创始人") {
                        originator = true
                    }
                    if (!TextUtils.isEmpty(it.id) && it.id == "36") {
                        isPerformance = true
                    }
                }
            }
            isOperation = isPerformance || superManager || originator
        }

        override fun onDetailSuccess(list: List<OAPermissionListBean?>, kernellist: List<OAPermissionListBean?>) {

        }

    }

    /**
     * Decodes jsonString into cls with a plain Gson. A JsonSyntaxException is logged under cls and
     * null is returned; other exceptions are not caught here.
     */
    protected fun <T> parse(jsonString: String?, cls: Class<T>?): T? {
        var bean: T? = null
        try {
            bean = Gson().fromJson(jsonString, cls)
        } catch (e: JsonSyntaxException) {
            LogUtil.error(cls, e.message)
        }
        return bean
    }
}
