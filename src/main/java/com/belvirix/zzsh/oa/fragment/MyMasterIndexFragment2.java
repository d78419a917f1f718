/*
 * Runs the master-index home screen: it fetches the user's chosen master index from the server,
 * caches the JSON in DaoSharedPreferences, and shows a child fragment picked by MyShopsBean.type
 * in R.id.master_index_fragment. The biz objects are built in initialize; their callbacks feed
 * updataview, which reads the cached JSON back and either calls replaceView or shows the empty
 * state with a nearby-store list. The master-index and message-count requests are sent again from
 * onResume and setrefresh, and notifydata changes the chosen index and then refetches it. The
 * empty-state shortcuts check the real-name status and the package counts loaded once in
 * initialize.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.biz.GetCommunicationWorkNewsBiz;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.city.activity.CityNewsDeskDetailActivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.mine.activity.MinePackageOpenActivity;
import com.belvirix.zzsh.mine.activity.MinePaidPackageListAcitivity;
import com.belvirix.zzsh.mine.biz.GetMineBuyPackageCountBiz;
import com.belvirix.zzsh.myhome.activity.MineHomeInitActivity;
import com.belvirix.zzsh.oa.activity.MyMasterSelectActivity;
import com.belvirix.zzsh.oa.activity.OAOperationRecordListActivity;
import com.belvirix.zzsh.oa.adapter.OANearbyAdapter;
import com.belvirix.zzsh.oa.bean.OANearbyListBean;
import com.belvirix.zzsh.oa.biz.GetMasterIndexBiz;
import com.belvirix.zzsh.oa.biz.OANearbyListBiz;
import com.belvirix.zzsh.oa.biz.SetMasterIndexBiz;
import com.belvirix.zzsh.setting.activity.SettingRealNameActivity;
import com.belvirix.zzsh.shop.activity.CreateFeeCompanyActivity;
import com.belvirix.zzsh.shop.activity.NewsDetailActivity;
import com.belvirix.zzsh.shop.activity.NewsInitActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.CheckFreeUseBiz;
import com.belvirix.zzsh.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class MyMasterIndexFragment2 extends BaseFragment implements View.OnClickListener {
    private RelativeLayout mTitleView;
    private View mEmptyView;
    private TextView mRecordtv;
    private TextView mEmptyCreate;
    private TextView mEmptyChoice;
    /**
     * The child fragment currently on screen. replaceView hides it, reassigns it and shows the new
     * one, and onClick and onHiddenChanged check its type.
     */
    private Fragment mFragment = null;
    /**
     * Only replaceView uses this; each call overwrites it with a fresh transaction that is
     * committed before the method returns.
     */
    private FragmentTransaction transaction;
    /**
     * Badge made visible only when the communication count in the message-count response is above
     * zero.
     */
    private ImageView mnewstag;
    private boolean isunread = false;


    /**
     * Child fragments are kept across replaceView calls so that switching back to a type reuses
     * the same instance. Only the type-0 news fragment is rebuilt each time.
     */
    private GroupHomeFragment mGroupHomeFragment;
    private MyShopIndexFragment mShopIndexFragment;//门店
    private HomeIndexFragment mHomeIndexFragment;//家
    private OANewHomeNewFragment mOAhomeFragment;
    private OANonStaffFragment mOANonStaffFragment;
    private NewsIndexFragment mNewsIndexFragment;
    private GetMasterIndexBiz mGetMasterIndexBiz;
    private SetMasterIndexBiz mSetMasterIndexBiz;
    /**
     * Parsed from the cached master-index JSON in updataview. It stays null until a non-empty
     * cache parses, and the title click passes it to the selector even then.
     */
    private MyShopsBean mShopsBean;
    //空状态
    private RecyclerView rvEmpty;
    /**
     * Backs adapterRec and is read by index in the item click listener, so it is changed only in
     * place, by clear and addAll.
     */
    private List<OANearbyListBean.StoreListBean> datas = new ArrayList<>();
    private OANearbyAdapter adapterRec;
    private GetCommunicationWorkNewsBiz mGetCommunicationWorkNewsBiz;
    private Dialog dialog;

    /**
     * Read again at the start of every onClick. Only the value 1 lets the home, news, company,
     * store and organization shortcuts go ahead; any other value opens the real-name dialog.
     */
    private int userauth;//用户的实名认证状态
    private OANearbyListBiz mOANearbyListBiz;
    private View rlEmpty;
    private boolean isShowed = false;
    /**
     * Package counts from GetMineBuyPackageCountBiz. Until that response arrives they stay 0, so a
     * creation shortcut tapped earlier shows the buy-package dialog instead of the paid package
     * list.
     */
    private int mShopcount=0;
    private int mCompanycount=0;
    private int mOrganizecount=0;

    /**
     * The layout is inflated without attaching it to container; the title argument from
     * BaseFragment is not used.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        return inflater.inflate(R.layout.fragment_my_master_index, container, false);
    }

    /**
     * Every view whose click listener is set here is handled by id in onClick.
     */
    @Override
    protected void findView() {
        mTitleView = (RelativeLayout) findViewById(R.id.title_view);
        mnewstag = (ImageView) findViewById(R.id.new_message_tag);
        mRecordtv = (TextView) findViewById(R.id.master_record_tv);
        mEmptyView = findViewById(R.id.empty_view);

        rvEmpty = (RecyclerView) findViewById(R.id.rv_empty);
        rlEmpty = findViewById(R.id.rl_empty);
        mTitleView.setOnClickListener(this);
        mRecordtv.setOnClickListener(this);
        findViewById(R.id.tv_explore).setOnClickListener(this);
        findViewById(R.id.iv_home).setOnClickListener(this);
        findViewById(R.id.iv_news).setOnClickListener(this);
        findViewById(R.id.iv_company).setOnClickListener(this);
        findViewById(R.id.iv_store).setOnClickListener(this);
        findViewById(R.id.iv_org).setOnClickListener(this);
    }

    /**
     * Builds the nearby-store adapter and the network biz objects and registers their callbacks.
     * It starts the message-count and package-count requests here; the master-index request itself
     * goes out from onResume and setrefresh.
     */
    @Override
    protected void initialize() {
        rvEmpty.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterRec = new OANearbyAdapter(getActivity(), R.layout.item_rv_master_index, datas);
        adapterRec.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes datas, the same list the adapter was built on.
                OANearbyListBean.StoreListBean bean = datas.get(position);
                // An entry with an empty store_type is a news entry and opens
                // CityNewsDeskDetailActivity by news_id. Entries with a store_type go to the
                // company detail screen.
                if (TextUtils.isEmpty(bean.store_type)) {
                    Intent intent = new Intent(getActivity(), CityNewsDeskDetailActivity.class);
                    intent.putExtra("extra:news_id", bean.news_id);
                    startActivity(intent);
                } else {
                    // Maps store_type "1" to "4" onto 0 to 3. Any other string leaves type at -1,
                    // which matches no case below, so tapping that item does nothing.
                    int type = -1;
                    switch (bean.store_type) {
                        case "1":
                            type = 0;
                            break;
                        case "2":
                            type = 1;
                            break;
                        case "3":
                            type = 2;
                            break;
                        case "4":
                            type = 3;
                            break;
                    }

                    switch (type) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // Only the fields the detail screen needs are copied into a fresh
                            // MyShopsBean, which is sent as a parcelable extra.
                            MyShopsBean itemBean = new MyShopsBean();
                            itemBean.name = bean.store_name;
                            itemBean.storeId = bean.store_id;
                            itemBean.logo = bean.logo;
                            itemBean.companyId = bean.company_id;
                            itemBean.address = bean.address;
                            Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
                            intent.putExtra("extra:shop_item", itemBean);
                            // Only store types "3" and "4" add a jump type (2 and 3 respectively).
                            // Types "1" and "2" open the detail screen without that extra.
                            if (bean.store_type.equals("3")) {
                                intent.putExtra("extra:jump_to_home_shop_type", 2);
                            } else if (bean.store_type.equals("4")) {
                                intent.putExtra("extra:jump_to_home_shop_type", 3);
                            }
                            startActivity(intent);
                            break;
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvEmpty.setAdapter(adapterRec);
        rvEmpty.setNestedScrollingEnabled(false);
        mGetMasterIndexBiz = new GetMasterIndexBiz(new GetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                // The cached master index is replaced with the server response, and updataview
                // then rebuilds the screen by reading that stored copy back instead of using data
                // directly.
                DaoSharedPreferences.getInstance().setShowMasterIndex("");
                DaoSharedPreferences.getInstance().setShowMasterIndex(data);
                dismissProgressDialog();
                updataview();
            }

            @Override
            public void onFail(String message, int type) {
                // On failure updataview still runs, so the screen falls back to whatever master
                // index was cached before.
                ToastUtil.show(getActivity(), message);
                dismissProgressDialog();
                updataview();
            }
        });
        // The loading dialog shown here is dismissed in both master-index callbacks.
        showLoadingProgressDialog();

        mGetCommunicationWorkNewsBiz = new GetCommunicationWorkNewsBiz(new GetCommunicationWorkNewsBiz.OnGetWorkNewsListener() {

            @Override
            public void onGetSuccess(String followMine, String communication, String fansCount, String companyMine) {
                // An empty value or the literal text "null" is treated as 0 before parsing. For
                // example, communication "3" shows the badge, while "null" becomes 0 and hides it.
                if (TextUtils.isEmpty(communication) || "null".equals(communication)) {
                    communication = "0";
                }
                if (TextUtils.isEmpty(followMine) || "null".equals(followMine)) {
                    followMine = "0";
                }
                // followMine is parsed but does not affect the view.
                int followmine = Integer.valueOf(followMine);
                int data = Integer.valueOf(communication);
                if (data > 0) {
                    mnewstag.setVisibility(View.VISIBLE);
                } else {
                    mnewstag.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message, int type) {
                ToastUtil.show(getActivity(), message);
            }
        });
        mGetCommunicationWorkNewsBiz.request(0, 50);
        // A successful set refetches the master index, and that callback then rebuilds the child
        // fragment through updataview.
        mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess() {
                mGetMasterIndexBiz.request();
            }

            @Override
            public void onFail(String message, int type) {
                ToastUtil.show(getContext(),message);
            }
        });

        //获取生意套餐次数
        GetMineBuyPackageCountBiz mGetMineBuyPackageCountBiz = new GetMineBuyPackageCountBiz(new GetMineBuyPackageCountBiz.Callback() {
            @Override
            public void onSuccess(int store, int company, int organize) {
                // The three counts are stored for the creation shortcuts in onClick. This request
                // is made only once, here, and not on resume.
                mShopcount=store;
                mCompanycount=company;
                mOrganizecount=organize;
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(getActivity(), msg);
            }
        });
        mGetMineBuyPackageCountBiz.request();

        //周边商圈信息
        mOANearbyListBiz = new OANearbyListBiz(new OANearbyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OANearbyListBean data) {
                // A non-empty list replaces the adapter data and hides rlEmpty. An empty list
                // shows rlEmpty and hides the RecyclerView, leaving any earlier datas unchanged.
                if (data.store_list.size() > 0) {
                    rlEmpty.setVisibility(View.GONE);
                    rvEmpty.setVisibility(View.VISIBLE);
                    datas.clear();
                    datas.addAll(data.store_list);
                    adapterRec.notifyDataSetChanged();
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    rvEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(getActivity(), msg);
            }
        });

    }

    /**
     * A non-empty cache that parses to a bean hides the empty view and shows the matching child
     * fragment. An empty cache, or one that parses to null, shows the empty view instead.
     */
    private void updataview() {

        String oldData = DaoSharedPreferences.getInstance().getShowMasterIndex();
        if (!TextUtils.isEmpty(oldData)) {
            mShopsBean = new Gson().fromJson(oldData, MyShopsBean.class);
            if (mShopsBean != null) {
                // mEmptyView is looked up again from the fragment's root view if the reference
                // from findView is missing.
                if (mEmptyView == null) {
                    mEmptyView = getView().findViewById(R.id.empty_view);
                }
                mEmptyView.setVisibility(View.GONE);
                replaceView(mShopsBean.type);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                // The nearby list is requested only while datas is empty, so repeated refreshes
                // with no master index do not refetch it once it has loaded.
                if (datas.size() == 0) {
                    mOANearbyListBiz.request(getActivity());
                }
            }
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            if (datas.size() == 0) {
                mOANearbyListBiz.request(getActivity());
            }
        }
    }

    /**
     * 跳转到不同的界面
     */
    public synchronized void replaceView(int type) {
        // If a fragment is recorded but is not attached to this fragment's manager, the method
        // returns without changing anything.
        if (mFragment != null && !mFragment.isAdded()) {
            return;
        }
        transaction = getChildFragmentManager().beginTransaction();
        if (mFragment != null) {
            // The old child is hidden, not removed (except the news fragment below), so it keeps
            // its state for when its type is chosen again.
            transaction.hide(mFragment);
        }

        //是否显示 详情
        if (type == 0) {
            // Type 0 gets the detail icon and every other type gets the dynamic icon. The
            // visibility set here is then overridden in each branch: visible for 0, 1, 2 and 4,
            // gone for 3, 5 and 6.
            mRecordtv.setBackgroundResource(R.drawable.master_xiangqing_icon);
            mRecordtv.setVisibility(View.VISIBLE);
        } else {
            mRecordtv.setBackgroundResource(R.drawable.master_dongtai_icon);
            mRecordtv.setVisibility(View.GONE);
        }
        // The title bar is shown by default; only the type 3 or 5 branch that uses
        // OANewHomeNewFragment hides it.
        findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        if (type == 0) {
            // Type 0 builds a new NewsIndexFragment on every call instead of reusing the field as
            // the other branches do, removing the previous one first.
            if (mNewsIndexFragment != null) {
                transaction.remove(mNewsIndexFragment);
            }
            mNewsIndexFragment = NewsIndexFragment.newInstance(mShopsBean);
            transaction.add(R.id.master_index_fragment, mNewsIndexFragment);
            mRecordtv.setVisibility(View.VISIBLE);
            mFragment = mNewsIndexFragment;
        } else if (type == 1 || type == 2) {
            // Same reuse pattern as types 4 and 6 and the OA home fragment. If there is no
            // instance, one is created and added. An instance that is detached and being removed
            // is replaced by a new one. Otherwise the existing fragment just receives the new
            // bean.
            if (mShopIndexFragment == null) {
                mShopIndexFragment = MyShopIndexFragment.newInstance();
                mShopIndexFragment.setmMyShopsBean(mShopsBean);
                transaction.add(R.id.master_index_fragment, mShopIndexFragment);
            } else if (!mShopIndexFragment.isAdded() && mShopIndexFragment.isRemoving() && !mShopIndexFragment.isVisible()) {
                mShopIndexFragment = MyShopIndexFragment.newInstance();
                // A newly created fragment is not yet added and so not visible, which means the
                // bean is set here in every case.
                if (!mShopIndexFragment.isVisible()) {
                    mShopIndexFragment.setmMyShopsBean(mShopsBean);
                }
                transaction.add(R.id.master_index_fragment, mShopIndexFragment);
            } else {
                mShopIndexFragment.setmMyShopsBean(mShopsBean);
            }
            mRecordtv.setVisibility(View.VISIBLE);
            mFragment = mShopIndexFragment;
        } else if (type == 3 || type == 5) {
            mRecordtv.setVisibility(View.GONE);
            // A non-empty join_type other than "1" selects OANonStaffFragment. An empty join_type
            // or "1" selects OANewHomeNewFragment and hides the title bar.
            if (!TextUtils.isEmpty(mShopsBean.join_type) && !mShopsBean.join_type.equals("1")) {
                if (mOANonStaffFragment == null) {
                    mOANonStaffFragment = new OANonStaffFragment();
                    Bundle args = new Bundle();
                    // On first creation the bean goes in through the fragment arguments as a
                    // Parcelable. Later calls pass it through setmMyShopsBean.
                    args.putParcelable("extra:shop_item", mShopsBean);
                    mOANonStaffFragment.setArguments(args);
                    transaction.add(R.id.master_index_fragment, mOANonStaffFragment);
                } else {
                    mOANonStaffFragment.setmMyShopsBean(mShopsBean);
                }
                mFragment = mOANonStaffFragment;

            } else {
                findViewById(R.id.title_layout).setVisibility(View.GONE);
                if (mOAhomeFragment == null) {
                    mOAhomeFragment = OANewHomeNewFragment.newInstance();
                    mOAhomeFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mOAhomeFragment);
                } else if (!mOAhomeFragment.isAdded() && mOAhomeFragment.isRemoving() && !mOAhomeFragment.isVisible()) {
                    mOAhomeFragment = OANewHomeNewFragment.newInstance();
                    if (!mOAhomeFragment.isVisible()) {
                        mOAhomeFragment.setmMyShopsBean(mShopsBean);
                    }
                    transaction.add(R.id.master_index_fragment, mOAhomeFragment);
                } else {
                    mOAhomeFragment.setmMyShopsBean(mShopsBean);
                }
                mFragment = mOAhomeFragment;
            }

        } else if (type == 4) {
            if (mGroupHomeFragment == null) {
                mGroupHomeFragment = GroupHomeFragment.newInstance();
                mGroupHomeFragment.setmMyShopsBean(mShopsBean);
                transaction.add(R.id.master_index_fragment, mGroupHomeFragment);
            } else if (!mGroupHomeFragment.isAdded() && mGroupHomeFragment.isRemoving() && !mGroupHomeFragment.isVisible()) {
                mGroupHomeFragment = GroupHomeFragment.newInstance();
                if (!mGroupHomeFragment.isVisible()) {
                    mGroupHomeFragment.setmMyShopsBean(mShopsBean);
                }
                transaction.add(R.id.master_index_fragment, mGroupHomeFragment);
            } else {
                mGroupHomeFragment.setmMyShopsBean(mShopsBean);
            }
            mRecordtv.setVisibility(View.VISIBLE);
            mFragment = mGroupHomeFragment;
        } else if (type == 6) {
            if (mHomeIndexFragment == null) {
                mHomeIndexFragment = HomeIndexFragment.newInstance();
                mHomeIndexFragment.setmMyShopsBean(mShopsBean);
                transaction.add(R.id.master_index_fragment, mHomeIndexFragment);
            } else if (!mHomeIndexFragment.isAdded() && mHomeIndexFragment.isRemoving() && !mHomeIndexFragment.isVisible()) {
                mHomeIndexFragment = HomeIndexFragment.newInstance();
                if (!mHomeIndexFragment.isVisible()) {
                    mHomeIndexFragment.setmMyShopsBean(mShopsBean);
                }
                transaction.add(R.id.master_index_fragment, mHomeIndexFragment);
            } else {
                mHomeIndexFragment.setmMyShopsBean(mShopsBean);
            }
            mRecordtv.setVisibility(View.GONE);
            mFragment = mHomeIndexFragment;
        }
        // For a type that no branch handles, mFragment keeps its earlier value, so the same
        // fragment is hidden and then shown again.
        transaction.show(mFragment);
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // a change committed then can be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does the same refresh as onResume. The null checks cover calls made before initialize has
     * built the biz objects.
     */
    public void setrefresh() {
        if (mGetCommunicationWorkNewsBiz != null) {
            mGetCommunicationWorkNewsBiz.request(0, 50);
        }
        if (mGetMasterIndexBiz != null) {
            mGetMasterIndexBiz.request();
        }
    }

    /**
     * Hiding or showing this fragment does not reach its children by itself, so the hidden state
     * is forwarded to the current child when it is one of the listed types.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mFragment instanceof OANonStaffFragment || mFragment instanceof OANewHomeFragment || mFragment instanceof GroupHomeFragment || mFragment instanceof MyShopIndexFragment) {
            mFragment.onHiddenChanged(hidden);
        }
    }

    /**
     * index 1 sends set type 1 and any other index sends set type 3; for example, index 2 sends
     * request(3, newsid). The biz objects are built here if initialize has not run yet, and a
     * successful set refetches the master index.
     */
    public void notifydata(final int index, final String newsid) {
        if (mSetMasterIndexBiz == null) {
            mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
                @Override
                public void onSuccess() {
                    if (mGetMasterIndexBiz == null) {
                        mGetMasterIndexBiz = new GetMasterIndexBiz(new GetMasterIndexBiz.OnListener() {
                            @Override
                            public void onSuccess(String data) {
                                // As in initialize, the fresh response replaces the cache before
                                // updataview reads it back.
                                DaoSharedPreferences.getInstance().setShowMasterIndex("");
                                DaoSharedPreferences.getInstance().setShowMasterIndex(data);
                                dismissProgressDialog();
                                updataview();
                            }

                            @Override
                            public void onFail(String message, int type) {
                                ToastUtil.show(getActivity(), message);
                                updataview();
                            }
                        });
                    }
                    mGetMasterIndexBiz.request();
                }

                @Override
                public void onFail(String message, int type) {
                    ToastUtil.show(getContext(),message);
                }
            });
        }
        if (index == 1) {
            mSetMasterIndexBiz.request(1, newsid);
        } else {
            mSetMasterIndexBiz.request(3, newsid);
        }
    }

    /**
     * Opens the screen for the tapped shortcut. Creation shortcuts first check the real-name
     * status, then the free-creation or package count, before choosing between the paid package
     * list and the buy-package dialog.
     */
    @Override
    public void onClick(View v) {
        userauth = DaoSharedPreferences.getInstance().getAuth();
        switch (v.getId()) {
            // The current running activity is cast to MainActivity2, so this tap needs that
            // activity to be in front.
            case R.id.tv_explore:
                ((MainActivity2) App.getCurrentRunningActivity()).replace2Discover();
                break;
            case R.id.iv_home:
                if (userauth == 1) {
                    startActivity(new Intent(getActivity(), MineHomeInitActivity.class));
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.iv_news:
                if (userauth == 1) {
                    startActivity(new Intent(getActivity(), NewsInitActivity.class));
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.iv_company:
                if (userauth == 1) {
                    //判断是否可以免费创建
                    new CheckFreeUseBiz(new CheckFreeUseBiz.OnCreateListener() {
                        @Override
                        public void onCreateOk(int isCanCreate, int isCanCreateShop) {
                            if (isCanCreate == 1) {//显示是否要免费创建
                                showFeeCompanyDialog();
                            } else {//弹出套餐
                                // from_where is passed as a string here ("3" for company, "1" for
                                // store, "4" for organization), while showBuyPackageDialog passes
                                // the same codes as an int to MinePackageOpenActivity.
                                if (mCompanycount>0) {
                                    Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                                    intent.putExtra("extra:from_where", "3");
                                    startActivity(intent);
                                } else {
                                    showBuyPackageDialog(3);
                                }
                            }
                        }

                        @Override
                        public void onCreateFail(String code, int companycount) {

                        }
                    }).request();
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.iv_store:
                if (userauth == 1) {
                    if (mShopcount > 0) {
                        Intent intent2 = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                        intent2.putExtra("extra:from_where", "1");
                        startActivity(intent2);
                    } else {
                        showBuyPackageDialog(1);
                    }
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.iv_org:
                if (userauth == 1) {
                    if (mOrganizecount > 0) {
                        Intent intent1 = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                        intent1.putExtra("extra:from_where", "4");
                        startActivity(intent1);
                    } else {
                        showBuyPackageDialog(4);
                    }
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.master_record_tv:
                // With the news fragment shown, this opens the news detail for the cached news_id
                // with request code 256. Any other child opens the operation record list.
                if (mFragment instanceof NewsIndexFragment) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:news_id", mShopsBean.news_id);
                    startActivityForResult(NewsDetailActivity.class, bundle, 256);
                } else {
                    startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
                }
                break;
            case R.id.title_view:
                // Opens the selector with the current bean, which is null while no master index
                // has been cached.
                Intent intent = new Intent(getActivity(), MyMasterSelectActivity.class);
                intent.putExtra("extra:shop_item", mShopsBean);
                startActivity(intent);
                break;
        }
    }

    /**
     * Both buttons lead somewhere. Confirming opens free company creation, and cancelling falls
     * back to the same paid-list or buy-package choice as when free creation is not allowed.
     */
    private void showFeeCompanyDialog() {
        new CustomDialog.Builder(getActivity()).setMessage("您是否要快速创建免费公司进行体验？").setTitle("温馨提示").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), CreateFeeCompanyActivity.class);
                startActivity(intent);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mCompanycount>0) {
                    Intent intent3 = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                    intent3.putExtra("extra:from_where", "3");
                    startActivity(intent3);
                } else {
                    showBuyPackageDialog(3);
                }
            }
        }).create().show();
    }

    /**
     * type is the package code from onClick (1 store, 3 company, 4 organization) and is passed
     * unchanged as the from_where extra.
     */
    private void showBuyPackageDialog(final int type) {
        new CustomDialog.Builder(getActivity()).setMessage("您未开通套餐，是否前往开通？").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), MinePackageOpenActivity.class);
                intent.putExtra("extra:from_where", type);
                startActivity(intent);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Confirming opens the real-name screen with request code 148 and the sex extra set to "0";
     * cancelling only closes the dialog.
     */
    private void showRealNameDialog() {
        new CustomDialog.Builder(getActivity()).setMessage("您尚未实名，请前往实名认证！").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent4 = new Intent(getActivity(), SettingRealNameActivity.class);
                intent4.putExtra("extra:sex", "0");
                startActivityForResult(intent4, 148);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Each time the fragment resumes, the message badge and the master index are refetched, which
     * rebuilds the child fragment from the new response.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mGetCommunicationWorkNewsBiz != null) {
            mGetCommunicationWorkNewsBiz.request(0, 50);
        }
        if (mGetMasterIndexBiz != null) {
            mGetMasterIndexBiz.request();
        }
    }

    /**
     * Writes nothing beyond what the base class saves.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
