/*
 * Shows a paged, searchable list of projects. refreshData and loadMoreData ask ProjectListBiz for
 * pages of 20 items, and projectListCallback replaces the adapter contents for page 0 or appends
 * to them for later pages. The first load runs from initialize. Later reloads come from
 * pull-to-refresh, the keyboard search action and an UP_PROJECT EventBus message. keyword and page
 * are shared by both request methods and the callback, and tapping an item opens the project
 * detail screen with its id.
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
import com.belvirix.zzsh.activity.kotlin.ProjectDetailActivity
import com.belvirix.zzsh.adapter.kotlin.ProjectListAdapter
import com.belvirix.zzsh.bean.ProjectBean
import com.belvirix.zzsh.bean.ProjectListBean
import com.belvirix.zzsh.biz.kotlin.ProjectListBiz
import com.belvirix.zzsh.oa.contact.ui.ContactMainActivity
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *项目 Fragment
 */
class ProjectListFragment : BaseKtFragment() {

    private var mAdapter: ProjectListAdapter? = null
    private var mProjectListBiz: ProjectListBiz? = null

    private var keyword = ""

    /**
     * Zero-based: page 0 means a refresh that clears the list, and any higher page means a
     * load-more that appends.
     */
    var page = 0
    val size = 20

    override fun setContentViewId(): Int? {
        return R.layout.fragment_project_list
    }

    /**
     * Calls view without null checks, so it needs the fragment's view to exist when it runs;
     * EventBus registration here is undone in onDestroy.
     */
    override fun findView() {
        EventBusUtils.register(this)
        view.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refreshData()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadMoreData()
                }
            })

        view.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(activity)
        mAdapter = ProjectListAdapter(activity as Activity)
        mAdapter?.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<ProjectBean> {
            override fun onItemClick(itemView: View, position: Int, item: ProjectBean) {
                val intent = Intent(activity, ProjectDetailActivity::class.java)
                intent.putExtra(IntentConfig.ID, item.id)
                startActivity(intent)
            }
        })
        view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        view.findViewById<EditText>(R.id.searchContentEdit)?.hint = "请输入您要搜索的标题..."
        view.findViewById<EditText>(R.id.searchContentEdit)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the keyboard, stores the trimmed text and reloads from page 0; other
                    // IME actions return false and keep their default handling.
                    AppUtil.hideSoftInput(activity)
                    keyword = v.text.toString().trim()
                    refreshData()
                    return true
                }
                return false
            }
        })
    }

    /**
     * Loads the first page once; there is no reload in onResume, so returning from the detail
     * screen keeps the current list.
     */
    override fun initialize() {
        refreshData()
    }

    /**
     * Public, so other code can force a reload; it resets to page 0 and creates the business
     * object on first use, so every request reports to the same callback.
     */
    fun refreshData() {
        page = 0
        if (mProjectListBiz == null) {
            mProjectListBiz = ProjectListBiz(projectListCallback)
        }
        mProjectListBiz?.request(page, size, keyword)
    }

    /**
     * The page is incremented before the request so the callback treats the response as a
     * load-more; after page 0 the next call asks for page 1.
     */
    private fun loadMoreData() {
        page++
        mProjectListBiz?.request(page, size, keyword)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unRegister(this)
    }

    /**
     * Delivered on the main thread; only UP_PROJECT reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(message: EventBusMessage) {
        when (message.type) {
            EventBusConfig.UP_PROJECT-> {
                refreshData()
            }
        }
    }

    private val projectListCallback = object : ProjectListBiz.OnCallBackListener {
        override fun onSuccess(bean: ProjectListBean) {
            // Ignores responses that arrive once the view or its refresh layout is gone.
            if (view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout) == null) return
            if (page == 0) {
                view.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                mAdapter?.clear()
                // Only an empty first page shows the empty view; later empty pages leave it as it
                // is.
                view.findViewById<LinearLayout>(R.id.empty_view)?.visibility =
                    if (bean.list.size == 0) View.VISIBLE else View.GONE
                // Only when hosted by ContactMainActivity, tab 1 gets the unread count from the
                // response.
                if (activity is ContactMainActivity) {
                    (activity as ContactMainActivity).upTabTitle(1, "项目\n${bean.unreadCount}")
                }
            } else {
                view.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
            }
            mAdapter?.addAll(bean.list)
        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(activity, msg)
            // isRefresh is taken before the rollback, so a failed page 1 returns to 0 and still
            // ends load-more, not refresh. The page is rolled back even when the view is gone;
            // only the spinner update is skipped.
            val isRefresh = page == 0
            if (!isRefresh) page--
            val layout = view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout) ?: return
            if (isRefresh) layout.finishRefresh() else layout.finishLoadMore()
        }
    }

    override fun onClick(v: View?) {

    }

}
