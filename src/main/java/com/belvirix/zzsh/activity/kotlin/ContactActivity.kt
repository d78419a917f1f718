/*
 * Hosts four tabbed fragment lists and the buttons that open screens for creating the matching
 * items. Permission flags from the intent decide whether the meeting-create and vote-approval
 * entries are shown. Each create screen starts with its own request code. When certain of those
 * screens return, the fragment at a fixed index in `mFragments` is refreshed, so the fragment
 * order, tab titles and result handling must stay aligned.
 */
package com.belvirix.zzsh.activity.kotlin

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.app.library.activity.BaseKtActivity
import com.belvirix.zzsh.R
import com.belvirix.zzsh.fragment.kotlin.OAVoteFragment
import com.belvirix.zzsh.fragment.kotlin.ProjectListFragment
import com.belvirix.zzsh.oa.activity.OAMeetingReleaseActivity
import com.belvirix.zzsh.oa.contact.ui.ContactVoteApproveListActivity
import com.belvirix.zzsh.oa.activity.ReportReleaseActivity
import com.belvirix.zzsh.oa.contact.ui.ContactVoteAddActivity
import com.belvirix.zzsh.oa.fragment.OAMeetingListFragment
import com.belvirix.zzsh.oa.fragment.OAMyReceiveReportFragment
import com.belvirix.zzsh.pageradapter.UpTabLayoutPageAdapter2
import com.belvirix.zzsh.utils.IntentConfig
import kotlinx.android.synthetic.main.activity_contact.*

/**
 *
 * 功能：联络
 */
class ContactActivity : BaseKtActivity() {


    // Each title is a label plus a count line starting at 0; `upTabTitle` replaces the title at a
    // given position.
    private val titleList = arrayListOf("联络\n0", "项目\n0", "会议\n0", "投票\n0")
    private var viewPagerAdapter: UpTabLayoutPageAdapter2? = null
    // Both flags default to false when the extra is absent, which hides the related layout.
    private var isPowerMeeting: Boolean = false     //会议权限
    private var isPowerVoteCheck: Boolean = false     //审批权限

    override fun onCreateKt(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_contact)
    }

    override fun findView() {
        isPowerMeeting = intent.getBooleanExtra(IntentConfig.IS_POWER_CREATE_MEETING, false)
        isPowerVoteCheck = intent.getBooleanExtra(IntentConfig.IS_POWER_VOTE_CHECK, false)
        titleTv.text = "联络"
        createMeetingLayout.visibility = if (isPowerMeeting) View.VISIBLE else View.GONE
        checkVoteLayout.visibility = if (isPowerVoteCheck) View.VISIBLE else View.GONE
        setViewsOnClick(this, leftImgb, createContactLayout, createProjectLayout, createMeetingLayout, createVoteLayout, checkVoteLayout)
    }

    override fun initialize() {
        setTabAdapter()
    }

    // Index order matters: `onActivityResult` casts index 0, 1 and 2 to concrete fragment types,
    // so reordering this list would cause a `ClassCastException`.
    private var mFragments: MutableList<Fragment> = mutableListOf(
            OAMyReceiveReportFragment(true), ProjectListFragment(), OAMeetingListFragment(true), OAVoteFragment()
    )

    private fun setTabAdapter() {
        viewPagerAdapter = UpTabLayoutPageAdapter2(supportFragmentManager,
                mFragments)
        //加载 view pager
        mViewPage.adapter = viewPagerAdapter
        // A limit of 4 with four pages keeps every fragment alive, so the refresh calls in
        // `onActivityResult` reach fragments whose views still exist.
        mViewPage.offscreenPageLimit = 4
        //绑定tablayout viewpage
        mTabLayout.setupWithViewPager(mViewPage)
        // This runs after `setupWithViewPager`, which rebuilds the tabs from the adapter; calling
        // it earlier would let those rebuilt tabs replace the custom titles.
        viewPagerAdapter?.setTabLayoutAndTitles(mTabLayout, titleList)
    }

    // `position` follows the same index order as `mFragments` and `titleList`.
    fun upTabTitle(position: Int, value: String) {
        viewPagerAdapter?.setTabLayoutPositionTitle(position, value)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.leftImgb -> {
                finish()
            }
            R.id.createVoteLayout -> {  //投票
                // Request code 203 has no branch in `onActivityResult`, so returning from this
                // screen refreshes nothing.
                startActivityForResult(Intent(this, ContactVoteAddActivity::class.java), 203)
            }
            R.id.createMeetingLayout -> {
                val intent = Intent(this, OAMeetingReleaseActivity::class.java)
                // Type id 3 is passed unchanged to the meeting release screen.
                intent.putExtra("extra:type_id", 3)
                startActivityForResult(intent, 202)
            }
            R.id.createContactLayout -> {   //日报
                startActivityForResult(Intent(this, ReportReleaseActivity::class.java), 205)
            }
            R.id.createProjectLayout -> {   //项目
                startActivityForResult(Intent(this, CreateProjectActivity::class.java), 204)
            }
            R.id.checkVoteLayout -> {   //投票审批
                // Request code 206, like 203, is not handled on return.
                startActivityForResult(Intent(this, ContactVoteApproveListActivity::class.java), 206)
            }
        }
    }

    // This refreshes a fragment on any return with a matching request code; the override receives
    // no result code, so nothing here checks whether the launched screen succeeded.
    override fun onActivityResult(requestCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, data)
        when (requestCode) {
            205 -> {    //日报发布成功返回
                (mFragments[0] as OAMyReceiveReportFragment).refreshData()
            }
            204 -> {    //发布项目返回
                (mFragments[1] as ProjectListFragment).refreshData()
            }
            202 -> {    //会议发布
                (mFragments[2] as OAMeetingListFragment).refreshData()
            }
        }
    }
}
