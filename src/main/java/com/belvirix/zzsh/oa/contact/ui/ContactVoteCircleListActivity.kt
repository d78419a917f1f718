/*
 * Shows a paged, pull-to-refresh list of vote-circle entries and lets the user filter, add, edit,
 * open or close, and delete them. getData asks OAVoteCircleLists for pages of 10, and the results
 * come back to onSuccess or onFailure, which read the isRefresh and isLoadMore flags to choose
 * between replacing and appending, then clear both flags. Row actions go through
 * OAVoteCircleOpenBiz, whose callback reads the positon and cron_status saved at click time to
 * patch a single row. A filter choice, an OK result from the add screen and a
 * VoteCircleUpDateMessage event each reload from page 0.
 */
package com.belvirix.zzsh.oa.contact.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.app.library.utils.event_utils.VoteCircleUpDateMessage
import com.app.library.utils.event_utils.VoteManagerMessage
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.contact.adapter.ContactVoteCircleAdapter
import com.belvirix.zzsh.oa.contact.biz.OAVoteCircleLists
import com.belvirix.zzsh.oa.contact.biz.OAVoteCircleOpenBiz
import com.belvirix.zzsh.oa.contact.dialog.VoteCircleFilterDialog
import com.belvirix.zzsh.oa.contact.model.VoteCircleInfoModel
import com.belvirix.zzsh.utils.CustomDialog
import com.belvirix.zzsh.utils.StatusBarUtils
import com.belvirix.zzsh.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_contact_vote_circle_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity itself receives the list results, the adapter's row clicks and the filter dialog's
 * choice.
 */
class ContactVoteCircleListActivity : OABaseActivity(), OAVoteCircleLists.OnCallbackListener, ContactVoteCircleAdapter.OnItemClickListener, VoteCircleFilterDialog.CallbackListener {

