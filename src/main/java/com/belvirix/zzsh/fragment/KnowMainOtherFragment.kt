/*
 * Fragment for a feed screen that shows a horizontal row of featured accounts, an auto-turning
 * banner of today's posts and a two-column paged list of posts with pull-to-refresh and load-more.
 * Every fetch picks a logged-in or logged-out loader by calling isLogin(), so each request
 * reflects the current login state. findView wires views, adapters and listeners, and initialize
 * then starts the account, banner and first list requests. The shared mPage drives paging: refresh
 * sets it to 0, load-more increments it, a failure rolls it back, and getDataSucessSetValue uses
 * it to choose between replacing and appending. List reloads are also triggered by EventBus
 * messages, the DELETE_SINGLE Rx event, item delete callbacks and taps on the empty view.
 */
package com.belvirix.zzsh.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.app.library.activity.BaseFragment
import com.app.library.rxjava.Event
import com.app.library.utils.ScreenUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.library.widget.MyNestedScrollView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.HotBoZhuActivity
import com.belvirix.zzsh.activity.KnowDetailActivity
import com.belvirix.zzsh.activity.KnowSearchActivity
import com.belvirix.zzsh.activity.PersonalMainPageAcivity
import com.belvirix.zzsh.activity.kotlin.OpenQuickReleaseActivity
import com.belvirix.zzsh.adapter.KnowHotBozhuAdapter
import com.belvirix.zzsh.adapter.KnowMainAdapter
import com.belvirix.zzsh.bean.KnowHotBoWenBean
import com.belvirix.zzsh.bean.KnowHotBoWenControlBean
import com.belvirix.zzsh.bean.KnowHotWeiboBean
import com.belvirix.zzsh.biz.KnowHotBoWenBiz
import com.belvirix.zzsh.biz.KnowHotBoWenTypeBiz
import com.belvirix.zzsh.biz.KnowHotBoWenUnLoginBiz
import com.belvirix.zzsh.biz.KnowHotBoZhuBiz
import com.belvirix.zzsh.biz.KnowHotBoZhuUnLoginBiz
import com.belvirix.zzsh.biz.kotlin.KnowHotTodayBoWenBiz
import com.belvirix.zzsh.biz.kotlin.KnowHotTodayBoWenUnloginBiz
import com.belvirix.zzsh.city.activity.LoginActivity
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.SizeUtils
import com.belvirix.zzsh.utils.SpaceItemDecoration
import com.belvirix.zzsh.utils.ToastUtil
import com.belvirix.zzsh.widget.HotTodayHolderView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class KnowMainOtherFragment : BaseFragment() {
    private var convenientBanner: ConvenientBanner<*>? = null
    var showImgView: ImageView? = null
    private var hideImgView: ImageView? = null
    var searchLayout: LinearLayout? = null
    var hotBozhuLayout: LinearLayout? = null
    private var hotBozhuAdapter: KnowHotBozhuAdapter? = null
    private var mHotBozhuRecyclerView: RecyclerView? = null
    var mNestedScrollView: MyNestedScrollView? = null
    private val mPointViews = ArrayList<ImageView>()
    var mtodayPoint: ViewGroup? = null
    /**
     * Index 0 is the drawable for the first indicator point and index 1 for every other point; the
     * same pair is handed to the banner's setPageIndicator.
     */
    private var page_indicatorId = intArrayOf(R.drawable.point_yuan, R.drawable.point_banner)
    var emptyView: View? = null

    /**
     * Zero-based page of the post list, shared by the logged-in and logged-out loaders and also
     * passed to the featured-account requests.
     */
    var mPage: Int = 0
    var mHotBowenAdapter: KnowMainAdapter? = null
    var todayBoWenBiz: KnowHotTodayBoWenBiz? = null
    var todayBoWenUnloginBiz: KnowHotTodayBoWenUnloginBiz? = null
    var mHotBowenRecyclerView: RecyclerView? = null
    var mSmartRefreshLayout: SmartRefreshLayout? = null
    var hotBoWenBiz: KnowHotBoWenBiz? = null
    var mHotBoWenUnLoginBiz: KnowHotBoWenUnLoginBiz? = null
    var hotBoWenTypeBiz: KnowHotBoWenTypeBiz? = null
    var hotWeiboBiz: KnowHotBoZhuBiz? = null
    var mHotBoZhuUnLoginBiz: KnowHotBoZhuUnLoginBiz? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so upDate keeps receiving messages
        // for the fragment's whole life, not only while its view exists.
        EventBusUtils.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View =
            inflater.inflate(R.layout.fragment_know_main_other, container, false)

    @SuppressLint("WrongConstant")
    override fun findView() {
        emptyView = findViewById(R.id.emptyView)

        searchLayout = findViewById(R.id.searchLayout)
        //小编微博
        hotBozhuLayout = findViewById(R.id.hotBozhuLayout)
        hotBozhuLayout = findViewById(R.id.hotBozhuLayout) as LinearLayout
        mHotBozhuRecyclerView = findViewById(R.id.mHRecyclerView) as RecyclerView
        // Refusing vertical scroll keeps this horizontal row from consuming vertical drags, which
        // pass to the enclosing nested scroll view.
        var layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mHotBozhuRecyclerView!!.layoutManager = layoutManager
        hotBozhuAdapter = KnowHotBozhuAdapter(activity)
        hotBozhuAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<KnowHotWeiboBean> {
            // Logged-out users go to login. An entry with an empty memberId opens the account list
            // with type 2; the extra "more" entry appended by the callbacks sets only avatar and
            // nickname, so it reaches this branch when its memberId is left empty.
            override fun onItemClick(view: View, i: Int, bean: KnowHotWeiboBean) {
                if (isLogin()) {
                    if (TextUtils.isEmpty(bean.memberId)) {
                        val intent = Intent(activity, HotBoZhuActivity::class.java)
                        intent.putExtra(IntentConfig.TYPE, 2)
                        startActivity(intent)
                    } else {
                        var intent = Intent(activity, PersonalMainPageAcivity::class.java)
                        intent.putExtra(IntentConfig.MEMBER_ID, bean.memberId)
                        startActivity(intent)
                    }
                } else {
                    startIntent(LoginActivity::class.java)
                }
            }
        })
        mHotBozhuRecyclerView!!.adapter = hotBozhuAdapter

        //小编文章
        mHotBowenRecyclerView = findViewById(R.id.mVRecyclerView)
        mNestedScrollView = findViewById(R.id.mNestedScrollView)
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout)

        // The grid lays out all its items inside the nested scroll view because it never scrolls
        // itself; paging is driven by the refresh layout's load-more instead.
        val manager = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        mHotBowenRecyclerView!!.layoutManager = manager
        // Spacing of 5dp converted to pixels, for a grid of 2 columns.
        mHotBowenRecyclerView!!.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(activity, 5F), 2))
        mHotBowenAdapter = KnowMainAdapter(activity)
        mHotBowenAdapter!!.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<KnowHotBoWenBean> {
            override fun onItemClick(view: View, i: Int, bean: KnowHotBoWenBean) {
                val intent = Intent(activity, KnowDetailActivity::class.java)
                intent.putExtra(IntentConfig.MEMBER_ID, bean.memberId)
                intent.putExtra(IntentConfig.ID, bean.mid)
                startActivity(intent)
            }
        })
        // Deleting an item reloads the list from page 0 instead of removing the row locally.
        mHotBowenAdapter!!.setOnDelClick(mainDelCallBack)
        mHotBowenRecyclerView!!.adapter = mHotBowenAdapter

        // Both listeners go through methods that re-check login on each gesture, so the loader is
        // chosen anew for every refresh and every page.
        mSmartRefreshLayout!!.setOnRefreshListener { refreshLayout ->
            getRefresh()
        }
        mSmartRefreshLayout!!.setOnLoadMoreListener { refreshLayout ->
            getLoadMore()
        }
        showImgView = findViewById(R.id.showImgView)
        hideImgView = findViewById(R.id.hideImgView) as ImageView
        setOnScrollAndScrollChangeListener(mNestedScrollView, showImgView, hideImgView)
        // Clicks on these views are handled by this fragment's onClick.
        setViewOnClickListener(this, searchLayout, emptyView, showImgView)
    }

    override fun initialize() {
        // The featured-account request runs before getRefresh, so it is sent while mPage still has
        // its value from before the refresh.
        if (isLogin()) {
            getHotBoZhu()
        } else {
            getHotBoZhuUnLogin()
        }
        convenientBanner = findViewById(R.id.convenientBanner) as ConvenientBanner<*>
        var width = ScreenUtil.getInstance().screenWidth
        // The banner is as wide as the screen and 80% as tall; for example, a width of 1080 px
        // gives a height of 864 px. The cast requires the banner's parent to be a LinearLayout.
        var height = (width * 0.80).toInt()//k宽高比例
        var layoutParams = convenientBanner!!.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height
        convenientBanner!!.layoutParams = layoutParams

        convenientBanner!!.setCanLoop(true)
        // Looping pages turn every 3000 ms, with centered indicator points, and can also be swiped
        // by hand.
        convenientBanner!!.setPointViewVisible(true).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setPageIndicator(page_indicatorId).startTurning(3000).setManualPageable(true)
        if (isLogin()) {
            getToday()
        } else {
            getTodayUnLogin()
        }
        getRefresh()
        // Only a non-empty payload reloads the list; it is observed on the main thread because
        // getRefresh touches views.
        addSubscription(Event.DELETE_SINGLE.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<String> {
            override fun call(result: String?) {
                if (!TextUtils.isEmpty(result)) {
                    getRefresh()
                }
            }
        }))
    }

    fun isLogin(): Boolean {
        var isLogin = false
        // Login counts only when stored user info exists and has a non-empty member_id; this is
        // read afresh on every call.
        if (DaoSharedPreferences.getInstance().getUserInfo() != null && !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            isLogin = true
        }
        return isLogin
    }


    fun getRefresh() {
        if (isLogin()) {
            getRefreshHotBoWen()
        } else {
            getRefreshHotBoWenUnLogin()
        }
    }

    fun getLoadMore() {
        if (isLogin()) {
            getMoreDataHotBoWen()
        } else {
            getMoreDataHotBoWenUnLogin()
        }
    }

    //下拉刷新
    fun getRefreshHotBoWen() {
        mPage = 0
        // Re-enables load-more, which getDataSucessSetValue switches off after an empty later
        // page. The loader is created once and reused with the same callback.
        mSmartRefreshLayout!!.setNoMoreData(false)
        if (hotBoWenBiz == null) {
            hotBoWenBiz = KnowHotBoWenBiz(hotBoWenCallBack)
        }
        hotBoWenBiz!!.request(1, 10, mPage)
    }

    //上拉加载
    fun getMoreDataHotBoWen() {
        // The page is advanced before the request; if it fails, finishOnFail steps it back so the
        // next load asks for the same page again.
        mPage++
        hotBoWenBiz!!.request(1, 10, mPage)
    }


    fun getToday() {
        if (todayBoWenBiz == null) {
            // The listener is attached only when the loader is first created, so repeated calls
            // reuse both.
            todayBoWenBiz = KnowHotTodayBoWenBiz()
            todayBoWenBiz!!.mListener = todayCallBack
        }
        todayBoWenBiz!!.request()

    }

    fun getTodayUnLogin() {
        if (todayBoWenUnloginBiz == null) {
            todayBoWenUnloginBiz = KnowHotTodayBoWenUnloginBiz()
            todayBoWenUnloginBiz!!.mListener = todayunloginCallBack
        }
        todayBoWenUnloginBiz!!.request()

    }

    //获取小编和微博
    fun getHotBoZhu() {
        if (hotWeiboBiz == null) {
            hotWeiboBiz = KnowHotBoZhuBiz(hotBoZhuCallBack)
        }
        hotWeiboBiz!!.request(2, 10, mPage)

    }


    //获取小编和微博
    fun getHotBoZhuUnLogin() {
        if (mHotBoZhuUnLoginBiz == null) {
            mHotBoZhuUnLoginBiz = KnowHotBoZhuUnLoginBiz(mHotBoZhuUnLoginCallBack)
        }
        mHotBoZhuUnLoginBiz!!.request(10, mPage)
    }

    //获取博文
    fun getRefreshHotBoWenUnLogin() {
        mPage = 0
        // Same reset as the logged-in refresh, but the page request goes to the logged-out loader.
        mSmartRefreshLayout?.setNoMoreData(false)
        if (mHotBoWenUnLoginBiz == null) {
            mHotBoWenUnLoginBiz = KnowHotBoWenUnLoginBiz(mHotBoWenUnLoginCallBack)
        }
        mHotBoWenUnLoginBiz!!.request(50, mPage)
    }

    //上拉加载
    fun getMoreDataHotBoWenUnLogin() {
        mPage++
        mHotBoWenUnLoginBiz!!.request(50, mPage)
    }

    override fun onClick(v: View) {
        // Quick release and search both require login and otherwise open the login screen; tapping
        // the empty view retries the list load.
        when (v!!.id) {
            R.id.showImgView -> {
                if (isLogin()) {
                    startActivity(Intent(activity, OpenQuickReleaseActivity::class.java))
                } else {
                    startIntent(LoginActivity::class.java)
                }
            }
            R.id.searchLayout -> {
                if (isLogin()) {
                    val intent = Intent(activity, KnowSearchActivity::class.java)
                    intent.putExtra(IntentConfig.TYPE, 1)
                    startActivity(intent)
                } else {
                    startIntent(LoginActivity::class.java)
                }
            }
            R.id.emptyView -> {
                getRefresh()
            }
        }
    }

    /**
     * Set on the list adapter in findView; any deletion reloads from page 0.
     */
    val mainDelCallBack = object : KnowMainAdapter.OnDelClickListener {
        override fun setOnDelClick(position: Int) {
            getRefresh()
        }
    }


    //轮播图数据处理
    var todayCallBack = object : KnowHotTodayBoWenBiz.OnCallBackListener {
        // The logged-in banner shows at most the first 7 posts: 10 posts give 7, and 4 posts give
        // all 4.
        override fun onSuccess(hotBowenBeans: KnowHotBoWenControlBean?) {
            setBananerCallBack(hotBowenBeans!!.data.subList(0, minOf(7, hotBowenBeans.data.size)), hotBowenBeans.delContorl)
        }

        override fun onFail(msg: String?, responseCode: Int) {
            ToastUtil.show(activity, msg)
        }
    }

    var todayunloginCallBack = object : KnowHotTodayBoWenUnloginBiz.OnCallBackListener {
        override fun onSuccess(hotBowenBeans: KnowHotBoWenControlBean?) {
            // Logged out, fewer than 7 posts are all shown, and 7 or more are cut to subList(0,
            // 6), which is the first 6; for example, 9 posts give 6.
            if ((hotBowenBeans?.data?.size ?: 0) < 7) {
                setBananerCallBack(hotBowenBeans!!.data, hotBowenBeans.delContorl)
            } else {
                setBananerCallBack(hotBowenBeans!!.data.subList(0, 6), hotBowenBeans.delContorl)
            }
        }

        override fun onFail(msg: String?, responseCode: Int) {
            ToastUtil.show(activity, msg)
        }
    }

    //小编致辞
    var hotBoZhuCallBack = object : KnowHotBoZhuBiz.OnCallBackListener {
        override fun onSuccess(hotWeiboBeans: MutableList<KnowHotWeiboBean>?) {
            // An empty result hides the whole row. Exactly 10 results get an extra "more" entry,
            // whose avatar holds the drawable resource id as text, giving 11 items. Results are
            // appended to the adapter without clearing it.
            if (hotWeiboBeans!!.size > 0) {
                hotBozhuLayout!!.visibility = View.VISIBLE
                if (hotWeiboBeans.size == 10) {
                    var bean = KnowHotWeiboBean()
                    bean.avatar = R.drawable.ic_know_bozhu_more.toString()
                    bean.nickname = "更多"
                    hotWeiboBeans.add(bean)
                    hotBozhuAdapter!!.addAll(hotWeiboBeans)
                } else {
                    hotBozhuAdapter!!.addAll(hotWeiboBeans)
                }
            } else {
                hotBozhuLayout!!.visibility = View.GONE
            }
        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(activity, msg)
        }
    }


    var mHotBoZhuUnLoginCallBack = object : KnowHotBoZhuUnLoginBiz.OnCallBackListener {
        override fun onSuccess(hotWeiboBeans: MutableList<KnowHotWeiboBean>) {
            // Same handling as the logged-in account callback; failures here are silently ignored.
            if (hotWeiboBeans.size > 0) {
                hotBozhuLayout!!.visibility = View.VISIBLE
                if (hotWeiboBeans.size == 10) {
                    var bean = KnowHotWeiboBean()
                    bean.avatar = R.drawable.ic_know_bozhu_more.toString()
                    bean.nickname = "更多"
                    hotWeiboBeans.add(bean)
                    hotBozhuAdapter!!.addAll(hotWeiboBeans)
                } else {
                    hotBozhuAdapter!!.addAll(hotWeiboBeans)
                }
            } else {
                hotBozhuLayout!!.visibility = View.GONE
            }
        }

        override fun onFail(msg: String, responseCode: Int) {
        }
    }
    //获取最新博文
    val hotBoWenCallBack = object : KnowHotBoWenBiz.OnCallBackListener {
        // This path adds the posts without updating the adapter's delete permission.
        override fun onSuccessList(hotBowenBeans: List<KnowHotBoWenBean>) {
            getDataSucessSetValue(hotBowenBeans)
        }

        override fun onSuccess(hotBowenBeans: KnowHotBoWenControlBean) {
            // The delete permission from delContorl is applied before the items are added, so the
            // new rows use the current flag.
            mHotBowenAdapter!!.setIsDelPower(hotBowenBeans.delContorl)
            getDataSucessSetValue(hotBowenBeans.data)

        }

        override fun onFail(msg: String, responseCode: Int) {
            finishOnFail()
            ToastUtil.show(activity, msg)
        }
    }

    val mBowenTypeCallBack = object : KnowHotBoWenTypeBiz.OnCallBackListener {
        override fun onSuccess(hotBowenBean: KnowHotBoWenControlBean) {
            mHotBowenAdapter!!.setIsDelPower(hotBowenBean.delContorl)
            getDataSucessSetValue(hotBowenBean.data)
        }

        override fun onFail(msg: String, responseCode: Int) {

            ToastUtil.show(activity, msg)
        }
    }

    //获取最新博文
    val mHotBoWenUnLoginCallBack = object : KnowHotBoWenUnLoginBiz.OnCallBackListener {
        override fun onSuccess(hotWeiboBeans: List<KnowHotBoWenBean>) {
            getDataSucessSetValue(hotWeiboBeans)
        }

        override fun onFail(msg: String, responseCode: Int) {
            // The refresh or load-more indicator is stopped first, so it does not stay spinning
            // after an error.
            finishOnFail()
            ToastUtil.show(activity, msg)
        }
    }

    private fun finishOnFail() {
        // On page 0 only the refresh indicator is stopped. On a later page the page is rolled
        // back, so a failure at page 3 leaves mPage at 2 and the next load asks for page 3 again.
        if (mPage == 0) {
            mSmartRefreshLayout?.finishRefresh()
        } else {
            mPage--
            mSmartRefreshLayout?.finishLoadMore()
        }
    }

    fun getDataSucessSetValue(hotBowenBeans: List<KnowHotBoWenBean>) {
        // On page 0 the list is replaced: the refresh indicator stops, the adapter is cleared, and
        // the empty view shows only when no posts came back. On later pages posts are appended,
        // and an empty page marks no more data until the next refresh clears that mark. For
        // example, if page 2 returns 0 posts, load-more is switched off.
        var size = hotBowenBeans.size
        if (mPage == 0) {
            mSmartRefreshLayout!!.finishRefresh()
            mHotBowenAdapter!!.clear()
            if (size > 0) {
                emptyView!!.visibility = View.GONE
            } else {
                emptyView!!.visibility = View.VISIBLE
            }
        } else {
            if (size <= 0) {
                mSmartRefreshLayout!!.setNoMoreData(true)
            }
            mSmartRefreshLayout!!.finishLoadMore()
        }
        mHotBowenAdapter!!.addAll(hotBowenBeans)
    }


    private fun setBananerCallBack(bananerBeanList: List<KnowHotBoWenBean>, delContorl: Int) {
        // A delete from a banner page reloads today's posts through whichever loader matches the
        // current login state, which resets the banner pages.
        val deletecallback = object : HotTodayHolderView.OnDelClickListener {
            override fun setOnDelClick() {
                if (isLogin()) {
                    getToday()
                } else {
                    getTodayUnLogin()
                }
            }
        }
        convenientBanner!!.setPages(object : CBViewHolderCreator<HotTodayHolderView> {
            override fun createHolder(): HotTodayHolderView {
                return HotTodayHolderView(delContorl, deletecallback)
            }
        }, bananerBeanList as Any as List<Nothing>).setOnItemClickListener { i ->
            val intent = Intent(activity, KnowDetailActivity::class.java)
            intent.putExtra(IntentConfig.MEMBER_ID, bananerBeanList[i].memberId)
            intent.putExtra(IntentConfig.ID, bananerBeanList[i].mid)
            startActivity(intent)
        }
    }


    /**
     * 初始化引导图标
     */
    private fun initpointview(size: Int) {
        // Earlier points are removed first, so a size of 0 leaves none. For size 3, the first
        // point gets drawable index 0 and the other two get index 1.
        mtodayPoint!!.removeAllViews()
        mPointViews.clear()
        if (size == 0) {
            return
        }
        for (i in 1..size) {
            val pointIcon = ImageView(context)
            pointIcon.setPadding(5, 0, 5, 0)
            if (mPointViews.isEmpty()) {
                pointIcon.setImageResource(page_indicatorId[0])
            } else {
                pointIcon.setImageResource(page_indicatorId[1])
            }
            mPointViews.add(pointIcon)
            mtodayPoint!!.addView(pointIcon)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        EventBusUtils.unRegister(this)
    }

    /**
     * Any EventBusMessage reloads the list whatever it contains; it is delivered on the main
     * thread because the reload touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(message: EventBusMessage) {
        getRefresh()

    }

}
