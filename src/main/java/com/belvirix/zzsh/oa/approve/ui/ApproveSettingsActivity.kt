/*
 * Shows approval settings as two swipeable tabs, each an ApproveSettingsFragment that learns its
 * kind from a "type" argument of 1 or 2. initialize builds both fragments, pairs them with their
 * titles in ApprovePagerAdapter, links tab_layout to view_pager and selects the first tab. The
 * back icon closes the screen.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.adapter.ApprovePagerAdapter
import com.belvirix.zzsh.utils.TabLayoutUtil
import kotlinx.android.synthetic.main.activity_approve_settings.*

class ApproveSettingsActivity : ApproveBaseActivity(), TabLayout.OnTabSelectedListener {

  override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
    super.onCreate(savedInstanceState, tag)
    setContentView(R.layout.activity_approve_settings)
  }

  override fun findView() {
    // Registers this activity as the back icon's click handler; onClick answers it by finishing.
    setViewsOnClick(this, iv_back)
  }

  override fun initialize() {
    tv_title.text = "审批设置"
    val titles = listOf("个人审批", "事务审批")
    val fragments = mutableListOf<Fragment>()
    TabLayoutUtil.reflex(tab_layout, 2)

    val settingsFragment1 = ApproveSettingsFragment()
    val bundle1 = Bundle()
    bundle1.putInt("type",1)
    settingsFragment1.arguments=bundle1

    val settingsFragment2 = ApproveSettingsFragment()
    val bundle2 = Bundle()
    bundle2.putInt("type",2)
    settingsFragment2.arguments=bundle2
    fragments.add(settingsFragment1)
    fragments.add(settingsFragment2)
    // Fragments and titles are matched by index, so the first title labels the type 1 fragment and
    // the second labels the type 2 one.
    val pagerAdapter = ApprovePagerAdapter(supportFragmentManager, fragments, titles)
    view_pager.adapter = pagerAdapter
    tab_layout.setupWithViewPager(view_pager)
    tab_layout.getTabAt(0)?.select()
    // The listener is added after the first tab is selected, and its three callbacks are empty, so
    // tab changes only switch pages.
    tab_layout.addOnTabSelectedListener(this)
  }

  override fun onTabReselected(tab: TabLayout.Tab?) {
  }

  override fun onTabUnselected(tab: TabLayout.Tab?) {
  }

  override fun onTabSelected(tab: TabLayout.Tab?) {
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.iv_back -> {
        finish()
      }
    }
  }
}
