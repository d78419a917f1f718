/*
 * Shows a paged list of meetings with pull-to-refresh and load-more, optionally limited to one
 * member. onCreateView reads memberId from the arguments. findView wires the refresh layout to
 * refreshData and loadMoreData and installs the adapter. initialize starts the first load. Both
 * loaders set mPage before calling OAMeetingListBiz, and the shared callback reads mPage to decide
 * whether to replace or append the list. loadMoreData does nothing until refreshData has created
 * the biz.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseFragment
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.bean.OAMeetingListBean
import com.belvirix.zzsh.oa.biz.OAMeetingListBiz
import com.belvirix.zzsh.utils.ToastUtil
import com.belvirix.zzsh.widget.BelowView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class OAMeetingListKtFragment : BaseFragment() , View.OnClickListener {

    var mPermission: Boolean = false
    private var mAdapter: OAMeetingListKtAdapter? = null
    private var mMeetingListBiz: OAMeetingListBiz? = null
    private var mBelowView: BelowView? = null

    /**
     * Null or empty selects the unscoped request; otherwise it is passed to the member-scoped
     * overload.
     */
    private var memberId: String? = null
    var institutiontype: Int = 3
    /**
     * Current 1-based page. The callback reads it when the response arrives: 1 means refresh and
     * replace, anything higher means append.
     */
    private var mPage = 1

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View? {
        val bundle = arguments
        if (bundle != null) {
            // Defaults to an empty string when the key is absent, so refreshData then takes the
            // unscoped path.
            memberId = bundle.getString("extra:member_id", "")
        }
        return inflater?.inflate(R.layout.fragment_meeting_list_kt, container, false)
    }

    private val mMeetingListCallback = object :OAMeetingListBiz.OnCallbackListener{
        override fun onSuccess(unreadcount: String?, list: MutableList<OAMeetingListBean>?) {
            // If the fragment's view is already gone when the response arrives, the result is
            // dropped and the adapter is not touched.
            val root = view ?: return
            if (mPage == 1) {
                root.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                // The empty view is set only on page 1. An empty later page leaves it as it was.
                root.findViewById<LinearLayout>(R.id.empty_view).visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
                // Clearing before addAll makes a refresh replace the rows instead of appending to
                // the old ones.
                mAdapter?.clear()
            } else {
                root.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
            }
            mAdapter?.addAll(list)
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(activity, msg)
            // Rolls the page back so the next load-more asks for the same page again. For example,
            // if page 3 fails, mPage becomes 2 and the next onLoadMore requests 3. A failed page 1
            // stays 1.
            if (mPage > 1) mPage--
            val root = view ?: return
            // This check runs after the decrement, so a failed page 2 (now 1) also finishes the
            // refresh indicator. finishLoadMore is called on every failure.
            if (mPage == 1) root.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
            root.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
        }

    }

    override fun findView() {
        // requireView throws if the view has not been created, so this must run after
        // onCreateView.
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMoreData()
            }

        })

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(activity)
        // The cast requires the fragment to be attached. The adapter must exist before any
        // callback arrives, or results are ignored through the null-safe calls.
        mAdapter = OAMeetingListKtAdapter(activity as Activity)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter

        setBelowView()
    }

    private fun setBelowView() {
        // Builds the popup content once and keeps it in mBelowView. Its height and width are both
        // set to -1.
        val convertView = LayoutInflater.from(context).inflate(R.layout.oa_popup_announcement, null)
        mBelowView = BelowView(context, convertView)
        mBelowView?.height=-1
        mBelowView?.width=-1
        val mText: TextView = convertView.findViewById<View>(R.id.text) as TextView
        mText.setOnClickListener(this)
        mText.text = "发布会议"
        // Any touch on the popup content dismisses it. Returning false lets the touch carry on to
        // child views such as the text's click listener.
        convertView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                mBelowView?.dismissBelowView()
                return false
            }
        })
    }

    override fun initialize() {
        refreshData()
    }

    fun refreshData() {
        // The page is reset before requesting, so the callback treats the response as a refresh.
        mPage = 1
        // Created once and reused by later refreshes and by loadMoreData.
        if (mMeetingListBiz == null) {
            mMeetingListBiz = OAMeetingListBiz(mMeetingListCallback)
        }
        // A member id selects the three-argument overload, which is always given "1".
        if (TextUtils.isEmpty(memberId))
            mMeetingListBiz?.request(mPage)
        else
            mMeetingListBiz?.request(mPage, memberId!!,"1")

    }


    private fun loadMoreData() {
        // Incremented before the request. onFailure decrements it again if the page fails.
        mPage++
        if (TextUtils.isEmpty(memberId))
            mMeetingListBiz?.request(mPage)
        else
            mMeetingListBiz?.request(mPage, memberId!!, "1")
    }

    override fun onClick(v: View?) {

    }
}
