/*
 * Takes the result of an approval-details request and draws it onto ApproveDetailsNewActivity by
 * writing straight into that activity's public fields and views. onSuccess puts the applicant
 * first in the checker timeline, then the server's checkers, and labels each entry from its own
 * status and the status of the entry before it, then hands the list to mAdapter. It then sets
 * header, bottom-bar and notify-area visibility from bean.status and bean.type, and rebuilds the
 * form rows in mDatas for mDataAdapter. It ends by starting the countdown and requesting the
 * rejection list. onFailure dismisses the loading dialog, shows the message and, for a withdrawn
 * approval, marks the related message as read.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.utils.ToastUtil
import com.belvirix.zzsh.R
import com.belvirix.zzsh.biz.SetworkMessageReadBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.bean.OAApproveDetailsBean
import com.belvirix.zzsh.oa.bean.OAApproveDetailsCheckerBean
import com.belvirix.zzsh.oa.bean.OAApproveDetailsDataBean
import com.belvirix.zzsh.oa.biz.OAApproveDetailsBiz
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.belvirix.zzsh.utils.GlideUtil
import com.belvirix.zzsh.utils.SizeUtils

/**
 * Returns nothing to the caller; every result lands in the activity's fields and views, so those
 * views and lists must already be set up, since most accesses use !!.
 */
class ApproveDetailsCallback(val activity: ApproveDetailsNewActivity) : OAApproveDetailsBiz.OnCallbackListener {

