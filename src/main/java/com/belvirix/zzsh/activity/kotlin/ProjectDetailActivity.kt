/*
 * Shows one project's detail screen: it reads the project id from the launching intent, then
 * fetches the project detail and the first page of comments through separate request objects and
 * fills the views from their callbacks. The detail callback stores the bean, rebuilds the status,
 * media, participant and timeline views, and posts UP_PROJECT. Comments are paged: mPage is reset
 * to 0 on refresh and raised on load-more, and the list callback replaces the list on page 0 and
 * appends on later pages. Tapping your own comment offers deletion, and tapping someone else's
 * makes it the reply target that sendCommit uses; a successful add or delete reloads the list from
 * page 0.
 */
package com.belvirix.zzsh.activity.kotlin

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseKtActivity
import com.app.library.utils.AppUtil
import com.app.library.utils.DialogUtil
import com.app.library.utils.ScreenUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.kotlin.ProjectDetailCommentAdapter
import com.belvirix.zzsh.adapter.kotlin.ProjectJoinPeopleAdapter
import com.belvirix.zzsh.bean.ProjectDetailBean
import com.belvirix.zzsh.bean.ProjectDetailCommentBean
import com.belvirix.zzsh.bean.UserInfo
import com.belvirix.zzsh.biz.kotlin.ProjectDetailBiz
import com.belvirix.zzsh.biz.kotlin.ProjectDetailCommentAddBiz
import com.belvirix.zzsh.biz.kotlin.ProjectDetailCommentDeleteBiz
import com.belvirix.zzsh.biz.kotlin.ProjectDetailCommentListBiz
import com.belvirix.zzsh.biz.kotlin.ProjectDetailProjectFinishBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.extend.setBgColor
import com.belvirix.zzsh.extend.toast
import com.belvirix.zzsh.oa.adapter.OAAnnexAdapter
import com.belvirix.zzsh.oa.adapter.OAPictureAdapter
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.TimeUtil
import com.belvirix.zzsh.utils.ToastUtil
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import kotlinx.android.synthetic.main.activity_project_detail.*

/**
 * 项目模块的详情页面
 */
class ProjectDetailActivity : BaseKtActivity(), View.OnClickListener {

    // Last loaded detail; null until the first detail callback, and refreshUI does nothing while
    // it is null.
    private var mBean : ProjectDetailBean? = null

    private var mPictureAdapter: OAPictureAdapter? = null
    private var mAnnexAdapter: OAAnnexAdapter? = null
    private var mJoinPeopleAdapter: ProjectJoinPeopleAdapter? = null
    private var mCommentAdapter: ProjectDetailCommentAdapter? = null

    // Set once in initialize from the intent extra; every request on this screen sends it.
    private var projectId = ""  //项目id
    private var addCommentBiz: ProjectDetailCommentAddBiz? = null
    private var mDetailBiz: ProjectDetailBiz? = null
    private var mConmentListBiz: ProjectDetailCommentListBiz? = null
    private var deleteCommentBiz: ProjectDetailCommentDeleteBiz? = null
    private var finishProjectBiz: ProjectDetailProjectFinishBiz? = null

    // Zero-based comment page index sent with each list request, together with the page size of 20
    // below.
    private var mPage = 0
    private val mSize = 20
    // Read once when the activity is created; its member_id is matched against a comment's
    // memberId to choose between delete and reply.
    private var myInfo: UserInfo = DaoSharedPreferences.getInstance().userInfo
    // Reply target: null means a plain comment. The add callbacks, the comment button and the
    // delete dialog's dismiss all clear it.
    private var mCommentBean: ProjectDetailCommentBean? = null        //当前执行评论操作时的bean
    private var commentStr = ""

    /**
     * 项目详情的回调
     */
    private val mProjectDetailCallBack = object : ProjectDetailBiz.OnCallBackListener {
        // The bean is kept before refreshUI runs, because refreshUI reads mBean rather than a
        // parameter.
        override fun onSuccess(bean: ProjectDetailBean) {
            mBean = bean
            refreshUI()
            EventBusUtils.post(EventBusConfig.UP_PROJECT)
        }

        override fun onFail(msg: String, responseCode: Int) {
            toast(this@ProjectDetailActivity, msg)
        }

    }

