package com.belvirix.zzsh.oa.approve.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import com.app.library.activity.BaseFragment
import com.app.library.rxjava.Event
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.constants.ActivityRequestCode
import com.belvirix.zzsh.oa.activity.OAApproveNewListActivity
import com.belvirix.zzsh.oa.approve.adapter.ApproveListAdapter
import com.belvirix.zzsh.oa.approve.biz.ApproveListBiz
import com.belvirix.zzsh.oa.approve.model.ApproveCountModel
import com.belvirix.zzsh.oa.bean.ApproveListBean
import com.belvirix.zzsh.oa.biz.OAApproveUrgentBiz
import com.belvirix.zzsh.oa.widget.OAEmptyView
import com.belvirix.zzsh.utils.CustomDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xclcharts.common.DensityUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 待我审批
 */
class ApproveNeedMyFragment : BaseFragment(), RadioGroup.OnCheckedChangeListener {
    private var mApproveListBiz: ApproveListBiz? = null
    internal var mRadioGroup: RadioGroup? = null
    private var mViewstubFilterOption: View? = null
    internal var isRequest: Boolean = false
    private var mPendingRefresh = false
    internal var mApproveList: ArrayList<ApproveListBean>? = null
    internal var mCheckStatus: Int = 0
    private val mType = 2
    internal var mAdapter: ApproveListAdapter? = null
    internal var mPage = 1
    internal var mOAApproveUrgentBiz: OAApproveUrgentBiz? = null
    internal var mEmptyView: OAEmptyView? = null