    /**
     * A null bean hides the whole body_layout and returns, leaving the rest of the screen as it
     * was; otherwise the bean is stored in mDetailBean before any view is filled.
     */
    override fun onSuccess(bean: OAApproveDetailsBean?) {
        activity.requestLoadingDialog?.dismiss()
        if (bean == null) {
            activity.findViewById<LinearLayout>(R.id.body_layout).visibility = View.GONE
            return
        }
        activity.findViewById<LinearLayout>(R.id.body_layout).visibility = View.VISIBLE
        activity.mDetailBean = bean

        // 优先级
        if (bean.level==1){
                // Levels 1 to 5 each pick one grade drawable; any other level leaves mIvGrade
                // showing whatever image it already had.
                activity.mIvGrade!!.setImageResource(R.drawable.grade_s)
        }else if (bean.level==2){
                activity.mIvGrade!!.setImageResource(R.drawable.grade_a)
        }else if (bean.level==3){
                activity.mIvGrade!!.setImageResource(R.drawable.grade_b)
        }else if (bean.level==4){
                activity.mIvGrade!!.setImageResource(R.drawable.grade_c)
        }else if (bean.level==5){
                activity.mIvGrade!!.setImageResource(R.drawable.grade_d)
        }
        //事务追踪数量
        if (bean.count_affair>0) {
             activity.findViewById<TextView>(R.id.count_affair_count)?.setText("查看事务追踪(${bean.count_affair})")
        }else{
             // Any count that is zero or negative lands here and shows as zero, so a count_affair
             // of -2 displays 查看事务追踪(0).
             activity.findViewById<TextView>(R.id.count_affair_count)?.setText("查看事务追踪(${0})")
        }
         // These two values are only copied onto the activity; nothing in this method reads them
         // again.
         activity.flow_type_id = bean.flow_type_id
         activity.flow_set_type = bean.flow_set_type

        // The first matching rule wins. A leave keyword anywhere in titlename forces 请假审批. An
        // empty titlename falls back to bean.title. When the screen was opened from a message,
        // titlename shows as it is. Otherwise 审批 is appended unless titlename already ends with
        // it, so 出差 becomes 出差审批 while 出差审批 stays unchanged.
        if (!TextUtils.isEmpty(activity.titlename) && (activity.titlename!!.contains("病假") || activity.titlename!!.contains("事假") || activity.titlename!!.contains("年假")
                        || activity.titlename!!.contains("产假") || activity.titlename!!.contains("陪产假") || activity.titlename!!.contains("婚假")
                        || activity.titlename!!.contains("丧假"))) {
             activity.mTvTitle!!.setText("请假审批")
        }  else if (TextUtils.isEmpty(activity.titlename)) {
             activity.mTvTitle!!.setText(bean.title)
        }  else if (activity.isMessageFrom) {
             activity.mTvTitle!!.setText(activity.titlename)
        } else if (activity.titlename!!.endsWith("审批")) {
             activity.mTvTitle!!.setText(activity.titlename)
        } else {
             activity.mTvTitle!!.setText(activity.titlename + "审批")
        }

        // Only an exact bean.title of 外出审批 shows the out-map row; show_record must equal the
        // string "1" to show the track link, and any other value hides it.
        if (bean.title == "外出审批") {
            activity.rlOutMap!!.visibility = View.VISIBLE
            if (bean.show_record == "1") {
                activity.tvOut!!.text = "已开启外出轨迹"
                activity.tvOut!!.setTextColor(ContextCompat.getColor(activity, R.color.blue_txt))
                activity.tvOutMap!!.visibility = View.VISIBLE
            } else {
                activity.tvOut!!.text = "未开启外出轨迹"
                activity.tvOut!!.setTextColor(ContextCompat.getColor(activity, R.color.red_txt))
                activity.tvOutMap!!.visibility = View.GONE
            }
        } else {
            activity.rlOutMap!!.visibility = View.GONE
        }

        // A TextView marquee only scrolls while the view is selected or focused, which is why
        // single-line, selected and focusable are all set together here.
        activity.mTvTitle!!.ellipsize = TextUtils.TruncateAt.MARQUEE
        activity. mTvTitle!!.setSingleLine(true)
        activity. mTvTitle!!.setSelected(true)
        activity. mTvTitle!!.setFocusable(true)
        activity. mTvTitle!!.setFocusableInTouchMode(true)
        //审核人数据
        if (activity.mCheckers!=null&&activity.mCheckers!!.size>0) {
            // Clearing first keeps a repeated success call from stacking a second copy of the
            // timeline; mCheckers itself must be non-null, because the adds below use !!.
            activity.mCheckers!!.clear()
        }

        //发起申请
        val createCheck = OAApproveDetailsCheckerBean()
        createCheck.phone = bean.phone
        createCheck.avatar = bean.avatar
        createCheck.member_name = bean.member_name
        createCheck.member_id = bean.member_id
        createCheck.friend = bean.friend
        // Position 0 is how the loop below recognises the applicant, so any server checker that
        // also carried position 0 would be handled as an applicant too.
        createCheck.position = 0
        createCheck.status = bean.status
        createCheck.color = 1
        createCheck.text = "发起申请"
        createCheck.time=bean.time
        activity.mCheckers!!.add(createCheck)


        //审核人
        activity.mCheckers!!.addAll(bean.checker)



        var checker: OAApproveDetailsCheckerBean
        var previousChecker: OAApproveDetailsCheckerBean
        // The loop starts at index 1 because each label depends on the entry before it; the
        // applicant at index 0 keeps 发起申请. After the applicant, or after a checker with status 1
        // or 3, a checker's own status 0 to 3 gives 审批中, 审批通过, 审批拒绝 or 转交审批. After status 0 the
        // next entry is 等待中, and after status 2 it is 审批终止. Statuses [applicant, 1, 0, 0] give
        // 审批通过, 审批中, 等待中.
        for (i in 1 until activity.mCheckers!!.size) {
            checker = activity.mCheckers!![i]
            previousChecker = activity.mCheckers!![i - 1]
            //上一个人是发起人
            if (previousChecker.position == 0) {
                //审批中
                if (checker.status == 0) {
                    //代表审批中
                    checker.text = "审批中"
                    checker.color = 4
                    // When the current user is the active checker, the action bar shows and both
                    // urgent controls hide; anyone else gets the urgent bar. Each matching entry
                    // rewrites these views, so the last match in the list decides.
                    if (checker.member_id == DaoSharedPreferences.getInstance().userId) {
                        activity.mBottom!!.visibility = View.VISIBLE
                        activity.llUrgent!!.visibility = View.GONE
                        activity.llUrgentBottom!!.visibility = View.GONE
                    } else {
                        activity.mBottom!!.visibility = View.GONE
                        activity.llUrgentBottom!!.visibility = View.VISIBLE
                    }
                }

                //审批通过
                if (checker.status == 1) {
                    checker.text = "审批通过"
                    checker.color = 2
                }
                //审批拒绝
                if (checker.status == 2) {
                    checker.text = "审批拒绝"
                    checker.color = 3
                }
                if (checker.status == 3){
                    checker.text = "转交审批"
                    checker.color = 6
                }
            } else {  //上一个人不是发起人
                //上一个人审批中
                if (previousChecker.status == 0) {
                    //等待中
                    checker.text = "等待中"
                    checker.color = 5

                    // A user queued behind a pending checker cannot act yet, so the action bar
                    // hides and the urgent bar shows instead.
                    if (checker.member_id == DaoSharedPreferences.getInstance().userId) {
                        activity.mBottom!!.visibility = View.GONE
                        activity.llUrgentBottom!!.visibility = View.VISIBLE
                    }
                }
                //上一个人审批通过
                if (previousChecker.status == 1) {
                    //审批中
                    if (checker.status == 0) {
                        //代表审批中
                        checker.text = "审批中"
                        checker.color = 4
                        // Unlike the branch right after the applicant, this one leaves
                        // llUrgentBottom alone, and for another user it only hides mBottom.
                        if (checker.member_id == DaoSharedPreferences.getInstance().userId) {
                            activity.mBottom!!.visibility = View.VISIBLE
                            activity.llUrgent!!.visibility = View.GONE
                        } else {
                            activity.mBottom!!.visibility = View.GONE
                        }
                    }

                    //审批通过
                    if (checker.status == 1) {
                        checker.text = "审批通过"
                        checker.color = 2
                    }
                    //审批拒绝
                    if (checker.status == 2) {
                        checker.text= "审批拒绝"
                        checker.color = 3
                    }
                    if (checker.status == 3){
                        checker.text = "转交审批"
                        checker.color = 6
                    }
                }
                //上一个人审批拒绝
                if (previousChecker.status == 2) {
                    //审批终止
                    checker.text = "审批终止"
                    checker.color = 3
                }

                // A transferred previous checker is handled exactly like an approved one, so the
                // next checker is labelled by its own status.
                if (previousChecker.status == 3){
                    //审批中
                    if (checker.status == 0) {
                        //代表审批中
                        checker.text = "审批中"
                        checker.color = 4
                        if (checker.member_id == DaoSharedPreferences.getInstance().userId) {
                            activity.mBottom!!.visibility = View.VISIBLE
                            activity.llUrgent!!.visibility = View.GONE
                        } else {
                            activity.mBottom!!.visibility = View.GONE
                        }
                    }

                    //审批通过
                    if (checker.status == 1) {
                        checker.text = "审批通过"
                        checker.color = 2
                    }
                    //审批拒绝
                    if (checker.status == 2) {
                        checker.text = "审批拒绝"
                        checker.color = 3
                    }
                    if (checker.status == 3){
                        checker.text = "转交审批"
                        checker.color = 6
                    }
                }
            }
        }
        // The adapter receives the list only after every label is set; the status switch below can
        // still override the bottom-bar visibility chosen in the loop.
        activity.mAdapter!!.setDataSource(activity.mCheckers)

        // The corner radius is 1.5dp converted to pixels for the current screen density.
        GlideUtil.loadRoundFour(activity.mContext, activity.mHeaderAvatar, bean.avatar, SizeUtils.dp2px(activity.mContext, 1.5f));
        // level_status 1 hides the badge, 2 shows icon_jjzt, and any other value, including 0,
        // shows icon_swhj.
        if (bean.level_status == 1) {
          activity.ivLevelStatus!!.visibility= View.GONE
        } else if (bean.level_status == 2) {
            activity.ivLevelStatus!!.visibility= View.VISIBLE
            activity.ivLevelStatus!!.setImageResource(R.drawable.icon_jjzt)
        } else {
            activity.ivLevelStatus!!.visibility= View.VISIBLE
            activity.ivLevelStatus!!.setImageResource(R.drawable.icon_swhj)
        }
        if (!TextUtils.isEmpty(bean.member_name)) activity.mHeaderName!!.text = bean.member_name
        // member_level_data takes precedence over time; time is only used as a yyyy-MM-dd date,
        // and if both are empty the header keeps its earlier text.
        if (!TextUtils.isEmpty(bean.member_level_data)) {
            activity.header_approve_time!!.text = bean.member_level_data
        } else {
            if (!TextUtils.isEmpty(bean.time)) activity.header_approve_time!!.text = OATimeUtils.getTime(bean.time, "yyyy-MM-dd")
        }
     // Any positive new_read count shows the tag; zero or negative hides it.
     activity.  mTagsIv!!.visibility = if (bean.new_read > 0) View.VISIBLE else View.GONE

        activity.mStatus = bean.status
        activity.mType = bean.type
        // Statuses 0 and 3 both show the waiting text and yellow icon. Statuses 1 and 2 show a
        // result logo instead of text and hide both bottom bars, overriding what the checker loop
        // set. Status 3 forces mBottom visible whoever the user is, and a status outside 0 to 3
        // leaves the header untouched.
        when (activity.mStatus) {
            0 -> {
                activity.    mHeaderResult!!.visibility = View.VISIBLE
                activity.    header_approve_result_logo!!.visibility= View.GONE
                activity.   mHeaderResult!!.text = "等待审批"
                activity.  mHeaderResult!!.setTextColor(activity.resources.getColor(R.color.approval))
                activity.  mHeaderIconResult!!.setImageResource(R.drawable.huang)
                activity.  mHeaderIconResult!!.visibility = View.VISIBLE

                // For type 1 the urgent bar shows, and the back control appears only when is_back
                // is exactly 1.
                if (bean.type == 1) {
                    activity. llUrgentBottom!!.visibility = View.VISIBLE
                    if (bean.is_back == 1) {
                        activity. llBack!!.visibility = View.VISIBLE
                    } else {
                        activity. llBack!!.visibility = View.GONE
                    }
                } else {
                    activity. llBack!!.visibility = View.GONE

                }

            }
            1 -> {
                activity.    mHeaderResult!!.setText(R.string.approved)
                activity.   mHeaderResult!!.setTextColor(activity.resources.getColor(R.color.green_txt))
                activity.  header_approve_result_logo!!.setImageResource(R.drawable.icon_sp_pass)
                activity.    mHeaderResult!!.visibility = View.GONE
                activity.    header_approve_result_logo!!.visibility= View.VISIBLE
                activity.  mHeaderIconResult!!.visibility = View.VISIBLE
                activity.  mHeaderIconResult!!.setImageResource(R.drawable.lvse)
                activity.  mBottom!!.visibility = View.GONE
                activity.  llUrgentBottom!!.visibility = View.GONE
            }
            2 -> {
                activity.  header_approve_result_logo!!.setImageResource(R.drawable.icon_sp_refuse)
                activity.    mHeaderResult!!.visibility = View.GONE
                activity.    header_approve_result_logo!!.visibility= View.VISIBLE

                activity.   mHeaderResult!!.setText(R.string.approval_refused)
                activity.  mHeaderResult!!.setTextColor(activity.resources.getColor(R.color.oa_red_normal))
                activity.  mHeaderIconResult!!.visibility = View.VISIBLE
                activity.  mHeaderIconResult!!.setImageResource(R.drawable.hong)
                activity.  mBottom!!.visibility = View.GONE
                activity.  llUrgentBottom!!.visibility = View.GONE
            }
            3 -> {
                activity.    mHeaderResult!!.visibility = View.VISIBLE
                activity.    header_approve_result_logo!!.visibility= View.GONE
                activity.   mHeaderResult!!.text = "等待审批"
                activity.  mHeaderResult!!.setTextColor(activity.resources.getColor(R.color.approval))
                activity.  mHeaderIconResult!!.setImageResource(R.drawable.huang)
                activity.  mHeaderIconResult!!.visibility = View.VISIBLE
                activity.  mBottom!!.visibility = View.VISIBLE
                activity.  llUrgentBottom!!.visibility = View.VISIBLE
            }
        }
        // mType picks the notify area. Type 1 changes it only for statuses 1 and 2, where status 2
        // swaps llNotify for onlyMessageLayout. Type 2 with status 0 or 1 depends on checkStatus
        // being the string "3" or "1", and any other value changes nothing. Type 3 always shows
        // only the message layout.
        when (activity.mType) {
            1 -> if (activity.mStatus == 1 || activity.mStatus == 2) {
                // 同意缩小，审批结果，已经通过
                activity.   findViewById<RelativeLayout>(R.id.llNotify_parent).visibility = View.VISIBLE
                activity.   llNotify!!.visibility = View.VISIBLE
                if (activity.mStatus==2){
                    activity.   llNotify!!.visibility = View.GONE
                    activity.   findViewById<RelativeLayout>(R.id.onlyMessageLayout)?.visibility = View.VISIBLE
                }
            }
            2 -> if (activity.mStatus == 0 || activity.mStatus == 1) {
                //审核中,进行
                if (bean.checkStatus.equals("3")) {
                    // With checkStatus "3", an approved item shows only the message layout, while
                    // a pending one shows the urgent controls and hides the notify area.
                    if (activity.mStatus == 1) {
                        activity. findViewById<RelativeLayout>(R.id.llNotify_parent).visibility = View.VISIBLE
                        activity. llUrgentBottom!!.visibility = View.GONE
                        activity. llNotify!!.visibility = View.GONE
                        activity. findViewById<RelativeLayout>(R.id.onlyMessageLayout)?.visibility = View.VISIBLE
                    } else {
                        activity. llUrgentBottom!!.visibility = View.VISIBLE
                        activity. llUrgent?.visibility = View.VISIBLE
                        activity. findViewById<RelativeLayout>(R.id.llNotify_parent).visibility = View.GONE
                    }
                } else if (bean.checkStatus.equals("1")) {
                    //审批中
                    activity. findViewById<RelativeLayout>(R.id.llNotify_parent).visibility = View.VISIBLE
                    activity. llNotify!!.visibility = View.GONE
                    activity. findViewById<RelativeLayout>(R.id.onlyMessageLayout)?.visibility = View.VISIBLE
                }
            } else if (activity.mStatus == 2) {
                //审核拒绝
                activity.    findViewById<RelativeLayout>(R.id.llNotify_parent).visibility = View.VISIBLE
                activity.    llUrgentBottom!!.visibility = View.GONE
                activity.    llNotify!!.visibility = View.GONE
                activity.    findViewById<RelativeLayout>(R.id.onlyMessageLayout)?.visibility = View.VISIBLE
            }
            3 -> {
                //知会人确认
                activity. findViewById<RelativeLayout>(R.id.llNotify_parent).visibility = View.VISIBLE
                activity. llNotify!!.visibility = View.GONE
                activity. findViewById<RelativeLayout>(R.id.onlyMessageLayout)?.visibility = View.VISIBLE
            }
        }


        // Runs after every other visibility decision, so isOperate hides mBottom no matter what
        // the status or checker logic chose.
        if (activity.isOperate) {
            activity. mBottom!!.visibility = View.GONE
        }
        // The form rows are rebuilt from scratch each time, and the department row, with type -1,
        // is always first; an empty department shows 未分配.
        if (activity.mDatas != null && activity.mDatas!!.size > 0) activity.mDatas!!.clear()

        //所在部门
        val department = OAApproveDetailsDataBean()
        department.title = "所在部门"
        if (TextUtils.isEmpty(bean.department)) department.name = "未分配" else department.name = bean.department
        department.type = -1
        activity.mDatas!!.add(department)

        // resetData runs only for a non-empty data list. The search then finds the first row of
        // type 5 or 7, or leaves -1 if there is none.
        if (bean.data != null && bean.data.size > 0) activity.resetData(bean.data)
        var index = -1
        for ((i, value) in  activity.mDatas!!.withIndex()) {
            if (value.type == 5 || value.type == 7) {
                index = i
                break
            }
        }

        if (!TextUtils.isEmpty(bean.notice)) {
            // 知会人
            val noticer = OAApproveDetailsDataBean()
            noticer.title = "知会人"
            noticer.name = bean.notice
            noticer.type = -1
            // The notice row goes just before that row, or at the end. For rows [department, type
            // 1, type 5], the notice lands at index 2, ahead of the type 5 row.
            if (-1 == index) {
                activity.mDatas!!.add(noticer)
            } else {
                activity.mDatas!!.add(index, noticer)
            }
        }
        // Because the department row was always added, the list is non-empty here whenever mDatas
        // is non-null.
        activity.mDatas?.let {
            if (it.size > 0) {
                activity.mDataAdapter!!.setDataSource(activity.mDatas)
            }
        }
        // mDetailBean is the same bean set at the top, so bean.data and mDetailBean.data are one
        // list. A first row whose name contains 薪资审批 replaces the title chosen earlier and shows
        // the salary entry.
        if (activity.mDetailBean?.data!=null&&activity.mDetailBean!!.data.size>0){
            if (!TextUtils.isEmpty(bean.data[0].name)&&activity.mDetailBean!!.data[0].name.indexOf("薪资审批")!=-1){
                activity.mTvTitle!!.setText(activity.mDetailBean!!.data[0].name)
                activity.toSalaryLayout!!.visibility = View.VISIBLE
            }else{
                activity.toSalaryLayout!!.visibility = View.GONE
            }
        }
        // Called only after every view above is filled, and it gets the same bean.
        activity. countdown(bean)
        //驳回信息
        if (activity.mID!=null){
            // mID must parse as a decimal integer, because toInt throws otherwise; the request is
            // sent with the fixed arguments 0 and 20.
            val approveid=activity.mID!!.toInt()
            activity.getApproveRebackListBiz?.request(approveid,0,20)
        }
    }

    /**
     * Dismisses the dialog and shows the server message for every failure before checking for the
     * withdrawn case.
     */
    override fun onFailure(msg: String, responseCode: Int) {
        activity.requestLoadingDialog?.dismiss()
        ToastUtil.show(activity, msg)

        // Either response code 930 or a message containing 该审批已撤回 triggers the read-state request,
        // which passes mID, mCompanyId and the fixed "416". Its result goes to
        // ApproveDetailsCallbackOnFailure, which wraps this callback.
        if (930 == responseCode || msg.contains("该审批已撤回")) {
            // update msgRead state
            SetworkMessageReadBiz(ApproveDetailsCallbackOnFailure(this)).request(activity.mID, activity.mCompanyId, "416")
        }
    }

}
