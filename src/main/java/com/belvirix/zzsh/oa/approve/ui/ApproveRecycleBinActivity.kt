/*
 * Shows the approval recycle bin as a paged list that supports pull-to-refresh and load-more,
 * opens an item's details, and can permanently delete an item after the user confirms. initialize
 * sets up the adapter and its click handlers, then requestFlowRecycleList creates the list request
 * object and asks for the first page. Refresh and load-more go through setRefresh and
 * getLoadMoreList, which both send their requests through the same mCallBackListener. That
 * listener reads isLoadMore to decide whether the page replaces the rows or is appended to them. A
 * return from the detail screen or an UPDATE_APPROVE event reloads the list from page 0.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.activity.OAApproveNewListActivity
import com.belvirix.zzsh.oa.approve.adapter.SceneWorkAdapter
import com.belvirix.zzsh.oa.approve.biz.DelFlowRecycleBiz
import com.belvirix.zzsh.oa.approve.biz.GetFlowRecycleListBiz
import com.belvirix.zzsh.oa.approve.model.ApproveRecycleBinModel
import com.belvirix.zzsh.utils.CustomDialog
import com.belvirix.zzsh.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_approve_recycle_bin.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *Description: 回收站
 */
class ApproveRecycleBinActivity : BaseFragmentActivity(), View.OnClickListener {

    private var mAdapter: SceneWorkAdapter? = null

    /**
     * Zero-based page index; load-more raises it, a failed load-more lowers it again, and a
     * refresh sets it back to 0.
     */
    private var mPage: Int = 0
    private val mPageSize: Int = 20
    /**
     * True while a refresh or load-more request is pending, and the callback sets it back to
     * false; later refresh or load-more calls do nothing while it is true.
     */
    private var isRequest: Boolean = false
    /**
     * Tells the shared callback whether the response is for an appended page or for a first page
     * that replaces the list.
     */
    private var isLoadMore: Boolean = false

