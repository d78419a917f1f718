/*
 * Shows the details of one recurring vote, either a system loop (type_mode "1") or a personal
 * loop, and lets the user switch it on or off, delete it, edit it or toggle its announcement
 * option. initialize picks which layout sections are visible and asks OAVoteCircleInfoBiz for the
 * details. The result arrives in onSuccess, which stores it in bean and fills the views. bean is
 * the shared state that every click handler reads and that the success callbacks change in place.
 * Changes are broadcast as VoteCircleUpDateMessage on EventBus. Messages from elsewhere cause a
 * refetch, and an edit screen returning RESULT_OK also causes one.
 */
package com.belvirix.zzsh.oa.contact.ui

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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.utils.event_utils.VoteCircleUpDateMessage
import com.belvirix.zzsh.R
import com.belvirix.zzsh.constants.ActivityRequestCode
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.contact.adapter.ContactVoteMembersAdapter
import com.belvirix.zzsh.oa.contact.biz.OAVoteCircleInfoBiz
import com.belvirix.zzsh.oa.contact.biz.OAVoteCircleInfoOpenBiz
import com.belvirix.zzsh.oa.contact.biz.OAVoteCircleOpenBiz
import com.belvirix.zzsh.oa.contact.model.VoteInfoResultsBean
import com.belvirix.zzsh.utils.CustomDialog
import com.belvirix.zzsh.utils.GlideUtil
import com.belvirix.zzsh.utils.StatusBarUtils
import com.belvirix.zzsh.utils.ToastUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description：OA投票循环
 */
class ContactVoteCircleSystemInfo : OABaseActivity(), OAVoteCircleInfoBiz.OnCallbackListener {
    /**
     * Stays "-1" unless the intent carries an "id" extra; it is converted with toInt every time
     * the details are requested.
     */
    private var vote_id = "-1"
    /**
     * Only the exact value "1" selects the system layout; any other value is treated as a personal
     * loop.
     */
    private var type_mode = "1"

    /**
     * Detail fetcher that reports to this activity as its listener; reused for the first load,
     * after an edit returns, and from the EventBus handler.
     */
    private var mOAVoteCircleInfoBiz: OAVoteCircleInfoBiz? = null
    /**
     * Serves both the open/close and delete requests; its calls use ?. so nothing is sent before
     * initialize creates it.
     */
    private var mOAVoteCircleOpenBiz: OAVoteCircleOpenBiz? = null
    /**
     * Created only in personal mode; in system mode it stays null and the setData call in
     * onSuccess is skipped.
     */
    private var membersAdapter: ContactVoteMembersAdapter? = null
    /**
     * Compared by identity (!==) in setRefreshListData to recognise the message this screen posted
     * itself.
     */
    private var ownUpdateMessage: VoteCircleUpDateMessage? = null

