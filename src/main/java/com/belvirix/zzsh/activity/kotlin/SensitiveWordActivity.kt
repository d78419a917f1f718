/*
 * Manages a paged, searchable list of sensitive words, with adding and deleting. Refresh and
 * load-more both go through SensitiveWordListBiz with the same page size and keyword. The shared
 * mPage tells the single list callback whether to replace the list or append to it. Adds and
 * deletes go through SensitiveWordEditBiz, and a successful edit calls refreshData, which reloads
 * from page 0.
 */
package com.belvirix.zzsh.activity.kotlin

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo

import com.app.library.activity.BaseKtActivity
import com.app.library.utils.AppUtil
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.kotlin.SensitiveWordAdapter
import com.belvirix.zzsh.bean.SensitiveWordBean
import com.belvirix.zzsh.biz.kotlin.SensitiveWordEditBiz
import com.belvirix.zzsh.biz.kotlin.SensitiveWordListBiz
import com.belvirix.zzsh.extend.toast
import com.belvirix.zzsh.utils.CustomDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_sensitive_word.*

/**
 * 后台管理-敏感字管理
 */
class SensitiveWordActivity : BaseKtActivity() {
    // This is a zero-based page index. A response for page 0 replaces the list, and any higher
    // page is appended. A failed load-more rolls the index back.
    private var mPage = 0
    // Each request asks for at most this many words.
    private val size = 50
    // The keyword is set only by the search action, and later refreshes and load-mores keep using
    // it. Until a search is made it is empty.
    private var keyword = ""
    private var mAdapter: SensitiveWordAdapter? = null
    private var mSensitiveWordBiz: SensitiveWordListBiz? =
        null
    private var mSensitiveWordEditBiz: SensitiveWordEditBiz? =
        null

    override fun onCreateKt(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_sensitive_word)
    }

    override fun findView() {
        this.titleTv.text = "敏感字管理"
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMoreData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }
        })
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = SensitiveWordAdapter(this, this)
        mRecyclerView.adapter = mAdapter
        // Only the IME search action is handled and consumed by returning true. Any other action
        // returns false so the default handling still applies.
        searchContentEdit?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(this)
                keyword = v.text.toString()
                refreshData()
                return@setOnEditorActionListener true
            }
            false
        }
        setViewsOnClick(this, leftImgb, addWordLayout, sendTv, createWordLayout, empty_view)
    }

    override fun initialize() {
        refreshData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftImgb -> finish()
            R.id.addWordLayout -> {
                createWordLayout.visibility =
                    if (createWordLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            // Tapping the input panel itself hides it, while addWordLayout toggles it.
            R.id.createWordLayout -> createWordLayout.visibility = View.GONE
            R.id.sendTv -> {
                // Input is trimmed and blank input is ignored. The field is cleared before the
                // request is sent, so the text is gone even if the add fails.
                val word = inputWordEdt.text.toString().trim()
                if (word.isEmpty()) {
                    return
                }
                inputWordEdt.setText("")
                editWord(1, "", word)
            }
            R.id.empty_view -> refreshData()
            R.id.deleteTv -> {
                // The clicked view's tag must hold a SensitiveWordBean; any other tag makes this
                // cast throw.
                val bean = v!!.tag as SensitiveWordBean
                CustomDialog.Builder(this)
                    .setTitle("是否敏感字：${bean.word}？")
                    .setPositiveButton(R.string.comfirm) { dialogInterface, _ ->
                        val id: String = bean.id
                        // Type 2 means delete, which needs only the id, so the word is passed as
                        // empty.
                        editWord(2, id, "")
                        dialogInterface.dismiss()
                    }
                    .setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
                    .create().show()
            }
        }
    }


    /**
     * 刷新
     */
    fun refreshData() {
        // Resetting to 0 makes the callback clear the adapter and re-evaluate the empty view.
        mPage = 0
        if (mSensitiveWordBiz == null) {
            mSensitiveWordBiz =
                SensitiveWordListBiz(mSensitiveWordListOnCallBack)
        }
        mSensitiveWordBiz?.request(mPage, size, keyword)
    }

    /**
     * 加载更多
     */
    fun loadMoreData() {
        // The page advances before the request, so the callback sees the new page and treats the
        // result as an append.
        mPage++
        mSensitiveWordBiz?.request(mPage, size, keyword)
    }

    /**
     * 获取接口列表回调
     */
    private val mSensitiveWordListOnCallBack = object : SensitiveWordListBiz.OnCallBackListener {
        override fun onSuccess(beans: List<SensitiveWordBean>) {
            // For page 0 the old rows are cleared and the empty view follows the result size. For
            // example, a refresh returning 0 words shows the empty view, while a load-more
            // returning 0 words only ends the loading state.
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh()
                mAdapter?.clear()
                empty_view.visibility = if ((beans?.size ?: 0) > 0) View.GONE else View.VISIBLE
            } else {
                mSmartRefreshLayout.finishLoadMore()
            }
            // The new words are added in both cases, so on page 0 they fill the list that was just
            // cleared.
            mAdapter?.addAll(beans)
        }

        override fun onFail(msg: String, responseCode: Int) {
            // A failed refresh keeps the old rows. A failed load-more steps mPage back, so the
            // next load-more asks for the same page again: if page 2 fails, mPage returns to 1 and
            // the retry requests 2.
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh()
            } else {
                mSmartRefreshLayout.finishLoadMore()
                mPage--
            }
            toast(msg)
        }

    }

    /**
     * 新增、删除敏感字
     * type 1-新增 2-删除
     */
    private fun editWord(type: Int, id: String = "", word: String = "") {
        // The add panel is hidden before every edit, whether it is an add or a delete.
        createWordLayout.visibility = View.GONE
        if (mSensitiveWordEditBiz == null) {
            mSensitiveWordEditBiz =
                SensitiveWordEditBiz(mSensitiveWordEditCallBack)
        }
        mSensitiveWordEditBiz?.request(type, id, word)
    }

    private val mSensitiveWordEditCallBack = object : SensitiveWordEditBiz.OnCallBackListener {
        // Reloading from page 0 with the current keyword makes the list show the added or removed
        // word.
        override fun onSuccess() {
            refreshData()
        }

        // A failure only shows the message. For an add, the input field was already cleared in
        // onClick.
        override fun onFail(msg: String, responseCode: Int) {
            toast(msg)
        }

    }
}
