/*
 * Shows approval entries found by a search, in one of two modes chosen by the "search" intent
 * extra. With any value other than 1, initialize trims the level, status and flow_type_ids extras
 * and requests a filtered list through ApproveSearchBiz. That callback routes results to
 * handleSuccess and the OAEmptyView. With 1, the search bar is shown, pull refresh and load more
 * are turned off, and each keyboard search action sends the typed keyword through ApproveListBiz.
 * That callback fills the adapter itself or shows the empty_view layout. Tapping a row opens
 * ApproveDetailsNewActivity for that entry.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.constants.ActivityRequestCode
import com.belvirix.zzsh.oa.activity.OAApproveNewListActivity
import com.belvirix.zzsh.oa.approve.adapter.ApproveListAdapter
import com.belvirix.zzsh.oa.approve.biz.ApproveSearchBiz
import com.belvirix.zzsh.oa.bean.ApproveListBean
import com.belvirix.zzsh.oa.biz.ApproveListBiz
import com.belvirix.zzsh.oa.widget.OAEmptyView
import com.belvirix.zzsh.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xclcharts.common.DensityUtil
import kotlinx.android.synthetic.main.activity_approve_search.*

class ApproveSearchActivity : ApproveBaseActivity() {
    // Handles keyword searches. It is assigned in initialize after the editor listener is set, and
    // that listener only fires on a later user action.
    private var approveListBiz: ApproveListBiz? = null
    // Created on the first requestApproveList call and reused for later ones.
    private var mApproveSearchBiz: ApproveSearchBiz? = null
    private val mCallBackListener:ApproveSearchBiz.Callback= object :ApproveSearchBiz.Callback{
        // A failed request is treated like an empty result: the message is dropped and the empty
        // view is shown.
        override fun onFailure(msg: String?, responseCode: Int) {
            handleSuccess(null)
        }
        // Non-empty lists are copied and forwarded; an empty result is forwarded as null so the
        // empty view is shown.
        override fun onSuccess(list: List<ApproveListBean>) {
            if (list.size > 0) {
                val approveList = ArrayList<ApproveListBean>()
                for (approveBean: ApproveListBean in list) {
                    approveList.add(approveBean)
                }
                handleSuccess(approveList)
            } else {
                handleSuccess(null)
            }
        }
    }
    private var searchType:Int = 0 // 1: keyword search mode, no initial list request
    private var mAdapter: ApproveListAdapter? = null
    private var mEmptyView: OAEmptyView? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        super.onCreate(savedInstanceState, tag)
        setContentView(R.layout.activity_approve_search)
    }

    // Wires the list, adapter and refresh listener using views from activity_approve_search, so
    // setContentView in onCreate must have run first.
    override fun findView() {
        val mEmptyText = findViewById<TextView>(R.id.empty_text)
        mEmptyText.text = "无搜索的内容！"
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // Rows are spaced by 10dp converted to pixels for this screen's density.
        mRecyclerView.addItemDecoration(ApproveNeedMyFragment.SpacesItemDecoration(DensityUtil.dip2px(this!!, 10F)))
        mAdapter = ApproveListAdapter()
        mRecyclerView.adapter = mAdapter
        mAdapter?.setOnItemClickListener(mOnItemClickListener)
        // refresh
        mSmartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mSmartRefreshLayout?.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mSmartRefreshLayout?.finishRefresh()
            }
        })
    }
    // As a property initializer this is built when the activity is constructed, so it is already
    // set when findView registers it.
    private val mOnItemClickListener: ApproveListAdapter.OnItemClickListener =
            object : ApproveListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, bean: ApproveListBean?) {
                    val bundle = Bundle()
                    // The details screen gets the entry id, the approve_type as title only when
                    // non-empty, the institution type from OAApproveNewListActivity, and 0 for the
                    // recycle-bin flag.
                    bundle.putString("extra:id", bean?.id)
                    if(!TextUtils.isEmpty(bean?.approve_type)){
                        bundle.putString("extra:title", bean?.approve_type ?: null)
                    }
                    bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
                    bundle.putInt("extra:is_recycle_bin", 0)
                    // Started with REQUEST_CODE_REFRESH so its result can be recognised by that
                    // code when the details screen returns.
                    startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH)
                }
            }

    override fun initialize() {
        val mTitle = findViewById<TextView>(R.id.tv_title)
        mTitle.text = "审批搜索"
        // searchType stays 0 when the extra is absent, which selects the filtered-list mode.
        if(intent.hasExtra("search")){
            searchType = intent.getIntExtra("search",0)
        }
        if(searchType == 1){
            // Keyword mode reveals the search bar and disables pull gestures, since results come
            // only from the keyboard search action.
            val layout = findViewById<LinearLayout>(R.id.searchLayout)
            layout.visibility =View.VISIBLE
            mSmartRefreshLayout.setEnableRefresh(false)
            mSmartRefreshLayout.setEnableLoadMore(false)
        }
        // Each of these three extras loses its last character when non-empty, e.g. "abc" becomes
        // "ab"; a one-character value becomes empty.
        var level = intent.getStringExtra("level")
        if(!TextUtils.isEmpty(level)) {
            level = level.substring(0, level.length -1)
        }
        var status = intent.getStringExtra("status")
        if(!TextUtils.isEmpty(status)) {
            status = status.substring(0, status.length -1)
        }
        var flow_type_ids = intent.getStringExtra("flow_type_ids")
        if(!TextUtils.isEmpty(flow_type_ids)) {
            flow_type_ids = flow_type_ids.substring(0, flow_type_ids.length -1)
        }
        edit_search.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search key is consumed. An empty box shows a prompt toast
                // instead of requesting, and other actions return false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(edit_search.text.toString())) {
                        ToastUtil.show(this@ApproveSearchActivity, "请输入内容")
                    } else {
                        // Keyword searches pass 0, two empty strings and the typed text to
                        // ApproveListBiz, so its callback, not handleSuccess, updates the list.
                        approveListBiz?.request(0,"","",edit_search?.text.toString())
                    }
                    return true
                } else
                    return false
            }

        })
        tvCancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Clears the typed keyword only; the list keeps its current results.
                edit_search.setText("")
                mAdapter?.let {
                }
            }
        })
        approveListBiz = ApproveListBiz(object : ApproveListBiz.Callback {
            // A non-empty list replaces the adapter data and hides empty_view. A null or empty
            // list clears the adapter, shows a toast and shows empty_view.
            override fun onSuccess(unreadcount: Int, list: ArrayList<ApproveListBean>?, count: Int) {
                if (list != null && list.size > 0) {
                    mAdapter?.setDatas(list)
                    val empty_view = findViewById<LinearLayout>(R.id.empty_view)
                    empty_view.visibility = View.GONE
                } else {
                    mAdapter?.clearData()
                    ToastUtil.show(this@ApproveSearchActivity, "没有您想要的内容")
                    val empty_view = findViewById<LinearLayout>(R.id.empty_view)
                    empty_view.visibility = View.VISIBLE
                }
            }
            // Failure shows the same toast and empty view but leaves existing adapter rows in
            // place.
            override fun onFailure(msg: String?, responseCode: Int) {
                ToastUtil.show(this@ApproveSearchActivity, "没有您想要的内容")
                val empty_view = findViewById<LinearLayout>(R.id.empty_view)
                empty_view.visibility = View.VISIBLE
            }
        })
        if(searchType != 1) {
            // Filtered mode requests at once with type "3", search "1" and no keyword.
            requestApproveList(level,status,"3",flow_type_ids,"1",null)
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }
    private fun requestApproveList(level:String,status:String,type:String,flow_type_ids:String,search:String?,keyword:String?) {
        if (mApproveSearchBiz== null) {
            mApproveSearchBiz = ApproveSearchBiz(mCallBackListener)
        }
        mApproveSearchBiz?.request(level,status,type,flow_type_ids,search,keyword)
    }
    // A null or empty list shows the OAEmptyView, which is built once with its image and then
    // reused. Otherwise the view is hidden, the entry whose id is "1772" gets is_new set to 1, and
    // the list goes to the adapter.
    private fun handleSuccess(list: ArrayList<ApproveListBean>?) {
        if (list == null || list.isEmpty()) {
            if (mEmptyView == null) {
                mEmptyView = OAEmptyView(this)
                mEmptyView?.setImage(R.drawable.work_shenpi_wofaqide_img01)
            }
            mEmptyView!!.setVisible(true).setFirstText(R.string.empty_no_approve_text)
        } else {
            mEmptyView?.setVisible(false)
            list.listIterator()
                    .forEach {
                        if (it.id == "1772") {
                            it.is_new = 1
                        }
                    }
            mAdapter?.setDatas(list)
        }
    }
}