    /**
     * Latest detail response, null until the first onSuccess; the click handlers and success
     * callbacks read and change it.
     */
    var bean: VoteInfoResultsBean? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_contact_vote_circle_info)
        StatusBarUtils.setStatusBar(Color.parseColor("#ffffff"), this)
        // Paired with unregister in onDestroy so the subscriber stops receiving update messages
        // once the activity is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun findView() {
        findViewById<TextView>(R.id.tv_title).text = "详情"
        // This activity is the click listener for back, open/close, delete and edit; onClick
        // dispatches on the view id.
        setViewsOnClick(this, findViewById<ImageView>(R.id.iv_back), findViewById<LinearLayout>(R.id.open_close_layout),
                findViewById<LinearLayout>(R.id.delete_layout), findViewById<LinearLayout>(R.id.update_layout))
    }

    override fun initialize() {
        // Extras replace the defaults only when present.
        if (intent.hasExtra("id")) {
            vote_id = intent.getStringExtra("id")
        }
        if (intent.hasExtra("type_mode")) {
            type_mode = intent.getStringExtra("type_mode")
        }

        // System mode hides delete, the person block and the member list, and shows the
        // announcement switch section.
        if (type_mode == "1") {//系统循环
            findViewById<View>(R.id.line002).visibility = View.GONE
            findViewById<LinearLayout>(R.id.delete_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.person_layout).visibility = View.GONE
            findViewById<View>(R.id.line004).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.mLayout).visibility = View.GONE

            findViewById<View>(R.id.linemLayout).visibility = View.GONE
            findViewById<View>(R.id.mLayout001).visibility = View.GONE
            findViewById<View>(R.id.mLayout002).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.systen_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.system_layout_check).visibility = View.VISIBLE

        } else {//个人循环
            // Personal mode attaches the adapter to mVoteContent before any data exists; onSuccess
            // fills it later.
            membersAdapter = ContactVoteMembersAdapter()
            findViewById<RecyclerView>(R.id.mVoteContent).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.mVoteContent).adapter = membersAdapter
            findViewById<LinearLayout>(R.id.systen_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.system_layout_check).visibility = View.GONE
            findViewById<View>(R.id.line002).visibility = View.VISIBLE
            findViewById<View>(R.id.line004).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mLayout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mLayout).visibility = View.VISIBLE

            findViewById<View>(R.id.mLayout001).visibility = View.VISIBLE
            findViewById<View>(R.id.mLayout002).visibility = View.GONE
            findViewById<LinearLayout>(R.id.delete_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.person_layout).visibility = View.VISIBLE
        }
        mOAVoteCircleInfoBiz = OAVoteCircleInfoBiz(this@ContactVoteCircleSystemInfo)
        // The request runs after the layout is chosen; its answer comes back in onSuccess or
        // onFailure.
        mOAVoteCircleInfoBiz?.request(vote_id.toInt())

        // Reads the current isNotifyArticle: "1" asks to turn it off and passes 2, any other value
        // asks to turn it on and passes 1.
        findViewById<ImageView>(R.id.add_xun_checkbox).setOnClickListener {
            if (bean?.isNotifyArticle == "1") {
                checkBoxChange("关闭后，该投票结束后将不会再由系统公告发出，是否确认？", 2)
            } else {
                checkBoxChange("开启该投票结束后由系统公告发出，发出后公司所有职员将可看到此公告，是否确认？", 1)
            }
        }
        // One listener handles both the status toggle (type 1) and deletion (type 2).
        mOAVoteCircleOpenBiz = OAVoteCircleOpenBiz(object : OAVoteCircleOpenBiz.OnCallbackListener {
            override fun onOpenSuccess(type: Int) {
                // Flips cronStatus locally without refetching, e.g. "1" becomes "2", and
                // setSwitchBg then shows the open action.
                if (type == 1) {//切换状态
                    if (bean?.cronStatus == "1") {
                        bean?.cronStatus = "2"
                        ToastUtil.showTosat(this@ContactVoteCircleSystemInfo, "关闭成功")
                    } else {
                        ToastUtil.showTosat(this@ContactVoteCircleSystemInfo, "开启成功")
                        bean?.cronStatus = "1"
                    }
                    setSwitchBg(bean?.cronStatus!!)
                } else if (type == 2) {//删除
                    ToastUtil.showTosat(this@ContactVoteCircleSystemInfo, "删除成功")
                    // finish does not stop this callback, so the update message below is still
                    // posted after a delete.
                    finish()
                }
                // also stores the message before post runs, so when this activity's own subscriber
                // receives it the identity check matches and no redundant refetch happens.
                EventBus.getDefault().post(VoteCircleUpDateMessage("循环信息修改或者删除").also { ownUpdateMessage = it })
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                // Only shows the message; bean is left unchanged, so the switch still shows the
                // previous state.
                ToastUtil.showTosat(this@ContactVoteCircleSystemInfo, msg)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> this@ContactVoteCircleSystemInfo.finish()
            R.id.open_close_layout -> {
                // A running loop ("1") needs confirmation and passes 2; a stopped one ("2") passes
                // 1 at once; a null bean or other status does nothing. The last argument 1 matches
                // the type==1 branch of onOpenSuccess.
                if (bean?.cronStatus == "1") {
                    var deleteDialog = CustomDialog.Builder(this@ContactVoteCircleSystemInfo).setMessage("您正在关闭该投票，是否确认？")
                            .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { dialog, which ->
                                mOAVoteCircleOpenBiz?.requestOpenAndClose(2, bean?.id!!.toInt(), 1)
                                dialog.dismiss()
                            })
                            .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()
                            }).create()
                    deleteDialog.show()
                } else if (bean?.cronStatus == "2") {
                    mOAVoteCircleOpenBiz?.requestOpenAndClose(1, bean?.id!!.toInt(), 1)
                }
            }
            R.id.delete_layout -> {
                // After confirmation, requestDelete passes 2, which matches the type==2 branch
                // that closes this screen.
                val deleteDialog = CustomDialog.Builder(this@ContactVoteCircleSystemInfo).setMessage("您正在将此投票从循环库中删除，删除后将不再投票循环库中展示，是否确认？")
                        .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { dialog, which ->
                            mOAVoteCircleOpenBiz?.requestDelete(bean?.id!!.toInt(), 2)
                            dialog.dismiss()
                        })
                        .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                        }).create()
                deleteDialog.show()
            }
            R.id.update_layout -> {
                var intent: Intent
                // System loops open UpdateVoteSystemActivity; personal loops open
                // ContactVoteAddActivity with isHavePerToSetLoop set. Both receive the current
                // bean.
                if (type_mode == "1") {//系统循环
                    intent = Intent(this@ContactVoteCircleSystemInfo, UpdateVoteSystemActivity::class.java)
                } else {
                    intent = Intent(this@ContactVoteCircleSystemInfo, ContactVoteAddActivity::class.java)
                    intent.putExtra("isHavePerToSetLoop", true)
                }
                intent.putExtra("bean", bean)
                // The answer returns to onActivityResult under REQUEST_VOTE_UTPDATE.
                startActivityForResult(intent, ActivityRequestCode.REQUEST_VOTE_UTPDATE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or other result keeps the data already shown.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == ActivityRequestCode.REQUEST_VOTE_UTPDATE) {//修改完成
            mOAVoteCircleInfoBiz?.request(vote_id.toInt())
        }
    }

    override fun onSuccess(bean: VoteInfoResultsBean) {
        // Stored first so the click handlers and checkBoxChange work on the newest response.
        this.bean = bean

        // Branches on the response's typeMode field, not on the type_mode extra.
        if (bean.typeMode == "1") {
            findViewById<ImageView>(R.id.add_xun_checkbox).setImageResource(if (bean.isNotifyArticle == "1") R.drawable.switch_open_ic else R.drawable.switch_close_ic)
            // typeSysChoice "1" lists excluded members; any other value lists excluded
            // departments.
            if (bean.typeSysChoice == "1") {//全体职员
                findViewById<TextView>(R.id.vote_info_member).text = "投票选项范围：全体职员"
                var builderVote = StringBuilder()
                var mList = bean.ignoreMembers
                // bSize skips the separator before the first name, e.g. A, B, C gives "A，B，C"; a
                // null or empty list leaves the builder empty and "-" is shown.
                var bSize = 0
                if (mList != null && mList.size > 0) {
                    // The loop variable shadows the bean parameter only inside this loop.
                    for (bean in mList) {
                        if (bSize == 0) {
                            builderVote.append(bean.name.toString())
                        } else {
                            builderVote.append("，" + bean.name)
                        }
                        bSize++
                    }
                }
                if (TextUtils.isEmpty(builderVote.toString())) {
                    builderVote.append("-")
                }
                findViewById<TextView>(R.id.vote_info_members).text = "不参与投票成员：" + builderVote.toString()
            } else {//全体一级部门
                findViewById<TextView>(R.id.vote_info_member).text = "投票选项范围：全体一级部门"
                var builderDept = StringBuilder()
                // Same join as above, using deptName and falling back to "-".
                var mDeptlist = bean.ignoreDepts
                var bSize = 0
                if (mDeptlist != null && mDeptlist.size > 0) {
                    for (bean in mDeptlist) {
                        if (bSize == 0) {
                            builderDept.append(bean.deptName.toString())
                        } else {
                            builderDept.append("，" + bean.deptName)
                        }
                        bSize++
                    }
                }

                if (TextUtils.isEmpty(builderDept.toString())) {
                    builderDept.append("-")
                }
                findViewById<TextView>(R.id.vote_info_members).text = "不参与投票部门：" + builderDept.toString()
            }
        } else {
            // Personal mode joins the participating members the same way and shows the avatar and
            // name held in the bean.
            var builder = StringBuilder()
            var mList = bean.members
            var bSize = 0
            if (mList != null && mList.size > 0) {
                for (bean in mList) {
                    if (bSize == 0) {
                        builder.append(bean.name.toString())
                    } else {
                        builder.append("，" + bean.name)
                    }
                    bSize++
                }
            }
            if (TextUtils.isEmpty(builder.toString())) {
                builder.append("-")
            }
            findViewById<TextView>(R.id.vote_info_personal_member).text = builder.toString()
            GlideUtil.load(this@ContactVoteCircleSystemInfo, bean.avatar, findViewById<ImageView>(R.id.icon))
            findViewById<TextView>(R.id.user_name).text = bean.name.toString()

            // circleOptions is cast to ArrayList before being handed to the adapter.
            membersAdapter?.setData(bean.circleOptions as ArrayList<VoteInfoResultsBean.CircleOptionsBean>)
        }
        findViewById<TextView>(R.id.vote_info_content).text = "内容：" + bean.subject
        // The parts are concatenated unformatted, e.g. day 5, hour 9, minute 0 gives "每月5日9:0"
        // with no zero padding.
        findViewById<TextView>(R.id.vote_info_start_time).text = "每月开始时间：每月" + bean.startCircleDay + "日" + bean.startCircleHour + ":" + bean.startCircleMinute
        // The duration is built the same way from day, hour and minute parts.
        findViewById<TextView>(R.id.vote_info_end_time).text = "投票时长：" + bean.endCircleDay + "天" + bean.endCircleHour + "小时" + bean.endCircleMinute + "分"

        // The open/close label is refreshed in both modes.
        setSwitchBg(bean.cronStatus)
    }

    /**
     * Shows a confirmation first; on yes it builds a fresh OAVoteCircleInfoOpenBiz and sends
     * switch_type. bean is checked again inside because a refetch may replace it while the dialog
     * is open.
     */
    fun checkBoxChange(msg: String, switch_type: Int) {
        if (bean == null) {
            return
        }
        var deleteDialog = CustomDialog.Builder(this@ContactVoteCircleSystemInfo).setMessage(msg)
                .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { dialog, which ->
                    if (bean != null) {
                        if (bean?.id != null) {
                            val id = bean?.id!!.toInt()
                            val mOAVoteCircleInfoOpenBiz = OAVoteCircleInfoOpenBiz(object : OAVoteCircleInfoOpenBiz.OnCallbackListener {
                                // Flips isNotifyArticle locally instead of refetching, e.g. "1"
                                // becomes "2", then redraws the switch image.
                                override fun onSuccess() {
                                    if (bean?.isNotifyArticle == "1") {
                                        bean?.isNotifyArticle = "2"
                                        ToastUtil.showTosat(this@ContactVoteCircleSystemInfo, "关闭成功")
                                    } else {
                                        ToastUtil.showTosat(this@ContactVoteCircleSystemInfo, "开启成功")
                                        bean?.isNotifyArticle = "1"
                                    }
                                    findViewById<ImageView>(R.id.add_xun_checkbox).setImageResource(if (bean?.isNotifyArticle == "1") R.drawable.switch_open_ic else R.drawable.switch_close_ic)


                                }

                                // Failure is silent, so the switch keeps its old image.
                                override fun onFailure(msg: String?, responseCode: Int) {
                                }
                            });
                            // The id is read when the user confirms, not when the dialog was
                            // built.
                            mOAVoteCircleInfoOpenBiz.request(id, switch_type)
                        }
                    }
                    dialog.dismiss()
                })
                .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                }).create()
        deleteDialog.show()
    }


    /**
     * "1" shows the close action, "2" shows the open action, and any other value leaves the icon
     * and label as they were.
     */
    fun setSwitchBg(cronStatus: String) {
        if (cronStatus == "1") {//关闭投票
            findViewById<ImageView>(R.id.vote_open_and_close_icon).setImageResource(R.drawable.icon_vote_circle_guanbi)
            findViewById<TextView>(R.id.vote_open_and_close_name).text = "关闭投票"
            findViewById<TextView>(R.id.vote_open_and_close_name).setTextColor(Color.parseColor("#ff8a5c"))
        } else if (cronStatus == "2") {//开启投票
            findViewById<ImageView>(R.id.vote_open_and_close_icon).setImageResource(R.drawable.icon_vote_circle_kaiqi)
            findViewById<TextView>(R.id.vote_open_and_close_name).text = "开启投票"
            findViewById<TextView>(R.id.vote_open_and_close_name).setTextColor(Color.parseColor("#2adb3b"))
        }
    }

    /**
     * EventBus delivers this on a background thread, and the handler only issues the detail
     * request again with the same vote_id. ownUpdateMessage holds the message object this screen
     * posts from onOpenSuccess.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun setRefreshListData(message: VoteCircleUpDateMessage) {
        // Skips the refetch when the message is the one this screen posted; otherwise
        // reloads the details.
        if (message !== ownUpdateMessage) {
            // Still null if a message arrives before initialize runs, in which case nothing is
            // requested.
            if (mOAVoteCircleInfoBiz != null) {
                mOAVoteCircleInfoBiz?.request(vote_id.toInt())
            }
        }
    }

    /**
     * A failed detail load changes no view; bean keeps its previous value, and while it is null
     * the open/close handler and the announcement switch do nothing.
     */
    override fun onFailure(msg: String?, responseCode: Int) {

    }
}
