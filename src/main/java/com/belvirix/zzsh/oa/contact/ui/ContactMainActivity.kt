/*
 * Hosts a four-page pager of report, project, meeting and vote fragments, plus shortcut layouts
 * that open creation screens with request codes so that onActivityResult can refresh the matching
 * page. initialize reads two permission extras from the launching intent. They decide which
 * meeting and vote-check controls are shown, which label and action the fourth bottom tab gets,
 * and whether an unchecked-vote badge is fetched. The badge is requested once in initialize and
 * again on each VoteManagerMessage posted on the default EventBus, which the activity is
 * registered with between onCreate and onDestroy. reflexWith resizes the tab views after layout by
 * reading a private field of each tab.
 */
package com.belvirix.zzsh.oa.contact.ui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.utils.event_utils.VoteManagerMessage
import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.kotlin.CreateProjectActivity
import com.belvirix.zzsh.fragment.kotlin.OAVoteFragment
import com.belvirix.zzsh.fragment.kotlin.ProjectListFragment
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.activity.OAMeetingReleaseActivity
import com.belvirix.zzsh.oa.activity.ReportReleaseActivity
import com.belvirix.zzsh.oa.biz.GetContactVoteCountBiz
import com.belvirix.zzsh.oa.fragment.OAMeetingListFragment
import com.belvirix.zzsh.oa.fragment.OAMyReceiveReportFragment
import com.belvirix.zzsh.pageradapter.UpTabLayoutPageAdapter2
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.Utils
import kotlinx.android.synthetic.main.activity_contact_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * @explain 联络首页
 */
class ContactMainActivity : OABaseActivity() {

    /**
     * Set only in initialize from the launching intent, and false when the extra is absent;
     * controls visibility of both meeting-creation entry points.
     */
    private var isPowerMeeting: Boolean = false
    /**
     * Also set from the intent; decides whether the vote count is requested and which fourth-tab
     * action runs, and is passed to the vote fragment and to the vote-add screen opened from
     * createVoteLayout.
     */
    private var isPowerVoteCheck: Boolean = false

    private var viewPagerAdapter: UpTabLayoutPageAdapter2? = null
    /**
     * One title per fragment in mFragments, in the same order; each is a label, a newline and a
     * count that starts at 0 and can be replaced through upTabTitle.
     */
    private val titleList: ArrayList<String> = arrayListOf("联络\n0", "项目\n0", "会议\n0", "投票\n0")
    /**
     * Created only when isPowerVoteCheck is true, so otherwise it stays null and the safe call in
     * onMessageEvent does nothing.
     */
    private var getContactVoteCountBiz: GetContactVoteCountBiz? = null

