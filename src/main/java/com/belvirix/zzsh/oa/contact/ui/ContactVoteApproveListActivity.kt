/*
 * Shows a paged list of votes awaiting approval and loads each page of 20 through
 * OAVoteApproveList, which answers through onSuccess or onFailure. Pull-to-refresh and load-more
 * share the isRefresh and isLoadMore flags: each gesture is turned away while the other kind of
 * request is running. pageNum counts pages from 0. The filter dialog changes search_type and
 * restarts from page 0. An EventBus message reloads page 0, or is put off through pendingRefresh
 * while a load-more is running. Both callbacks clear the flags and then run any reload that was
 * put off.
 */
package com.belvirix.zzsh.oa.contact.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.app.library.utils.event_utils.VoteCircleUpDateMessage
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.contact.adapter.ContactApproveVoteAdapter
import com.belvirix.zzsh.oa.contact.biz.OAVoteApproveList
import com.belvirix.zzsh.oa.contact.dialog.VoteAllFilterDialog
import com.belvirix.zzsh.oa.contact.model.VoteInfoModel
import com.belvirix.zzsh.utils.StatusBarUtils
import com.belvirix.zzsh.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_contact_vote_approve_list.*

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContactVoteApproveListActivity : OABaseActivity(), ContactApproveVoteAdapter.OnItemClickListener,
        OAVoteApproveList.OnCallbackListener, VoteAllFilterDialog.CallbackListener {

    private var mContxt: Context? = null
    private var mAdapter: ContactApproveVoteAdapter? = null
    private var getVoteAppListData: OAVoteApproveList? = null
    /*** 加载更多相关 */
    private var pageNum = 0
    /**
     * True while a page-0 reload is running; onFailure uses it to choose between the full error
     * view and a toast.
     */
    private var isRefresh = false
    private var isLoadMore = false
    private var voteAllFilterDialog: VoteAllFilterDialog?=null
    /**
     * Set when a vote-change event comes in during a load-more. runPendingRefresh consumes it once
     * that request finishes.
     */
    private var pendingRefresh = false
    /*** 搜索的类型 */
    private var search_type = "0"

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_contact_vote_approve_list)
        StatusBarUtils.setStatusBar(Color.parseColor("#ffffff"), this)
        mContxt = this@ContactVoteApproveListActivity
        // Paired with the unregister in onDestroy, so the bus keeps no reference to the finished
        // activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun findView() {
        mSmartRefreshLayout
                ?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        isLoadMore = true
                        // While a refresh is running, the spinner is stopped and no page is
                        // requested; otherwise the next page is fetched, e.g. pageNum 2 becomes 3.
                        if (!isRefresh) {
                            pageNum++
                            getData(pageNum,search_type)
                        } else {
                            isLoadMore = false
                            mSmartRefreshLayout?.finishLoadMore()
                        }
                    }

                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        isRefresh = true
                        // Mirrors onLoadMore: a refresh during a load-more is dropped, and a
                        // normal refresh starts again from page 0.
                        if (!isLoadMore) {
                            pageNum = 0
                            getData(pageNum, search_type)

                        } else {
                            isRefresh = false
                            mSmartRefreshLayout?.finishRefresh()
                        }
                    }
                })
        setViewsOnClick(this, tv_filter, iv_vote_appvore_back)
    }

    override fun initialize() {
        tv_title.text = "投票审核"
        mAdapter = ContactApproveVoteAdapter()
        mAdapter?.setOnItemClickListener(this)
        mVoteApproveRec?.layoutManager = LinearLayoutManager(mContxt)
        mVoteApproveRec?.adapter = mAdapter
        voteAllFilterDialog= VoteAllFilterDialog(this)
        voteAllFilterDialog?.setCallbackListener(this)
        // The first load counts as a refresh, so a failure shows the error view rather than the
        // "no more" toast.
        isRefresh = true
        getData(0,search_type)
    }

    fun getData(page: Int,search_type:String) {
        // Created on the first request and reused after that; every request asks for 20 items.
        if (getVoteAppListData == null) {

            getVoteAppListData = OAVoteApproveList(this)
        }
        getVoteAppListData
                ?.request(page, 20,search_type)
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_filter->{
                voteAllFilterDialog?.show()
            }
            R.id.iv_vote_appvore_back -> {
                finish()
            }
        }
    }

    override fun onSuccess(votes: ArrayList<VoteInfoModel>, total_count:Int) {
        error_view.visibility = View.GONE
        mSmartRefreshLayout.visibility = View.VISIBLE
        tv_all_approve.text="所有投票· $total_count"
        // A refresh replaces the list and a load-more appends to it, so this flag must still be
        // set when the reply arrives.
        if (!isLoadMore) {
            mAdapter?.setData(votes)
            mSmartRefreshLayout?.finishRefresh()
        } else {
            mAdapter?.addData(votes)
            mSmartRefreshLayout?.finishLoadMore()
        }
        isRefresh = false
        isLoadMore = false
        runPendingRefresh()
    }

    override fun onFailure(msg: String, responseCode: Int) {

        if (isRefresh) {
            error_view.visibility = View.VISIBLE
            mSmartRefreshLayout.visibility = View.GONE
            // A response code of 201 sets the header count to zero.
            if(responseCode==201){
                tv_all_approve.text="所有投票· 0"

            }
            mSmartRefreshLayout?.finishRefresh()
        } else {
            mSmartRefreshLayout?.finishLoadMore()
            // Rolls back the page advanced in onLoadMore so the next swipe asks for it again: a
            // failed page 3 leaves pageNum at 2, and the next load-more requests 3.
            if (isLoadMore && pageNum > 0) pageNum--
            ToastUtil.showTosat(mContext, "沒有更多了")
        }

        // The flags are cleared before runPendingRefresh, so the reload that was put off is not
        // treated as overlapping this request.
        isRefresh = false
        isLoadMore = false
        runPendingRefresh()
    }

    /**
     * Callback from the filter dialog: a non-null value becomes the new search_type, empties the
     * list and reloads page 0.
     */
    override fun onClick(value: String?) {

        pageNum=0
        isRefresh=true
        value?.let {
            search_type=it
            mAdapter?.clearData()
            tv_all_approve.text="所有投票·0"
            getData(pageNum, it)
        }
    }

    override fun onItemClick(position: Int, bean: VoteInfoModel) {
        val intent = Intent(this, ContactVoteInfoActivity::class.java)
        intent.putExtra("extra:vote_id", bean.id)
        intent.putExtra("approve_list", "1")
        startActivity(intent)
    }

    /*** 投票详情投票改变 刷新投票列表 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setRefreshListData(message: VoteCircleUpDateMessage) {
        // Refreshing now would let the page-0 reply arrive while isLoadMore is set, and onSuccess
        // would append it instead of replacing the list. So the reload waits for the current
        // callback.
        if (isLoadMore) {
            pendingRefresh = true
            return
        }
        isRefresh = true
        pageNum = 0
        getData(pageNum,search_type)
    }

    /**
     * Runs at most one deferred reload, since the flag is cleared before the request is made.
     */
    private fun runPendingRefresh() {
        if (!pendingRefresh) return
        pendingRefresh = false
        isRefresh = true
        pageNum = 0
        getData(pageNum, search_type)
    }

}
