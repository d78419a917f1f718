/*
 * Hosts three UserManagerFragment pages, indexes 0 to 2, in a ViewPager tied to a TabLayout. It
 * runs in browse mode or search mode, chosen by the IS_USER_MANAGER_SEARCH extra. initialize reads
 * the mode, toggles the header layouts and builds titleList and mFragments, then calls
 * setTabAdapter, which needs both to exist. In browse mode, tapping the search area opens another
 * instance in search mode; in search mode, submitted keywords and page switches reach the visible
 * fragment. Fragments update tab counts through upTabTitle, and a USER_MANAGER_LIST event reloads
 * every page.
 */
package com.belvirix.zzsh.activity.kotlin

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.app.library.activity.BaseKtActivity
import com.app.library.utils.AppUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.fragment.kotlin.UserManagerFragment
import com.belvirix.zzsh.pageradapter.UpTabLayoutPageAdapter2
import com.belvirix.zzsh.utils.IntentConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserManagerActivity : BaseKtActivity(), View.OnClickListener {

    /**
     * Fixed in initialize from the intent extra. It decides the header layout, the title format
     * and whether page changes trigger a search.
     */
    private var isSearch: Boolean = false
    private var titleList: ArrayList<String>? = null
    private var mFragments: MutableList<Fragment>? = null
    private var viewPagerAdapter: UpTabLayoutPageAdapter2? = null
    private var keyword = ""

    override fun onCreateKt(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_user_manager)
        EventBusUtils.register(this)
    }

    override fun findView() {

        findViewById<TextView>(R.id.titleTv).text = "用户管理"
        setViewsOnClick(this, findViewById<TextView>(R.id.finishTv), findViewById<ImageButton>(R.id.leftImgb), findViewById<LinearLayout>(R.id.searchLayout), findViewById<View>(R.id.searchTextParentLayout))

    }

    override fun initialize() {
        isSearch = intent.getBooleanExtra(IntentConfig.IS_USER_MANAGER_SEARCH, false)

        //账号，标签标题布局
        findViewById<LinearLayout>(R.id.titleParentLayout).visibility = if (isSearch) View.GONE else View.VISIBLE
        //账号，标签标题布局
        findViewById<View>(R.id.searchTextParentLayout).visibility = if (isSearch) View.GONE else View.VISIBLE
        //搜索标题布局
        findViewById<View>(R.id.searchEditBackParentLayout).visibility = if (isSearch) View.VISIBLE else View.GONE
        // Browse titles carry a count on a second line that starts at 0, e.g. "实名用户\n0", until a
        // fragment reports its total through upTabTitle. Search titles have no count line.
        titleList = if (isSearch) arrayListOf("实名用户", "未实名用户", "黑名单") else arrayListOf("实名用户\n" + 0, "未实名用户\n" + 0, "黑名单\n" + 0)
        // Page order 0, 1, 2 matches the title order and the position cases in upTabTitle; each
        // fragment gets its index and the mode.
        mFragments = mutableListOf(UserManagerFragment(0, isSearch), UserManagerFragment(1, isSearch), UserManagerFragment(2, isSearch))
        setTabAdapter()
        //搜索框
        findViewById<EditText>(R.id.searchContentEdit)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is handled; returning false for other actions leaves
                // them to the default editor behavior.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.hideSoftInput(this@UserManagerActivity)
                    keyword = v.text.toString().trim()
                    // Only the page on screen receives the keyword here; other pages read the edit
                    // text when they are selected.
                    val currentItem = findViewById<ViewPager>(R.id.mViewPage).currentItem
                    (mFragments!!.get(currentItem) as UserManagerFragment).setKeywordAndRefreshData(keyword)
                    return true
                }
                return false
            }
        })
    }

    private fun setTabAdapter() {

        viewPagerAdapter = UpTabLayoutPageAdapter2(supportFragmentManager, mFragments)
        findViewById<ViewPager>(R.id.mViewPage).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A page switch in search mode reruns the search with the current edit text, even if
            // it was never submitted. ViewPager does not report the initial page here.
            override fun onPageSelected(position: Int) {
                if (isSearch) {
                    val searchContent: String = findViewById<EditText>(R.id.searchContentEdit).text.toString().trim()
                    (mFragments?.get(position) as UserManagerFragment).setKeywordAndRefreshData(searchContent)
                }
            }
        })
        findViewById<ViewPager>(R.id.mViewPage).adapter = viewPagerAdapter
        // A limit of 3 covers all three pages, so every fragment stays attached once created while
        // others are shown.
        findViewById<ViewPager>(R.id.mViewPage).offscreenPageLimit = 3
        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPage))
        viewPagerAdapter?.setTabLayoutAndTitles(findViewById<TabLayout>(R.id.mTabLayout), titleList)
    }

    /**
     * 刷新标题数量
     */
    fun upTabTitle(position: Int, value: Int) {

        // Search mode keeps titles without counts, so updates are ignored there; an unknown
        // position gives an empty title.
        if (!isSearch) {
            val title = when (position) {
                0 -> "实名用户\n" + value
                1 -> "未实名用户\n" + value
                2 -> "黑名单\n" + value
                else -> ""
            }
            viewPagerAdapter?.setTabLayoutPositionTitle(position, title)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.finishTv, R.id.leftImgb -> finish()
            R.id.searchLayout -> {
                // Starts a new copy of this screen in search mode instead of changing the current
                // one.
                val intent = Intent(this, UserManagerActivity::class.java)
                intent.putExtra(IntentConfig.IS_USER_MANAGER_SEARCH, true)
                startActivity(intent)
            }
        }
    }

    /**
     * 刷新全部页面
     */
    fun refreshAllFragment() {
        // Assumes initialize has already built mFragments; every page reloads its own data.
        mFragments!!.run {
            forEach {
                (it as UserManagerFragment).refreshData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreateKt, so a destroyed activity stops receiving
        // upDate events.
        EventBusUtils.unRegister(this)
    }

    /**
     * Runs on the main thread. Only USER_MANAGER_LIST, which UserManagerDetailDialogActivity posts
     * after a status change, reloads all pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(message: EventBusMessage) {
        when (message.type) {
            EventBusConfig.USER_MANAGER_LIST -> {
                refreshAllFragment()
            }
        }
    }
}