    /**
     * Positions are fixed: initialize and onActivityResult cast by index (0 report, 1 project, 2
     * meeting, 3 vote), so reordering this list makes those casts throw ClassCastException at run
     * time.
     */
    private var mFragments: List<Fragment> = mutableListOf(
            OAMyReceiveReportFragment(true),
            ProjectListFragment(),
            OAMeetingListFragment(true),
            OAVoteFragment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_main)
        // Pairs with the unregister in onDestroy so the bus keeps no reference to a finished
        // activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun findView() {
        titleTv.text = "联络"
        // Every listed view routes to the single onClick below, which dispatches on view id.
        setViewsOnClick(this, leftImgb, createContactLayout, tabLyout01, tabLyout02, tabLyout03, tabLyout04, createProjectLayout, createMeetingLayout, createVoteLayout, checkVoteLayout)
    }

    override fun initialize() {
        isPowerMeeting = intent.getBooleanExtra(IntentConfig.IS_POWER_CREATE_MEETING, false)
        isPowerVoteCheck = intent.getBooleanExtra(IntentConfig.IS_POWER_VOTE_CHECK, false)

        //创建对应权限
        createMeetingLayout.visibility = if (isPowerMeeting) View.VISIBLE else View.GONE
        checkVoteLayout.visibility = if (isPowerVoteCheck) View.VISIBLE else View.GONE

        //创建权限底部处理
        tabLyout03.visibility = if (isPowerMeeting) View.VISIBLE else View.GONE

        // onClick later compares the fourth tab's text to choose its action, so these two labels
        // must match the strings tested there.
        if (isPowerVoteCheck) {
            tab_name04.text = "投票管理"
            tab_logo04.setImageResource(R.drawable.icon_vote_manager)
        } else {
            tab_name04.text = "发起投票"
            tab_logo04.setImageResource(R.drawable.ico_vote)
        }

        (mFragments[3] as OAVoteFragment).setIsPowerVoteCheck(isPowerVoteCheck)

        setTabAdapter()

        if (isPowerVoteCheck) {
            // The response is parsed as a JSON object; a missing vote_uncheck_count reads as 0
            // through optInt and hides the badge, while a value of 3 shows "3". The failure
            // callback does nothing, so the badge keeps its previous state.
            getContactVoteCountBiz = GetContactVoteCountBiz(object : GetContactVoteCountBiz.Callback {
                override fun onSuccess(response: String) {
                    val obj = JSONObject(response)
                    val voteUnCheckCount = obj.optInt("vote_uncheck_count")
                    if (voteUnCheckCount > 0) {
                        not_apporve_vote_count.visibility = View.VISIBLE
                        not_apporve_vote_count.text = voteUnCheckCount.toString()
                    } else {
                        not_apporve_vote_count.visibility = View.GONE
                    }
                }

                override fun onFailure(msg: String?, responseCode: Int) {
                }

            })
            getContactVoteCountBiz?.request()
        }

    }


    private fun setTabAdapter() {
        viewPagerAdapter = UpTabLayoutPageAdapter2(supportFragmentManager, mFragments)

        mViewPage.adapter = viewPagerAdapter
        // With four pages the farthest page is 3 away, so a limit of 4 keeps every fragment
        // retained when off screen rather than destroyed.
        mViewPage.offscreenPageLimit = 4
        mTabLayout.setupWithViewPager(mViewPage)
        // Called after setupWithViewPager so the tabs it creates already exist when the titles are
        // applied.
        viewPagerAdapter?.setTabLayoutAndTitles(mTabLayout, titleList)
        reflexWith(mTabLayout)
    }

    /**
     * Replaces the title of the tab at position through the adapter; does nothing until
     * setTabAdapter has created the adapter.
     */
    fun upTabTitle(position: Int, value: String) {
        viewPagerAdapter?.setTabLayoutPositionTitle(position, value)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftImgb -> {
                finish()
            }
            R.id.createContactLayout -> {//创建联络
                startActivityForResult(Intent(this, ReportReleaseActivity::class.java), 205)
            }
            R.id.createProjectLayout -> {//创建项目
                startActivityForResult(Intent(this, CreateProjectActivity::class.java), 204)
            }
            R.id.createMeetingLayout -> {//创建会议
                val intent = Intent(this, OAMeetingReleaseActivity::class.java)
                intent.putExtra("extra:type_id", 3)
                startActivityForResult(intent, 202)
            }
            R.id.createVoteLayout -> {//创建投票
                startActivityForResult(Intent(this, ContactVoteAddActivity::class.java).putExtra("isHavePerToSetLoop", isPowerVoteCheck), 203)

            }
            R.id.checkVoteLayout -> {//投票确认列表
                startActivityForResult(Intent(this, ContactVoteApproveListActivity::class.java), 206)
            }

            R.id.tabLyout01 -> {
                startActivityForResult(Intent(this, ReportReleaseActivity::class.java), 205)
            }
            R.id.tabLyout02 -> {
                startActivityForResult(Intent(this, CreateProjectActivity::class.java), 204)
            }
            R.id.tabLyout03 -> {
                val intent = Intent(this, OAMeetingReleaseActivity::class.java)
                intent.putExtra("extra:type_id", 3)
                startActivityForResult(intent, 202)
            }
            R.id.tabLyout04 -> {

                // Chooses by the label set in initialize: the add-vote screen without loop
                // permission, or the management screen started without a request code; any other
                // text does nothing.
                when (tab_name04.text.toString()) {
                    "发起投票" -> {
                        var intent = Intent(this, ContactVoteAddActivity::class.java)
                        intent.putExtra("isHavePerToSetLoop", false)
                        startActivityForResult(intent, 203)
                    }
                    "投票管理" -> {
                        startActivity(Intent(this, ContactVoteMangerActivity::class.java))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Only 202, 204 and 205 refresh a page; results for 203 (vote add) and 206 (approval list)
     * fall to the empty branch. This two-argument override comes from OABaseActivity, not from the
     * framework's three-argument method.
     */
    override fun onActivityResult(requestCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, data)
        when (requestCode) {
            202 -> {//创建会议
                (mFragments[2] as OAMeetingListFragment).refreshData()
            }
            204 -> {//创建项目
                (mFragments[1] as ProjectListFragment).refreshData()
            }
            205 -> {//创建联络
                (mFragments[0] as OAMyReceiveReportFragment).refreshData()
            }
            else -> {

            }
        }
    }

    //反射调整
    fun reflexWith(tabLayout: TabLayout) {
        // Posted so the tab views exist and have been laid out before their sizes are read. This
        // relies on child 0 of the TabLayout being the LinearLayout strip and on each tab view
        // having a private "textView" field (its name in the design library 28). Only NoSuchFieldException and IllegalAccessException
        // are caught, and either one stops the loop for the remaining tabs.
        tabLayout.post {
            try {
                //拿到tabLayout的mTabStrip
                val mTabStrip = tabLayout.getChildAt(0) as LinearLayout

                // 27 dp is converted to pixels once and used as each tab's left and right margin.
                val dp27 = Utils.dipToPixel(this, 27)

                for (i in 0 until mTabStrip.childCount) {
                    val tabView = mTabStrip.getChildAt(i)

                    //拿到tabView的mTextView属性
                    val mTextViewField = tabView.javaClass.getDeclaredField("textView")
                    mTextViewField.isAccessible = true

                    val mTextView = mTextViewField.get(tabView) as TextView

                    // Padding is cleared so the width set below equals the text width alone.
                    tabView.setPadding(0, 0, 0, 0)

                    //测量mTextView的宽度
                    var width = mTextView.width
                    // A zero width means the text view has not been laid out yet; measure(0, 0)
                    // passes UNSPECIFIED specs, so measuredWidth is the text's natural width.
                    if (width == 0) {
                        mTextView.measure(0, 0)
                        width = mTextView.measuredWidth
                    }

                    //设置tab左右间距为27dp
                    val params = tabView.layoutParams as LinearLayout.LayoutParams
                    // Each tab takes its text width plus 27 dp on each side. For example, a 60 px
                    // label at 3x density gets 81 px margins and fills 222 px.
                    params.width = width
                    params.leftMargin = dp27
                    params.rightMargin = dp27
                    tabView.layoutParams = params
                    tabView.invalidate()
                }

            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * BACKGROUND mode runs this off the main thread when the event is posted from the main thread,
     * and otherwise on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: VoteManagerMessage) {//投票管理信息发布
        // Re-fetches the unchecked count after each such message, and only for users with
        // vote-check permission.
        if (isPowerVoteCheck) {
            getContactVoteCountBiz?.request()
        }
    }
}