    private val mCallback = object : ApproveListBiz.Callback {
        override fun onSuccess(unreadcount: Int, list: List<ApproveListBean>, count: Int, approveCount: ApproveCountModel?) {
            isRequest = false
            view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
            if (mPendingRefresh) {
                mPendingRefresh = false
                setRefresh()
                return
            }
            if (list.isNotEmpty()) {
                if (list[0].is_new == 1 || list[0].new_read == 1) {
                    //有红点
                    Event.UNREADREDDOT1.onNext(true)
                } else {
                    //无红点
                    Event.UNREADREDDOT1.onNext(false)
                }
                // 遍历list
                var unreadCount = 0
                list.forEach {
                    unreadCount += it.new_read
                }
                if (unreadCount >= 0) {
                    // 通知上一页 待我审批模块 有多少未读审批
                    Event.NEED_ME_NEW_COUNT.onNext(unreadCount)
                }
            } else {
                // 无红点
                Event.UNREADREDDOT1.onNext(false)
            }

            Event.APPROVE_ALL_COUNT.onNext(approveCount?.allCount)
            if (mCheckStatus == 0) {
                // 通知上一页 待我审批模块 有多少待处理审批
                Event.NEED_ME_COUNT.onNext(count)
                if (unreadcount >= 0) {
                    // 通知上一页 待我审批模块 有多少未读审批
                    Event.NEED_ME_UNREAD_COUNT.onNext(unreadcount)
                }
            }
            if (mCheckStatus == 2) {
                (mRadioGroup?.getChildAt(0) as RadioButton).text = "全部·$count"
                (mRadioGroup?.getChildAt(1) as RadioButton).text = "待处理·${approveCount?.toMeGoingCount}"
                (mRadioGroup?.getChildAt(2) as RadioButton).text = "已处理·${approveCount?.toMeDoneCount}"
            }
            if (mPage > 1 && list.isEmpty()) {
                Toast.makeText(activity?.applicationContext, "无更多数据", Toast.LENGTH_SHORT).show()
                return
            } else if (list.isNotEmpty()) {
                mEmptyView?.setVisible(false)
                if (mApproveList == null) {
                    mApproveList = ArrayList()
                }
                if (mPage == 1) {
                    mAdapter?.clearData()
                    mApproveList?.clear()
                }
                for (item in list) {
                    if (item.id == "1772")
                        item.is_new = 1
                }
                mApproveList?.addAll(list)
                mAdapter?.setDatas(mApproveList)
                // 如果处于此界面激活状态 开启计时任务
                if (isVisible) mAdapter?.startTimer()
                mPage++
            } else {
                val stringRes: Int = if (mCheckStatus == 2) R.string.empty_nead_approve_ else R.string.empty_nead_approve_text
                mEmptyView!!.setVisible(true).setFirstText(stringRes).setOnClickListener {
                    mEmptyView!!.setVisible(false)
                    setRefresh()
                }
            }
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            isRequest = false
            view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
            if (mPendingRefresh) {
                mPendingRefresh = false
                setRefresh()
                return
            }
            mEmptyView!!.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener {
                mEmptyView?.setVisible(false)
                setRefresh()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtils.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        return inflater.inflate(R.layout.fragment_approve_common_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mApproveList?.clear()
        mApproveList = null
        EventBusUtils.unRegister(this)
    }

    override fun findView() {
        mEmptyView = OAEmptyView(view)
        mEmptyView?.apply {
            setImage(R.drawable.work_shenpi_wofaqide_img01)
        }
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).run {
            layoutManager = LinearLayoutManager(this@ApproveNeedMyFragment.context)
            addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(this@ApproveNeedMyFragment.context, 10f)))
            mAdapter = ApproveListAdapter()
            adapter = mAdapter

            mAdapter?.apply {
                setOnItemClickListener(mOnItemClickListener)
            }
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    getLoadMoreList()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    setRefresh()
                }
            })
        }

        mAdapter?.apply {
            setOnItemTVClickListener(object : ApproveListAdapter.OnItemTVClickListener {
                override fun onItemClick(position: Int, bean: ApproveListBean?) {
                    if (bean!!.level_status < 3) {
                        if (bean.level_status == 1) {
                            CustomDialog.Builder(this@ApproveNeedMyFragment.context)
                                    .setTitle("确认加急")
                                    .setMessage("加急后，状态变更成“紧急状态”并向审批人发出提醒，在未完成审批的情况下，该审批件将每小时提醒一次")
                                    .setPositiveButton(R.string.yes) { dialog, _ ->
                                        mOAApproveUrgentBiz!!.request(bean.level_status + 1, bean.id)
                                        dialog.dismiss()
                                    }
                                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .create()
                                    .show()
                        } else if (bean.level_status == 2) {
                            CustomDialog.Builder(this@ApproveNeedMyFragment.context)
                                    .setTitle("确认加急")
                                    .setMessage("加急后，状态变更成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每小时提醒一次")
                                    .setPositiveButton(R.string.yes) { dialog, _ ->
                                        mOAApproveUrgentBiz!!.request(bean.level_status + 1, bean.id)
                                        dialog.dismiss()
                                    }
                                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .create()
                                    .show()
                        }
                    } else {
                        CustomDialog.Builder(this@ApproveNeedMyFragment.context)
                                .setTitle("无法加急")
                                .setMessage("当前已是“十万火急”状态，无法再次加急，您可点击头像发起聊天联系审批人或留言")
                                .setPositiveButton("我知道了", "#4cb6ff") { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .create()
                                .show()
                    }
                }

                override fun onItemTvClick(position: Int, bean: ApproveListBean?) {
                    val bundle = Bundle()
                    bundle.putString("extra:id", bean?.id)
                    if (!TextUtils.isEmpty(bean?.approve_type)) {
                        bundle.putString("extra:title", bean?.approve_type)
                    }
                    bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
                    bundle.putInt("extra:is_recycle_bin", 0)
                    bundle.putInt("isApprove", 0)
                    startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH)
                }
            })
        }
    }

    private val mOnItemClickListener = object : ApproveListAdapter.OnItemClickListener {
        override fun onItemClick(position: Int, bean: ApproveListBean?) {
            val bundle = Bundle()
            bundle.putString("extra:id", bean?.id)
            if (!TextUtils.isEmpty(bean?.approve_type)) {
                bundle.putString("extra:title", bean?.approve_type)
            }
            bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
            bundle.putInt("extra:is_recycle_bin", 0)
            startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH)
        }
    }

    override fun initialize() {
        arguments?.run {
            mCheckStatus = getInt("check_status", 0)
            if (mCheckStatus == 2) {
                initViewStub()
            }
        }
        mCallback.run {
            requestApproveList()
        }

        mOAApproveUrgentBiz = OAApproveUrgentBiz(object : OAApproveUrgentBiz.OnListener {
            override fun onSuccess(response: String) {
                mPage = 1
                mApproveListBiz?.request(mPage, mType, mCheckStatus)
            }

            override fun onFail(msg: String, responseCode: Int) { }
        })
    }

    class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = space
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirst && isCreateView) {
            isFirst = false
            // 不为null
            if (mAdapter != null && mAdapter != null) {
                mAdapter?.startTimer()
            }
        }
    }

    private fun requestApproveList() {
        if (mApproveListBiz == null) {
            mApproveListBiz = ApproveListBiz(mCallback)
        }
        if (!isRequest) {
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        } else {
            mPendingRefresh = true
        }
    }

    private fun initViewStub() {
        if (mViewstubFilterOption == null) {
            mViewstubFilterOption = view!!.findViewById<ViewStub>(R.id.viewstub_filter_option).inflate()
        }
        mRadioGroup = mViewstubFilterOption?.findViewById(R.id.rg_filter)
        mRadioGroup?.setOnCheckedChangeListener(this)
    }

    override fun onClick(v: View) {
    }

    fun setRefresh() {
        Log.i("TTT", "mPage=$mPage")
        if (!isRequest) {
            mPage = 1
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        }
    }

    private fun getLoadMoreList() {
        if (!isRequest) {
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        }
    }

    private fun handleSuccess(unreadCount: Int, list: List<ApproveListBean>, count: Int, approveCount: ApproveCountModel?) {
        isRequest = false
        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
        if (list != null && list.isNotEmpty()) {
            if (list[0].is_new == 1 || list[0].new_read == 1) {
                //有红点
                Event.UNREADREDDOT1.onNext(true)
            } else {
                //无红点
                Event.UNREADREDDOT1.onNext(false)
            }
            // 遍历list
            var unreadCount = 0
            list.forEach {
                unreadCount += it.new_read
            }
            if (unreadCount >= 0) {
                // 通知上一页 待我审批模块 有多少未读审批
                Event.NEED_ME_NEW_COUNT.onNext(unreadCount)
            }
        } else {
            // 无红点
            Event.UNREADREDDOT1.onNext(false)
        }

        Event.APPROVE_ALL_COUNT.onNext(approveCount?.allCount)
        if (mCheckStatus == 0) {
            // 通知上一页 待我审批模块 有多少待处理审批
            Event.NEED_ME_COUNT.onNext(count)
            if (unreadCount >= 0) {
                // 通知上一页 待我审批模块 有多少未读审批
                Event.NEED_ME_UNREAD_COUNT.onNext(unreadCount)
            }
        }
        if (mCheckStatus == 2) {
            (mRadioGroup?.getChildAt(0) as RadioButton).text = "全部·$count"
            (mRadioGroup?.getChildAt(1) as RadioButton).text = "待处理·${approveCount?.toMeGoingCount}"
            (mRadioGroup?.getChildAt(2) as RadioButton).text = "已处理·${approveCount?.toMeDoneCount}"
        }
        if (mPage > 1 && list.isEmpty()) {
            Toast.makeText(activity?.applicationContext, "无更多数据", Toast.LENGTH_SHORT).show()
            return
        } else if (list != null && list.isNotEmpty()) {
            mEmptyView?.setVisible(false)
            if (mApproveList == null) {
                mApproveList = ArrayList()
            }
            if (mPage == 1) {
                mAdapter?.clearData()
                mApproveList?.clear()
            }
            for (item in list) {
                if (item.id == "1772")
                    item.is_new = 1
            }
            mApproveList?.addAll(list)
            mAdapter?.setDatas(mApproveList)
            // 如果处于此界面激活状态 开启计时任务
            if (isVisible) mAdapter?.startTimer()
            mPage++
        } else {
            val stringRes: Int = if (mCheckStatus == 2) R.string.empty_nead_approve_ else R.string.empty_nead_approve_text
            mEmptyView!!.setVisible(true).setFirstText(stringRes).setOnClickListener {
                mEmptyView!!.setVisible(false)
                setRefresh()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH) {
            setRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.type == EventBusConfig.UPDATE_APPROVE) {
            setRefresh()
        }
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rbt_todo -> {
                mPage = 1
                mCheckStatus = 0
                requestApproveList()
            }
            R.id.rbt_processed -> {
                mPage = 1
                mCheckStatus = 1
                requestApproveList()
            }
            R.id.rbt_all -> {
                mPage = 1
                mCheckStatus = 2
                requestApproveList()
            }
        }
    }

    /**
     * 根据可见性开启或清理计时任务
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // 用户可见
        if (isVisibleToUser) {
            mAdapter?.initTimer()
            mAdapter?.startTimer()
            //用户不可见
        } else {
            mAdapter?.clearTimer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清理计时任务
        mAdapter?.clearTimer()
    }
}