    private lateinit var mContxt: Context
    /**
     * isLoadMore and isRefresh block overlap: each pull handler checks the other flag and cancels
     * itself if it is set, and both flags are cleared in onSuccess and onFailure.
     */
    private var isLoadMore = false
    private var getVoteCircleListData: OAVoteCircleLists? = null
    private var isRefresh: Boolean = false
    private var mAdapter: ContactVoteCircleAdapter? = null
    /**
     * Zero-based page index sent with each request; it goes up on load-more, is rolled back when a
     * load-more fails, and is reset to 0 on every reload.
     */
    private var pageNum: Int = 0
    private var mVoteCircleFilterDialog: VoteCircleFilterDialog? = null
    /**
     * Status of the row when open or close was tapped, read later in onOpenSuccess to pick the
     * toast and the new status; -1 until the first tap.
     */
    private var cron_status = -1
    /**
     * Index of the row last acted on, shared by the open/close and delete callbacks, so a second
     * action before the first one returns overwrites it.
     */
    private var positon = -1
    private var mOAVoteCircleOpenBiz: OAVoteCircleOpenBiz? = null
    /**
     * Filter value sent with every request; starts as "0" and is replaced by the filter dialog's
     * choice.
     */
    private var search_type = "0"

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_contact_vote_circle_list)
        StatusBarUtils.setStatusBar(Color.parseColor("#ffffff"), this)
        mContxt = this
        // Registration here is paired with unregister in onDestroy, so events reach only a live
        // activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun findView() {
        mSmartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isLoadMore = true
                // If a refresh is still running, this load-more is cancelled at once and pageNum
                // does not change.
                if (!isRefresh) {
                    // For example, after page 0 has loaded, the first pull-up requests page 1.
                    pageNum += 1
                    getData(pageNum, search_type)
                } else {
                    isLoadMore = false
                    mSmartRefreshLayout?.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                // A refresh that starts while a load-more is running is cancelled instead of
                // resetting the page.
                if (!isLoadMore) {
                    pageNum = 0
                    getData(pageNum, search_type)
                } else {
                    isRefresh = false
                    mSmartRefreshLayout?.finishRefresh()
                }
            }
        })
        setViewsOnClick(this, tv_filter, iv_back)
    }

    override fun initialize() {
        mAdapter = ContactVoteCircleAdapter()
        mAdapter?.setOnItemClickListener(this)
        mVoteCircleRec.layoutManager = LinearLayoutManager(mContxt)
        mVoteCircleRec.adapter = mAdapter

        mVoteCircleFilterDialog = VoteCircleFilterDialog(this)
        mVoteCircleFilterDialog?.setCallbackListener(this)

        // The first page is requested before mOAVoteCircleOpenBiz exists, which is why
        // onItemOpenClick checks it for null.
        getData(0, search_type)

        mOAVoteCircleOpenBiz = OAVoteCircleOpenBiz(object : OAVoteCircleOpenBiz.OnCallbackListener {
            // type 1: open/close finished, type 2: delete finished
            override fun onOpenSuccess(type: Int) {
                when (type) {
                    1 -> {
                        // cron_status 1 means the row was open and has just been closed, so the
                        // close toast is shown; any other value shows the open toast.
                        if (cron_status == 1) {
                            ToastUtil.showTosat(this@ContactVoteCircleListActivity, "关闭成功")
                        } else {
                            ToastUtil.showTosat(this@ContactVoteCircleListActivity, "开启成功")
                        }
                        // The row is updated in place rather than reloaded: a saved status of 1
                        // becomes "2", and any other status becomes "1".
                        val bean= mAdapter?.data?.get(positon)
                        if (cron_status == 1) {
                            bean?.cron_status = "2"
                        } else {
                            bean?.cron_status = "1"
                        }
                        mAdapter?.notifyItemChanged(positon)
                    }
                    2 -> {
                        mAdapter?.data?.removeAt(positon)
                        mAdapter?.notifyDataSetChanged()
                        ToastUtil.showTosat(this@ContactVoteCircleListActivity, "删除成功")
                        // Other screens listening for VoteManagerMessage reload their data.
                        EventBus.getDefault().post(VoteManagerMessage("刷新数据"))
                        // the header reads "所有投票· <count>"; decrement the count
                        val text = tv_all_approve.text.toString().split("· ")
                        // For example, "所有投票· 12" splits into "所有投票" and "12", and the header
                        // becomes "所有投票· 11".
                        tv_all_approve.text = "所有投票· ${text[1].toInt() - 1}"
                    }
                }
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                ToastUtil.showTosat(this@ContactVoteCircleListActivity, "操作失败")
            }
        })
    }

    fun getData(page: Int, search_type: String) {
        // The list requester is created once and reused for every page and filter.
        if (getVoteCircleListData == null) {
            getVoteCircleListData = OAVoteCircleLists(this)
        }
        getVoteCircleListData?.request(page, 10, search_type)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_filter -> {
                mVoteCircleFilterDialog?.show()

            }
        }
    }


    override fun onSuccess(votes: ArrayList<VoteCircleInfoModel>, total_count: Int) {
        tv_all_approve.text = "所有投票· $total_count"
        // Initial loads, refreshes, filter changes and event reloads all leave isLoadMore false,
        // so they replace the list; only a pull-up appends.
        if (!isLoadMore) {
            mAdapter?.setData(votes)
            mSmartRefreshLayout?.finishRefresh()
        } else {
            mAdapter?.addData(votes)
            mSmartRefreshLayout?.finishLoadMore()
        }
        isRefresh = false
        isLoadMore = false
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        // A failed refresh swaps the list for error_view.
        if (isRefresh) {
            error_view.visibility = View.VISIBLE
            mSmartRefreshLayout.visibility = View.GONE
            mSmartRefreshLayout?.finishRefresh()
        } else {
            if (isLoadMore) {
                // The page is rolled back so that the next pull retries the same page: if page 2
                // fails, pageNum returns to 1 and the next pull asks for 2 again.
                pageNum -= 1
            }
            mSmartRefreshLayout?.finishLoadMore()
            // Every failure that is not a refresh ends up here, including failures of filter
            // reloads.
            ToastUtil.showTosat(this@ContactVoteCircleListActivity.mContext, "沒有更多了")
        }
        isRefresh = false
        isLoadMore = false
    }

    override fun onClick(value: String?) {
        // isRefresh is not set here, so a failed filter reload shows the toast rather than the
        // error view, while a successful one replaces the list.
        pageNum = 0
        // A null value from the dialog throws here.
        search_type = value!!
        getData(pageNum, search_type)
    }

    override fun onItemClick(position: Int, bean: VoteCircleInfoModel) {
        this.startActivity(Intent(this@ContactVoteCircleListActivity, ContactVoteCircleSystemInfo::class.java)
                .apply {
                    // The detail screen receives the row's id and type_mode under the keys "id"
                    // and "type_mode".
                    putExtra("id", bean.id)
                    putExtra("type_mode", bean.type_mode)
                })
    }

    override fun onItemDeleteClick(position: Int, bean: VoteCircleInfoModel) {
        // The position is saved now, but the delete request is sent only after the user confirms.
        positon = position
        val dialog = CustomDialog.Builder(this)
                .setMessage("您正在将此投票从循环库中删除，删除后将不再投票循环库中展示，是否确认？")
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    run {
                        // A null or non-numeric id throws here.
                        mOAVoteCircleOpenBiz?.requestDelete(bean.id?.toInt()!!, 2)
                        dialog.dismiss()
                    }
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    run {
                        dialog.dismiss()
                    }
                }.create()
        dialog.show()
    }

    override fun onItemUpdateClick(position: Int, bean: VoteCircleInfoModel) {
        var intent: Intent
        // type_mode "1" opens UpdateVoteSystemActivity and any other value opens
        // ContactVoteAddActivity; both receive the id under "extra:id", not the "id" key used by
        // onItemClick.
        if (bean.type_mode == "1") {
            intent = Intent(this, UpdateVoteSystemActivity::class.java)
        } else {
            intent = Intent(this, ContactVoteAddActivity::class.java)
        }
        intent.putExtra("extra:id", bean.id)
        this.startActivity(intent)

    }

    override fun onItemOpenClick(position: Int, bean: VoteCircleInfoModel) {
        // Parsed before anything else, so a null or non-numeric status throws before positon is
        // changed.
        cron_status = bean.cron_status?.toInt()!!

        positon = position
        if (mOAVoteCircleOpenBiz != null) {
            // An open row ("1") asks for confirmation before closing with first argument 2, a
            // closed row ("2") opens at once with first argument 1, and any other status does
            // nothing.
            if (bean.cron_status == "1") {
                val dialog = CustomDialog.Builder(this)
                        .setMessage("您正在关闭该投票，是否确认？")
                        .setPositiveButton(R.string.yes) { dialog, _ ->
                            run {
                                mOAVoteCircleOpenBiz?.requestOpenAndClose(2, bean.id?.toInt()!!, 1)
                                dialog.dismiss()
                            }
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ ->
                            run {
                                dialog.dismiss()
                            }
                        }.create()
                dialog.show()

            } else if (bean.cron_status == "2") {
                mOAVoteCircleOpenBiz?.requestOpenAndClose(1, bean.id?.toInt()!!, 1)
            }
        }
    }

    fun onAddVote(view: View) {
        // Request code 2000 is matched in onActivityResult, so a saved vote reloads this list.
        startActivityForResult(Intent(this, ContactVoteAddActivity::class.java).apply { putExtra("isHavePerToSetLoop", true) }, 2000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result triggers a reload.
        if (Activity.RESULT_OK != resultCode) return
        when (requestCode) {
            2000 -> {
                // isRefresh is set so that a failed reload shows the error view, just as a
                // pull-to-refresh failure does.
                isRefresh = true
                pageNum = 0
                getData(pageNum, search_type)

            }
        }
    }

    /**
     * Delivered on the main thread, so the reload starts from the UI thread like the other
     * triggers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setRefreshListData(message: VoteCircleUpDateMessage) {
        isRefresh = true
        pageNum = 0
        getData(pageNum, search_type)
    }

}
