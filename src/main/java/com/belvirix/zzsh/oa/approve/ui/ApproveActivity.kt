/*
 * Shows the approval home screen: a pager of three lists (pending for me, waiting, notified to me)
 * with a tab strip, a header with the user's avatar and overall count, and buttons that start
 * personal or company flows. Tab and header counts arrive from Event streams and from
 * ApproveListAllNewBiz, and are written straight into the tab custom views built in findView. Flow
 * type lists are fetched per type through GetFlowTypeListBiz, cached in the two list fields and
 * shown in a shared ApproveDialog whose item clicks launch a form activity chosen by position.
 * mType, the cached lists and isRefreshData are shared between click handling, EventBus messages
 * and the fetch callback, which decides where a result is stored and whether the dialog opens.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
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
import com.app.library.widget.recyclerview.GlideCircleTransform
import com.bumptech.glide.Glide
import com.belvirix.zzsh.R
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.approve.adapter.ApprovePagerAdapter
import com.belvirix.zzsh.oa.approve.biz.ApproveListAllNewBiz
import com.belvirix.zzsh.oa.approve.biz.GetFlowTypeListBiz
import com.belvirix.zzsh.oa.approve.dialog.ApproveDialog
import com.belvirix.zzsh.oa.approve.dialog.LoadingDialog
import com.belvirix.zzsh.oa.approve.model.FlowTypeListModel
import com.belvirix.zzsh.oa.approve.model.PointNewCountModel
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean
import com.belvirix.zzsh.oa.bean.OAPermissionListBean
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz
import com.belvirix.zzsh.oa.fragment.OAApproveListFragment

import kotlinx.android.synthetic.main.activity_approve.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * Registers for EventBus messages in onCreate and unregisters in onDestroy, so messages are
 * handled only while the activity is alive.
 */
class ApproveActivity : ApproveBaseActivity() {

