/*
 * Hands a fixed fragment list to a view pager and gives each TabLayout tab an inflated custom
 * title view. setTabLayoutAndTitles must run after the tabs exist. It fills each tab and caches
 * its title TextView. Both title setters then write only through that cache, so
 * setTabLayoutPositionTitle throws on the empty cache if it is called first.
 */
package com.belvirix.zzsh.pageradapter

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.utils.LogHupa

/**
 * 为 TabLayout 的每个标签设置自定义标题视图的 FragmentPagerAdapter
 */
class UpTabLayoutPageAdapter2(fm: FragmentManager?, fragments: List<Fragment>?) : FragmentPagerAdapter(fm) {

    private var tabLayout: TabLayout? = null
    private val fragments: List<Fragment>? = fragments
    private var titles: MutableList<String> = ArrayList()
    private val mTabTextView = ArrayList<TextView>()

    fun setTabLayoutAndTitles(tabLayout: TabLayout?, titles: List<String>?) {
        // The cast stores the caller's list without copying it, so later writes from
        // setTabLayoutPositionTitle land in that list.
        this.titles = titles as MutableList<String>
        this.tabLayout = tabLayout
        setTabLayout()
    }

    private fun setTabLayout() {
        mTabTextView.clear()
        // The loop runs over the fragment count, so the titles list must hold at least that many
        // entries or titles[i] throws.
        for (i in 0 until count) {
            val tab = tabLayout?.getTabAt(i)
            tab?.setCustomView(R.layout.tablayout_title)
            if (i == 0) {
                tab?.customView?.findViewById<View>(R.id.main_tab_item)?.isSelected = true
            }
            if (tab?.customView != null) {
                (tab.customView?.parent as View).tag = i
            }

            val v = tab?.customView
            val title = titles[i]
            LogHupa.eLogHupa(title)
            // A TextView is cached only when the tab has one, so cache indices match tab positions
            // only if every tab gets one.
            v?.findViewById<View>(R.id.main_tab_title)?.let {
                (it as TextView).text = title
                mTabTextView.add(it)
            }

        }
    }

    override fun getItem(position: Int): Fragment? {
        return fragments?.get(position)
    }

    override fun getCount(): Int {
        // A null fragment list gives zero pages and zero tabs.
        return fragments?.size ?: 0
    }

    fun setTabLayoutPositionTitle(position: Int, value: String?) {
        titles[position] = value ?: ""
        mTabTextView[position].text = titles[position]
    }

    fun setAllTabLayoutTitle(titles: List<String>) {
        this.titles = titles as MutableList<String>
        for (i in mTabTextView.indices) {
            mTabTextView[i].text = titles[i]
        }
    }

}
