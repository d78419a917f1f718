/*
 * Hosts two SettledInStatusFragment lists, one per tab, in a ViewPager linked to a TabLayout, and
 * hands each the "is_power" flag from the launching intent. findView must run before
 * setTabAdapter, because that method dereferences the views and the fragment list with !!. After a
 * fragment loads its first page, it calls upTitleList so both tab titles show the totals. A
 * successful result from a screen the fragments opened makes both lists reload.
 */
package com.belvirix.zzsh.activity.kotlin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.belvirix.zzsh.R
import com.belvirix.zzsh.bean.SettledInStatusBean
import com.belvirix.zzsh.pageradapter.UpTabLayoutPageAdapter

/**
 * 类描述：入驻管理 - 入驻商户管理
 */
class SettledInManageActivity : BaseFragmentActivity() {

    var mTabLayout: TabLayout? = null
    var mViewPage: ViewPager? = null

    /**
     * Read once from the intent and passed to each fragment when it is constructed, so the
     * fragments keep this value for their whole life.
     */
    var isPowerChange: Boolean = false

    /**
     * Index 0 is the applied tab and index 1 is the certified tab; upTitleList writes by index, so
     * this order must match mFragments.
     */
    val titleList = mutableListOf<String>()
    val mFragments = mutableListOf<Fragment>()

    var applyFragment: SettledInStatusFragment? = null
    var attestationFragment: SettledInStatusFragment? = null

    var adapter: UpTabLayoutPageAdapter? = null

    val mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_settled_in_manage)
    }

    override fun findView() {
        isPowerChange = intent.getBooleanExtra("is_power", false)
        findViewById<TextView>(R.id.titleTv).text = "入驻管理"
        // The newline puts the label and its count on two lines; the count stays 0 until the first
        // page arrives.
        titleList.add("已申请\n0")
        titleList.add("已认证\n0")

        applyFragment = SettledInStatusFragment(1,isPowerChange)
        attestationFragment = SettledInStatusFragment(2,isPowerChange)

        mFragments.add(applyFragment!!)
        mFragments.add(attestationFragment!!)

        mViewPage = findViewById(R.id.settledViewPage)
        mTabLayout = findViewById(R.id.settledInTabLayout)
    }

    override fun onClick(v: View?) {

    }

    override fun initialize() {
        setTabAdapter()
    }

    /**
     * 设置tab适配器
     */
    fun setTabAdapter() {
        adapter = UpTabLayoutPageAdapter(supportFragmentManager, mFragments)
        mViewPage!!.adapter = adapter
        // setupWithViewPager builds the tabs from the adapter, so custom titles can only be
        // applied after it.
        mTabLayout!!.setupWithViewPager(mViewPage)
        adapter!!.setTabLayoutAndTitles(mTabLayout, titleList)
    }

    /**
     * 设置tab标题
     * @param bean
     */
    fun upTitleList(bean: SettledInStatusBean) {
        // trimIndent drops the shared indentation and the blank first and last lines, giving
        // "已申请\n<count>", the same shape as the initial titles. Both titles come from one bean, so
        // whichever fragment reports sets both counts.
        titleList[0] = """
            已申请
            ${bean.totalIsdoing}
            """.trimIndent()

        titleList[1] = """
            已认证
            ${bean.totalIsdone}
            """.trimIndent()

        adapter!!.setAllTabLayoutTitle(titleList)
    }


    override fun onDestroy() {
        super.onDestroy()
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any OK result reloads both tabs from page 0.
        if (resultCode == Activity.RESULT_OK) {
            applyFragment!!.refreshData()
            attestationFragment!!.refreshData()
        }
    }

}
