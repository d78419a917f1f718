/*
 * A home screen that shows a banner carousel and two article sections, policy (type 4) and
 * investment (type 5), each split between a two-column grid and a vertical list. It also shows
 * three horizontal lists of enterprises, recruiting companies and job seekers. findView builds
 * every view and adapter, then initialize calls getIndexCompanyData, which sends the logged-in or
 * the anonymous index request depending on login state; both success callbacks fill every section.
 * Deleting an article, an adapter delete callback or an EventBus update reloads one article
 * section through getRMList, whose callback feeds setHudongStatu again. Every tap handled by
 * onClick first checks login and otherwise opens the login screen.
 */
package com.belvirix.zzsh.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ScreenUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.library.widget.MyNestedScrollView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CompanyIndexSearch2Activity;
import com.belvirix.zzsh.activity.CompanyIndexSearch3Activity;
import com.belvirix.zzsh.activity.CompanyIndexSearch4Activity;
import com.belvirix.zzsh.activity.KnowDetailActivity;
import com.belvirix.zzsh.activity.KnowSearchActivity;
import com.belvirix.zzsh.activity.WebViewActivity;
import com.belvirix.zzsh.activity.kotlin.OpenQuickReleaseActivity;
import com.belvirix.zzsh.adapter.FirstListAdapter;
import com.belvirix.zzsh.adapter.HotCompanyAdapter;
import com.belvirix.zzsh.adapter.HotEnterpriseHAdapter;
import com.belvirix.zzsh.adapter.HotJobSeekerAdapter;
import com.belvirix.zzsh.adapter.KnowMainAdapter;
import com.belvirix.zzsh.bean.BananerBean;
import com.belvirix.zzsh.bean.CompanyIndexBean;
import com.belvirix.zzsh.bean.HotCompanyBean;
import com.belvirix.zzsh.bean.HotJobSeekerBean;
import com.belvirix.zzsh.bean.KnowHotBoWenBean;
import com.belvirix.zzsh.bean.KnowHotBoWenControlBean;
import com.belvirix.zzsh.bean.NearbyCompanyBean;
import com.belvirix.zzsh.biz.CompanyIndexBiz;
import com.belvirix.zzsh.biz.CompanyIndexUnLoginBiz;
import com.belvirix.zzsh.biz.DeleMomentBiz;
import com.belvirix.zzsh.biz.HuDongStautsListBiz;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.activity.MineResumeDetailActivity;
import com.belvirix.zzsh.oa.hr.activity.OARecruitmentJobOfferListActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.SpaceItemDecoration;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.NetworkImageHolderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyFirstFragment extends BaseFragment {

    private MyNestedScrollView mNestedScrollView;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView showImgView;

    private ConvenientBanner convenientBanner;
    private TextView searchInvestmentMoreTv;//投资更多
    private RecyclerView investmentRecyclerView;//投资热门
    /**
     * Receives the investment items after the first two, which go to investmentRecyclerView.
     */
    private RecyclerView investmentRecyclerView2;
    private TextView searchPolicyTv;//政策更多
    private RecyclerView policyRecyclerView;//政策热门
    private RecyclerView policyRecyclerView2;//政策列表
    private TextView searchFamousTv;//知名企业更多
    private RecyclerView enterpriseRecyclerView;//知名企业列表
    private TextView searchCompanyTv;//热门招聘更多
    private RecyclerView companyRecyclerView;//热门招聘

    private TextView searchPeopleTv;//找人才
    private RecyclerView peopleRecyclerView;//找人才列表
    /**
     * Created lazily on the first getRMList call and reused for later reloads of either article
     * section.
     */
    private HuDongStautsListBiz mStatusListBiz;
    private KnowMainAdapter policyAdapter;
    private FirstListAdapter policyAdapter2;
    private KnowMainAdapter investmentAdapter;
    private FirstListAdapter investmentAdapter2;

    private HotEnterpriseHAdapter mHotEnterpriseHAdapter;//知名企业适配器
    private HotCompanyAdapter mHotCompanyAdapter;
    private HotJobSeekerAdapter mHotPeopleAdapter;
    /**
     * Created lazily on the first logged-in index request and reused on every refresh.
     */
    private CompanyIndexBiz companyIndexBiz;
    /**
     * This and the companyImgView and peopleImgView overlays are shown for logged-out users and
     * hidden only by the logged-in index callback.
     */
    private ImageView famousImgView;
    private ImageView peopleImgView;
    private ImageView companyImgView;
    private ImageView hideImgView;
    private CompanyIndexUnLoginBiz mCompanyIndexUnLoginBiz;
    /**
     * Made visible only when the logged-in index response carries is_open_tzrz equal to "1"; no
     * code here hides it again.
     */
    private LinearLayout rong_layout;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String mTag) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_company_first, container, false);
    }

    @Override
    protected void findView() {
        rong_layout = (LinearLayout) findViewById(R.id.rong_layout);
        famousImgView = (ImageView) findViewById(R.id.famousImgView);
        companyImgView = (ImageView) findViewById(R.id.companyImgView);
        peopleImgView = (ImageView) findViewById(R.id.peopleImgView);
        mNestedScrollView = (MyNestedScrollView) findViewById(R.id.mNestedScrollView);
        showImgView = (ImageView) findViewById(R.id.showImgView);
        hideImgView = (ImageView) findViewById(R.id.hideImgView);
        setOnScrollAndScrollChangeListener(mNestedScrollView, showImgView, hideImgView);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // A pull-down reissues the whole index request, so the branch taken follows the current
        // login state.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getIndexCompanyData();
                // The spinner is closed after a fixed 1000 ms delay whether or not the request has
                // answered; the lists update whenever the callback arrives.
                refreshLayout.finishRefresh(1000);
            }
        });
        // The page loads all its data in one request, so pull-up paging is turned off.
        smartRefreshLayout.setEnableLoadMore(false);

        this.convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        int screenWidth = ScreenUtil.getInstance().getScreenWidth();
        // The cast assumes the banner's parent is a LinearLayout; any other parent type would
        // throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) convenientBanner.getLayoutParams();
        // The banner keeps a 5:2 width-to-height ratio, e.g. a 1080 px wide screen gives 1080 ×
        // 0.4 = 432 px of height; the int cast truncates any fraction.
        layoutParams.height = (int) ((double) screenWidth * 0.4);
        layoutParams.width = screenWidth;
        convenientBanner.setLayoutParams(layoutParams);
        // Auto-turns every 3000 ms; the pages themselves arrive later through setBananerCallBack.
        convenientBanner
                .setPointViewVisible(true)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .startTurning(3000)
                .setManualPageable(true);//设置手动左右翻页

        /**
         * 投资热门。
         */
        searchInvestmentMoreTv = (TextView) findViewById(R.id.searchInvestmentMoreTv);
        investmentRecyclerView = (RecyclerView) findViewById(R.id.investmentRecyclerView);
        setGridLayoutManager(investmentRecyclerView);
        investmentAdapter = new KnowMainAdapter(getActivity());
        // Type 5 is the investment value also used by setHudongStatu, getRMList and the search
        // screen opened from onClick.
        investmentAdapter.setType(5);
        investmentAdapter.setOnItemClickListener(onItemClickListener);
        investmentAdapter.setOnDelClick(mainDelCallBack);
        investmentRecyclerView.setAdapter(investmentAdapter);

        investmentRecyclerView2 = (RecyclerView) findViewById(R.id.investmentRecyclerView2);
        // Vertical scrolling is disabled so this list lays out at full height and the outer nested
        // scroll view does the scrolling.
        investmentRecyclerView2.setLayoutManager(setVLayoutManager());
        investmentAdapter2 = new FirstListAdapter(getActivity(), 5);
        investmentAdapter2.setOnItemClickListener(onItemClickListener);
        investmentAdapter2.setDeleteOnClickListener(deleteOnClickListener);
        investmentRecyclerView2.setAdapter(investmentAdapter2);

        /**
         * 政策热门
         */
        searchPolicyTv = (TextView) findViewById(R.id.searchPolicyTv);
        policyRecyclerView = (RecyclerView) findViewById(R.id.policyRecyclerView);
        setGridLayoutManager(policyRecyclerView);
        policyAdapter = new KnowMainAdapter(getActivity());
        policyAdapter.setType(4);
        policyAdapter.setOnItemClickListener(onItemClickListener);
        policyAdapter.setOnDelClick(mainDelCallBack);
        policyRecyclerView.setAdapter(policyAdapter);

        policyRecyclerView2 = (RecyclerView) findViewById(R.id.policyRecyclerView2);
        policyRecyclerView2.setLayoutManager(setVLayoutManager());
        policyAdapter2 = new FirstListAdapter(getActivity(), 4);
        policyAdapter2.setDeleteOnClickListener(deleteOnClickListener);
        policyAdapter2.setOnItemClickListener(onItemClickListener);
        policyRecyclerView2.setAdapter(policyAdapter2);

        /**
         * 知名企业
         */
        searchFamousTv = (TextView) findViewById(R.id.searchFamousTv);
        enterpriseRecyclerView = (RecyclerView) findViewById(R.id.famousRecyclerView);
        enterpriseRecyclerView.setLayoutManager(setHLayoutManager());
        mHotEnterpriseHAdapter = new HotEnterpriseHAdapter(getActivity());
        // Copies the company's store and company fields into a MyShopsBean so the detail screen
        // can open it as a shop item.
        mHotEnterpriseHAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<NearbyCompanyBean>() {
            @Override
            public void onItemClick(View view, int position, NearbyCompanyBean item) {
                MyShopsBean bean = new MyShopsBean();
                bean.name = item.store_name;
                bean.storeId = item.store_id;
                bean.logo = item.logo;
                bean.companyId = item.company_id;
                bean.address = item.address;
                bean.store_type = "3";
                Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", bean);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intent);
            }
        });
        enterpriseRecyclerView.setAdapter(mHotEnterpriseHAdapter);

        /**
         * 热门招聘
         */
        searchCompanyTv = (TextView) findViewById(R.id.searchCompanyTv);
        companyRecyclerView = (RecyclerView) findViewById(R.id.companyRecyclerView);
        companyRecyclerView.setLayoutManager(setHLayoutManager());
        mHotCompanyAdapter = new HotCompanyAdapter(getActivity());
        mHotCompanyAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotCompanyBean>() {
            @Override
            public void onItemClick(View view, int position, HotCompanyBean item) {
                // Opens the job-offer list filtered by the tapped company's id.
                Intent intent = new Intent(getActivity(), OARecruitmentJobOfferListActivity.class);
                intent.putExtra("extra:company_id", item.companyId);
                startActivity(intent);
            }
        });
        companyRecyclerView.setAdapter(mHotCompanyAdapter);
        /**
         * 找人才
         */
        searchPeopleTv = (TextView) findViewById(R.id.searchPeopleTv);
        peopleRecyclerView = (RecyclerView) findViewById(R.id.peopleRecyclerView);
        peopleRecyclerView.setLayoutManager(setHLayoutManager());
        mHotPeopleAdapter = new HotJobSeekerAdapter(getActivity());
        mHotPeopleAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotJobSeekerBean>() {
            @Override
            public void onItemClick(View view, int position, HotJobSeekerBean item) {
                // Opens the résumé of the tapped job seeker by member id.
                Intent intent = new Intent(getActivity(), MineResumeDetailActivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, item.memberId);
                startActivity(intent);
            }
        });
        peopleRecyclerView.setAdapter(mHotPeopleAdapter);
        // For logged-out users the overlays cover the enterprise, recruitment and talent lists;
        // tapping one goes through onClick's login check.
        if (!isLogin()) {
            famousImgView.setVisibility(View.VISIBLE);
            companyImgView.setVisibility(View.VISIBLE);
            peopleImgView.setVisibility(View.VISIBLE);
        }
        // The three overlays are registered here but have no case in onClick's switch, so they act
        // only through the login redirect; a logged-in tap on one does nothing.
        setViewOnClickListener(this, searchInvestmentMoreTv, searchPolicyTv, searchFamousTv,
                searchPeopleTv, searchCompanyTv, showImgView, famousImgView, companyImgView, peopleImgView);
        setTextViewLine(searchInvestmentMoreTv, searchPolicyTv, searchFamousTv, searchPeopleTv, searchCompanyTv);

    }

    @Override
    protected void initialize() {
        initData();
    }

    private void initData() {
        getIndexCompanyData();
    }

    private void setGridLayoutManager(RecyclerView recyclerView) {
        // Two columns with vertical scrolling off, so the grid grows to fit its items inside the
        // nested scroll view.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        // Adds another 5 dp spacing decoration on each call, so this is meant to run once per
        // RecyclerView.
        recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(getActivity(), 5)
                , 2));
    }

    /**
     * Returns a new manager on each call because a layout manager can belong to only one
     * RecyclerView.
     */
    private LinearLayoutManager setVLayoutManager() {
        return new LinearLayoutManager(getActivity()) {
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    private LinearLayoutManager setHLayoutManager() {
        // Horizontal lists still scroll sideways; only vertical scrolling is switched off.
        LinearLayoutManager temp = new LinearLayoutManager(getActivity()) {
            public boolean canScrollVertically() {
                return false;
            }
        };
        temp.setOrientation(LinearLayoutManager.HORIZONTAL);

        return temp;
    }

    @Override
    public void onClick(View v) {
        // Every click below requires login; a logged-out user is sent to the login screen and
        // nothing else opens.
        if (!isLogin()) {
            startIntent(LoginActivity.class);
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.searchInvestmentMoreTv:
                intent = new Intent(getActivity(), KnowSearchActivity.class);
                // The type extra tells the search screen which article category to list, 5 for
                // investment.
                intent.putExtra(IntentConfig.TYPE, 5);
                startActivity(intent);
                break;
            case R.id.searchPolicyTv:
                intent = new Intent(getActivity(), KnowSearchActivity.class);
                intent.putExtra(IntentConfig.TYPE, 4);
                startActivity(intent);
                break;
            case R.id.searchFamousTv:
                startActivity(new Intent(getActivity(), CompanyIndexSearch2Activity.class));
                break;
            case R.id.searchPeopleTv:
                startActivity(new Intent(getActivity(), CompanyIndexSearch4Activity.class));
                break;
            case R.id.searchCompanyTv:
                startActivity(new Intent(getActivity(), CompanyIndexSearch3Activity.class));
                break;
            case R.id.showImgView:
                // The guard at the top has already returned for logged-out users, so toLogin
                // starts nothing here and the quick-release screen opens directly.
                toLogin();
                startActivity(new Intent(getActivity(), OpenQuickReleaseActivity.class));
                break;

        }
    }

    private void setTextViewLine(TextView... view) {
        for (TextView textView : view) {
            // The underline flag is added to the paint flags already set, such as anti-aliasing.
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Reloads only the article section whose type is reported; any type other than 4 or 5 is
     * ignored.
     */
    KnowMainAdapter.OnDelClickListener mainDelCallBack = new KnowMainAdapter.OnDelClickListener() {
        @Override
        public void setOnDelClick(int dataType) {
            if (dataType == 4) {
                getRMList(4);
            } else if (dataType == 5) {
                getRMList(5);
            }
        }
    };

    /**
     * Asks for confirmation, then deletes the article by its mid; position is not used.
     */
    FirstListAdapter.DeleteOnClickListener deleteOnClickListener = new FirstListAdapter.DeleteOnClickListener() {
        @Override
        public void deleteOnClick(KnowHotBoWenBean bean, int position, int dataType) {
            new CustomDialog.Builder(getActivity())
                    .setMessage("确定要删除该条吗？")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed as soon as the request is sent. The section
                            // is reloaded only on success, and a failure just shows the server's
                            // message.
                            new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
                                @Override
                                public void onSetSuccess(String successMsg) {
                                    if (dataType == 4) {
                                        getRMList(4);
                                    } else if (dataType == 5) {
                                        getRMList(5);
                                    }
                                    ToastUtil.show(getActivity(), "删除成功");
                                }

                                @Override
                                public void onSetFail(String errorMsg, int errorNum) {
                                    ToastUtil.show(getActivity(), errorMsg);
                                }
                            }).request(bean.mid);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    };

    /**
     * Shared by both adapters of both article sections; any tapped article opens its detail screen
     * using its author's member id and its own mid.
     */
    EasyRVAdapter.OnItemClickListener onItemClickListener = new EasyRVAdapter.OnItemClickListener<KnowHotBoWenBean>() {
        @Override
        public void onItemClick(View view, int position, KnowHotBoWenBean itemData) {
            Intent intent = new Intent(getActivity(), KnowDetailActivity.class);
            intent.putExtra(IntentConfig.MEMBER_ID, itemData.memberId);
            intent.putExtra(IntentConfig.ID, itemData.mid);
            startActivity(intent);
        }
    };

    /**
     * Splits one category's list between its grid and its vertical list. For example, 7 items put
     * 2 in the grid and 5 in the list, while 2 or fewer items all go to the grid and leave the
     * list empty after the clear. Both adapters get the same delete-permission value, and types
     * other than 4 or 5 change nothing.
     */
    private void setHudongStatu(int type, int is_delete, List<KnowHotBoWenBean> bean) {
        if (type == 4) {
            policyAdapter.clear();
            policyAdapter2.clear();
            policyAdapter.setIsDelPower(is_delete);
            policyAdapter2.setIsDelPower(is_delete);
            if (bean.size() > 2) {
                policyAdapter.addAll(bean.subList(0, 2));
                policyAdapter2.addAll(bean.subList(2, bean.size()));
            } else {
                policyAdapter.addAll(bean);
            }
        } else if (type == 5) {
            investmentAdapter.clear();
            investmentAdapter2.clear();
            investmentAdapter.setIsDelPower(is_delete);
            investmentAdapter2.setIsDelPower(is_delete);
            if (bean.size() > 2) {
                investmentAdapter.addAll(bean.subList(0, 2));
                investmentAdapter2.addAll(bean.subList(2, bean.size()));
            } else {
                investmentAdapter.addAll(bean);
            }
        }

    }

    //设置轮播图数据
    private void setBananerCallBack(final List<BananerBean> mBananerBeanList) {
        // Each call replaces the banner pages with the new list.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, mBananerBeanList)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The click position indexes the same list that was handed to setPages, so
                        // the two stay in step.
                        BananerBean bean = mBananerBeanList.get(position);
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra(IntentConfig.URL, bean.url);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Logged in means stored user info exists and its member_id is non-empty; a null user or an
     * empty id both count as logged out.
     */
    private boolean isLogin() {
        if (DaoSharedPreferences.getInstance().getUserInfo() != null) {
            String loginState = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            if (!TextUtils.isEmpty(loginState)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the login screen only when the user is logged out.
     */
    private void toLogin() {
        if (!isLogin()) {
            startIntent(LoginActivity.class);
        }
    }

    //获取首页接口
    private void getIndexCompanyData() {
        if (isLogin()) {
            if (companyIndexBiz == null) {
                companyIndexBiz = new CompanyIndexBiz(companyIndexCallBack);
            }
            companyIndexBiz.request();
        } else {
            if (mCompanyIndexUnLoginBiz == null) {
                mCompanyIndexUnLoginBiz = new CompanyIndexUnLoginBiz(companyIndexCallBackUnLogin);
            }
            mCompanyIndexUnLoginBiz.request();
        }
    }

    /**
     * Fills every section, then removes the login overlays and shows the investment block when the
     * server flag allows it.
     */
    CompanyIndexBiz.OnCallBackListener companyIndexCallBack = new CompanyIndexBiz.OnCallBackListener() {
        @Override
        public void onSuccess(CompanyIndexBean bean) {
            setBananerCallBack(bean.banner);
            setHudongStatu(4, bean.delContorl, bean.zhengceList); //政策天地
            setHudongStatu(5, bean.delContorl, bean.rongziList);//融资投资
            mHotEnterpriseHAdapter.clear();
            mHotEnterpriseHAdapter.addAll(bean.hotCompanyList); //知名企业
            mHotCompanyAdapter.clear();
            mHotCompanyAdapter.addAll(bean.hotCompanyJob);//热门招聘
            mHotPeopleAdapter.clear();
            mHotPeopleAdapter.addAll(bean.hotFindworkMember);//推荐人才
            famousImgView.setVisibility(View.GONE);
            companyImgView.setVisibility(View.GONE);
            peopleImgView.setVisibility(View.GONE);
            if (bean.is_open_tzrz.equals("1")) {
                rong_layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String errorMsg, int errorNum) {
        }
    };

    /**
     * Fills the same sections as the logged-in callback but leaves the overlays and the investment
     * block as they are.
     */
    CompanyIndexUnLoginBiz.OnCallBackListener companyIndexCallBackUnLogin = new CompanyIndexUnLoginBiz.OnCallBackListener() {
        @Override
        public void onSuccess(CompanyIndexBean bean) {
            setBananerCallBack(bean.banner);
            setHudongStatu(4, bean.delContorl, bean.zhengceList); //政策天地
            setHudongStatu(5, bean.delContorl, bean.rongziList);//融资投资
            mHotEnterpriseHAdapter.clear();
            mHotEnterpriseHAdapter.addAll(bean.hotCompanyList); //知名企业
            mHotCompanyAdapter.clear();
            mHotCompanyAdapter.addAll(bean.hotCompanyJob);//热门招聘
            mHotPeopleAdapter.clear();
            mHotPeopleAdapter.addAll(bean.hotFindworkMember);//推荐人才
        }

        @Override
        public void onFail(String errorMsg, int errorNum) {
        }
    };

    //互动列表
    private void getRMList(int type) {
        if (mStatusListBiz == null) {
            mStatusListBiz = new HuDongStautsListBiz(mStasusListCallBack);
        }
        mStatusListBiz.request(type, 7, 0);
    }

    HuDongStautsListBiz.OnCallBackListener mStasusListCallBack = new HuDongStautsListBiz.OnCallBackListener() {
        @Override
        public void onSuccess(int type, KnowHotBoWenControlBean bean) {
            // The fresh delete permission from this response replaces the one set by the index
            // load.
            setHudongStatu(type, bean.delContorl, bean.data);
        }

        @Override
        public void onFail(String error, int flag) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy tie event delivery to the fragment's
        // lifetime rather than to its view.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * Delivered on the main thread, so the adapter updates that follow stay on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        if (message.type.equals(EventBusConfig.UP_POLICY)) {
            getRMList(4);
        } else if (message.type.equals(EventBusConfig.UP_INVESTMENT)) {
            getRMList(5);
        } else if (message.type.equals(EventBusConfig.LOGIN_SUCCESS)) {
            getIndexCompanyData();
        }
    }
}
