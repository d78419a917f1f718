/*
 * Shows a paged, searchable list of votes. refreshData and loadMoreData ask OAVoteListBiz for
 * pages of 20, and voteListCallback either replaces the adapter contents for page 1 or appends to
 * them for later pages. A refresh comes from pull-to-refresh, the keyboard search action, every
 * onResume and an UP_VOTE EventBus message. keyword and page are shared by both request methods
 * and the callback. The fragment registers with EventBus in findView and unregisters in onDestroy.
 */
package com.belvirix.zzsh.fragment.kotlin

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseKtFragment
import com.app.library.utils.AppUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.kotlin.OAVoteNewAdapter
import com.belvirix.zzsh.oa.bean.OAVoteListBean
import com.belvirix.zzsh.oa.biz.OAVoteListBiz
import com.belvirix.zzsh.oa.contact.ui.ContactMainActivity
import com.belvirix.zzsh.oa.contact.ui.ContactVoteInfoActivity
import com.belvirix.zzsh.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 投票
 */
class OAVoteFragment : BaseKtFragment() {

    /**
     * When true, item clicks add approve_list=1 to the detail intent; set through
     * setIsPowerVoteCheck before items are tapped.
     */
    private var isPowerVoteCheck: Boolean = false // 是否批阅

    private var mAdapter: OAVoteNewAdapter? = null
    private var mVoteListBiz: OAVoteListBiz? = null

    /**
     * Trimmed text from the last search action, sent with refreshes and load-mores alike so paging
     * stays within the same search.
     */
    private var keyword = ""

    val size = 20
    /**
     * 1-based; the callback reads it when the response arrives and treats page 1 as a refresh and
     * any higher page as a load-more.
     */
    var page = 1

    fun setIsPowerVoteCheck(isPowerVoteCheck: Boolean) {
        this.isPowerVoteCheck = isPowerVoteCheck
    }

    override fun setContentViewId(): Int? {
        return R.layout.fragment_vote_list
    }

    override fun findView() {
        EventBusUtils.register(this)
        view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMoreData()
            }
        })

        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.layoutManager = LinearLayoutManager(activity)
        mAdapter = OAVoteNewAdapter(activity as Activity)
        mAdapter?.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<OAVoteListBean> {
            override fun onItemClick(itemView: View, position: Int, item: OAVoteListBean) {
                val intent = Intent(activity, ContactVoteInfoActivity::class.java)
                intent.putExtra("extra:vote_id", item.id)
                if (isPowerVoteCheck) {
                    intent.putExtra("approve_list", "1")
                }
                // When the detail screen closes, onResume of this fragment reloads page 1, so the
                // list reflects changes made there.
                startActivityForResult(intent, 256)
            }
        })

        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = mAdapter

        view?.findViewById<EditText>(R.id.searchContentEdit)?.hint ="请输入您要搜索的标题..."
        view?.findViewById<EditText>(R.id.searchContentEdit)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trims every character up to and including space at both ends, so "  abc "
                    // becomes "abc".
                    keyword = v.text.toString().trim { it <= ' ' }
                    refreshData()
                    AppUtil.hideSoftInput(activity)
                    // Only the search action is consumed; other IME actions return false and keep
                    // their default handling.
                    return true
                }
                return false
            }
        })
    }

    override fun initialize() {

    }

    private fun refreshData() {
        page = 1
        // Created lazily on the first refresh and reused afterwards, so every request reports to
        // the same callback.
        if (mVoteListBiz == null) {
            mVoteListBiz = OAVoteListBiz(voteListCallback)
        }
        mVoteListBiz?.requestVote(size.toString(), page.toString(), "", keyword)
    }

    /**
     * The page is advanced before the request so the callback sees page > 1 and appends; after
     * page 1 has loaded, the first load-more asks for page 2.
     */
    private fun loadMoreData() {
        page++
        mVoteListBiz?.requestVote(size.toString(), page.toString(), "", keyword)
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun onActivityResult(requestCode: Int, intent: Intent?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unRegister(this)
    }

    /**
     * Delivered on the main thread; only UP_VOTE reloads the list, other message types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(message: EventBusMessage) {
        when (message.type) {
            EventBusConfig.UP_VOTE -> {
                refreshData()
            }
        }
    }

    private val voteListCallback = object : OAVoteListBiz.OnCallbackListener {
        override fun onSuccess(unreadcount: String?, list: List<OAVoteListBean>?) {
            // Drops responses that arrive after the view or its refresh layout is gone.
            if (view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout) == null) return
            if (page == 1) {
                view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
                mAdapter?.clear()
                // A null list and an empty list both count as zero items and show the empty view.
                view?.findViewById<LinearLayout>(R.id.empty_view)?.visibility =
                        if (list?.size ?: 0 != 0) View.GONE else View.VISIBLE
                if (activity is ContactMainActivity) {
                    (activity as ContactMainActivity).upTabTitle(3, "投票\n$unreadcount")
                }
            } else {
                view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            }
            // Runs after the page-1 clear, so a refresh replaces the list and a load-more extends
            // it.
            mAdapter?.addAll(list)
        }

        override fun onFailure(msg: String?, reponseCode: Int) {
            ToastUtil.show(activity, msg)
            if (page == 1) {
                view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
            } else {
                // Rolls back the failed page so the next load-more retries it; a failed page 3
                // sets page back to 2.
                page--
                view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            }
        }
    }

    override fun onClick(v: View?) {

    }

}
