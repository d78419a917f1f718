/*
 * Shows the all-approvals screen: a three-page pager of approval lists whose tabs carry a title
 * that is bold when selected and a "new·N" badge. findView builds the pages, the tabs and their
 * custom views. initialize sets the title and loads the personal and affairs flow-type lists, from
 * intent extras or, when an extra is absent, from GetFlowTypeListBiz. It also requests the per-tab
 * new counts, which are requested again whenever an UPDATE_APPROVE EventBus message arrives. The
 * flow-type lists stay in fields so the filter dialog opened from tv_filter can read whatever has
 * loaded by then.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.graphics.Typeface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.app.library.activity.BaseFragment
import com.app.library.rxjava.Event
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.adapter.ApprovePagerAdapter
import com.belvirix.zzsh.oa.approve.biz.ApproveListAllNewBiz
import com.belvirix.zzsh.oa.approve.biz.GetFlowTypeListBiz
import com.belvirix.zzsh.oa.approve.dialog.ApproveAllFilterDialog
import com.belvirix.zzsh.oa.approve.model.FlowTypeListModel
import com.belvirix.zzsh.oa.approve.model.PointNewCountModel

import kotlinx.android.synthetic.main.activity_approve_all.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class ApproveAllActivity : ApproveBaseActivity() {
    /**
     * Tab titles in page order: index i names both tab i and page i, and the list size of 3 sets
     * how many custom tab views are installed.
     */
    private val mTitleList = listOf("发给我的", "我发起的", "知会我的")
    /**
     * Flow-type lists for the filter dialog. Each is null until supplied by the intent or by a
     * type-1 or type-2 fetch, and both are nulled again in onDestroy.
     */
    private var mPersonalFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null
    private var mAffairsFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null
    /**
     * Created on the first filter click and reused after that.
     */
    private var mDialog: ApproveAllFilterDialog? = null
    /**
     * Kept as a field so onMessageEvent can re-request the counts. While it is still null, an
     * update message does nothing.
     */
    private var getApproveListAllNewBiz: ApproveListAllNewBiz? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        super.onCreate(savedInstanceState, tag)
        setContentView(R.layout.activity_approve_all)
        // Lets onMessageEvent receive UPDATE_APPROVE messages; it is paired with the unRegister in
        // onDestroy.
        EventBusUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the flow-type lists together with the EventBus registration made in onCreate.
        mPersonalFlowTypeList = null
        mAffairsFlowTypeList = null
        EventBusUtils.unRegister(this)
    }

    /**
     * Runs on an EventBus background thread. Other message types are ignored, and UPDATE_APPROVE
     * only re-issues the count request, whose onSuccess redraws the badges.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.type == EventBusConfig.UPDATE_APPROVE) {
            if (null != getApproveListAllNewBiz && getApproveListAllNewBiz != null) {
                getApproveListAllNewBiz!!.request()
            }
        }
    }

    override fun findView() {
        // Page order here must match mTitleList, because the adapter pairs fragment i with title
        // i.
        val mFragmentsList = listOf<BaseFragment>(
                initNeedMyFragment(),
                initFromMeFragment(),
                initNotifyToMeFragment()
        )
        val mAdapter = ApprovePagerAdapter(supportFragmentManager, mFragmentsList, mTitleList)
        view_pager.adapter = mAdapter
        // With three pages and a limit of 3, every page stays alive once created, so switching
        // tabs does not rebuild the lists.
        view_pager.offscreenPageLimit = 3

        // These two listeners keep the pager and the tabs in step in both directions: swiping
        // moves the tab indicator, and tapping a tab moves the pager.
        view_pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_layout))
        tab_layout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(view_pager))
        tab_layout.getTabAt(0)?.select()

        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[0]))
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[1]))
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[2]))

        // Each tab gets its own inflated view, which holds both the title text and the
        // tv_approve_new_count badge that the count callback looks up.
        for (i in 0 until mTitleList.size) {
            tab_layout.getTabAt(i)?.customView = getTabView(i)
        }

        // The custom views must already be set at this point, because updateTabView dereferences
        // customView with !!. This call bolds the tab that starts out selected.
        updateTabView(tab_layout.getTabAt(tab_layout.selectedTabPosition)!!, true)
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabView(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabView(tab, true)
            }
        })
        // All three views are handled by onClick below.
        setViewsOnClick(this, iv_back, tv_filter, iv_search)
    }

    override fun initialize() {
        tv_title.text = "全部审批"

        // Either extra may be missing, which leaves its field null. Each missing list is then
        // fetched on its own, with 1 for personal and 2 for affairs.
        mPersonalFlowTypeList = intent.getParcelableArrayListExtra("personal_flow_list")
        mAffairsFlowTypeList = intent.getParcelableArrayListExtra("affairs_flow_list")

        if (null == mPersonalFlowTypeList) {
            getFlowTypeList(1)
        }
        if (null == mAffairsFlowTypeList) {
            getFlowTypeList(2)
        }

        // Updates are observed on the main thread before touching the view; for example, a count
        // of 12 shows 所有审批· 12.
        addSubscription(Event.APPROVE_ALL_COUNT
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { count ->
                    //全部审批 count
                    tv_all_approve.text = "所有审批· " + count
                })
        )

        addSubscription(
                Event.NEED_ME_NEW_COUNT
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action1 { needCount ->

                        })
        )

        addSubscription(
                Event.FROM_ME_NEW_COUNT
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action1 { fromCount ->

                        })
        )

        addSubscription(
                Event.NOTICY_ME_NEW_COUNT
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action1 { noticyCount ->

                        })
        )

        // Badge counts per tab: tab 0 sums to_me_going_count and to_me_over_count, tab 1 sums
        // my_going_count and my_over_count, and tab 2 uses notice_me_count alone. For example, a
        // going count of "3" and an over count of "2" give new·5 on tab 0, while a total of 0
        // hides the badge.
        getApproveListAllNewBiz = ApproveListAllNewBiz(object : ApproveListAllNewBiz.Callback{
            override fun onSuccess(data: PointNewCountModel?) {
                if (data != null) {
                    // Tab 0 updates only when to_me_going_count is non-empty, and tab 1 only when
                    // my_going_count is non-empty. A non-numeric value makes toInt throw
                    // NumberFormatException, and a null over count makes !! throw.
                    run {
                        if (!TextUtils.isEmpty(data.to_me_going_count)) {
                            val mTab1 = tab_layout.getTabAt(0)
                            val mCustomView1 = mTab1?.customView
                            val mNewCount1Tv = mCustomView1?.findViewById<TextView>(R.id.tv_approve_new_count)
                                    ?: throw TypeCastException("null cannot be cast to non-null type android.widget.TextView")
                            val mNewCount1 = data.to_me_going_count!!.toInt() + data.to_me_over_count!!.toInt()
                            if (mNewCount1 > 0) {
                                mNewCount1Tv.visibility = View.VISIBLE
                                mNewCount1Tv.text = "new·$mNewCount1"
                            } else {
                                // INVISIBLE rather than GONE keeps the badge's space, so the tab
                                // content does not shift when the count falls to zero.
                                mNewCount1Tv.visibility = View.INVISIBLE
                            }
                        }

                        // return@run leaves only the run block, so tab 2 below is still updated
                        // when my_going_count is empty.
                        if (TextUtils.isEmpty(data.my_going_count)) return@run
                        val mTab2 = tab_layout.getTabAt(1)
                        val mCustomView2 = mTab2?.customView
                        val mNewCount2Tv = mCustomView2?.findViewById<TextView>(R.id.tv_approve_new_count)
                                ?: throw TypeCastException("null cannot be cast to non-null type android.widget.TextView")
                        val mNewCount2 = data.my_going_count!!.toInt() + data.my_over_count!!.toInt()
                        if (mNewCount2 > 0) {
                            mNewCount2Tv.visibility = View.VISIBLE
                            mNewCount2Tv.text = "new·$mNewCount2"
                        } else {
                            mNewCount2Tv.visibility = View.INVISIBLE
                        }
                    }
                    // Tab 2 has no over count to add; for example, "4" shows new·4.
                    if (!TextUtils.isEmpty(data.notice_me_count)) {
                        val mTab3 = tab_layout.getTabAt(2)
                        val mCustomView3 = mTab3?.customView
                        val mNewCount3Tv = mCustomView3?.findViewById<TextView>(R.id.tv_approve_new_count)
                                ?: throw TypeCastException("null cannot be cast to non-null type android.widget.TextView")
                        val mNewCount3 = data.notice_me_count!!.toInt()
                        if (mNewCount3 > 0) {
                            mNewCount3Tv.visibility = View.VISIBLE
                            mNewCount3Tv.text = "new·$mNewCount3"
                        } else {
                            mNewCount3Tv.visibility = View.INVISIBLE
                        }
                    }
                }
            }

            override fun onFailure(msg: String?, responseCode: Int) {
            }

        })
        // First count request. Later requests come from onMessageEvent.
        getApproveListAllNewBiz?.request()
    }

    /**
     * All three page factories pass check_status 2 as the fragment arguments, so the pages differ
     * only by fragment class.
     */
    private fun initNeedMyFragment(): ApproveNeedMyFragment {
        val needMyFragment = ApproveNeedMyFragment()
        val bundle = Bundle()
        bundle.putInt("check_status", 2)
        needMyFragment.arguments = bundle
        return needMyFragment
    }


    private fun initFromMeFragment(): ApproveFromMeFragment {
        val fromMeFragment = ApproveFromMeFragment()
        val bundle = Bundle()
        bundle.putInt("check_status", 2)
        fromMeFragment.arguments = bundle
        return fromMeFragment
    }

    private fun initNotifyToMeFragment(): ApproveNotifyToMeFragment {
        val notifyToMeFragment = ApproveNotifyToMeFragment()
        val bundle = Bundle()
        bundle.putInt("check_status", 2)
        notifyToMeFragment.arguments = bundle
        return notifyToMeFragment
    }

    private fun initTablayout() {

        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[0]))
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[1]))
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[2]))

        for (i in 0 until mTitleList.size) {
            tab_layout.getTabAt(i)?.customView = getTabView(i)
        }

        updateTabView(tab_layout.getTabAt(tab_layout.selectedTabPosition)!!, true)
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabView(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabView(tab, true)
            }
        })


    }

    /**
     * 加载title自定义样式 加载自定义选项卡
     */
    private fun getTabView(position:Int): View {
        // Inflated with no parent; the tab attaches it once it is set as the customView. The title
        // text is taken from mTitleList by position.
        val v =  LayoutInflater.from(this).inflate(R.layout.approve_tab_item,null)
        (v.findViewById<View>(R.id.tab_item_textview) as TextView).text = mTitleList[position]
        return v
    }

    /**
     * 根据选项卡状态，展示不同的状态
     */
    fun updateTabView(tab: TabLayout.Tab,isSelect:Boolean) {
        // Both branches reset the text from tab.text, which was set when the tab was added, and
        // they differ only in typeface. The tab must already have a custom view, or !! throws.
        if (isSelect) {
            val mTextView = tab.customView!!.findViewById<View>(R.id.tab_item_textview) as TextView
            mTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mTextView.text = tab.text
        } else {
            val mTextView = tab.customView!!.findViewById<View>(R.id.tab_item_textview) as TextView
            mTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            mTextView.text = tab.text
        }
    }

    /**
     * 展示筛选dialog
     */
    private fun showApproveFilterDialog() {
        // The dialog is built only once, but each showing reloads both lists. A list fetched after
        // the first opening therefore still reaches the dialog, and either list may still be null
        // if its fetch has not returned.
        if (null == mDialog) {
            mDialog = ApproveAllFilterDialog(this, R.style.dialog_style)
        }

        mDialog?.let {
            it.initData(mPersonalFlowTypeList, mAffairsFlowTypeList)
            it.setAdapter()
            it.setCallbackListener(object : ApproveAllFilterDialog.CallbackListener {
                override fun onClick(item: String?) {

                }
            })
            it.show()
        }
    }

    private var getFlowTypeList: GetFlowTypeListBiz? = null
    /**
     * One callback serves both the type-1 and type-2 requests, which may return in either order,
     * so the response itself decides which field it fills.
     */
    private val mFlowListCallback = object : GetFlowTypeListBiz.CallBackListener {
        override fun onSuccess(data: List<FlowTypeListModel.FlowTypeListModelItem>?) {
            // The first item's typeInit decides which list is replaced, and other values are
            // ignored. An empty list is ignored as well.
            if (data?.firstOrNull()?.typeInit == "1") {
                mPersonalFlowTypeList = data
            } else if (data?.firstOrNull()?.typeInit == "2") {
                mAffairsFlowTypeList = data
            }
        }

        override fun onFailure(msg: String?, responseCode: Int) {

        }
    }

    private fun getFlowTypeList(type: Int) {
        // The biz instance is created once and shared by both requests made from initialize.
        if (null == getFlowTypeList) {
            getFlowTypeList = GetFlowTypeListBiz(mFlowListCallback)
        }
        getFlowTypeList?.request(type)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_filter -> {
                showApproveFilterDialog()
            }
            R.id.iv_search -> {
                // Opens the search screen with search set to 1. This screen is not finished, so it
                // stays on the back stack.
                val intent = Intent(this@ApproveAllActivity,ApproveSearchActivity::class.java)
                intent.putExtra("search",1)
                startActivity(intent)
            }
        }
    }
}
