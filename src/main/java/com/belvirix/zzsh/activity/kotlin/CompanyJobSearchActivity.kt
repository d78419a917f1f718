/*
 * Lets a company browse and search job seekers' resumes, with paging, filters and a city picker.
 * findView wires two pull-to-refresh lists that share one ResumeAdapter. One is the default view,
 * which also holds a horizontal strip of hot seekers. The other holds search results and is shown
 * while a keyword is set. initialize loads the hot seekers, the city, industry and salary lists,
 * and the first page. Each refresh rebuilds comma-joined filter ids from the isSelect flags and
 * requests page 0, while load-more requests the next page with the same ids.
 */
package com.belvirix.zzsh.activity.kotlin

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.library.utils.AppUtil
import com.app.library.utils.ToastUtil
import com.blankj.utilcode.util.StringUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.HotJobSeekerAdapter
import com.belvirix.zzsh.adapter.PopSelectAdapter
import com.belvirix.zzsh.adapter.ResumeAdapter
import com.belvirix.zzsh.bean.CompanyIndexBean
import com.belvirix.zzsh.bean.HotJobSeekerBean
import com.belvirix.zzsh.biz.CompanyIndexBiz
import com.belvirix.zzsh.biz.CompanyIndexUnLoginBiz
import com.belvirix.zzsh.biz.GetJobTypeNewBiz
import com.belvirix.zzsh.biz.HotJobSeekerBiz
import com.belvirix.zzsh.city.activity.LoginActivity
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.hr.activity.MineResumeDetailActivity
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

/**
 * 功能：企业 找人 搜索 找人搜索
 */
class CompanyJobSearchActivity : BaseActivity(), View.OnClickListener {
    private var mRecyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var smartRefreshLayout2: SmartRefreshLayout? = null
    private var threeTv: TextView? = null
    private var fourTv: TextView? = null
    private var companyRecyclerView: RecyclerView? = null
    /**
     * Holds the hot job seekers from the index request, shown in the horizontal strip; each
     * successful index response replaces its content rather than appending to it.
     */
    private var mHotPeopleAdapter: HotJobSeekerAdapter? = null
    /**
     * One adapter serves both mRecyclerView and mRecyclerView2, so clearing it for a new page 0
     * empties the hidden list as well; the list callback decides which of the two layouts is
     * visible.
     */
    private var mResumeAdapter: ResumeAdapter? = null
    private var mPopSelectAdapter: PopSelectAdapter? = null
    /**
     * Tab whose options the popup shows: 1 for industry (createTimeTv), 2 for salary (upTimeTv).
     * Newly toggled items are tagged with it, and setNotSelect matches on that tag.
     */
    private var beanType: Int = 0
    private var createTimeTv: TextView? = null
    private var mRecyclerView2: RecyclerView? = null
    private var upTimeTv: TextView? = null
    private var popRecyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var emptyView2: View? = null
    private var threeLayout: LinearLayout? = null
    private var fourLayout: LinearLayout? = null
    private var popLayout: LinearLayout? = null
    private var submitTv: TextView? = null
    /**
     * Only read by isNotEmptyValue, which lets its first call pass without checking any condition.
     */
    private var isFirst = true
    /**
     * Items tapped in the popup since it was last submitted or dismissed; setNotSelect uses it to
     * flip their isSelect back.
     */
    private val unSureList = ArrayList<HRRecruitmentTypeBean>()
    private var companyIndexBiz: CompanyIndexBiz? = null
    private var mCompanyIndexUnLoginBiz: CompanyIndexUnLoginBiz? = null
    private var mFindWorkPersonBiz: HotJobSeekerBiz? = null
    private var mGetJobCityBiz: GetJobCityBiz? = null
    private var mGetJobTypeBiz: GetJobTypeNewBiz? = null
    private var mGetSalaryTypeBiz: GetRecruitmentTypeBiz? = null
    private var mCityListbean: List<HRJobCityBean> = ArrayList()
    private var mjobtypelist: List<HRRecruitmentTypeBean> = ArrayList()
    private var eduTypeList: List<HRRecruitmentTypeBean> = ArrayList()
    private var salaryTypeList: List<HRRecruitmentTypeBean> = ArrayList()
    private var expTypeList: List<HRRecruitmentTypeBean> = ArrayList()
    private var cityId: String = ""//当前选择的城市id
    private var keyword: String = ""//关键词
    /**
     * getAllSelect builds these strings from items whose isSelect is true, joined by commas, e.g.
     * "3,7"; each is empty when nothing of its kind is chosen.
     */
    private var jobIds: String = ""//职位id
    private var eduIds: String = ""//学历
    private var salaryIds: String = ""//薪资
    private var expIds: String = ""//工作经验
    /**
     * Zero-based page index. getRefreshListRequest sets it to 0, getLoadMoreListRequest adds one
     * before requesting, and a failed request takes one back off.
     */
    private var mPage: Int = 0//分页参数