    /**
     * 评论列表的回调
     */
    private val mCommentListCallBack = object : ProjectDetailCommentListBiz.OnCallBackListener {
        override fun onSuccess(beans: List<ProjectDetailCommentBean>) {
            // Page 0 replaces the list, and the header count is taken from the size of this
            // response alone.
            if (mPage == 0) {
                findViewById<TextView>(R.id.commentCountTv).text = "事务追踪（" + beans.size + "）"
                mCommentAdapter?.clear()
            } else {
                // Only later pages stop the load-more indicator; a page-0 refresh is not started
                // by that indicator.
                mSmartRefreshLayout.finishLoadMore()
            }
            mCommentAdapter?.addAll(beans)
        }

        override fun onFail(msg: String, responseCode: Int) {
            toast(this@ProjectDetailActivity, msg)
            // A failed load-more steps the page back so that the next pull asks for the same page
            // again, e.g. page 2 fails, mPage becomes 1, and the next pull requests 2 again.
            if (mPage > 0) {
                mPage--
                mSmartRefreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * 添加评论的回调
     */
    private val mCommentAddCallBack = object : ProjectDetailCommentAddBiz.OnCallBackListener {
        override fun onSuccess(bean: ProjectDetailCommentBean) {
            // The list is reloaded from page 0 so that the new comment appears, and the reply
            // target is dropped so that the next send is a plain comment.
            refreshCommentList()
            mCommentBean = null
        }

        override fun onFail(msg: String, responseCode: Int) {
            toast(this@ProjectDetailActivity, msg)
            mCommentBean = null
        }
    }

    /**
     * 删除评论的回调
     */
    private var onDeleteCallBack = object : ProjectDetailCommentDeleteBiz.OnCallBackListener {
        override fun onSuccess() {
            refreshCommentList()
        }

        override fun onFail(msg: String, responseCode: Int) {
            toast(this@ProjectDetailActivity, msg)
        }
    }

    /**
     * 项目完成的回调
     */
    private val mProjectFinishCallBack = object : ProjectDetailProjectFinishBiz.OnCallBackListener {
        override fun onSuccess() {
            // Only the finish button is hidden here; the status label keeps its old state until
            // the detail is loaded again.
            finishLayout.visibility = View.GONE
        }

        override fun onFail(msg: String, responseCode: Int) {
            toast(this@ProjectDetailActivity, msg)
        }

    }

    override fun onCreateKt(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_project_detail)
    }

    override fun findView() {
        titleTv.text = "项目详情"
        mPictureAdapter = OAPictureAdapter(this)
        mPictureGridView.adapter = mPictureAdapter
        mAnnexAdapter = OAAnnexAdapter(this)
        mAnnexListView.adapter = mAnnexAdapter
        mJoinPeopleAdapter = ProjectJoinPeopleAdapter(this)
        // Six columns, with vertical scrolling turned off in the grid itself.
        projectJoinRecyclerView.layoutManager = object : GridLayoutManager(this, 6) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        projectJoinRecyclerView.adapter = mJoinPeopleAdapter
        val linearLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Each pull raises mPage before requesting, and the failure callback undoes that.
        mSmartRefreshLayout.setOnLoadMoreListener { loadMoreCommentList() }
        mCommentAdapter = ProjectDetailCommentAdapter(this)
        mCommentAdapter?.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<ProjectDetailCommentBean> {
            override fun onItemClick(convertView: View?, position: Int, item: ProjectDetailCommentBean?) {
                item?.let {
                    // Your own comment opens the delete dialog; any other comment becomes the
                    // reply target, and the input is shown with the keyboard.
                    if (it.memberId == myInfo.member_id) {
                        showDeleteCommentTip(item)
                    } else {
                        mCommentBean = it
                        // The "reply to" hint needs both name and id; otherwise the generic hint
                        // is shown, but mCommentBean stays set, so sending still goes out as a
                        // reply.
                        if (it.memberName.isNotEmpty() && it.memberId.isNotEmpty()) {
                            commitEdt.setHint("回复" + mCommentBean?.memberName)
                        } else {
                            commitEdt.setHint("评论")
                        }
                        mInputLayout.visibility = View.VISIBLE
                        AppUtil.showingSoftInput(this@ProjectDetailActivity, commitEdt)
                    }
                }
            }
        })
        mRecyclerView.adapter = mCommentAdapter
        mRecyclerView.layoutManager = linearLayoutManager

        // mInputLayout is registered as well, so tapping the input area outside its children hides
        // it.
        setViewsOnClick(this, leftImgb, finishLayout, commentLayout, sendButton, mInputLayout)
    }

    override fun initialize() {
        projectId = intent.getStringExtra(IntentConfig.ID)
        getDetailData()
        refreshCommentList()
    }

    override fun onClick(v: View?) {
        //对没有重点customView的控件进行点击事件的设置
        when (v?.id) {
            //点击头部返回事件
            R.id.leftImgb -> {
                finish()
            }
            //点击完成按钮事件
            R.id.finishLayout -> {
                finishProject()

            }
            //点击评论事件
            R.id.commentLayout -> {
                // Clears any reply target so that the send becomes a plain comment; unlike the
                // item click, it does not open the keyboard.
                mCommentBean = null
                commitEdt.hint = "评论"
                mInputLayout.visibility = View.VISIBLE
            }
            R.id.mInputLayout -> {
                // INVISIBLE rather than GONE, so the layout keeps its space.
                mInputLayout.visibility = View.INVISIBLE
            }
            //发送按钮
            R.id.sendButton -> {
                commentStr = commitEdt.text.toString()
                sendCommit(commentStr)
            }
        }
    }

    /**
     * 根据请求到的数据刷新页面ui
     */
    private fun refreshUI() {
        mBean?.let {
            var joinPeoples = it.partinIds.split(",") //参与人id
            var compleStatus = it.compleStatus //完成状态
            // Status 1 shows a blue "finished" label, 2 shows a red "not finished" label, and 3
            // hides the label; any other value leaves the label as it was.
            if (compleStatus == 1) {
                setBgColor(statuTv, R.color.blue_txt)
                statuTv.setText("该项目已完成")
                statuTv.visibility = View.VISIBLE
            } else if (compleStatus == 2) {
                statuTv.visibility = View.VISIBLE
                statuTv.setText("该项目未完成")
                setBgColor(statuTv, R.color.red)
            } else if (compleStatus == 3) {
                statuTv.visibility = View.GONE
            }
            // The finish button shows only when the status is neither 1 nor 2.
            finishLayout.visibility = if(it.compleStatus==1 || it.compleStatus==2) View.GONE else View.VISIBLE
            projectNameTv.setText(it.title)
            projectContentTv.text = it.content
            mPictureAdapter?.setDataSource(it.pic)
            mPictureGridView.visibility = if (it.pic.size > 0) View.VISIBLE else View.GONE
            mAnnexAdapter?.setDataSource(it.attach)
            mAnnexListView.visibility = if (it.attach.size > 0) View.VISIBLE else View.GONE
            //参与人
            mJoinPeopleAdapter?.let { adapter ->
                adapter.setStatus(compleStatus)
                adapter.addAll(it.partinMember)
            }
            tvCurrentTime.setText("当前时间 ： " + TimeUtil.getDateLine(it.currentTime))
            task_tv_start.setText("开始时间\n" + TimeUtil.LineString2StringTimeToMin(it.startTime))//开始时间
            task_tv_end.setText("结束时间\n" + TimeUtil.LineString2StringTimeToMin(it.endTime))//结束时间
            var screenWidth = ScreenUtil.getInstance().screenWidth
            // Left offset that centres the timeline bar on screen, e.g. a screen of 1080 and a bar
            // of 600 give 240.
            var location = (screenWidth - ivTime.width) / 2
            // A null current time counts as 0; all times are parsed as numbers of seconds.
            var currentTime = it.currentTime ?: "0"
            if (currentTime.toDouble() >= it.endTime.toDouble()) { //任务已结束
                var params = ivLocation.layoutParams as LinearLayout.LayoutParams
                // An ended task puts the marker's centre at the bar's right end, e.g. 240 + 600 -
                // 20 = 820 for a marker 40 wide.
                params.leftMargin = location - ivLocation.width / 2 + ivTime.width
                ivLocation.layoutParams = params
                ivEnd.visibility = View.VISIBLE  //任务已结束
                task_tv_remaining_time.visibility = View.GONE //隐藏剩余时间
            } else { //任务未结束
                ivEnd.visibility = View.GONE //任务未结束
                task_tv_remaining_time.visibility = View.VISIBLE //显示剩余时间

                var params = ivLocation.layoutParams as LinearLayout.LayoutParams
                // The marker's centre is placed at the elapsed fraction of the bar, e.g. start
                // 1000, end 2000, now 1500, bar 600, offset 240 and marker 40 give 0.5 * 600 + 240
                // - 20 = 520.
                params.leftMargin = ((((currentTime.toDouble() - it.startTime.toDouble())) / (it.endTime.toDouble() - (it.startTime.toDouble()))) * (ivTime.width.toDouble()) + location - (ivLocation.width / 2).toDouble()).toInt()
                ivLocation.layoutParams = params
                var remainingTime = it.endTime.toDouble() - currentTime.toDouble()//单位为秒
                // Values under one hour are shown as whole minutes, e.g. 3000 s gives 50; longer
                // values are truncated to whole hours, e.g. 7199 s gives 1.
                if (remainingTime < 3600) {//小于、以分钟为单位
                    task_tv_remaining_time.setText("剩余时间\n " + (remainingTime / 60).toInt() + " 分钟")
                } else {//以小时为单位
                    task_tv_remaining_time.setText("剩余时间\n " + (remainingTime / 3600).toInt() + " 小时")
                }
            }
        }
    }

    /**
     * 获取详情数据
     */
    private fun getDetailData() {
        // Each request object is created on first use and then reused, keeping the same callback.
        if (mDetailBiz == null) {
            mDetailBiz = ProjectDetailBiz(mProjectDetailCallBack)
        }
        mDetailBiz?.request(projectId)
    }

    /**
     * 刷新评论列表
     */
    private fun refreshCommentList() {
        // The page is reset before the request so that the list callback sees 0 and clears the
        // adapter.
        mPage = 0
        if (mConmentListBiz == null) {
            mConmentListBiz = ProjectDetailCommentListBiz(mCommentListCallBack)
        }
        mConmentListBiz?.request(projectId, mPage, mSize)
    }

    /**
     * 加载更多评论
     */
    private fun loadMoreCommentList() {
        mPage++
        mConmentListBiz?.request(projectId, mPage, mSize)
    }

    /**
     * 发送评论
     */
    private fun sendCommit(commentStr: String) {
        // Empty text shows a toast and returns, so the input stays open.
        if (TextUtils.isEmpty(commentStr)) {
            ToastUtil.show(this, "请输入评论内容")
            return
        }
        if (addCommentBiz == null) {
            addCommentBiz = ProjectDetailCommentAddBiz(mCommentAddCallBack)
        }
        // A local copy allows the null check; a reply also sends the target comment's memberId and
        // id.
        val commentBean = mCommentBean
        if (commentBean == null) {
            addCommentBiz?.request(projectId, commentStr)
        } else {
            addCommentBiz?.request(projectId, commentStr, commentBean.memberId, commentBean.id)
        }
        // The field is cleared and hidden at once, without waiting for the result, so a failed
        // send loses the typed text from the input.
        commitEdt.setText("")
        mInputLayout.visibility = View.INVISIBLE
        AppUtil.hideSoftInput(this)
    }

    /**
     * 删除评论提示框(非自己的评论时不显示)
     */
    private fun showDeleteCommentTip(item: ProjectDetailCommentBean) {
        // Confirming deletes by comment id; the list refreshes only from the delete callback.
        val tipDialog = DialogUtil.createDialog(this, "是否删除'" + item.content + "'这条评论？", DialogInterface.OnClickListener { _, _ -> deleteCommit(item.id) })
        // Any dismissal, whether confirmed or not, hides the keyboard and drops the reply target.
        tipDialog.setOnDismissListener {
            AppUtil.hideSoftInput(this)
            mCommentBean = null
        }
        tipDialog.show()
    }

    /**
     * 删除评论
     */
    private fun deleteCommit(commentId: String) {
        if (deleteCommentBiz == null) {
            deleteCommentBiz = ProjectDetailCommentDeleteBiz(onDeleteCallBack)
        }
        deleteCommentBiz?.request(commentId)
    }

    /**
     * 项目完成
     */
    private fun finishProject() {
        if (finishProjectBiz == null) {
            finishProjectBiz = ProjectDetailProjectFinishBiz(mProjectFinishCallBack)
        }
        // On success the callback hides the finish button; on failure it only shows a toast.
        finishProjectBiz?.request(projectId)
    }

}
