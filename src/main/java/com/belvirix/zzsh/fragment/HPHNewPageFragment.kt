/*
 * Builds a scrolling home page from several parts: a pull-to-refresh layout, an auto-turning
 * banner, several two-part article sections, and three horizontal lists of companies, job offers
 * and job seekers. All of them are filled from one index response. getIndexCompanyData picks the
 * request by login state and by selecttype. Its success callbacks send the banner list to
 * setBananerCallBack, each article list to setHudongStatu and the hot lists to their adapters,
 * while string flags in the same response show or hide whole blocks. A single article section can
 * be reloaded alone through getRMList, triggered by delete taps or event-bus messages, and its
 * result also lands in setHudongStatu. Header taps go through onClick, which sends logged-out
 * users to login first.
 */
package com.belvirix.zzsh.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.activity.BaseFragment
import com.app.library.rxjava.Event
import com.app.library.utils.ScreenUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.library.widget.MyNestedScrollView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.ChargeServiceActivity
import com.belvirix.zzsh.activity.CompanyIndexSearch2Activity
import com.belvirix.zzsh.activity.CompanyRecruitmentActivity
import com.belvirix.zzsh.activity.KnowDetailActivity
import com.belvirix.zzsh.activity.KnowSearchActivity
import com.belvirix.zzsh.activity.LocationMapActivity
import com.belvirix.zzsh.activity.WebViewActivity
import com.belvirix.zzsh.activity.kotlin.CompanyJobSearchActivity
import com.belvirix.zzsh.activity.kotlin.OpenQuickReleaseActivity
import com.belvirix.zzsh.adapter.FirstListAdapter
import com.belvirix.zzsh.adapter.HotCompanyAdapter
import com.belvirix.zzsh.adapter.HotEnterpriseHAdapter
import com.belvirix.zzsh.adapter.HotJobSeekerAdapter
import com.belvirix.zzsh.adapter.KnowMainAdapter
import com.belvirix.zzsh.bean.BananerBean
import com.belvirix.zzsh.bean.CompanyIndexBean
import com.belvirix.zzsh.bean.HotCompanyBean
import com.belvirix.zzsh.bean.HotJobSeekerBean
import com.belvirix.zzsh.bean.KnowHotBoWenBean
import com.belvirix.zzsh.bean.KnowHotBoWenControlBean
import com.belvirix.zzsh.bean.NearbyCompanyBean
import com.belvirix.zzsh.biz.CompanyIndexBiz
import com.belvirix.zzsh.biz.CompanyIndexUnLoginBiz
import com.belvirix.zzsh.biz.HuDongStautsListBiz
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity
import com.belvirix.zzsh.city.activity.LoginActivity
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.hr.activity.MineResumeDetailActivity
import com.belvirix.zzsh.oa.hr.activity.OARecruitmentJobOfferListActivity
import com.belvirix.zzsh.shop.bean.MyShopsBean
import com.belvirix.zzsh.utils.ImmersionUtil
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.LocationUtils
import com.belvirix.zzsh.utils.SizeUtils
import com.belvirix.zzsh.utils.SpaceItemDecoration
import com.belvirix.zzsh.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.videogo.util.Utils
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class HPHNewPageFragment : BaseFragment() {

    /**
     * Shows the located or picked city; tapping it switches the page into selecttype 1 and
     * reloads.
     */
    private var cityTv: TextView? = null
    private var searchInvestmentMoreTv: TextView? = null
    private var showImgView: ImageView? = null
    private var hideImgView: ImageView? = null
    private var mNestedScrollView: MyNestedScrollView? = null
    private var convenientBanner: ConvenientBanner<*>? = null
    private var searchPolicyTv: TextView? = null
    private var searchFamousTv: TextView? = null
    private var searchPeopleTv: TextView? = null
    private var searchCompanyTv: TextView? = null
    private var investmentRecyclerView: RecyclerView? = null
    /**
     * Each article section pairs a two-column KnowMainAdapter grid holding the first two items
     * with a FirstListAdapter vertical list holding the rest; setHudongStatu clears and refills
     * both halves of a pair together so they never disagree.
     */
    private var investmentAdapter: KnowMainAdapter? = null
    private var investmentRecyclerView2: RecyclerView? = null
    private var investmentAdapter2: FirstListAdapter? = null
    private var studyMeetingAdapter: KnowMainAdapter? = null
    private var studyMeetingAdapter2: FirstListAdapter? = null
    private var resultShowAdapter: KnowMainAdapter? = null
    private var resultShowAdapter2: FirstListAdapter? = null
    private var policyAdapter: KnowMainAdapter? = null
    private var policyAdapter2: FirstListAdapter? = null

    private var policyRecyclerView: RecyclerView? = null
    private var policyRecyclerView2: RecyclerView? = null
    private var enterpriseRecyclerView: RecyclerView? = null
    private var mHotEnterpriseHAdapter: HotEnterpriseHAdapter? = null
    private var companyRecyclerView: RecyclerView? = null
    private var mHotCompanyAdapter: HotCompanyAdapter? = null
    private var peopleRecyclerView: RecyclerView? = null
    /**
     * Created on first use by getIndexCompanyData and kept, so every later load reuses the same
     * object and callback.
     */
    private var companyIndexBiz: CompanyIndexBiz? = null
    private var mCompanyIndexUnLoginBiz: CompanyIndexUnLoginBiz? = null
    /**
     * Created on first use by getRMList; every single-section reload shares it and its callback.
     */
    private var mStatusListBiz: HuDongStautsListBiz? = null
    private var mHotPeopleAdapter: HotJobSeekerAdapter? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    /**
     * Changed only by the two tab taps in onClick. getIndexCompanyData reads it to choose
     * request() or requestforcity(), and the recruitment and job-search links add IntentConfig.TAG
     * when it is 1. Logged-out loads ignore it.
     */
    var selecttype: Int = 0 //0:本地  1:同城
    /**
     * These three images are made visible in findView for logged-out users and hidden only by the
     * logged-in success callback. They are registered click targets, so tapping one while logged
     * out opens the login screen.
     */
    private var famousImgView: ImageView? = null
    private var companyImgView: ImageView? = null
    private var peopleImgView: ImageView? = null
    /**
     * Filled from type 6 of setHudongStatu; unlike the other article grids it has no companion
     * list and no delete callback.
     */
    private var suggestPolicyRecyclerView: RecyclerView? = null
    private var suggestpolicyAdapter: KnowMainAdapter? = null
    private val titleList = ArrayList<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        tag: String?
    ): View {
        // attachToRoot is false, so the inflated tree is returned unattached and the fragment
        // machinery adds it to container.
        val root = inflater.inflate(R.layout.fragment_new_hph_page, container, false)
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // statusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist from API 21, so older devices
        // keep their default status bar. The block uses activity!! before super.onCreate, so the
        // fragment must already be attached to its activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity!!.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // LAYOUT_FULLSCREEN with a transparent bar lets the page draw under the status bar;
            // findView makes room by padding top_title_ll with the status bar height.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        super.onCreate(savedInstanceState)
        // Paired with unRegister in onDestroy; between the two calls upDate receives
        // EventBusMessage posts.
        EventBusUtils.register(this)
    }

    override fun findView() {
        cityTv = findViewById(R.id.city_tv) as TextView
        famousImgView = findViewById(R.id.famousImgView) as ImageView
        companyImgView = findViewById(R.id.companyImgView) as ImageView
        peopleImgView = findViewById(R.id.peopleImgView) as ImageView
        mNestedScrollView = findViewById(R.id.mNestedScrollView) as MyNestedScrollView
        showImgView = findViewById(R.id.showImgView) as ImageView
        hideImgView = findViewById(R.id.hideImgView) as ImageView
        setOnScrollAndScrollChangeListener(mNestedScrollView, showImgView, hideImgView)

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout) as SmartRefreshLayout
        smartRefreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reloads with the current login state and selecttype, so a pull in same-city mode
                // stays in same-city mode.
                getIndexCompanyData()
                // finishRefresh(1000) closes the header after 1000 ms whatever the request does,
                // so a slow or failed load ends the indicator the same way as a fast one.
                refreshLayout.finishRefresh(1000)
            }
        })
        // Only pull-down refresh is used; the page has no paging.
        smartRefreshLayout!!.setEnableLoadMore(false)
        convenientBanner = findViewById(R.id.convenientBanner) as ConvenientBanner<*>
        val width = ScreenUtil.getInstance().getScreenWidth()
        // 轮播图高度为屏幕宽度的0.4倍
        val height = (width.toDouble() * 0.4).toInt()
        // The cast needs the banner's parent to be a LinearLayout; both sizes are set in pixels.
        var linearParams = convenientBanner!!.getLayoutParams() as LinearLayout.LayoutParams
        linearParams.height = height
        linearParams.width = width
        convenientBanner!!.setLayoutParams(linearParams)
        convenientBanner!!.setPointViewVisible(true)//设置指示图标是否显示！
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)//设置指示图标的位置，居右
                .startTurning(3000)
                .setManualPageable(true) //设置是否可以手动滑动

        searchInvestmentMoreTv = findViewById(R.id.searchInvestmentMoreTv) as TextView
        investmentRecyclerView = findViewById(R.id.investmentRecyclerView) as RecyclerView
        // setGridLayoutManager adds an item decoration on each call, so it must run only once per
        // RecyclerView or spacing would stack.
        setGridLayoutManager(investmentRecyclerView!!)
        investmentAdapter = KnowMainAdapter(activity)
        // Type 5 is also the number setHudongStatu and mainDelCallBack use for this section and
        // the search type sent by searchInvestmentMoreTv.
        investmentAdapter!!.setType(5)
        investmentAdapter!!.setOnItemClickListener(onItemClickListener)
        // mainDelCallBack reloads the section whose number it receives, here 5.
        investmentAdapter!!.setOnDelClick(mainDelCallBack)
        investmentRecyclerView!!.setAdapter(investmentAdapter)
        investmentRecyclerView2 = findViewById(R.id.investmentRecyclerView2) as RecyclerView
        investmentRecyclerView2!!.setLayoutManager(setVLayoutManager())
        investmentAdapter2 = FirstListAdapter(activity, 5)
        investmentAdapter2!!.setOnItemClickListener(onItemClickListener)
        // Deletes from the list half go to deleteOnClickListener rather than mainDelCallBack.
        investmentAdapter2!!.setDeleteOnClickListener(deleteOnClickListener)
        investmentRecyclerView2!!.setAdapter(investmentAdapter2)

        searchPolicyTv = findViewById(R.id.searchPolicyTv) as TextView
        // The same id is looked up again below; both lookups return the same view, so this layout
        // manager and the adapter set later act on one RecyclerView.
        val policyRecyclerView1 = view!!.findViewById<RecyclerView>(R.id.chamberOfCommerceNewsRecyclerView)
        setGridLayoutManager(policyRecyclerView1)
        // The adapter is typed 6, but setHudongStatu fills it under type 7 with xuehuiList, while
        // type 6 data goes to suggestpolicyAdapter.
        studyMeetingAdapter = KnowMainAdapter(activity)
        studyMeetingAdapter?.setType(6)
        studyMeetingAdapter?.setOnItemClickListener(onItemClickListener)
        studyMeetingAdapter?.setOnDelClick(mainDelCallBack)
        val chamberOfCommerceNewsRecyclerView = view!!.findViewById<RecyclerView>(R.id.chamberOfCommerceNewsRecyclerView)
        chamberOfCommerceNewsRecyclerView.setAdapter(studyMeetingAdapter)
        val chamberOfCommerceNewsListView = view!!.findViewById<RecyclerView>(R.id.chamberOfCommerceNewsRecyclerView2)
        chamberOfCommerceNewsListView.setLayoutManager(setVLayoutManager())
        studyMeetingAdapter2 = FirstListAdapter(activity, 6)
        studyMeetingAdapter2?.setOnItemClickListener(onItemClickListener)
        studyMeetingAdapter2?.setDeleteOnClickListener(deleteOnClickListener)
        val chamberOfCommerceNewsRecyclerView2 = view!!.findViewById<RecyclerView>(R.id.chamberOfCommerceNewsRecyclerView2)
        chamberOfCommerceNewsRecyclerView2.setAdapter(studyMeetingAdapter2)

        val achievementShowRecyclerView1 = view!!.findViewById<RecyclerView>(R.id.achievementShowRecyclerView)
        setGridLayoutManager(achievementShowRecyclerView1)
        // Typed 7 here, yet filled by setHudongStatu type 8 with chengguoList; its search link
        // sends type 7.
        resultShowAdapter = KnowMainAdapter(activity)
        resultShowAdapter?.setType(7)
        resultShowAdapter?.setOnItemClickListener(onItemClickListener)
        resultShowAdapter?.setOnDelClick(mainDelCallBack)
        val achievementShowRecyclerView = view!!.findViewById<RecyclerView>(R.id.achievementShowRecyclerView)
        achievementShowRecyclerView.setAdapter(resultShowAdapter)
        val achievementShowRecyclerView2 = view!!.findViewById<RecyclerView>(R.id.achievementShowRecyclerView2)
        achievementShowRecyclerView2.setLayoutManager(setVLayoutManager())
        resultShowAdapter2 = FirstListAdapter(activity, 7)
        resultShowAdapter2?.setOnItemClickListener(onItemClickListener)
        resultShowAdapter2?.setDeleteOnClickListener(deleteOnClickListener)
        val achievementShowRecyclerView3 = view!!.findViewById<RecyclerView>(R.id.achievementShowRecyclerView2)
        achievementShowRecyclerView3.setAdapter(resultShowAdapter2)

        policyRecyclerView = findViewById(R.id.policyRecyclerView) as RecyclerView
        setGridLayoutManager(policyRecyclerView!!)
        policyAdapter = KnowMainAdapter(activity)
        // The policy section uses 4 everywhere: adapter type, setHudongStatu case, delete reload
        // and search type.
        policyAdapter!!.setType(4)
        policyAdapter!!.setOnItemClickListener(onItemClickListener)
        policyAdapter!!.setOnDelClick(mainDelCallBack)
        policyRecyclerView!!.setAdapter(policyAdapter)
        policyRecyclerView2 = findViewById(R.id.policyRecyclerView2) as RecyclerView
        policyRecyclerView2!!.setLayoutManager(setVLayoutManager())
        policyAdapter2 = FirstListAdapter(activity, 4)
        policyAdapter2!!.setDeleteOnClickListener(deleteOnClickListener)
        policyAdapter2!!.setOnItemClickListener(onItemClickListener)
        policyRecyclerView2!!.setAdapter(policyAdapter2)

        searchFamousTv = findViewById(R.id.searchFamousTv) as TextView
        enterpriseRecyclerView = findViewById(R.id.famousRecyclerView) as RecyclerView
        enterpriseRecyclerView!!.setLayoutManager(setHLayoutManager())
        mHotEnterpriseHAdapter = HotEnterpriseHAdapter(activity)
        // Builds a MyShopsBean from the tapped row with store_type fixed to "3", and opens the
        // store detail screen with jump type 2.
        mHotEnterpriseHAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<NearbyCompanyBean> {
            override fun onItemClick(view: View, i: Int, bean: NearbyCompanyBean) {
                val shopsBean = MyShopsBean()
                shopsBean.name = bean.store_name
                shopsBean.storeId = bean.store_id
                shopsBean.logo = (bean.logo)
                shopsBean.companyId = (bean.company_id)
                shopsBean.address = (bean.address)
                shopsBean.store_type = "3"
                val intent = Intent(activity,
                        CityCompanyDetailActivity::class.java)
                // The Parcelable cast selects the putExtra(String, Parcelable) overload.
                intent.putExtra("extra:shop_item", shopsBean as Parcelable)
                intent.putExtra("extra:jump_to_home_shop_type", 2)
                startActivity(intent)
            }
        })

        enterpriseRecyclerView!!.setAdapter(mHotEnterpriseHAdapter)

        searchCompanyTv = findViewById(R.id.searchCompanyTv) as TextView
        companyRecyclerView = findViewById(R.id.companyRecyclerView) as RecyclerView
        companyRecyclerView!!.setLayoutManager(setHLayoutManager())
        mHotCompanyAdapter = HotCompanyAdapter(activity)
        mHotCompanyAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<HotCompanyBean> {
            override fun onItemClick(view: View, i: Int, bean: HotCompanyBean) {
                val intent = Intent(activity, OARecruitmentJobOfferListActivity::class.java)
                // Only the company id travels to the job-offer list; that screen loads its own
                // data.
                intent.putExtra("extra:company_id", bean.companyId)
                startActivity(intent)
            }
        })

        companyRecyclerView!!.setAdapter(mHotCompanyAdapter)

        searchPeopleTv = findViewById(R.id.searchPeopleTv) as TextView
        peopleRecyclerView = findViewById(R.id.peopleRecyclerView) as RecyclerView
        peopleRecyclerView!!.setLayoutManager(setHLayoutManager())
        mHotPeopleAdapter = HotJobSeekerAdapter(activity)
        mHotPeopleAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<HotJobSeekerBean> {
            override fun onItemClick(view: View, i: Int, bean: HotJobSeekerBean) {
                val intent = Intent(activity, MineResumeDetailActivity::class.java)
                intent.putExtra(IntentConfig.MEMBER_ID, bean.memberId)
                // Opens the job seeker's resume by member id with is_add_pass set to true.
                intent.putExtra("is_add_pass", true)
                startActivity(intent)
            }
        })
        peopleRecyclerView!!.setAdapter(mHotPeopleAdapter)
        // Only the logged-out case is handled here; for logged-in users the images keep their
        // layout visibility until a logged-in success hides them.
        if (!isLogin()) {
            famousImgView!!.setVisibility(View.VISIBLE)
            companyImgView!!.setVisibility(View.VISIBLE)
            peopleImgView!!.setVisibility(View.VISIBLE)
        }

        suggestPolicyRecyclerView = findViewById(R.id.suggestpolicyRecyclerView) as RecyclerView
        setGridLayoutManager(suggestPolicyRecyclerView!!)
        suggestpolicyAdapter = KnowMainAdapter(activity)
        // Typed 4 like the policy grid, but filled through setHudongStatu type 6 and given no
        // delete callback.
        suggestpolicyAdapter!!.setType(4)
        suggestpolicyAdapter!!.setOnItemClickListener(onItemClickListener)
        suggestPolicyRecyclerView!!.setAdapter(suggestpolicyAdapter)

        // This fragment is the listener for every view passed here, so each tap reaches onClick
        // and its login check.
        setViewOnClickListener(this, searchInvestmentMoreTv, searchPolicyTv
                , searchFamousTv, searchPeopleTv, searchCompanyTv, showImgView, famousImgView
                , companyImgView, peopleImgView,
                view!!.findViewById<TextView>(R.id.index_tv), cityTv,
                view!!.findViewById<ImageView>(R.id.city_arrow_down),
                view!!.findViewById<TextView>(R.id.company_recruitment_tv),
                view!!.findViewById<TextView>(R.id.searchAchievementShowTv),
                view!!.findViewById<TextView>(R.id.searchchamberOfCommerceNewsTv),
                view!!.findViewById<TextView>(R.id.job_search_tv),
                view!!.findViewById<TextView>(R.id.appreciation_server_tv),
                view!!.findViewById<TextView>(R.id.other_more_tv)
        )

        val searchchamberOfCommerceNewsTv = view!!.findViewById<TextView>(R.id.searchchamberOfCommerceNewsTv)
        val searchAchievementShowTv = view!!.findViewById<TextView>(R.id.searchAchievementShowTv)
        // Underlines the section "more" links.
        setTextViewLine(searchInvestmentMoreTv!!, searchPolicyTv!!, searchFamousTv!!
                , searchPeopleTv!!, searchCompanyTv!!, searchchamberOfCommerceNewsTv, searchAchievementShowTv)

        val statusBarHeight = ImmersionUtil.getStatusBarHeight(context)
        val linearLayout =  findViewById(R.id.top_title_ll) as LinearLayout
        val relativeLayout =  findViewById(R.id.top_rl) as RelativeLayout
        // setPadding takes pixels: 30 px left and bottom, and the status bar height on top so the
        // title row sits below the transparent status bar set up in onCreate.
        linearLayout.setPadding(30, statusBarHeight, 0, 30)
    }

    override fun onClick(v: View?) {
        // Every registered view, including the tab labels and the "more" toast, first requires
        // login; logged-out taps only open LoginActivity.
        if (!isLogin()) {
            startIntent(LoginActivity::class.java)
            return
        }
        when (v!!.id) {
            R.id.appreciation_server_tv -> {
                startActivity(Intent(context, ChargeServiceActivity::class.java))
            }
            R.id.city_arrow_down -> {
                // Request code 256 is the one onActivityResult checks to refresh the city label
                // and reload.
                startActivityForResult(Intent(activity, LocationMapActivity::class.java), 256)
            }
            R.id.city_tv -> {
                // Switches to same-city mode: the city label takes the normal font, the index
                // label the small one, the cursor moves under the city label and the picker arrow
                // appears, then the page reloads with requestforcity.
                selecttype = 1
                // Utils.px2dip converts the pixel dimension, and assigning textSize uses sp units,
                // so the label ends near the resource's dp size instead of a pixel count.
                cityTv!!.textSize = Utils.px2dip(context,resources.getDimension(R.dimen.font_size_normal)).toFloat()
                view!!.findViewById<TextView>(R.id.index_tv).textSize = Utils.px2dip(context,resources.getDimension(R.dimen.font_size_small)).toFloat()
                view!!.findViewById<View>(R.id.index_view_cursor).setVisibility(View.GONE)
                view!!.findViewById<View>(R.id.city_view_cursor).setVisibility(View.VISIBLE)
                view!!.findViewById<ImageView>(R.id.city_arrow_down).setVisibility(View.VISIBLE)
                getIndexCompanyData()
            }
            R.id.company_recruitment_tv -> {
                var intent = Intent(context, CompanyRecruitmentActivity::class.java)
                if ( selecttype ==1 ) {
                    intent.putExtra(IntentConfig.TAG,true)
                }
                startActivity(intent)
            }
            R.id.index_tv -> {
                // Mirror of the city tab: back to local mode with the arrow and city cursor
                // hidden, then a reload with request().
                selecttype = 0
                view!!.findViewById<TextView>(R.id.index_tv).textSize = Utils.px2dip(context,resources.getDimension(R.dimen.font_size_normal)).toFloat()
                cityTv!!.textSize = Utils.px2dip(context,resources.getDimension(R.dimen.font_size_small)).toFloat()
                view!!.findViewById<View>(R.id.city_view_cursor).setVisibility(View.GONE)
                view!!.findViewById<ImageView>(R.id.city_arrow_down).setVisibility(View.GONE)
                view!!.findViewById<View>(R.id.index_view_cursor).setVisibility(View.VISIBLE)
                getIndexCompanyData()
            }
            R.id.job_search_tv -> {
                var intent = Intent(context, CompanyJobSearchActivity::class.java)
                if ( selecttype ==1 ) {
                    intent.putExtra(IntentConfig.TAG,true)
                }
                startActivity(intent)
            }
            R.id.other_more_tv -> {
                // Shows a fixed notice only; nothing is opened.
                ToastUtil.show(context,"目前没有更多了，敬请期待~")
            }
            R.id.searchAchievementShowTv -> {
                var intent = Intent(activity, KnowSearchActivity::class.java)
                // The TYPE sent to KnowSearchActivity matches the section's adapter type: 7
                // results, 5 investment, 4 policy, 6 chamber news.
                intent.putExtra(IntentConfig.TYPE,7)
                startActivity(intent)
            }
            R.id.searchCompanyTv -> {
                var intent = Intent(context, CompanyRecruitmentActivity::class.java)
                if ( selecttype ==1 ) {
                    intent.putExtra(IntentConfig.TAG,true)
                }
                startActivity(intent)
            }
            R.id.searchFamousTv -> {
                startActivity(Intent(activity, CompanyIndexSearch2Activity::class.java))
            }
            R.id.searchInvestmentMoreTv -> {
                var intent = Intent(activity, KnowSearchActivity::class.java)
                intent.putExtra(IntentConfig.TYPE,5)
                startActivity(intent)
            }
            R.id.searchPeopleTv -> {
                var intent = Intent(context, CompanyJobSearchActivity::class.java)
                if ( selecttype ==1 ) {
                    intent.putExtra(IntentConfig.TAG,true)
                }
                startActivity(intent)
            }
            R.id.searchPolicyTv -> {
                var intent = Intent(activity, KnowSearchActivity::class.java)
                intent.putExtra(IntentConfig.TYPE,4)
                startActivity(intent)
            }
            R.id.searchchamberOfCommerceNewsTv -> {
                var intent = Intent(activity, KnowSearchActivity::class.java)
                intent.putExtra(IntentConfig.TYPE,6)
                startActivity(intent)
            }
            R.id.showImgView -> {
                // Opens the quick-release screen.
                toLogin()
                startActivity(Intent(activity, OpenQuickReleaseActivity::class.java))
            }
        }
    }

    override fun initialize() {
        // The label shows LocationUtils' city; when that city is empty, a fixed default city name
        // replaces it below. The label text is display only and is not sent with any request here.
        cityTv!!.text = LocationUtils.getInstance(activity).getCity()
        //定位获取城市
        var city = LocationUtils.getInstance(activity).getCity()
        if ( city.length ==0 ){
            cityTv!!.text = "厦门市"
        }
        // Location refresh events update only the label, and only for the payload "LOCATION"; they
        // do not reload any section. observeOn moves the handler to the main thread before it
        // touches the view.
        addSubscription(Event.REFRESH_LOCATION.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<String> {
            override fun call(s: String) {
                if (s == "LOCATION") {
                    cityTv!!.text = LocationUtils.getInstance(activity).getCity()
                }
            }
        }))

        // First load of the whole page, in local mode unless selecttype was already changed.
        initData()
    }

    private fun initData() {
        getIndexCompanyData()
    }

    private fun getIndexCompanyData() {
        // Login state is checked on every call, so after LOGIN_SUCCESS the same method moves from
        // the logged-out biz to the logged-in one.
        if (isLogin()) {
            if (companyIndexBiz == null) {
                companyIndexBiz = CompanyIndexBiz(companyIndexCallBack)
            }
            // selecttype values other than 0 and 1 send no request at all.
            if (selecttype ==1){
                companyIndexBiz!!.requestforcity()
            }else if (selecttype ==0){
                companyIndexBiz!!.request()
            }
        } else {
            if (mCompanyIndexUnLoginBiz == null) {
                mCompanyIndexUnLoginBiz = CompanyIndexUnLoginBiz(companyIndexCallBackUnLogin)
            }
            // Logged-out loads always make the same request, whatever selecttype holds.
            mCompanyIndexUnLoginBiz!!.request()
        }
    }

    fun getRMList(type: Int) {
        if (mStatusListBiz == null) {
            mStatusListBiz = HuDongStautsListBiz(mStasusListCallBack)
        }
        // Sends the section type with the fixed values 7 and 0; the callback gets the type back
        // and passes it to setHudongStatu, so only that section's adapters change.
        mStatusListBiz!!.request(type, 7, 0)
    }

    var companyIndexCallBack: CompanyIndexBiz.OnCallBackListener = object : CompanyIndexBiz.OnCallBackListener {
        // Order: banner, then policy (4), investment (5) and recommended policy (6) always;
        // chamber news (7) and results (8) only when their lists are non-empty, otherwise their
        // layout and divider are hidden. The hot lists are then replaced whole, the lock images
        // hidden and the feature flags applied. Every step uses view!!, so the fragment's view
        // must still exist when the response arrives.
        override fun onSuccess(bean: CompanyIndexBean) {
            setBananerCallBack(bean.banner)
            setHudongStatu(4, bean.delContorl, bean.zhengceList)
            setHudongStatu(5, bean.delContorl, bean.rongziList)
            setHudongStatu(6, bean.delContorl, bean.zhengce_recommend)
            if ( bean.xuehuiList !=null && bean.xuehuiList.size>0 ){
                view!!.findViewById<LinearLayout>(R.id.chamberOfCommerceNewsLayout).setVisibility(View.VISIBLE)
                view!!.findViewById<View>(R.id.sh_line).setVisibility(View.VISIBLE)
                setHudongStatu(7, bean.delContorl, bean.xuehuiList)
            }else{
                view!!.findViewById<LinearLayout>(R.id.chamberOfCommerceNewsLayout).setVisibility(View.GONE)
                view!!.findViewById<View>(R.id.sh_line).setVisibility(View.GONE)
            }
            if ( bean.chengguoList !=null && bean.chengguoList.size>0 ){
                view!!.findViewById<LinearLayout>(R.id.achievementShowLyaout).setVisibility(View.VISIBLE)
                view!!.findViewById<View>(R.id.cg_line).setVisibility(View.VISIBLE)
                setHudongStatu(8, bean.delContorl, bean.chengguoList)
            }else{
                view!!.findViewById<LinearLayout>(R.id.achievementShowLyaout).setVisibility(View.GONE)
                view!!.findViewById<View>(R.id.cg_line).setVisibility(View.GONE)
            }

            mHotEnterpriseHAdapter!!.clear()
            mHotEnterpriseHAdapter!!.addAll(bean.hotCompanyList)
            mHotCompanyAdapter!!.clear()
            mHotCompanyAdapter!!.addAll(bean.hotCompanyJob)
            mHotPeopleAdapter!!.clear()
            mHotPeopleAdapter!!.addAll(bean.hotFindworkMember)
            famousImgView!!.setVisibility(View.GONE)
            companyImgView!!.setVisibility(View.GONE)
            peopleImgView!!.setVisibility(View.GONE)

            // Each flag follows one rule: null or empty leaves the block as the last response set
            // it, "1" shows it, any other value hides it. Example: is_open_tzrz "0" hides
            // rong_layout; a later "" keeps it hidden.
            if ( !TextUtils.isEmpty(bean.is_open_tzrz) ){
                if ( bean.is_open_tzrz.equals("1") ){
                    view!!.findViewById<LinearLayout>(R.id.rong_layout).setVisibility(View.VISIBLE)
                }else{
                    view!!.findViewById<LinearLayout>(R.id.rong_layout).setVisibility(View.GONE)
                }
            }
            if ( !TextUtils.isEmpty(bean.is_open_postshow) ){
                if ( bean.is_open_postshow.equals("1") || bean.is_open_postshow == "1" ){
                    view!!.findViewById<TextView>(R.id.company_recruitment_tv).setVisibility(View.VISIBLE)
                    view!!.findViewById<LinearLayout>(R.id.hotCompanyLyaout).setVisibility(View.VISIBLE)
                }else{
                    view!!.findViewById<TextView>(R.id.company_recruitment_tv).setVisibility(View.GONE)
                    view!!.findViewById<LinearLayout>(R.id.hotCompanyLyaout).setVisibility(View.GONE)
                }
            }
            if ( !TextUtils.isEmpty(bean.is_open_resumejob) ){
                if ( bean.is_open_resumejob.equals("1") || bean.is_open_resumejob == "1" ){
                    view!!.findViewById<TextView>(R.id.job_search_tv).setVisibility(View.VISIBLE)
                    view!!.findViewById<LinearLayout>(R.id.peopleLayout).setVisibility(View.VISIBLE)
                }else{
                    view!!.findViewById<TextView>(R.id.job_search_tv).setVisibility(View.GONE)
                    view!!.findViewById<LinearLayout>(R.id.peopleLayout).setVisibility(View.GONE)
                }
            }
        }
        // A failure changes nothing, so the previous content stays; the refresh indicator still
        // closes on its timer.
        override fun onFail(msg: String, responseCode: Int) {}
    }
    var companyIndexCallBackUnLogin: CompanyIndexUnLoginBiz.OnCallBackListener = object : CompanyIndexUnLoginBiz.OnCallBackListener {
        // Same steps as the logged-in callback, except type 6 is not set, so the suggestion grid
        // keeps what it had, and the lock images stay as findView left them.
        override fun onSuccess(bean: CompanyIndexBean) {
            setBananerCallBack(bean.banner)
            setHudongStatu(4, bean.delContorl, bean.zhengceList)
            setHudongStatu(5, bean.delContorl, bean.rongziList)
            if ( bean.xuehuiList !=null && bean.xuehuiList.size>0 ){
                view!!.findViewById<LinearLayout>(R.id.chamberOfCommerceNewsLayout).setVisibility(View.VISIBLE)
                view!!.findViewById<View>(R.id.sh_line).setVisibility(View.VISIBLE)
                setHudongStatu(7, bean.delContorl, bean.xuehuiList)
            }else{
                view!!.findViewById<LinearLayout>(R.id.chamberOfCommerceNewsLayout).setVisibility(View.GONE)
                view!!.findViewById<View>(R.id.sh_line).setVisibility(View.GONE)
            }
            if ( bean.chengguoList !=null && bean.chengguoList.size>0 ){
                view!!.findViewById<LinearLayout>(R.id.achievementShowLyaout).setVisibility(View.VISIBLE)
                view!!.findViewById<View>(R.id.cg_line).setVisibility(View.VISIBLE)
                setHudongStatu(8, bean.delContorl, bean.chengguoList)
            }else{
                view!!.findViewById<LinearLayout>(R.id.achievementShowLyaout).setVisibility(View.GONE)
                view!!.findViewById<View>(R.id.cg_line).setVisibility(View.GONE)
            }
            mHotEnterpriseHAdapter!!.clear()
            mHotEnterpriseHAdapter!!.addAll(bean.hotCompanyList)
            mHotCompanyAdapter!!.clear()
            mHotCompanyAdapter!!.addAll(bean.hotCompanyJob)
            mHotPeopleAdapter!!.clear()
            mHotPeopleAdapter!!.addAll(bean.hotFindworkMember)
            if ( !TextUtils.isEmpty(bean.is_open_tzrz) ){
                if ( bean.is_open_tzrz.equals("1") ){
                    view!!.findViewById<LinearLayout>(R.id.rong_layout).setVisibility(View.VISIBLE)
                }else{
                    view!!.findViewById<LinearLayout>(R.id.rong_layout).setVisibility(View.GONE)
                }
            }
            if ( !TextUtils.isEmpty(bean.is_open_postshow) ){
                if ( bean.is_open_postshow.equals("1") || bean.is_open_postshow == "1" ){
                    view!!.findViewById<TextView>(R.id.company_recruitment_tv).setVisibility(View.VISIBLE)
                    view!!.findViewById<LinearLayout>(R.id.hotCompanyLyaout).setVisibility(View.VISIBLE)
                }else{
                    view!!.findViewById<TextView>(R.id.company_recruitment_tv).setVisibility(View.GONE)
                    view!!.findViewById<LinearLayout>(R.id.hotCompanyLyaout).setVisibility(View.GONE)
                }
            }
            if ( !TextUtils.isEmpty(bean.is_open_resumejob) ){
                if ( bean.is_open_resumejob.equals("1") || bean.is_open_resumejob == "1" ){
                    view!!.findViewById<TextView>(R.id.job_search_tv).setVisibility(View.VISIBLE)
                    view!!.findViewById<LinearLayout>(R.id.peopleLayout).setVisibility(View.VISIBLE)
                }else{
                    view!!.findViewById<TextView>(R.id.job_search_tv).setVisibility(View.GONE)
                    view!!.findViewById<LinearLayout>(R.id.peopleLayout).setVisibility(View.GONE)
                }
            }
        }
        override fun onFail(msg: String, responseCode: Int) {
        }
    }
    private fun setGridLayoutManager(recyclerView: RecyclerView) {
        // Vertical scrolling is turned off so the outer nested scroll view scrolls the page and
        // the grid lays out all its rows; the span count is 2.
        recyclerView.setLayoutManager(object : GridLayoutManager(activity, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        // The 5 dp spacing is turned into pixels by SizeUtils before the decoration gets it.
        recyclerView.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(activity, 5f), 2))
    }

    private fun setVLayoutManager(): LinearLayoutManager {
        // Same no-scroll rule for the vertical list halves; a fresh manager is returned each call
        // because a manager can serve only one RecyclerView.
        return object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    private fun setHLayoutManager(): LinearLayoutManager {
        // The vertical override has no effect once the orientation is horizontal; horizontal
        // scrolling stays enabled, so the hot lists still swipe sideways.
        val manager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        manager.setOrientation(LinearLayoutManager.HORIZONTAL)
        return manager
    }

    private fun setTextViewLine(vararg views: TextView) {
        for (textView in views) {
            val paint = textView.getPaint()
            // setFlags replaces the paint's whole flag set, so each view ends with the underline
            // flag alone.
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)
        }
    }

    var mainDelCallBack: KnowMainAdapter.OnDelClickListener = object : KnowMainAdapter.OnDelClickListener {
        // Only 4 and 5 trigger a reload through getRMList; any other number is ignored.
        override fun setOnDelClick(i: Int) {
            if (i == 4) {//政策
                getRMList(4)
            } else if (i == 5) {
                getRMList(5)
            }
        }
    }
    var mStasusListCallBack: HuDongStautsListBiz.OnCallBackListener = object : HuDongStautsListBiz.OnCallBackListener {
        // type is the number given to getRMList, so the reload lands in the section that asked for
        // it.
        override fun onSuccess(type: Int, bean: KnowHotBoWenControlBean) {
            setHudongStatu(type, bean.delContorl, bean.data)
        }

        override fun onFail(msg: String, responseCode: Int) {
        }
    }

    /**
     * Both halves are cleared before refilling so old and new items never mix, and delete power
     * goes to both. Type 6 fills only the suggestion grid and sets no delete power; any type other
     * than 4 to 8 changes nothing.
     */
    private fun setHudongStatu(type: Int, isDelPower: Int, data: List<KnowHotBoWenBean>) {
        if (type == 4) {
            policyAdapter!!.clear()
            policyAdapter2!!.clear()
            policyAdapter!!.setIsDelPower(isDelPower)
            policyAdapter2!!.setIsDelPower(isDelPower)
            // Example: 5 items put items 0 and 1 in the grid and items 2, 3 and 4 in the list; 2
            // or fewer all go to the grid and the list stays empty; an empty list leaves both
            // halves empty.
            if (data.size > 2) {
                policyAdapter!!.addAll(data.subList(0, 2))
                policyAdapter2!!.addAll(data.subList(2, data.size))
            } else {
                policyAdapter!!.addAll(data)
            }
        } else if (type == 5) {
            investmentAdapter!!.clear()
            investmentAdapter2!!.clear()
            investmentAdapter!!.setIsDelPower(isDelPower)
            investmentAdapter2!!.setIsDelPower(isDelPower)
            if (data.size > 2) {
                investmentAdapter!!.addAll(data.subList(0, 2))
                investmentAdapter2!!.addAll(data.subList(2, data.size))
            } else {
                investmentAdapter!!.addAll(data)
            }
        } else if (type == 6) {
            suggestpolicyAdapter!!.clear()
            suggestpolicyAdapter!!.addAll(data)
        } else if (type == 7) {
            studyMeetingAdapter!!.clear()
            studyMeetingAdapter2!!.clear()
            studyMeetingAdapter!!.setIsDelPower(isDelPower)
            studyMeetingAdapter2!!.setIsDelPower(isDelPower)
            if (data.size > 2) {
                studyMeetingAdapter!!.addAll(data.subList(0, 2))
                studyMeetingAdapter2!!.addAll(data.subList(2, data.size))
            } else {
                studyMeetingAdapter!!.addAll(data)
            }
        } else if (type == 8) {
            resultShowAdapter!!.clear()
            resultShowAdapter2!!.clear()
            resultShowAdapter!!.setIsDelPower(isDelPower)
            resultShowAdapter2!!.setIsDelPower(isDelPower)
            if (data.size > 2) {
                resultShowAdapter!!.addAll(data.subList(0, 2))
                resultShowAdapter2!!.addAll(data.subList(2, data.size))
            } else {
                resultShowAdapter!!.addAll(data)
            }
        }
    }

    /**
     * Asks for confirmation, then deletes; HPHNewPageDeleteOnClickListener reloads the item's section.
     */
    var deleteOnClickListener: FirstListAdapter.DeleteOnClickListener = HPHNewPageDeleteOnClickListener(this)

    private fun setBananerCallBack(bananerBeanList: List<BananerBean>) {
        // ConvenientBanner<*> is star-projected, so the list is cast through Any to List<Nothing>
        // to fit setPages. Each load replaces the pages and re-sets the click listener.
        convenientBanner!!.setPages(CBViewHolderCreator<BananerViewHolder> { BananerViewHolder() }, bananerBeanList as Any as List<Nothing>)
                .setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(i: Int) {
                // i indexes the list passed on this call; since the listener is re-set on every
                // load, it always follows the newest banner list.
                val bean = bananerBeanList[i]
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra(IntentConfig.URL, bean.url)
                startActivity(intent)
            }
        })
    }

    private fun isLogin(): Boolean {
        // Logged in means a stored userInfo with a non-empty member_id; it is read fresh on each
        // call with no caching.
        if (DaoSharedPreferences.getInstance().userInfo != null && !TextUtils.isEmpty(DaoSharedPreferences.getInstance().userInfo.member_id)) {
            return true
        }
        return false
    }

    /**
     * 如果不是登录跳转到登录
     */
    private fun toLogin() {
        if (!isLogin()) {
            startIntent(LoginActivity::class.java)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the registration made in onCreate so no event reaches a destroyed fragment.
        EventBusUtils.unRegister(this)
    }

    /**
     * Request 256 returns from the map picker, which stored the picked place in LocationUtils: the
     * city label shows its city and the sections reload for it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode and data are not examined, so any return for request 256 refreshes the label
        // and reloads.
        if (requestCode == 256) {
            cityTv!!.text = LocationUtils.getInstance(activity).getCity()
            getIndexCompanyData()
        }
    }


    /**
     * Delivered on the main thread: UP_POLICY reloads the policy section, UP_INVESTMENT the
     * investment section, LOGIN_SUCCESS the whole page; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(message: EventBusMessage) {
        if (message.type == EventBusConfig.UP_POLICY) {//政策
            getRMList(4)
        } else if (message.type == EventBusConfig.UP_INVESTMENT) {
            getRMList(5)
        } else if (message.type == EventBusConfig.LOGIN_SUCCESS) {
            getIndexCompanyData()
        }
    }

    /**
     * Shared by every article grid and list; it opens the detail screen with the item's memberId
     * and mid.
     */
    var onItemClickListener: EasyRVAdapter.OnItemClickListener<KnowHotBoWenBean> = object : EasyRVAdapter.OnItemClickListener<KnowHotBoWenBean> {
        override fun onItemClick(view: View, i: Int, bean: KnowHotBoWenBean) {
            val intent = Intent(activity, KnowDetailActivity::class.java)
            intent.putExtra(IntentConfig.MEMBER_ID, bean.memberId)
            intent.putExtra(IntentConfig.ID, bean.mid)
            startActivity(intent)
        }
    }

}
