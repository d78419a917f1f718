/*
 * Builds a recruitment screen with a horizontal strip of hot companies, a paged job list, a city
 * picker, keyword search and four multi-select filter popups (job type, education, salary,
 * experience). initialize fires the hot-company, city, filter-option and first job-page requests
 * together, and each callback stores its list or fills an adapter. Popup taps flip isSelect on
 * option beans and record them in unSureList so a dismiss can undo them, while submitting keeps
 * them and re-requests page 0. getAllSelect turns the isSelect flags into comma-joined id strings
 * for HotJoinWorkBiz. One JobAdapter feeds two RecyclerViews (the default view and the search
 * view), and mPage is shared by both refresh layouts.
 */
package com.belvirix.zzsh.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.library.utils.AppUtil
import com.app.library.utils.ToastUtil
import com.blankj.utilcode.util.StringUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.HotCompanyAdapter
import com.belvirix.zzsh.adapter.JobAdapter
import com.belvirix.zzsh.adapter.PopSelectAdapter
import com.belvirix.zzsh.bean.CompanyIndexBean
import com.belvirix.zzsh.bean.HotCompanyBean
import com.belvirix.zzsh.bean.HotJoinWorkBean
import com.belvirix.zzsh.biz.CompanyIndexBiz
import com.belvirix.zzsh.biz.CompanyIndexUnLoginBiz
import com.belvirix.zzsh.biz.GetJobTypeNewBiz
import com.belvirix.zzsh.biz.HotJoinWorkBiz
import com.belvirix.zzsh.city.activity.LoginActivity
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.hr.activity.OAJobOfferDetailActivity
import com.belvirix.zzsh.oa.hr.activity.OARecruitmentJobOfferListActivity
import com.belvirix.zzsh.oa.hr.bean.HRJobCityBean
import com.belvirix.zzsh.oa.hr.bean.HRRecruitmentTypeBean
import com.belvirix.zzsh.oa.hr.biz.GetJobCityBiz
import com.belvirix.zzsh.oa.hr.biz.GetRecruitmentTypeBiz
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.LocationUtils
import com.lvfq.pickerview.OptionsPickerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import kotlinx.android.synthetic.main.activity_company_recruitment.*

//招聘
class CompanyRecruitmentActivity : BaseActivity(), View.OnClickListener {
    // Created on first use in getCityInfo and reused for later requests.
    private var mGetJobCityBiz: GetJobCityBiz? = null
    //动态判断 职位筛选 学历要求 薪资范围 经验要求 分选用这个标记区分 1 2 3 4 ...
    private var beanType: Int = 0
    // Used only when isLogin is true; mCompanyIndexUnLoginBiz serves the logged-out case.
    private var companyIndexBiz: CompanyIndexBiz? = null
    private var mCompanyIndexUnLoginBiz: CompanyIndexUnLoginBiz? = null
    private var companyRecyclerView: RecyclerView? = null
    // Read from the launching intent. When true, the located city preselects cityId and the
    // hot-company request goes through requestforcity.
    var isneedcityinfo = false
    // These three instances share getRecruitmentTypCallBack, which tells their results apart by
    // the type number passed to request.
    private var mGetSalaryTypeBiz: GetRecruitmentTypeBiz? = null
    private var mGetExpTypeBiz: GetRecruitmentTypeBiz? = null
    private var mGetEduTypeBiz: GetRecruitmentTypeBiz? = null
    private var mHotCompanyAdapter: HotCompanyAdapter? = null
    private var mGetJobTypeBiz: GetJobTypeNewBiz? = null

    // Shared by all four filter headers. Its contents are cleared and refilled from the matching
    // list on each header tap.
    private var mPopSelectAdapter: PopSelectAdapter? = null

