/*
 * Shows a company management screen with three tabs, each a CompanyManagerFragment built with 0, 1
 * or 2 and the search flag. An intent extra switches between normal mode, with counted tab titles,
 * and search mode, with a search box. In search mode the trimmed keyword reaches the visible
 * fragment on search submit and on tab change. The open and protected members let a subclass
 * change titles, event handling and refreshing. A COMPANY_MANAGER_LIST EventBus message refreshes
 * every tab.
 */
package com.belvirix.zzsh.activity.kotlin

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.app.library.activity.BaseKtActivity
import com.app.library.utils.AppUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.fragment.kotlin.CompanyManagerFragment
import com.belvirix.zzsh.pageradapter.UpTabLayoutPageAdapter2
import com.belvirix.zzsh.utils.IntentConfig

import kotlinx.android.synthetic.main.activity_company_manager.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 企业管理
 */
open class CompanyManagerActivity : BaseKtActivity() {

    /**
     * These fields are protected so subclasses can read the mode, fragments, titles and adapter.
     */
    protected var isSearch = false
    protected var mFragments: List<Fragment>? = null
    protected var titleList: ArrayList<String>? = null
    protected var viewPagerAdapter: UpTabLayoutPageAdapter2? = null
    private var keyword = ""

    /**
     * The subscription starts before initialize runs and ends in onDestroy.
     */
    override fun onCreateKt(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_company_manager)
        EventBusUtils.register(this)
    }

    override fun findView() {
        titleTv.text = "企业管理"
        setViewsOnClick(this, finishTv, leftImgb, searchLayout, searchTextParentLayout)
    }

    override fun initialize() {

        //判断是否是搜索界面
        isSearch = intent.getBooleanExtra(IntentConfig.IS_COMPANY_MANAGER_SEARCH, false)

        // The title bar and search-entry row show only in normal mode; the editable search bar
        // shows only in search mode.
        titleParentLayout.visibility = if (isSearch) View.GONE else View.VISIBLE
        searchTextParentLayout.visibility = if (isSearch) View.GONE else View.VISIBLE
        searchEditBackParentLayout.visibility = if (isSearch) View.VISIBLE else View.GONE

        // Normal titles start with "\n0" as a placeholder count that upTabTitle later overwrites.
        titleList = if (isSearch)
            arrayListOf("正常运营", "已关闭", "黑名单") else arrayListOf("正常运营\n0", "已关闭\n0", "黑名单\n0")

        // Tab order follows the first constructor argument: 0, 1, 2 map to positions 0, 1, 2.
        mFragments = mutableListOf(
                CompanyManagerFragment(0, isSearch),
                CompanyManagerFragment(1, isSearch),
                CompanyManagerFragment(2, isSearch))
        setTabAdapter()

        // Only the search action is consumed; returning false for other actions leaves them to the
        // default handling.
        searchContentEdit?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.hideSoftInput(this@CompanyManagerActivity)
                    keyword = view.text.toString().trim()
                    var index = mViewPage.currentItem
                    // The cast holds because every entry in the list built in initialize is a
                    // CompanyManagerFragment.
                    val fragment = mFragments!![index]
                    (fragment as CompanyManagerFragment).setKeywordAndRefreshData(keyword)
                    return true
                }
                return false
            }
        })

    }

    private fun setTabAdapter() {
        viewPagerAdapter = UpTabLayoutPageAdapter2(supportFragmentManager, mFragments)
        mViewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // In search mode, a newly selected tab reloads with the box's current trimmed text, so
            // all tabs follow one keyword.
            override fun onPageSelected(position: Int) {
                if (isSearch) {
                    var keyword = searchContentEdit.text.toString()
                    keyword = keyword.trim()
                    val fragment = mFragments?.get(position)
                    (fragment as CompanyManagerFragment).setKeywordAndRefreshData(keyword)
                }
            }
        })

        mViewPage.adapter = viewPagerAdapter
        // A limit of 3 keeps all three pages alive offscreen, so refreshAllFragment reaches
        // fragments that still exist.
        mViewPage.offscreenPageLimit = 3
        mTabLayout.setupWithViewPager(mViewPage)
        viewPagerAdapter?.setTabLayoutAndTitles(mTabLayout, titleList)

    }

    /**
     * For example, upTabTitle(2, 3) sets the third tab to the blacklist title plus "\n3"; any
     * other position outside 0 to 2 gets an empty title. In search mode it does nothing.
     */
    open fun upTabTitle(position: Int, value: Int) {
        if (isSearch)
            return
        val title = when (position) {
            0 -> "正常运营\n$value"
            1 -> "已关闭\n$value"
            2 -> "黑名单\n$value"
            else -> ""
        }
        viewPagerAdapter?.setTabLayoutPositionTitle(position, title)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.finishTv, R.id.leftImgb -> finish()
            // Starts another instance of this activity with the search flag set, stacked above the
            // current screen.
            R.id.searchLayout -> {
                val intent = Intent(this, CompanyManagerActivity::class.java)
                intent.putExtra(IntentConfig.IS_COMPANY_MANAGER_SEARCH, true)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unRegister(this)
    }

    /**
     * Reacts only to COMPANY_MANAGER_LIST and ignores other types; it is open so subclasses can
     * handle more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun upDate(message: EventBusMessage) {
        if (message.type == EventBusConfig.COMPANY_MANAGER_LIST) {
            refreshAllFragment()
        }
    }

    /**
     * Refreshes each fragment in list order, offscreen ones included, so every tab reloads at
     * once.
     */
    protected open fun refreshAllFragment() {
        for (fragment in mFragments!!) {
            (fragment as CompanyManagerFragment).refreshData()
        }
    }

}
