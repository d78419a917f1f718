/*
 * Shows a blacklist screen with two tabbed list pages, one CompanyManagerFragment and one
 * UserManagerFragment, both built with 2 and the search flag. An intent extra picks the mode.
 * Normal mode shows the title bar and tab titles with counts, which upTabTitle updates. Search
 * mode hides the title bar, shows a search box, and pushes the trimmed keyword into the visible
 * fragment when a search is submitted or the tab changes. The activity subscribes to EventBus
 * between onCreateKt and onDestroy and refreshes the fragment a message names.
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
import com.belvirix.zzsh.fragment.kotlin.UserManagerFragment
import com.belvirix.zzsh.pageradapter.UpTabLayoutPageAdapter2
import com.belvirix.zzsh.utils.IntentConfig

import kotlinx.android.synthetic.main.activity_black_manager.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BlackManagerActivity : BaseKtActivity() {

    /**
     * Stays null until setTabAdapter runs; upTabTitle uses a safe call, so an earlier call changes
     * nothing.
     */
    private var viewPagerAdapter: UpTabLayoutPageAdapter2? = null
    /**
     * Order matters: index 0 is the company page and index 1 the user page, and upDate picks
     * fragments by these indexes.
     */
    private var mFragments: List<Fragment>? = null
    private var titleList: ArrayList<String>? = null
    private var isSearch: Boolean = false
    /**
     * Holds the last keyword submitted from the keyboard's search action.
     */
    private var keyword = ""

    /**
     * Registering here makes the subscriber live before initialize builds mFragments; onDestroy
     * unregisters it.
     */
    override fun onCreateKt(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_black_manager)
        EventBusUtils.register(this)
    }

    override fun findView() {
        titleTv.text = "黑名单管理"
        setViewsOnClick(this, finishTv, leftImgb, searchLayout,searchTextParentLayout)
    }

    override fun initialize() {

        // Defaults to false when the extra is absent, so a plain launch opens normal mode.
        isSearch = intent.getBooleanExtra(IntentConfig.IS_USER_MANAGER_SEARCH,false)

        titleParentLayout.visibility = if (isSearch) View.GONE else View.VISIBLE
        searchTextParentLayout.visibility = if (isSearch) View.GONE else View.VISIBLE
        searchEditBackParentLayout.visibility = if (isSearch) View.VISIBLE else View.GONE

        //设置标题栏和初始化
        titleList = if (isSearch)
            // The trailing "\n0" is a starting count shown under each title until upTabTitle
            // replaces it; search titles carry no count because upTabTitle returns early in search
            // mode.
            arrayListOf("企业黑名单", "用户黑名单") else
            arrayListOf("企业黑名单\n0", "用户黑名单\n0")

        // Must be filled before setTabAdapter, which hands this list to the adapter.
        mFragments = mutableListOf(CompanyManagerFragment(2, isSearch), UserManagerFragment(2, isSearch))
        setTabAdapter()

        // Only IME_ACTION_SEARCH is consumed (returns true); any other action returns false so the
        // default handling still runs.
        searchContentEdit?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.hideSoftInput(this@BlackManagerActivity)
                    keyword = view.text.toString().trim()
                    // The keyword goes only to the visible page: with the user tab open,
                    // currentItem is 1 and UserManagerFragment refreshes.
                    val index = mViewPage.currentItem
                    val fragment = mFragments!![index]
                    if (fragment is CompanyManagerFragment) {
                        fragment.setKeywordAndRefreshData(keyword)
                    } else if (fragment is UserManagerFragment) {
                        fragment.setKeywordAndRefreshData(keyword)
                    }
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

            // In search mode, switching tabs re-applies the box's current text, so each tab
            // searches the same keyword as it is shown; normal mode does nothing here.
            override fun onPageSelected(position: Int) {
                if (isSearch) {
                    var keyword = searchContentEdit.text.toString()
                    keyword = keyword.trim()
                    var fragment = mFragments?.get(position)
                    if (fragment is CompanyManagerFragment) {
                        fragment.setKeywordAndRefreshData(keyword)
                    } else if (fragment is UserManagerFragment) {
                        fragment.setKeywordAndRefreshData(keyword)
                    }
                }
            }
        })

        mViewPage.adapter = viewPagerAdapter
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // tabs.
        mViewPage.offscreenPageLimit = 2
        mTabLayout.setupWithViewPager(mViewPage)
        // Titles are set after setupWithViewPager, which builds the tabs these titles are written
        // into.
        viewPagerAdapter?.setTabLayoutAndTitles(mTabLayout, titleList)

    }

    /**
     * For example, upTabTitle(1, 5) sets the second tab to the user title plus "\n5"; positions
     * other than 0 or 1 get an empty title.
     */
    fun upTabTitle(position: Int, value: Int) {
        if (isSearch)
            return
        var title = when (position) {
            0 -> "企业黑名单\n$value"
            1 -> "用户黑名单\n$value"
            else -> ""
        }
        viewPagerAdapter?.setTabLayoutPositionTitle(position, title)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.finishTv, R.id.leftImgb -> finish()
            R.id.searchLayout -> {
                // Opens a new instance of this same activity in search mode, on top of the current
                // one.
                val intent = Intent(this, BlackManagerActivity::class.java)
                intent.putExtra(IntentConfig.IS_USER_MANAGER_SEARCH,true)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unRegister(this)
    }

    /**
     * Runs on the main thread. USER_MANAGER_LIST refreshes index 1, COMPANY_MANAGER_LIST refreshes
     * index 0, and other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(message: EventBusMessage) {
        if (message.type == EventBusConfig.USER_MANAGER_LIST) {
            (mFragments?.get(1) as UserManagerFragment).refreshData()
        } else if (message.type == EventBusConfig.COMPANY_MANAGER_LIST) {
            (mFragments?.get(0) as CompanyManagerFragment).refreshData()
        }
    }
}