    private var createTimeTv: TextView? = null
    private var upTimeTv: TextView? = null
    private var threeLayout: LinearLayout? = null
    private var threeTv: TextView? = null
    private var fourLayout: LinearLayout? = null
    private var fourTv: TextView? = null
    // emptyView belongs to the default list and emptyView2 to the search list; the job callback
    // toggles only the one for the branch it takes.
    private var emptyView: View? = null
    private var emptyView2: View? = null

    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var smartRefreshLayout2: SmartRefreshLayout? = null
    private var mRecyclerView2: RecyclerView? = null
    private var mHotJoinWorkBiz: HotJoinWorkBiz? = null
    // A single adapter is attached to both mRecyclerView and mRecyclerView2, so clearing it
    // empties both lists.
    private var mJobAdapter: JobAdapter? = null
    // Zero-based page index. 0 means a refresh that replaces the adapter contents, and anything
    // above 0 means a load-more that appends.
    private var mPage: Int = 0

    private var popRecyclerView: RecyclerView? = null
    private var popLayout: LinearLayout? = null
    private var submitTv: TextView? = null

    private var isFirst = true
    // Beans toggled in the open popup since the last submit or dismiss. Dismissing flips each of
    // them back, and submitting discards the record so the toggles stay.
    private val unSureList = ArrayList<HRRecruitmentTypeBean>()

