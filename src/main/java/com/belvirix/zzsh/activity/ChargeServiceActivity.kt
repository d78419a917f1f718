/*
 * Shows four tabs of ServiceCompanyFragment pages, numbered 1 to 4, in a ViewPager whose tab
 * labels come from titleList. findView looks up the tab layout and the pager, and initialize then
 * builds the adapter over the shared fragment and title lists. setTabAdapter needs findView to
 * have run first, since it dereferences both views with !!.
 */
package com.belvirix.zzsh.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.app.library.activity.BaseFragmentActivity
import com.belvirix.zzsh.R
import com.belvirix.zzsh.fragment.ServiceCompanyFragment
import com.belvirix.zzsh.pageradapter.MyFragmentPagerAdapter
import com.belvirix.zzsh.utils.TabLayoutUtil
import kotlinx.android.synthetic.main.activity_charge_service.*

class ChargeServiceActivity : BaseFragmentActivity() {
    private var mTabLayout: TabLayout? = null
    private var mViewPage: ViewPager? = null
    private var mPageAdapter: MyFragmentPagerAdapter? = null
    private val mFragments = ArrayList<Fragment>()
    private val titleList = ArrayList<String>()

    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_charge_service)
    }

    override fun findView() {
        titleTv.text = "增值服务"

        mTabLayout = findViewById<View>(R.id.tab_layout) as TabLayout
        TabLayoutUtil.reflex(mTabLayout)
        mViewPage = findViewById<View>(R.id.view_pager) as ViewPager
    }

    override fun initialize() {
        setTabAdapter()
    }

    private fun setTabAdapter() {
        initDate()
        mPageAdapter = MyFragmentPagerAdapter(supportFragmentManager, mFragments, titleList)
        mViewPage!!.adapter = mPageAdapter
        // With only four pages, an offscreen limit of 4 keeps every page alive once it is created
        // instead of rebuilding its neighbours.
        mViewPage!!.setOffscreenPageLimit(4)
        // setupWithViewPager takes the tab labels from the adapter's page titles, so titleList
        // must stay in the same order as mFragments.
        mTabLayout!!.setupWithViewPager(mViewPage)
    }

    /**
     * 初始化数据
     */
    private fun initDate() {
        // The size check stops titles and fragments from being added twice if setTabAdapter runs
        // again; titleList entry i labels the fragment built with i+1.
        if (mFragments.size == 0) {
            titleList.add("法律服务")
            titleList.add("金融服务")
            titleList.add("知识产权")
            titleList.add("咨询培训")
            mFragments.add(ServiceCompanyFragment(1))
            mFragments.add(ServiceCompanyFragment( 2))
            mFragments.add(ServiceCompanyFragment(3))
            mFragments.add(ServiceCompanyFragment(4))
        }
    }
}