    /**
     * Initial tab titles, in the same order as the fragments built in findView; the "·0" suffix is
     * replaced with a live count as soon as a count event arrives or a tab is restyled.
     */
    private val mTitleList = listOf<String>("待我审批·0", "等待审批·0", "知会我的")
    /**
     * Cached flow type list for type 1. Null means it has not been fetched yet or was cleared by
     * an index update, and a tap then triggers a new fetch.
     */
    private var mPersonalFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null
    /**
     * Cached flow type list for type 2, with the same null rule as the personal list.
     */
    private var mAffairsFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null
    /**
     * Created on first use by showApproveDialog and reused afterwards; its data and listener are
     * replaced on every show.
     */
    private var mDialog: ApproveDialog? = null
    /**
     * Read by getFlowTypeList when the request is sent, and by the fetch callback as the fallback
     * type when the result list is empty.
     */
    private var mType: Int = 1//1代表个别审批，2代表企务审批
    private var mProgressDialog: Dialog? = null
    private var getFlowTypeList: GetFlowTypeListBiz? = null
    private var getApproveListAllNewBiz: ApproveListAllNewBiz? = null
    /**
     * These three counters hold the latest count for each tab so updateTabView can rebuild a title
     * whenever the tab's style changes.
     */
    private var mNeedMeCount = 0//待我审批的数量
    private var mFromMeCount = 0//我发起的数量
    private var mNoticyMeCount = 0//知会我的数量
    // 1 while the flow list is reloaded after an index update; the type dialog is not shown then
    private var isRefreshData = 0

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        super.onCreate(savedInstanceState, tag)
        setContentView(R.layout.activity_approve)
        // Pairs with the unregister in onDestroy; without it onMessageEvent never receives
        // messages.
        EventBusUtils.register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the cached lists means nothing fetched during this instance is reused.
        mAffairsFlowTypeList = null
        mPersonalFlowTypeList = null
        EventBusUtils.unRegister(this)
    }

    /**
     * MAIN mode delivers on the UI thread, so these fields are written on the same thread that
     * reads them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        when (message.type) {
            EventBusConfig.UPDATE_APPROVE -> {
                // Asks the server again for the "new" badge counts. This does nothing until
                // initialize has created the biz object.
                getApproveListAllNewBiz?.let { getApproveListAllNewBiz?.request() }
            }
            EventBusConfig.UPDATE_APPROVE_INDEX -> {
                isRefreshData = 1
                // The message's obj must carry an Int type; any other type makes the cast throw.
                // For example, obj 2 selects the company list.
                mType = message!!.obj as Int
                // Clearing the cache for the given type forces the next button tap to use freshly
                // loaded data; types other than 1 and 2 clear nothing but are still requested.
                if (mType == 1) {
                    mPersonalFlowTypeList = null
                } else if (mType == 2) {
                    mAffairsFlowTypeList = null
                }
                getFlowTypeList()
            }
        }
    }

    override fun findView() {

        // Order matters: pager page i shows fragment i under mTitleList[i], and the count events
        // later address tabs by these same indices 0, 1 and 2.
        val mFragmentsList = listOf<BaseFragment>(initNeedMyFragment(), initFromMeFragment(), initNotifyToMeFragment())

        val mPagerAdapter = ApprovePagerAdapter(supportFragmentManager, mFragmentsList, mTitleList)

        view_pager.adapter = mPagerAdapter

        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // recreate a list.
        view_pager.offscreenPageLimit = 3

        // These two listeners link pager and tabs in both directions: swiping selects the tab, and
        // tapping a tab moves the pager.
        view_pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_layout))
        tab_layout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(view_pager))
        tab_layout.getTabAt(0)?.select()
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[0]));
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[1]));
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[2]));
        // Each tab gets an inflated custom view. The count subscriptions and updateTabView look up
        // tab_item_textview and tv_approve_new_count inside it, so this must run before any count
        // arrives.
        for (i in 0..mTitleList.size - 1) {
            tab_layout.getTabAt(i)?.customView = getTabView(i)
        }
        // Styles the tab selected at this point in bold with its count, because the listener added
        // below only reacts to later selection changes.
        updateTabView(tab_layout.getTabAt(tab_layout.selectedTabPosition)!!, true)
        // On every selection change the old tab goes back to normal weight and the new one becomes
        // bold; both titles are rebuilt from the stored counters.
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

        // All six views route to onClick below, which chooses the action by view id.
        setViewsOnClick(this, iv_back, ll_approve_all, tv_personal, tv_affairs, tv_setting, tv_recyclebin)
    }

    override fun initialize() {
        tv_title.text = "审批"
        // Loads the stored user's avatar and crops it to a circle; the default head image appears
        // while loading and if loading fails.
        Glide.with(mContext).load(DaoSharedPreferences.getInstance().userInfo.avatar)
                .placeholder(R.drawable.com_default_head_ic)
                .transform(GlideCircleTransform(mContext))
                .error(R.drawable.com_default_head_ic)
                .into(iv_head_icon);

        //获取审批数量
        addSubscription(Event.APPROVE_ALL_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Each emitted total replaces the header text; for example, 12 gives "全部审批·12".
            tv_all_approve_count.text = "全部审批·" + it
        })
        addSubscription(Event.NEED_ME_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Stores the count before writing the title so later restyling by updateTabView keeps
            // it; for example, 5 gives "待我审批·5" on tab 0.
            mNeedMeCount = it
            tab_layout?.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tab_item_textview)!!.text = "待我审批·" + it
        })
        addSubscription(Event.NEED_ME_NEW_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {

        })

        addSubscription(Event.NEED_ME_UNREAD_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {

        })
        addSubscription(Event.FROM_ME_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Same pattern for tab 1, which the tab selection listener rebuilds from mFromMeCount.
            mFromMeCount = it
            tab_layout?.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tab_item_textview)!!.text = "等待审批·" + it
        })
        addSubscription(Event.FROM_ME_NEW_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {

        })
        addSubscription(Event.NOTICY_ME_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Same pattern for tab 2, which the tab selection listener rebuilds from
            // mNoticyMeCount.
            mNoticyMeCount = it
            tab_layout?.getTabAt(2)?.customView?.findViewById<TextView>(R.id.tab_item_textview)!!.text = "知会我的·" + it
        })
        addSubscription(Event.NOTICY_ME_NEW_COUNT.observeOn(AndroidSchedulers.mainThread()).subscribe {

        })

        var companyId=DaoSharedPreferences.getInstance().companyId
        // Fetches the user's job groups only to decide whether the settings entry appears; the
        // other callbacks leave the screen unchanged.
        OAPermissionListBiz(object : OAPermissionListBiz.OnCallbackListener {
            override fun onJobSucess(bean: OAPermissionJobListBean?) {

                val myallgroup = bean?.myallgroup
                if (myallgroup!=null&&myallgroup.size>0){
                    for (bean in myallgroup) {
                        // The settings entry becomes visible if any group matches one of these ids
                        // or this name. Nothing here hides it again, so with no match it keeps the
                        // visibility the layout gives it.
                        if (bean?.id=="1000"||bean?.id=="53"||bean?.name=="创始人") {
                            tv_setting.visibility=View.VISIBLE
                        }
                    }
                }

            }

            override fun onDetailSuccess(list: MutableList<OAPermissionListBean>?, kernellist: MutableList<OAPermissionListBean>?) {

            }

            override fun onSuccess(list: MutableList<OAPermissionListBean>?) {

            }

            override fun onFailure(msg: String?, responseCode: Int) {
            }
        }).requestIgnore()

        /**
         * 审批new标签数量获取
         */
        getApproveListAllNewBiz = ApproveListAllNewBiz(object : ApproveListAllNewBiz.Callback {
            // Fills the "new" badge on each tab from the matching response field:
            // to_me_going_count for tab 0, my_going_count for tab 1, notice_me_count for tab 2,
            // and all_count for the header.
            override fun onSuccess(response: PointNewCountModel?) {
                response?.apply {
                    // An empty or null field leaves that badge as it already was. Only a present
                    // value either shows or hides it.
                    if (!TextUtils.isEmpty(response?.to_me_going_count)) {
                        // The field must hold a decimal integer, because parseInt throws on
                        // anything else. For example, "3" shows "new·3", and "0" hides the badge.
                        val scheduled_step_count = Integer.parseInt(response?.to_me_going_count)
                        if (scheduled_step_count > 0) {
                            tab_layout.getTabAt(0)?.let {
                                it.customView?.findViewById<TextView>(R.id.tv_approve_new_count)?.let {
                                    it.visibility = View.VISIBLE
                                    it!!.text = "new·" + scheduled_step_count
                                }
                            }
                        } else {
                            tab_layout.getTabAt(0)?.let {
                                // INVISIBLE hides the tab badge but keeps its space, so the tab's
                                // layout does not shift when the count drops to zero.
                                it.customView?.findViewById<TextView>(R.id.tv_approve_new_count)?.let { it.visibility = View.INVISIBLE }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(response?.my_going_count)) {
                        val scheduled_step_count = Integer.parseInt(response?.my_going_count)
                        if (scheduled_step_count > 0) {
                            tab_layout.getTabAt(1)?.let {
                                it.customView?.findViewById<TextView>(R.id.tv_approve_new_count)?.let {
                                    it.visibility = View.VISIBLE
                                    it!!.text = "new·" + scheduled_step_count
                                }
                            }
                        } else {
                            tab_layout.getTabAt(1)?.let {
                                it.customView?.findViewById<TextView>(R.id.tv_approve_new_count)?.let {
                                    it.visibility = View.INVISIBLE
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(response?.notice_me_count)) {
                        val scheduled_step_count = Integer.parseInt(response?.notice_me_count)
                        if (scheduled_step_count > 0) {
                            tab_layout.getTabAt(2)?.let {
                                it.customView?.findViewById<TextView>(R.id.tv_approve_new_count)?.let {
                                    it.visibility = View.VISIBLE
                                    it!!.text = "new·" + scheduled_step_count
                                }
                            }
                        } else {
                            tab_layout.getTabAt(2)?.let {
                                it.customView?.findViewById<TextView>(R.id.tv_approve_new_count)?.let {
                                    it.visibility = View.INVISIBLE
                                }
                            }
                        }
                    }
                    // The header badge shows the raw string, for example "new 7", and uses GONE,
                    // so its space collapses when the total is zero.
                    if (!TextUtils.isEmpty(response?.all_count)) {
                        val all_count = Integer.parseInt(response?.all_count)
                        if (all_count > 0) {
                            tv_approve_allnew_count.visibility = View.VISIBLE
                            tv_approve_allnew_count.text = "new" + " " + response?.all_count
                        } else {
                            tv_approve_allnew_count.visibility = View.GONE
                        }
                    }

                }
            }

            // A failed request leaves every badge unchanged.
            override fun onFailure(msg: String?, responseCode: Int) {
            }

        })
        // First badge request. Later requests come from UPDATE_APPROVE messages, which reuse this
        // same object.
        getApproveListAllNewBiz?.apply { getApproveListAllNewBiz?.request() }


    }

    /**
     * All three fragments receive check status 0 under EXTRA_CHECK_STATUS; only the fragment class
     * differs.
     */
    private fun initNeedMyFragment(): ApproveNeedMyFragment {
        val fragment = ApproveNeedMyFragment()
        val bundle = Bundle()
        bundle.putInt(EXTRA_CHECK_STATUS, 0)
        fragment.arguments = bundle
        return fragment
    }

    private fun initFromMeFragment(): ApproveFromMeFragment {
        val fragment = ApproveFromMeFragment()
        val bundle = Bundle()
        bundle.putInt(EXTRA_CHECK_STATUS, 0)
        fragment.arguments = bundle
        return fragment
    }

    private fun initNotifyToMeFragment(): ApproveNotifyToMeFragment {
        val fragment = ApproveNotifyToMeFragment()
        val bundle = Bundle()
        bundle.putInt(EXTRA_CHECK_STATUS, 0)
        fragment.arguments = bundle
        return fragment
    }

    private fun initTablayout() {
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[0]));
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[1]));
        tab_layout.addTab(tab_layout.newTab().setText(mTitleList[2]));
        for (i in mTitleList.indices) {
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
     * Inflates the tab item without a parent, so the TabLayout sizes it once it is attached as the
     * custom view. The title starts as the static text from mTitleList.
     */
    private fun getTabView(position: Int): View {
        val mView = LayoutInflater.from(this).inflate(R.layout.approve_tab_item, null)
        val mLl_tab_item = mView.findViewById<View>(R.id.tab_item_textview) as TextView
        mLl_tab_item.text = mTitleList[position]
        return mView
    }

    /**
     * Sets the title's weight (bold when selected, normal otherwise) and rewrites its text from
     * the counters. The selected and unselected branches differ only in weight, so a tab's count
     * never depends on its selection state.
     */
    fun updateTabView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            val mTv_tab_item = tab.customView!!.findViewById<TextView>(R.id.tab_item_textview)
            mTv_tab_item.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mTv_tab_item.text = tab.text
            // For the three known positions the counter text replaces tab.text. Tabs built here
            // have no text of their own, because setText was applied to tabs that are not shown.
            when (tab.position) {
                0 -> {
                    mTv_tab_item.text = "待我审批·" + mNeedMeCount
                }
                1 -> {
                    mTv_tab_item.text = "等待审批·" + mFromMeCount
                }
                2 -> {
                    mTv_tab_item.text = "知会我的·" + mNoticyMeCount
                }
            }
        } else {
            val mTv_tab_item = tab.customView!!.findViewById<TextView>(R.id.tab_item_textview)
            mTv_tab_item.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            mTv_tab_item.text = tab.text
            when (tab.position) {
                0 -> {
                    mTv_tab_item.text = "待我审批·" + mNeedMeCount
                }
                1 -> {
                    mTv_tab_item.text = "等待审批·" + mFromMeCount
                }
                2 -> {
                    mTv_tab_item.text = "知会我的·" + mNoticyMeCount
                }
            }

        }
    }

    private fun setTabText(position: Int, textView: TextView) {
        when (position) {
            0 -> {
                textView.text = "待我审批·" + mNeedMeCount
            }
            1 -> {
                textView.text = "等待审批·" + mFromMeCount
            }
            2 -> {
                textView.text = "知会我的·" + mNoticyMeCount
            }
        }
    }

    /**
     * Dispatches the clicks registered in findView; any other view id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            // Passes along whichever flow lists are cached at the time of the click; a list not
            // yet fetched is simply left out of the intent. The extra needs an ArrayList, so the
            // stored list is cast to one.
            R.id.ll_approve_all -> {
                val mIntent = Intent(this, ApproveAllActivity::class.java)
                if (mPersonalFlowTypeList != null) {
                    mIntent.putParcelableArrayListExtra(EXTRA_PERSONAL_FLOW_LIST, mPersonalFlowTypeList as ArrayList<FlowTypeListModel.FlowTypeListModelItem>)
                }
                if (mAffairsFlowTypeList != null) {
                    mIntent.putParcelableArrayListExtra(EXTRA_AFFAIRS_FLOW_LIST, mAffairsFlowTypeList as ArrayList<FlowTypeListModel.FlowTypeListModelItem>)
                }
                startActivity(mIntent)
            }
            // Uses the cached list for an immediate dialog. Otherwise it shows the loading dialog
            // and fetches; the fetch callback opens the dialog when data arrives. mType is set
            // first because the request reads it.
            R.id.tv_personal -> {
                mType = 1
                if (mPersonalFlowTypeList != null) {
                    showApproveDialog(mType, mPersonalFlowTypeList)
                } else {
                    showProgressDialog()
                    getFlowTypeList()
                }
            }
            // Same path as the personal button, with type 2 and the company list.
            R.id.tv_affairs -> {
                mType = 2
                if (mAffairsFlowTypeList != null) {
                    showApproveDialog(mType, mAffairsFlowTypeList)
                } else {
                    showProgressDialog()
                    getFlowTypeList()
                }
            }
            // Hands the cached lists to the settings screen under the same keys and with the same
            // rules as the overall approval screen.
            R.id.tv_setting -> {
                val mIntent = Intent(this, ApproveSettingsActivity::class.java)
                if (mPersonalFlowTypeList != null) {
                    mIntent.putParcelableArrayListExtra(EXTRA_PERSONAL_FLOW_LIST, mPersonalFlowTypeList as ArrayList<FlowTypeListModel.FlowTypeListModelItem>)
                }
                if (mAffairsFlowTypeList != null) {
                    mIntent.putParcelableArrayListExtra(EXTRA_AFFAIRS_FLOW_LIST, mAffairsFlowTypeList as ArrayList<FlowTypeListModel.FlowTypeListModelItem>)
                }
                startActivity(mIntent)
            }
            R.id.tv_recyclebin -> {
                val mIntent = Intent(this, ApproveRecycleBinActivity::class.java)
                startActivity(mIntent)
            }
            else -> {
            }
        }
    }

    /**
     * Creates the request object once, bound to mFlowListCallback, and reuses it for both types;
     * the type travels with each request, not with the object.
     */
    private fun getFlowTypeList() {
        if (getFlowTypeList == null) {
            getFlowTypeList = GetFlowTypeListBiz(mFlowListCallback)
        }
        // The type sent is whatever mType holds at this moment, set either by a button tap or by
        // an UPDATE_APPROVE_INDEX message.
        getFlowTypeList?.apply { getFlowTypeList?.request(mType) }

    }

    /**
     * Shared by every flow type request; the callback files each result under its type and either
     * opens the dialog or finishes a silent refresh.
     */
    private val mFlowListCallback = object : GetFlowTypeListBiz.CallBackListener {
        override fun onSuccess(list: List<FlowTypeListModel.FlowTypeListModelItem>?) {
            dissmissProgressDialog()
            // The list is filed under the type it was requested for, which each item carries as
            // typeInit; mType, the type chosen last, stands in only for an empty list.
            val type = list?.firstOrNull()?.typeInit?.toIntOrNull() ?: mType
            // For example, a first item with typeInit "2" stores the list as the company list even
            // if mType changed in the meantime; a type other than 1 or 2 is not cached.
            if (type == 1) {
                mPersonalFlowTypeList = list
            } else if (type == 2) {
                mAffairsFlowTypeList = list
            }
            // A normal fetch opens the dialog with the list just received. A fetch started by an
            // index update only refreshes the cache and clears the flag, so the next tap opens the
            // dialog normally.
            if (isRefreshData != 1) {
                isRefreshData=0
                showApproveDialog(type, list)
            } else {
                isRefreshData = 0
            }
        }

        // On failure the cache stays null, so the next tap on that button fetches again.
        override fun onFailure(msg: String?, responseCode: Int) {
            dissmissProgressDialog()
        }
    }

    /**
     * Builds a new loading dialog on each call and keeps only the latest in mProgressDialog, which
     * the fetch callback later dismisses. Cancelable lets the back key close it while the request
     * continues.
     */
    private fun showProgressDialog() {
        mProgressDialog = LoadingDialog.createLoadingDialog(this, "正在获取审批数据...")
        mProgressDialog?.apply {
            mProgressDialog?.setCancelable(true)
        }
        mProgressDialog?.let { it.show() }
    }

    private fun dissmissProgressDialog() {
        // Dismisses only a dialog that is currently showing; when no dialog was opened, as in the
        // silent refresh path, this does nothing.
        if (mProgressDialog?.let { it.isShowing } == true) {
            mProgressDialog?.let {
                mProgressDialog?.let {
                    mProgressDialog?.dismiss()
                }
            }

        }
    }

    /**
     * The single ApproveDialog is reused. Each call loads the given list and type, then shows it.
     */
    private fun showApproveDialog(type: Int, flowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>?) {
        if (mDialog == null) {
            mDialog = ApproveDialog(this, R.style.dialog_style)
        }
        mDialog?.apply {
            setDataAdapter(type, flowTypeList)
            // The listener is replaced on every show so it captures this call's type; an item
            // click then opens a personal form for type 1 or a company form for type 2.
            setCallbackListener(object : ApproveDialog.CallbackListener {
                override fun onItemClick(position: Int, flowTypeModel: FlowTypeListModel.FlowTypeListModelItem?) {
                    if (type == 1) {
                        handlePersonalActivity(position, flowTypeModel)
                    } else if (type == 2) {
                        handleAffairsActivity(position, flowTypeModel)
                    }
                }
            })
        }

        mDialog?.show()
    }

    /**
     * Picks the form by the clicked position. Positions 0 and 10 open LeaveApproveActivity with id
     * "1", 9 opens it with id "2", and 1–8, 11 and 12 open ApproveCommonActivity with id "3". Any
     * other position opens nothing.
     */
    private fun handlePersonalActivity(position: Int, flowTypeModel: FlowTypeListModel.FlowTypeListModelItem?) {
        when (position) {
            0 -> {
                // Each intent carries the same institution type and the clicked model; only the
                // target activity and the "id" extra vary by position.
                val mIntent = Intent(this@ApproveActivity, LeaveApproveActivity::class.java)
                mIntent.putExtra("id", "1")
                mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                mIntent.putExtra("model", flowTypeModel)
                startActivity(mIntent)
            }
            1 -> {
                val mIntent = Intent(this@ApproveActivity, ApproveCommonActivity::class.java)
                mIntent.putExtra("id", "3")
                mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                mIntent.putExtra("model", flowTypeModel)
                startActivity(mIntent)
            }
            2 -> {
                val mIntent = Intent(this@ApproveActivity, ApproveCommonActivity::class.java)
                mIntent.putExtra("id", "3")
                mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                mIntent.putExtra("model", flowTypeModel)
                startActivity(mIntent)
            }
            3 -> {
                val mIntent = Intent(this@ApproveActivity, ApproveCommonActivity::class.java)
                mIntent.putExtra("id", "3")
                mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                mIntent.putExtra("model", flowTypeModel)
                startActivity(mIntent)
            }
            4 -> {
                val mIntent = Intent(this@ApproveActivity, ApproveCommonActivity::class.java)
                mIntent.putExtra("id", "3")
                mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                mIntent.putExtra("model", flowTypeModel)
                startActivity(mIntent)
            }
            5 -> {
                val mIntent = Intent(this@ApproveActivity, ApproveCommonActivity::class.java)
                mIntent.putExtra("id", "3")
                mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                mIntent.putExtra("model", flowTypeModel)
                startActivity(mIntent)
            }
            6 -> {
                val mIntent = Intent(this@ApproveActivity, ApproveCommonActivity::class.java)
                mIntent.putExtra("id", "3")
                mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                mIntent.putExtra("model", flowTypeModel)
                startActivity(mIntent)
            }
            7 -> {
                val mIntent = Intent(this@ApproveActivity, ApproveCommonActivity::class.java)
                mIntent.putExtra("id", "3")
                mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                mIntent.putExtra("model", flowTypeModel)
                startActivity(mIntent)
            }
            8 -> {
                val mIntent = Intent(this@ApproveActivity, ApproveCommonActivity::class.java)
                mIntent.putExtra("id", "3")
                mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                mIntent.putExtra("model", flowTypeModel)
                startActivity(mIntent)
            }
            9 -> {
                val mIntent = Intent(this@ApproveActivity, LeaveApproveActivity::class.java)
                mIntent.putExtra("id", "2")
                mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                mIntent.putExtra("model", flowTypeModel)
                startActivity(mIntent)
            }

            10 -> {
                val mIntent = Intent(this@ApproveActivity, LeaveApproveActivity::class.java)
                mIntent.putExtra("id", "1")
                mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                mIntent.putExtra("model", flowTypeModel)
                startActivity(mIntent)
            }

            11 -> {
                val mIntent = Intent(this@ApproveActivity, ApproveCommonActivity::class.java)
                mIntent.putExtra("id", "3")
                mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                mIntent.putExtra("model", flowTypeModel)
                startActivity(mIntent)
            }
            12 -> {
                val mIntent = Intent(this@ApproveActivity, ApproveCommonActivity::class.java)
                mIntent.putExtra("id", "3")
                mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                mIntent.putExtra("model", flowTypeModel)
                startActivity(mIntent)
            }
        }
    }

    private fun handleAffairsActivity(position: Int, flowTypeModel: FlowTypeListModel.FlowTypeListModelItem?) {
        // The intent is built once with the type and model extras, and each branch only adds the
        // id and starts it.
        val mIntent = Intent(this@ApproveActivity, ApproveCommonActivity::class.java)
        mIntent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
        mIntent.putExtra("model", flowTypeModel)
        // Positions 0 to 12 all open ApproveCommonActivity with id "3"; a position outside that
        // range builds the intent but never starts it.
        when (position) {

            0 -> {
                //企务申请
                mIntent.putExtra("id", "3")
                startActivity(mIntent)
            }
            1 -> {
                //企务申请
                mIntent.putExtra("id", "3")
                startActivity(mIntent)
            }
            2 -> {
                //企务申请
                mIntent.putExtra("id", "3")
                startActivity(mIntent)
            }
            3 -> {
                //企务申请
                mIntent.putExtra("id", "3")
                startActivity(mIntent)
            }
            4 -> {
                //企务申请
                mIntent.putExtra("id", "3")
                startActivity(mIntent)
            }
            5 -> {
                //企务申请
                mIntent.putExtra("id", "3")
                startActivity(mIntent)
            }
            6 -> {
                //企务申请
                mIntent.putExtra("id", "3")
                startActivity(mIntent)
            }
            7 -> {
                //企务申请
                mIntent.putExtra("id", "3")
                startActivity(mIntent)
            }
            8 -> {
                //企务申请
                mIntent.putExtra("id", "3")
                startActivity(mIntent)
            }
            9 -> {
                //企务申请
                mIntent.putExtra("id", "3")
                startActivity(mIntent)
            }
            10 -> {
                //企务申请
                mIntent.putExtra("id", "3")
                startActivity(mIntent)
            }
            11 -> {
                //企务申请
                mIntent.putExtra("id", "3")
                startActivity(mIntent)
            }
            12 -> {
                //企务申请
                mIntent.putExtra("id", "3")
                startActivity(mIntent)
            }
        }
    }

    /**
     * Extra keys under which the flow lists are sent to ApproveAllActivity and
     * ApproveSettingsActivity, and under which each tab fragment gets its check status.
     */
    companion object {
        const val EXTRA_PERSONAL_FLOW_LIST = "personal_flow_list"
        const val EXTRA_AFFAIRS_FLOW_LIST = "affairs_flow_list"
        const val EXTRA_CHECK_STATUS = "check_status"
    }
}