    // Only the layout is set here. initialize dereferences views that findView assigns, so
    // findView has to run before initialize.
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_company_recruitment)
    }

    override fun initialize() {
        isneedcityinfo = intent!!.getBooleanExtra(IntentConfig.TAG, false)
        if (isneedcityinfo) {
            // cityId is set before the first job request at the end of initialize, so the first
            // page is already filtered by the located city.
            cityId = LocationUtils.getInstance().cityCode
            selectAddressTv.text = LocationUtils.getInstance().city
        }
        getIndexCompanyData()
        // These two layouts are made visible and all four labels set, because this screen uses
        // four filter headers.
        threeLayout!!.visibility = View.VISIBLE
        fourLayout!!.visibility = View.VISIBLE
        createTimeTv!!.text = "职位类型"
        upTimeTv!!.text = "学历要求"
        threeTv!!.text = "薪资范围"
        fourTv!!.text = "经验要求"


        // The option lists arrive asynchronously. Tapping a header before its response lands opens
        // an empty popup, and the first job request carries empty filter ids because no bean is
        // selected yet.
        getCityInfo()
        getJobType()
        getSalaryType()
        getExpTypeList()
        getEduTypeList()
        getRefreshListRequest()
    }

    override fun findView() {
        findViewById<View>(R.id.sureTv).visibility = View.GONE
        searchContentEt.hint = "请输入关键字搜索..."
        // Enter (on key down only) hides the keyboard, switches to the search layout and reloads
        // page 0. Returning false lets the key event continue to other handlers.
        searchContentEt.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                AppUtil.hideSoftInput(this@CompanyRecruitmentActivity)
                coordinator_view.visibility = View.GONE
                search_data_ll.visibility = View.VISIBLE
                getRefreshListRequest()
            }

            false
        }

        searchContentEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Updated on every edit, trimming characters up to and including space, so any
                // later request uses the current text even if Enter was never pressed.
                keyword = s.toString().trim { it <= ' ' }
            }

        })


        // The strip opens the job offer list of the tapped company, passing its companyId.
        companyRecyclerView = findViewById<View>(R.id.companyRecyclerView) as RecyclerView
        companyRecyclerView!!.layoutManager = setHLayoutManager()
        mHotCompanyAdapter = HotCompanyAdapter(this)
        mHotCompanyAdapter!!.setOnItemClickListener(object :
            EasyRVAdapter.OnItemClickListener<HotCompanyBean> {
            override fun onItemClick(view: View, position: Int, t: HotCompanyBean) {
                val intent =  Intent(this@CompanyRecruitmentActivity, OARecruitmentJobOfferListActivity::class.java)
                intent.putExtra("extra:company_id", t.companyId)
                startActivity(intent)

            }

        })
        companyRecyclerView!!.adapter = mHotCompanyAdapter


        threeLayout = findViewById<LinearLayout>(R.id.threeLayout)
        fourLayout = findViewById<LinearLayout>(R.id.fourLayout)
        createTimeTv = findViewById<TextView>(R.id.createTimeTv)
        upTimeTv = findViewById<TextView>(R.id.upTimeTv)
        threeTv = findViewById<TextView>(R.id.threeTv)
        fourTv = findViewById<TextView>(R.id.fourTv)

        smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        emptyView = findViewById(R.id.empty_view)
        // Both refresh layouts call the same refresh and load-more methods, so they share mPage
        // and the same filter ids.
        smartRefreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getRefreshListRequest()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getLoadMoreListRequest()
            }

        })
        mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView!!.layoutManager = LinearLayoutManager(this)
        mRecyclerView!!.setNestedScrollingEnabled(true)
        mJobAdapter = JobAdapter(this)
        // A tapped job opens its detail screen with both the job id and its company id.
        mJobAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<HotJoinWorkBean> {
            override fun onItemClick(view: View, position: Int, t: HotJoinWorkBean) {
                val intentBuilder = Intent()
                intentBuilder.setClass(this@CompanyRecruitmentActivity, OAJobOfferDetailActivity::class.java)
                intentBuilder.putExtra("extra:id", t.id)
                intentBuilder.putExtra("extra:company_id", t.companyId)
                startActivity(intentBuilder)
            }

        })
        mRecyclerView!!.adapter = mJobAdapter


        emptyView2 = findViewById(R.id.empty_view2)
        smartRefreshLayout2 = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout2)
        smartRefreshLayout2!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getRefreshListRequest()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getLoadMoreListRequest()
            }

        })
        mRecyclerView2 = findViewById<RecyclerView>(R.id.mRecyclerView2)
        mRecyclerView2!!.layoutManager = LinearLayoutManager(this)
        mRecyclerView2!!.setNestedScrollingEnabled(true)
        // Same adapter as mRecyclerView, so whichever list is visible shows the same data.
        mRecyclerView2!!.adapter = mJobAdapter


        popRecyclerView = findViewById<RecyclerView>(R.id.rv_pop)
        popRecyclerView!!.layoutManager = LinearLayoutManager(this)
        mPopSelectAdapter = PopSelectAdapter(this)
        mPopSelectAdapter!!.setOnItemClickListener(object :
            EasyRVAdapter.OnItemClickListener<HRRecruitmentTypeBean> {
            // A selected bean already in unSureList was selected in this session, so removing it
            // undoes the toggle. A selected bean not in the list was kept by an earlier submit and
            // is recorded so a dismiss can restore it, and an unselected bean is recorded too. For
            // example, bean 5 is unselected: the first tap adds it and sets isSelect true, and a
            // second tap removes it and sets isSelect false, leaving nothing to revert.
            override fun onItemClick(view: View, position: Int, t: HRRecruitmentTypeBean) {

                if (t.isSelect) {
                    var pending = false

                    for (currentBean: HRRecruitmentTypeBean in unSureList) {
                        if (currentBean.id == t.id) {
                            unSureList.remove(currentBean)
                            pending = true
                            // Leaving the loop right after remove is needed, because continuing a
                            // for-each over an ArrayList after a structural change throws
                            // ConcurrentModificationException.
                            break
                        }
                    }
                    if (!pending) {
                        t.type = beanType
                        unSureList.add(t)
                    }
                } else {
                    t.type = beanType
                    unSureList.add(t)
                }


                t.isSelect = !t.isSelect

                mPopSelectAdapter!!.notifyItemChanged(position)//让adapter调用一次，让背景改变
            }

        })
        popRecyclerView!!.adapter = mPopSelectAdapter//适配器填充pop需要传递的数据

        popRecyclerView!!.isNestedScrollingEnabled = true
        submitTv = findViewById<TextView>(R.id.submitTv)
        popLayout = findViewById<LinearLayout>(R.id.popLayout)

        selectAddressTv.visibility = View.VISIBLE

        // Load-more is turned on only for the default layout here; the search layout keeps its own
        // setting.
        smartRefreshLayout!!.setEnableLoadMore(true)

        // Every listed view sends its clicks to onClick below.
        setViewsOnClick(
            this, finishTv, selectAddressTv, createTimeTv, upTimeTv, threeTv, fourTv,
            popLayout, submitTv, delTv
        )
    }

    //地点
    private var mCityListbean: List<HRJobCityBean> = ArrayList()
    // 职位类型
    private var mjobtypelist: List<HRRecruitmentTypeBean> = ArrayList()
    //学历要求
    private var eduTypeList: List<HRRecruitmentTypeBean> = ArrayList()
    //薪资范围
    private var salaryTypeList: List<HRRecruitmentTypeBean> = ArrayList()
    //经验要求
    private var expTypeList: List<HRRecruitmentTypeBean> = ArrayList()

    private var cityId = ""
    private var keyword = ""
    // 职位
    private var jobIds = ""
    //学历
    private var eduIds = ""
    //薪资范围
    private var salaryIds = ""
    //经验要求
    private var expIds = ""

    // Picks the biz by login state, creating each one once. Only the logged-in path honours
    // isneedcityinfo.
    private fun getIndexCompanyData() {
        if (isLogin()) {
            if (companyIndexBiz == null) {
                companyIndexBiz = CompanyIndexBiz(companyIndexCallBack)
            }
            if (isneedcityinfo) {
                companyIndexBiz!!.requestforcity()
            } else {
                companyIndexBiz!!.request()
            }
        } else {
            if (mCompanyIndexUnLoginBiz == null) {
                mCompanyIndexUnLoginBiz = CompanyIndexUnLoginBiz(companyIndexCallBackUnLogin)
            }
            mCompanyIndexUnLoginBiz!!.request()
        }
    }

    // Replaces the hot-company strip with the response. A failure leaves the strip as it was, with
    // no message.
    var companyIndexCallBack = object : CompanyIndexBiz.OnCallBackListener {
        override fun onSuccess(bean: CompanyIndexBean) {
            mHotCompanyAdapter!!.clear()
            mHotCompanyAdapter!!.addAll(bean.hotCompanyJob)
        }

        override fun onFail(msg: String, responseCode: Int) {

        }
    }
    var companyIndexCallBackUnLogin = object : CompanyIndexUnLoginBiz.OnCallBackListener {
        override fun onSuccess(bean: CompanyIndexBean) {
            mHotCompanyAdapter!!.clear()
            mHotCompanyAdapter!!.addAll(bean.hotCompanyJob)
        }

        override fun onFail(msg: String, responseCode: Int) {

        }
    }

    // Stores the job-type options, which are shown the next time createTimeTv is tapped.
    var getJobTypeCallBack = object : GetJobTypeNewBiz.OnListener {
        override fun onSuccess(listbean: List<HRRecruitmentTypeBean>) {
            mjobtypelist = listbean
        }

        override fun onFail(msg: String, responseCode: Int) {

        }
    }

    //薪资要求 1 经验要求 2 教育要求 3

    var getRecruitmentTypCallBack = object : GetRecruitmentTypeBiz.OnListener {
        // Any type other than 1, 2 or 3 is ignored. These numbers follow the request arguments in
        // getSalaryType, getExpTypeList and getEduTypeList, not the beanType numbering.
        override fun onSuccess(type: Int,listbean: List<HRRecruitmentTypeBean>) {
            if (type == 1) {
                salaryTypeList = listbean
            } else if (type == 2) {
                expTypeList = listbean
            } else if (type == 3) {
                eduTypeList = listbean
            }

        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(this@CompanyRecruitmentActivity,msg)
        }
    }
    var mHotJoinWorkCallBack = object : HotJoinWorkBiz.OnCallBackListener {
        override fun onSuccess(hotJoinWorkList: List<HotJoinWorkBean>) {

            // Which list and refresh layout get updated depends on keyword and on which list is
            // showing when the response arrives, not when the request was sent. An empty keyword,
            // or a search list that is not showing, gives the default list; anything else gives
            // the search list.
            if (StringUtils.isEmpty(keyword) || search_data_ll.visibility != View.VISIBLE) {
                // On page 0 the adapter is cleared and the empty view tracks the new result. On
                // later pages an empty result sets no-more-data; for example, page 2 returning 0
                // items stops further load-more and leaves the list unchanged.
                coordinator_view.visibility = View.VISIBLE
                search_data_ll.visibility = View.GONE
                if (mPage == 0) {
                    smartRefreshLayout!!.finishRefresh()
                    mJobAdapter!!.clear()
                    emptyView!!.visibility = if (hotJoinWorkList.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    smartRefreshLayout!!.setNoMoreData(hotJoinWorkList.isEmpty())
                    smartRefreshLayout!!.finishLoadMore()
                }
            } else {
                coordinator_view.visibility = View.GONE
                search_data_ll.visibility = View.VISIBLE
                if (mPage == 0) {
                    smartRefreshLayout2!!.finishRefresh()
                    mJobAdapter!!.clear()
                    emptyView2!!.visibility = if (hotJoinWorkList.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    smartRefreshLayout2!!.setNoMoreData(hotJoinWorkList.isEmpty())
                    smartRefreshLayout2!!.finishLoadMore()
                }
            }

            // Runs after either branch, so page 0 replaces the list and later pages append to it.
            mJobAdapter!!.addAll(hotJoinWorkList)
        }

        // Rolling mPage back makes the next load-more ask for the same page again; for example, a
        // failed page 3 leaves mPage at 2, and the next load-more requests 3. Both layouts are
        // finished because the callback does not track which one started the request.
        override fun onFail(msg: String, responseCode: Int) {
            if (mPage > 0) {
                mPage--
            }
            smartRefreshLayout!!.finishRefresh()
            smartRefreshLayout!!.finishLoadMore()
            smartRefreshLayout2!!.finishRefresh()
            smartRefreshLayout2!!.finishLoadMore()
            ToastUtil.show(this@CompanyRecruitmentActivity, msg)
        }
    }
    // Stores the cities for the picker, which selectAddressTv opens.
    var mGetJobCityCallBack = object : GetJobCityBiz.OnListener {
        override fun onSuccess(listbean: List<HRJobCityBean>) {
            mCityListbean = listbean
        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(this@CompanyRecruitmentActivity, msg)
        }
    }

    // Each of these four methods creates its biz on first use and then sends a request. For the
    // three recruitment-type lists, the number passed to request selects which list comes back.
    private fun getJobType(){
        if (mGetJobTypeBiz == null) {
            mGetJobTypeBiz = GetJobTypeNewBiz(getJobTypeCallBack)
        }
        mGetJobTypeBiz!!.request()
    }
    private fun getSalaryType(){
        if (mGetSalaryTypeBiz == null) {
            mGetSalaryTypeBiz = GetRecruitmentTypeBiz(getRecruitmentTypCallBack)
        }
        mGetSalaryTypeBiz!!.request(1)
    }
    private fun getExpTypeList(){
        if (mGetExpTypeBiz == null) {
            mGetExpTypeBiz = GetRecruitmentTypeBiz(getRecruitmentTypCallBack)
        }
        mGetExpTypeBiz!!.request(2)
    }
    private fun getEduTypeList(){
        if (mGetEduTypeBiz == null) {
            mGetEduTypeBiz = GetRecruitmentTypeBiz(getRecruitmentTypCallBack)
        }
        mGetEduTypeBiz!!.request(3)
    }

    // Logged in means stored user info exists and its member_id is non-empty.
    private fun isLogin(): Boolean {
        return (DaoSharedPreferences.getInstance().userInfo != null
                && !TextUtils.isEmpty(DaoSharedPreferences.getInstance().userInfo.member_id))
    }

    // Opens the login screen only when the user is not logged in.
    private fun toLogin() {
        if (!isLogin()) {
            startIntent(LoginActivity::class.java)
        }
    }

    /**
     * 初始化水平的layoutManager
     */
    private fun setHLayoutManager(): LinearLayoutManager {
        // Turning off vertical scrolling keeps the horizontal strip from taking vertical scroll
        // gestures away from its parent.
        val layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        return layoutManager
    }


    // The first picker column holds the city beans, and options2Items holds each bean's city field
    // as the second column. The listener casts entry op1 to a list and its element op2 to
    // CityBean, so each city field must be a list of CityBean.
    private fun showCitychoice(mJobcityList: ArrayList<HRJobCityBean>) {

        val options2Items = ArrayList<Any>()
        val mJobcityListSize = mJobcityList.size
        for (i in 0 until mJobcityListSize) {
            options2Items.add(mJobcityList[i].city)
        }

        val pvOptions = OptionsPickerView<Any>(this@CompanyRecruitmentActivity)
        pvOptions.setTitle("请选择")

        // The unchecked casts pass the same lists to the picker as raw Any items.
        pvOptions.setPicker(mJobcityList as ArrayList<Any?>, options2Items, true)
        pvOptions.setCyclic(false)
        pvOptions.setCancelable(true)
        pvOptions.setOnoptionsSelectListener { op1, op2, op3 ->

            selectAddressTv.text =
                ((options2Items[op1] as ArrayList<*>)[op2] as HRJobCityBean.CityBean).name
            // The chosen CityBean sets both the label and cityId, and the list then reloads from
            // page 0 with the new city.
            cityId = ((options2Items[op1] as ArrayList<*>)[op2] as HRJobCityBean.CityBean).citycode
            getRefreshListRequest()
        }
        pvOptions.setTextSize(20f)
        pvOptions.show()
    }

    override fun onClick(v: View?) {
        // v is assumed non-null; a null view throws here.
        when (v!!.id) {
            R.id.finishTv -> finish()
            R.id.delTv -> {
                // Clearing the text also triggers onTextChanged, which sets keyword to empty
                // again. The screen then returns to the default list and reloads.
                keyword = ""
                searchContentEt.setText("")
                coordinator_view.visibility = View.VISIBLE
                search_data_ll.visibility = View.GONE
                getRefreshListRequest()
            }
            R.id.selectAddressTv -> { //搜索选中的城市
                AppUtil.hideSoftInput(this@CompanyRecruitmentActivity)
                // The cast succeeds while mCityListbean is the initial ArrayList or the city
                // callback delivered an ArrayList.
                showCitychoice(mCityListbean as ArrayList<HRJobCityBean>)
            }
            // Each header highlights itself, sets beanType (1 job type, 2 education, 3 salary, 4
            // experience), shows the popup and loads the matching option list.
            R.id.createTimeTv -> {
                setSelectTv(createTimeTv!!)
                beanType = 1
                popLayout!!.visibility = View.VISIBLE

                mPopSelectAdapter!!.clear()
                mPopSelectAdapter!!.addAll(mjobtypelist)

            }
            R.id.upTimeTv -> {
                setSelectTv(upTimeTv!!)

                beanType = 2
                popLayout!!.visibility = View.VISIBLE

                mPopSelectAdapter!!.clear()
                mPopSelectAdapter!!.addAll(eduTypeList)
            }
            R.id.threeTv -> {
                setSelectTv(threeTv!!)

                beanType = 3
                popLayout!!.visibility = View.VISIBLE

                mPopSelectAdapter!!.clear()
                mPopSelectAdapter!!.addAll(salaryTypeList)
            }
            R.id.fourTv -> {
                setSelectTv(fourTv!!)

                beanType = 4
                popLayout!!.visibility = View.VISIBLE

                mPopSelectAdapter!!.clear()
                mPopSelectAdapter!!.addAll(expTypeList)
            }
            // Tapping the popup background reverts this session's toggles and hides the popup.
            R.id.popLayout -> {
                setNotSelect()//让popWindow的所有选项都变成未被选中的初始状态
                unSureList.clear()
            }
            R.id.submitTv -> {//保存popWindow选中的内容，在重新填充的时候需要被使用到
                setUnSelectTv()
                getRefreshListRequest()
                // Cleared after the reload so a later dismiss cannot undo choices that were
                // already submitted.
                unSureList.clear()
            }
        }
    }

    private fun getCityInfo() {
        if (mGetJobCityBiz == null) {
            mGetJobCityBiz = GetJobCityBiz(mGetJobCityCallBack)
        }
        mGetJobCityBiz!!.request()
    }

    // Filter ids are rebuilt from the current isSelect flags and paging restarts at 0 with 20
    // items per page. Only the default layout has its no-more-data flag reset.
    private fun getRefreshListRequest() {
        getAllSelect()
        mPage = 0
        smartRefreshLayout!!.setNoMoreData(false)
        mPage = 0
        if (mHotJoinWorkBiz == null) {
            mHotJoinWorkBiz = HotJoinWorkBiz(mHotJoinWorkCallBack)
        }
        mHotJoinWorkBiz!!.request(mPage, 20,cityId,keyword,jobIds,eduIds,salaryIds,expIds)
    }

    private fun getLoadMoreListRequest() {
        // mPage is incremented before the request, and the filter ids are the ones built by the
        // last refresh. This needs mHotJoinWorkBiz to exist already; the refresh in initialize
        // creates it.
        mPage++
        mHotJoinWorkBiz!!.request(mPage,  20,cityId,keyword,jobIds,eduIds,salaryIds,expIds)
    }

    // The first call always passes. After that it fails, with a toast and both finish calls on the
    // default layout, when keyword, cityId and all four id strings are empty.
    private fun isNotEmptyValue(): Boolean {
        AppUtil.hideSoftInput(this)
        if (isFirst) {
            isFirst = false
            return true
        }
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(salaryIds)
            && TextUtils.isEmpty(jobIds) && TextUtils.isEmpty(eduIds)
            && TextUtils.isEmpty(expIds) && TextUtils.isEmpty(cityId)
        ) {
            ToastUtil.show(this, "请输入关键字搜索或选择筛选条件!")
            smartRefreshLayout!!.finishLoadMore()
            smartRefreshLayout!!.finishRefresh()
            return false
        } else {
            return true
        }
    }

    private fun setSelectTv(tv: TextView) {
        // This hides the popup and clears every header highlight before marking tv, so the caller
        // has to show the popup again afterwards.
        setUnSelectTv()
        tv.isSelected = true

    }

    //点击空白处；pop消失，将所有选中状态都设置为未被选中的状态
    private fun setNotSelect() {
        // Each recorded bean is flipped back only if it is in the list that its type stamp names.
        // For example, a bean tapped under the job header has type 1 and is found in mjobtypelist,
        // so it is flipped. contains compares by the bean's equals.
        for (bean in unSureList) {
            if (mjobtypelist.contains(bean) && bean.type==1){
                bean.isSelect = !bean.isSelect
            }else if (eduTypeList.contains(bean) && bean.type==2){
                bean.isSelect = !bean.isSelect
            }else if (salaryTypeList.contains(bean) && bean.type==3){
                bean.isSelect = !bean.isSelect
            }else if (expTypeList.contains(bean) && bean.type==4){
                bean.isSelect = !bean.isSelect
            }
        }
        setUnSelectTv()
    }

    // Hides the popup and removes the highlight from all four headers.
    private fun setUnSelectTv() {
        popLayout!!.visibility = View.GONE
        createTimeTv!!.isSelected = false
        upTimeTv!!.isSelected = false
        threeTv!!.isSelected = false
        fourTv!!.isSelected = false
    }

    /**
     * 获取要PopWindow中的所有选择的bean
     */
    private fun getAllSelect(): MutableList<HRRecruitmentTypeBean> {
        // Starts from empty strings each time, so deselected entries drop out. For example, with
        // job beans 3 and 7 selected and nothing else, jobIds becomes "3,7" and the other three
        // stay empty. The returned list then holds both beans.
        val selectList = ArrayList<HRRecruitmentTypeBean>()
        jobIds = ""
        salaryIds = ""
        eduIds = ""
        expIds = ""
        // The lists are scanned in the order job, education, salary, experience, so selectList is
        // grouped in that order.
        for (bean in mjobtypelist) {
            if (bean.isSelect) {
                jobIds = setBeanIds(jobIds, bean.id)
                selectList.add(bean)
            }
        }
        for (bean in eduTypeList) {
            if (bean.isSelect) {
                eduIds = setBeanIds(eduIds, bean.id)
                selectList.add(bean)
            }
        }

        for (bean in salaryTypeList) {
            if (bean.isSelect) {
                salaryIds = setBeanIds(salaryIds, bean.id)
                selectList.add(bean)
            }
        }

        for (bean in expTypeList) {
            if (bean.isSelect) {
                expIds = setBeanIds(expIds, bean.id)
                selectList.add(bean)
            }
        }
        return selectList
    }

    // Appends value with a comma only when the string already holds an id; for example, "" plus
    // "4" gives "4". Ids are joined as they are, with no escaping.
    private fun setBeanIds(beanIds: String, value: String): String {
        return if (beanIds.isEmpty()) {
            value
        } else {
            beanIds + "," + value
        }
    }
}