    /**
     * Created on first use in requestFlowRecycleList; setRefresh and getLoadMoreList call it
     * through ?. so they send nothing until it exists.
     */
    private var mFlowRecycleListBiz: GetFlowRecycleListBiz? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_approve_recycle_bin)
        // Registration lets onMessageEvent receive events and is matched by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun findView() {

    }

    override fun initialize() {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        mSlideRecyclerView.layoutManager = layoutManager

        // The adapter starts with no rows; mCallBackListener fills it.
        mAdapter = SceneWorkAdapter(ArrayList<ApproveRecycleBinModel>())
        mSlideRecyclerView.adapter = mAdapter

        mAdapter?.setOnItemToDetailClick1(object : SceneWorkAdapter.OnItemToDetailClick {
            override fun setOnItemToDetailClick(position: Int, bean: ApproveRecycleBinModel) {
                val bundle = Bundle()
                bundle.putString("extra:id", bean.id)
                if (!TextUtils.isEmpty(bean.search_title)) {
                    bundle.putString("extra:title", bean.search_title)
                }
                // The is_recycle_bin flag of 1 and the request code 0x152 go with the id;
                // onActivityResult checks that request code and refreshes.
                bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
                bundle.putInt("extra:is_recycle_bin", 1)
                startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, 0x152)
            }
        })

        mAdapter?.setOnDeleteItemClick1(object : SceneWorkAdapter.OnDeleteItemClick {
            override fun setOnDeleteItemClick(position: Int, bean: ApproveRecycleBinModel) {
                // Nothing is sent unless the user confirms, and a null bean.id sends no request at
                // all.
                val dialog = CustomDialog.Builder(this@ApproveRecycleBinActivity)
                        .setMessage("确认删除该审批单？确认删除后将无法找回！")
                        .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { di, i ->
                            bean.id?.toInt()?.let {
                                DelFlowRecycleBiz(object : DelFlowRecycleBiz.CallBackListener{
                                    override fun onSuccess(response: String?) {
                                        // The row holding the clicked item is removed, then the
                                        // whole list is redrawn.
                                        mAdapter!!.data.remove(bean)
                                        mAdapter?.notifyDataSetChanged()
                                        // The swiped row's menu is closed on success, on failure
                                        // and on cancel.
                                        mSlideRecyclerView.closeMenu()
                                        ToastUtil.showTosat(this@ApproveRecycleBinActivity, "删除成功")
                                    }

                                    override fun onFailure(msg: String?, responseCode: Int) {
                                        ToastUtil.showTosat(this@ApproveRecycleBinActivity, msg)
                                        mSlideRecyclerView.closeMenu()
                                    }

                                }).request(it)
                            }
                        })
                        .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { di, i ->
                            di.dismiss()
                            mSlideRecyclerView.closeMenu()
                        })
                        .create()
                dialog.show()
            }

        })

        // The first page is requested before the refresh listener is attached, and this call does
        // not set isRequest.
        requestFlowRecycleList()
        mSmartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getLoadMoreList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                setRefresh()
            }
        })
    }

    /**
     * The page goes back to 0 before the guard is checked, even when the request is then skipped
     * because another one is pending.
     */
    fun setRefresh() {
        mPage = 0
        if (!isRequest) {
            mFlowRecycleListBiz?.request(mPage, mPageSize)
            isRequest = true
            isLoadMore = false
        }
    }

    /**
     * For example, after the first page (mPage 0) a load-more requests page 1, and if that fails
     * mPage goes back to 0.
     */
    private fun getLoadMoreList() {
        if (!isRequest) {
            mFlowRecycleListBiz?.let {
                mPage++
                it.request(mPage, mPageSize)
            }
            isRequest = true
            isLoadMore = true
        }
    }

    private fun requestFlowRecycleList() {
        if (mFlowRecycleListBiz == null) {
            mFlowRecycleListBiz = GetFlowRecycleListBiz(mCallBackListener)
        }

        mFlowRecycleListBiz?.request(mPage, mPageSize)
    }

    /**
     * Shared by every list request; it clears isRequest first so that the next refresh or
     * load-more can be sent.
     */
    private val mCallBackListener = object : GetFlowRecycleListBiz.CallBackListener {
        override fun onSuccess(result: List<ApproveRecycleBinModel>?) {
            isRequest = false
            if (isLoadMore) {
                mSmartRefreshLayout.finishLoadMore()
                // A non-empty page is appended, and an empty page means there is nothing left to
                // load, which is shown in a toast.
                if (result!!.size > 0) {
                    mAdapter?.addData(result)
                } else {
                    ToastUtil.showLong(this@ApproveRecycleBinActivity, "没有更多了")
                }
            } else {
                mSmartRefreshLayout.finishRefresh()
                // An empty first page clears the adapter's rows and shows error_view.
                if (result!!.size > 0) {
                    mAdapter?.replaceData(result)
                    error_view.visibility = View.GONE
                } else {
                    mAdapter?.replaceData(result)
                    error_view.visibility = View.VISIBLE
                }
            }
        }

        override fun onFailure(errMsg: String?, errCode: Int) {
            isRequest = false
            if (isLoadMore) {
                // Undoes the increment from getLoadMoreList, so the next load-more asks for the
                // same page again.
                mPage--
                mSmartRefreshLayout.finishLoadMore()
            } else {
                mSmartRefreshLayout.finishRefresh()
                // A failed refresh shows error_view but leaves the rows already shown in place.
                error_view.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code from the detail screen triggers a reload.
        if (0x152 == requestCode) {
            setRefresh()
        }
    }

    /**
     * Events arrive on the main thread, so setRefresh and the view updates it leads to run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: EventBusMessage) {
        val tag = messageEvent.type
        if (tag == EventBusConfig.UPDATE_APPROVE) {
            // Clearing the flag first makes the refresh go ahead even while another request is
            // still pending.
            isRequest = false
            setRefresh()
        }
    }

}
