/*
 * Shows a paged list of the members who liked an item, with pull-to-refresh and load-more each
 * sending a GetALLlikeListBiz request for 10 entries. The total count and the request id arrive as
 * intent extras. mPage is shared state: it picks the page to request and tells the single callback
 * whether to replace or append the results. Tapping a row opens that member's personal page.
 */
package com.belvirix.zzsh.activity.kotlin

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.app.library.activity.BaseActivity
import com.app.library.widget.recyclerview.SpacesItemDecoration
import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.PersonalMainPageAcivity
import com.belvirix.zzsh.adapter.kotlin.AllLikePeopleListAdapter
import com.belvirix.zzsh.bean.ALLLikeListBean
import com.belvirix.zzsh.biz.kotlin.GetALLlikeListBiz
import com.belvirix.zzsh.utils.IntentConfig
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import kotlinx.android.synthetic.main.activity_all_like_people.*

class AllLikePerpleListActivity : BaseActivity() {
    var mid: String="" //请求点赞列表用的id
    var likecount: Int=0 //总点赞数
    var mAdapter: AllLikePeopleListAdapter?=null
    var mBiz: GetALLlikeListBiz?=null
    // Zero-based page index; 0 means the list is being reloaded from the start.
    var mPage: Int=0 //当前页
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_all_like_people)
    }

    override fun findView() {
        leftImgb.setOnClickListener {
            finish()
        }

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getRefreshListRequest()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getLoadMoreListRequest()
            }
        })

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.isNestedScrollingEnabled = true
        mRecyclerView.addItemDecoration(SpacesItemDecoration(1))
        mAdapter = AllLikePeopleListAdapter(this)
        mRecyclerView.adapter = mAdapter
        mAdapter?.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<ALLLikeListBean> {
            override fun onItemClick(itemView: View?, position: Int, item: ALLLikeListBean?) {
                val intent = Intent(this@AllLikePerpleListActivity, PersonalMainPageAcivity::class.java)
                intent.putExtra(IntentConfig.MEMBER_ID, item!!.clickMember)
                startActivity(intent)
            }
        })
    }

    override fun initialize() {
        // The count only feeds the title, so 12 likes shows 全部点赞(12), and loaded results never
        // update it.
        likecount = intent.getIntExtra("extra:info", 0)
        mid = intent.getStringExtra("extra:id")
        titleTv.text = "全部点赞(" + likecount + ")"
        // The listener is created only once, so a later call to initialize reuses it and only
        // sends a request.
        if (mBiz == null) {
            mBiz = GetALLlikeListBiz()
            mBiz?.mListener = object : GetALLlikeListBiz.OnCallBackListener {
                override fun onSuccess(beans: List<ALLLikeListBean>) {
                    // Page 0 replaces the list and ends the refresh; later pages are appended, and
                    // an empty page marks that there is no more data.
                    if (mPage == 0) {
                        mSmartRefreshLayout.finishRefresh()
                        mAdapter?.clearAndAddAll(beans)
                    } else {
                        mSmartRefreshLayout.setNoMoreData(beans.size == 0)
                        mSmartRefreshLayout.finishLoadMore()
                        mAdapter?.addAll(beans)
                    }
                }

                override fun onFail(msg: String?, responseCode: Int) {
                    if (mPage == 0) {
                        mSmartRefreshLayout.finishRefresh(false)
                    } else {
                        // A failed load-more rolls mPage back, so if pages 0 and 1 succeed and
                        // page 2 fails, the next load-more asks for page 2 again.
                        mPage--
                        mSmartRefreshLayout.finishLoadMore(false)
                    }
                }

            }
        }
        // The first request uses mPage as it stands, which is 0 on a fresh activity.
        mBiz?.request(mid, 10, mPage)
    }

    private fun getRefreshListRequest() {
        mPage = 0
        // Refreshing clears the no-more-data flag, so load-more works again after an earlier empty
        // page.
        mSmartRefreshLayout.setNoMoreData(false)
        mPage = 0
        mBiz?.request(mid, 10, mPage)
    }

    private fun getLoadMoreListRequest() {
        // mPage is advanced before the request, so the callback's mPage check treats the response
        // as a page to append.
        mPage++
        mBiz?.request(mid, 10, mPage)
    }
}