    /**
     * Only sets the layout; findView looks up every view from it, so it needs this call to have
     * run.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_company_job_search)
    }

    /**
     * Looks up and wires every view; initialize dereferences several of these fields with !!, so
     * it relies on this method having run first.
     */
    override fun findView() {
        findViewById<View>(R.id.sureTv).visibility = View.GONE
        findViewById<EditText>(R.id.searchContentEt).hint = "请输入关键字搜索..."
        // Acts only on key down of Enter, and returning false leaves the event unconsumed. It
        // shows the search-results view before the response arrives and uses keyword as kept by
        // the watcher below.
        findViewById<EditText>(R.id.searchContentEt).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    AppUtil.hideSoftInput(this)
                    findViewById<CoordinatorLayout>(R.id.coordinator_job_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.search_job_data_ll).visibility = View.VISIBLE
                    getRefreshListRequest()
                }
            }
            return@setOnKeyListener false
        }
        findViewById<EditText>(R.id.searchContentEt).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps keyword in step with each edit, trimmed of leading and trailing characters
                // up to and including space, so "  nurse " becomes "nurse"; the request reads this
                // field, not the EditText.
                keyword = s.toString().trim { it <= ' ' }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        companyRecyclerView = findViewById<RecyclerView>(R.id.companyRecyclerView)
        companyRecyclerView!!.layoutManager = setHLayoutManager()
        mHotPeopleAdapter = HotJobSeekerAdapter(this)
        // Both lists open the same resume detail screen for the tapped seeker's memberId, with
        // is_add_pass set to true.
        mHotPeopleAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<HotJobSeekerBean> {
            override fun onItemClick(view: View?, i: Int, bean: HotJobSeekerBean?) {
                val intent = Intent(this@CompanyJobSearchActivity, MineResumeDetailActivity::class.java)
                intent.putExtra(IntentConfig.MEMBER_ID, bean!!.memberId)
                intent.putExtra("is_add_pass", true)
                this@CompanyJobSearchActivity.startActivity(intent)
            }
        })
        companyRecyclerView!!.adapter = mHotPeopleAdapter
        threeLayout = findViewById<LinearLayout>(R.id.threeLayout)
        fourLayout = findViewById<LinearLayout>(R.id.fourLayout)
        createTimeTv = findViewById<TextView>(R.id.createTimeTv)
        upTimeTv = findViewById<TextView>(R.id.upTimeTv)
        threeTv = findViewById<TextView>(R.id.threeTv)
        fourTv = findViewById<TextView>(R.id.fourTv)
        emptyView = findViewById<View>(R.id.empty_view)
        smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        // Pull-down restarts at page 0 with freshly read filters; pull-up asks for the next page
        // with the filter ids of the last refresh.
        smartRefreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getLoadMoreListRequest()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getRefreshListRequest()
            }
        })
        mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView!!.layoutManager = LinearLayoutManager(this)
        mRecyclerView!!.isNestedScrollingEnabled = true
        mResumeAdapter = ResumeAdapter(this)
        mResumeAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<HotJobSeekerBean> {
            override fun onItemClick(view: View?, i: Int, bean: HotJobSeekerBean?) {
                val intent = Intent(this@CompanyJobSearchActivity, MineResumeDetailActivity::class.java)
                intent.putExtra(IntentConfig.MEMBER_ID, bean!!.memberId)
                intent.putExtra("is_add_pass", true)
                this@CompanyJobSearchActivity.startActivity(intent)
            }
        })
        mRecyclerView!!.adapter = mResumeAdapter
        emptyView2 = findViewById<View>(R.id.empty_view2)
        smartRefreshLayout2 = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout2)
        // The search-results layout drives the same two requests as the default one; the callback
        // picks which layout the response updates from keyword.
        smartRefreshLayout2!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getLoadMoreListRequest()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getRefreshListRequest()
            }
        })
        mRecyclerView2 = findViewById<RecyclerView>(R.id.mRecyclerView2)
        mRecyclerView2!!.layoutManager = LinearLayoutManager(this)
        mRecyclerView2!!.isNestedScrollingEnabled = true
        // Same adapter instance as mRecyclerView, so both lists always hold the same rows.
        mRecyclerView2!!.adapter = mResumeAdapter
        //筛选
        popRecyclerView = findViewById<RecyclerView>(R.id.rv_pop)
        popRecyclerView!!.layoutManager = LinearLayoutManager(this)
        popRecyclerView!!.isNestedScrollingEnabled = false
        mPopSelectAdapter = PopSelectAdapter(this)
        mPopSelectAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<HRRecruitmentTypeBean> {
            override fun onItemClick(view: View?, i: Int, bean: HRRecruitmentTypeBean?) {
                // This toggles the tapped item. An item already in unSureList is removed by id and
                // beanType, first match only. Any other item is tagged with the open tab's beanType
                // and appended. isSelect flips afterwards, so it holds the new state.
                var found = false
                for (bean1 in unSureList) {
                    if (bean1.id == bean!!.id && bean1.type == beanType) {
                        unSureList.remove(bean1)
                        found = true
                        break
                    }
                }
                if (!found) {
                    bean!!.type = beanType
                    unSureList.add(bean)
                }

                bean!!.isSelect = !bean.isSelect
                // Redraws only the tapped row, so its new selected state shows at once.
                mPopSelectAdapter!!.notifyItemChanged(i)
            }
        })
        popRecyclerView!!.adapter = mPopSelectAdapter
        popRecyclerView!!.isNestedScrollingEnabled = true
        submitTv = findViewById<TextView>(R.id.submitTv)
        popLayout = findViewById<LinearLayout>(R.id.popLayout)
        findViewById<TextView>(R.id.selectAddressTv).visibility = View.VISIBLE
        smartRefreshLayout!!.setEnableLoadMore(true)//是否启用上拉加载功能
        setViewsOnClick(
                this,
                findViewById<TextView>(R.id.finishTv),
                findViewById<TextView>(R.id.selectAddressTv),
                createTimeTv,
                upTimeTv,
                threeTv,
                fourTv,
                popLayout,
                submitTv,
                findViewById<TextView>(R.id.delTv)
        )
    }

    override fun initialize() {
        // Read before getIndexCompanyData, which chooses its request by this flag; when true, the
        // current location's city code also becomes the first city filter.
        isneedcityinfo = intent!!.getBooleanExtra(IntentConfig.TAG,false)//是否需要城市信息
        if (isneedcityinfo) {
            cityId = LocationUtils.getInstance().cityCode
            findViewById<TextView>(R.id.selectAddressTv).text= LocationUtils.getInstance().getCity()
        }
        // If the industry and salary lists have not arrived when the list request below runs,
        // getAllSelect finds nothing selected and sends empty ids.
        getIndexCompanyData()
        createTimeTv!!.text = "期望行业"
        upTimeTv!!.text = "薪资范围"
        getCityInfo()
        getJobType()
        getSalaryType()
        //下拉刷新
        getRefreshListRequest()

    }

    /**
     * Set only from the launching intent in initialize; for a logged-in user it also chooses
     * between request and requestforcity.
     */
    var isneedcityinfo = false//是否需要当前城市的信息

    /**
     * 功能：获取首页企业相关数据
     */
    private fun getIndexCompanyData() {
        // Logged-in users go through CompanyIndexBiz, using the city variant when isneedcityinfo
        // is set; otherwise the unlogged biz is used. Each biz is created once and then reused.
        if (isLogin()) {
            if (companyIndexBiz == null) companyIndexBiz = CompanyIndexBiz(companyIndexCallBack)
            if (isneedcityinfo) {
                companyIndexBiz!!.requestforcity()
            } else {
                companyIndexBiz!!.request()
            }
        } else {
            if (mCompanyIndexUnLoginBiz == null) mCompanyIndexUnLoginBiz = CompanyIndexUnLoginBiz(companyIndexCallBackUnLogin)
            mCompanyIndexUnLoginBiz!!.request()
        }
    }

    /**
     * 功能：获取行业
     */
    private fun getJobType() {
        if (mGetJobTypeBiz == null) mGetJobTypeBiz = GetJobTypeNewBiz(getJobTypeCallBack)
        mGetJobTypeBiz!!.request()
    }

    /**
     * 功能：获取薪资
     */
    private fun getSalaryType() {
        if (mGetSalaryTypeBiz == null) mGetSalaryTypeBiz = GetRecruitmentTypeBiz(getRecruitmentTypCallBack)
        // Asks for type 1. The callback stores a type-1 answer in salaryTypeList, and type 2 and
        // type 3 answers in expTypeList and eduTypeList.
        mGetSalaryTypeBiz!!.request(1)
    }

    var companyIndexCallBack: CompanyIndexBiz.OnCallBackListener = object : CompanyIndexBiz.OnCallBackListener {
        override fun onSuccess(bean: CompanyIndexBean) {
            // Clear then addAll replaces the strip's content; on failure nothing happens and the
            // previous strip stays.
            mHotPeopleAdapter!!.clear()
            mHotPeopleAdapter!!.addAll(bean.hotFindworkMember)
        }

        override fun onFail(msg: String, responseCode: Int) {
        }
    }
    var companyIndexCallBackUnLogin: CompanyIndexUnLoginBiz.OnCallBackListener = object : CompanyIndexUnLoginBiz.OnCallBackListener {
        override fun onSuccess(bean: CompanyIndexBean) {
            mHotPeopleAdapter!!.clear()
            mHotPeopleAdapter!!.addAll(bean.hotFindworkMember)
        }

        override fun onFail(msg: String, responseCode: Int) {
        }
    }
    //获取职业
    var getJobTypeCallBack: GetJobTypeNewBiz.OnListener = object : GetJobTypeNewBiz.OnListener {
        override fun onSuccess(listbean: List<HRRecruitmentTypeBean>) {
            // The popup shows this same list object, so the isSelect flags set on its items are
            // what getAllSelect later reads.
            mjobtypelist = listbean
        }

        override fun onFail(msg: String, responseCode: Int) {
        }
    }

    //获取薪资
    var getRecruitmentTypCallBack: GetRecruitmentTypeBiz.OnListener = object : GetRecruitmentTypeBiz.OnListener {
        override fun onSuccess(type: Int, listbean: List<HRRecruitmentTypeBean>) {
            when (type) {
                1 -> salaryTypeList = listbean
                2 -> expTypeList = listbean
                3 -> eduTypeList = listbean
            }
        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(this@CompanyJobSearchActivity, msg)
        }
    }
    /**
     * 功能：找人列表请求callback
     */
    var mJobSeekListCallBack: HotJobSeekerBiz.OnCallBackListener = object : HotJobSeekerBiz.OnCallBackListener {
        override fun onSuccess(hotCompanyBeanList: List<HotJobSeekerBean>) {
            // The layout is chosen from keyword when the response arrives, not when the request
            // was made: with no keyword the default list is updated, otherwise the search-results
            // list.
            if (StringUtils.isEmpty(keyword)) {
                findViewById<CoordinatorLayout>(R.id.coordinator_job_view).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.search_job_data_ll).visibility = View.GONE
                // Page 0 clears the shared adapter and shows the empty view for an empty answer;
                // later pages only end the load, and an empty one marks no more data. E.g. page 0
                // with 10 rows hides emptyView and shows 10; page 1 with 0 rows adds nothing and
                // stops further load-more.
                if (mPage == 0) {
                    smartRefreshLayout!!.finishRefresh()
                    mResumeAdapter!!.clear()
                    emptyView!!.visibility = if (hotCompanyBeanList.size > 0) View.GONE else View.VISIBLE
                } else {
                    smartRefreshLayout!!.setNoMoreData(if (hotCompanyBeanList.size > 0) false else true)
                    smartRefreshLayout!!.finishLoadMore()
                }
            } else {
                findViewById<CoordinatorLayout>(R.id.coordinator_job_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.search_job_data_ll).visibility = View.VISIBLE
                if (mPage == 0) {
                    smartRefreshLayout2!!.finishRefresh()
                    mResumeAdapter!!.clear()
                    emptyView2!!.visibility = if (hotCompanyBeanList.size > 0) View.GONE else View.VISIBLE
                } else {
                    smartRefreshLayout2!!.setNoMoreData(if (hotCompanyBeanList.size > 0) false else true)
                    smartRefreshLayout2!!.finishLoadMore()
                }
            }
            // Runs for every page, so page 0 fills a just-cleared adapter and later pages append
            // to it.
            mResumeAdapter!!.addAll(hotCompanyBeanList)
        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(this@CompanyJobSearchActivity, msg)
            // Both layouts are released because the callback does not know which one started the
            // request.
            smartRefreshLayout!!.finishRefresh()
            smartRefreshLayout!!.finishLoadMore()
            smartRefreshLayout2!!.finishRefresh()
            smartRefreshLayout2!!.finishLoadMore()
            // Steps the page back so the next load-more asks for the failed page again: if page 2
            // fails, mPage drops to 1 and the next pull-up asks for 2.
            if (mPage > 0) mPage--
        }
    }
    /**
     * 功能：获取当前招聘城市
     */
    var mGetJobCityCallBack: GetJobCityBiz.OnListener = object : GetJobCityBiz.OnListener {
        override fun onSuccess(listbean: List<HRJobCityBean>) {
            // Stored for showCitychoice; until this arrives, the picker gets the initial empty
            // list.
            mCityListbean = listbean

        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(this@CompanyJobSearchActivity, msg)
        }
    }

    /**
     * 功能：判断是否已登录
     */
    private fun isLogin(): Boolean {
        // Logged in means that stored user info exists and has a non-empty member_id.
        return DaoSharedPreferences.getInstance().userInfo != null && !TextUtils.isEmpty(DaoSharedPreferences.getInstance().userInfo.member_id)
    }

    /**
     * 功能：未登录时跳转登录页
     */
    private fun toLogin() {
        if (!isLogin()) {
            startIntent(LoginActivity::class.java)
        }
    }

    /**
     * 功能：设置水平Layout
     */
    private fun setHLayoutManager(): LinearLayoutManager {
        // Vertical scrolling is turned off and the orientation is set to horizontal, so the
        // hot-seeker strip only scrolls sideways.
        val linearLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false// 禁止滑动
            }
        }
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        return linearLayoutManager
    }

    /**
     * 功能：展示获取到的城市
     */
    private fun showCitychoice(mJobcityList: ArrayList<HRJobCityBean>) {
        // The picker's second level is each entry's city field; the listener below casts it back
        // to a list of HRJobCityBean.CityBean, so every entry's city must be such a list.
        var options2Items = ArrayList<Any?>()
        for (i in 0 until mJobcityList.size) {
            options2Items.add(mJobcityList[i].city)
        }
        val pvOptions = OptionsPickerView<Any?>(this)
        pvOptions.setTitle("请选择")
        pvOptions.setPicker(mJobcityList as ArrayList<Any?>, options2Items, true)
        pvOptions.setCyclic(false)
        pvOptions.setCancelable(true)
        pvOptions.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                // options1 picks the entry and options2 the city within it; e.g. options1 = 0 and
                // options2 = 2 take the third CityBean of the first entry. Its name is shown, its
                // citycode becomes cityId, and page 0 is requested.
                findViewById<TextView>(R.id.selectAddressTv).text = (options2Items[options1] as ArrayList<*>)[options2].let { it as HRJobCityBean.CityBean }.name
                cityId = (options2Items[options1] as ArrayList<*>)[options2].let { it as HRJobCityBean.CityBean }.citycode
                getRefreshListRequest()
            }
        })
        pvOptions.setTextSize(20f)
        pvOptions.show()
    }

    /**
     * 功能：获取招聘城市
     */
    private fun getCityInfo() {
        if (mGetJobCityBiz == null) mGetJobCityBiz = GetJobCityBiz(mGetJobCityCallBack)
        mGetJobCityBiz!!.request()
    }

    /**
     * 功能：下拉刷新
     */
    private fun getRefreshListRequest() {

        // Rebuilds jobIds, eduIds, salaryIds and expIds from the current isSelect flags before the
        // request sends them.
        getAllSelect()
        // Clears the no-more-data state of both layouts so load-more works again for a new
        // query.
        smartRefreshLayout!!.setNoMoreData(false)//重置没有数据状态
        smartRefreshLayout2!!.setNoMoreData(false)
        // Page 0 makes the callback clear the adapter and finish the refresh instead of appending.
        mPage = 0
        // The biz is created on the first refresh and reused; getLoadMoreListRequest dereferences
        // it with !!, so a refresh must run first, as initialize does.
        if (mFindWorkPersonBiz == null) mFindWorkPersonBiz = HotJobSeekerBiz(mJobSeekListCallBack)
        mFindWorkPersonBiz!!.request(mPage, 10, cityId, salaryIds, jobIds, keyword)
    }

    /**
     * 功能：上拉加载更多
     */
    private fun getLoadMoreListRequest() {
        // Increments before requesting so that the next page is asked for, and onFail undoes the
        // step. Filter ids are not rebuilt here, so options tapped but not submitted do not change
        // later pages.
        mPage++
        mFindWorkPersonBiz!!.request(mPage, 10, cityId, salaryIds, jobIds, keyword)
    }

    /**
     * 功能：判断筛选条件是否为空
     */
    private fun isNotEmptyValue(): Boolean {
        AppUtil.hideSoftInput(this)
        // The first call always passes and clears isFirst. A later call fails only when keyword,
        // the four filter id strings and cityId are all empty; it then shows a toast and ends both
        // loads of the default layout.
        if (isFirst) {
            isFirst = false;
            return true
        }
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(salaryIds) && TextUtils.isEmpty(jobIds) && TextUtils.isEmpty(eduIds) && TextUtils.isEmpty(expIds) && TextUtils.isEmpty(cityId)) {
            ToastUtil.show(this, "请输入关键字搜索或选择筛选条件!")
            smartRefreshLayout!!.finishLoadMore()
            smartRefreshLayout!!.finishRefresh()
            return false
        }
        return true
    }

    private fun setSelectTv(tv: TextView) {
        // Clears all four tab highlights and hides the popup, then highlights tv; callers must
        // show the popup after this call, not before.
        setUnSelectTv()
        tv.isSelected = true
    }

    private fun setNotSelect() {
        //重置非选中
        for (bean in unSureList) {
            if (mjobtypelist.contains(bean) && bean.type == 1) {
                bean.isSelect = !bean.isSelect
            } else if (eduTypeList.contains(bean) && bean.type == 3) {
                bean.isSelect = !bean.isSelect
            } else if (salaryTypeList.contains(bean) && bean.type == 2) {
                bean.isSelect = !bean.isSelect
            } else if (expTypeList.contains(bean) && bean.type == 4) {
                bean.isSelect = !bean.isSelect
            }
        }
        setUnSelectTv()
    }

    private fun setUnSelectTv() {
        // Hiding the popup here means setSelectTv, submit and backdrop dismissal all close it.
        popLayout!!.visibility = View.GONE
        createTimeTv!!.isSelected = false
        upTimeTv!!.isSelected = false
        threeTv!!.isSelected = false
        fourTv!!.isSelected = false
    }

    /**
     * 功能：获取筛选的数据，并设置给首页入参
     */
    private fun getAllSelect(): MutableList<HRRecruitmentTypeBean> {
        val selectList = ArrayList<HRRecruitmentTypeBean>()
        // Each call starts the four id strings over, then walks industry, education, salary and
        // experience in that order; the returned list holds the selected beans in the same order.
        jobIds = ""
        salaryIds = ""
        eduIds = ""
        expIds = ""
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

    private fun setBeanIds(beanIds: String, value: String): String {
        var tag = ""
        // Adds a comma before value unless the string is empty: "" and "5" give "5", and "5" and
        // "9" give "5,9".
        tag = if (beanIds.isNotEmpty()) {
            "$beanIds,$value"
        } else {
            value
        }
        return tag
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.finishTv -> finish()
            R.id.selectAddressTv -> {
                //关闭软键盘
                AppUtil.hideSoftInput(this)
                // Casts the stored city list to ArrayList for the picker.
                showCitychoice(mCityListbean as ArrayList<HRJobCityBean>)
            }
            R.id.createTimeTv -> {
                setSelectTv(createTimeTv!!)
                // Must be set before any item is tapped, since the toggle tags each new pending
                // item with it.
                beanType = 1
                popLayout!!.visibility = View.VISIBLE
                mPopSelectAdapter!!.clear()
                // Shows the same bean objects as mjobtypelist, so earlier selections still show as
                // selected.
                mPopSelectAdapter!!.addAll(mjobtypelist)
            }
            R.id.upTimeTv -> {
                setSelectTv(upTimeTv!!)
                beanType = 2
                popLayout!!.visibility = View.VISIBLE
                mPopSelectAdapter!!.clear()
                mPopSelectAdapter!!.addAll(salaryTypeList)
            }
            R.id.popLayout -> {
                //重置非选中
                setNotSelect()
                unSureList.clear()
            }
            R.id.submitTv -> {
                // Hides the popup and refreshes; getAllSelect inside the refresh turns the kept
                // isSelect flags into ids.
                setUnSelectTv()
                getRefreshListRequest()
                // The submitted choices are no longer pending, so a later dismissal of the popup
                // only undoes taps made after this submit.
                unSureList.clear()
            }
            R.id.delTv -> {
                // keyword is cleared directly and again through the watcher that setText triggers;
                // the default layout is shown and page 0 is requested without a keyword.
                this.keyword = ""
                findViewById<EditText>(R.id.searchContentEt).setText("")
                findViewById<CoordinatorLayout>(R.id.coordinator_job_view).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.search_job_data_ll).visibility = View.GONE
                getRefreshListRequest()
            }
        }
    }
}
