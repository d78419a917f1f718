/*
 * Shows one child screen chosen by the type field of a JSON record cached in DaoSharedPreferences,
 * or an empty state listing nearby stores and news when no record is cached. The master-index
 * fetch stores its result and then calls updataview, which parses the record into a MyShopsBean
 * and passes its type to replaceView to swap fragments in the child fragment manager. notifydata
 * saves a push code with its ids, sends the company id to SetMasterIndexBiz, and on success
 * fetches the index again. updataview then opens the screen that matches the pending push code
 * once and clears it. The shortcut icons in onClick check the real-name auth value and the package
 * counts fetched at startup.
 */
package com.belvirix.zzsh.oa.fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.activity.kotlin.CreateCompanySuccessActivity;
import com.belvirix.zzsh.activity.kotlin.CustomTipActiivty;
import com.belvirix.zzsh.activity.kotlin.ProjectDetailActivity;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.AttendanceJpushBean;
import com.belvirix.zzsh.biz.GetCommunicationWorkNewsBiz;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.city.activity.CityNewsDeskDetailActivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.mine.activity.MinePackageOpenActivity;
import com.belvirix.zzsh.mine.activity.MinePaidPackageListAcitivity;
import com.belvirix.zzsh.mine.biz.GetMineBuyPackageCountBiz;
import com.belvirix.zzsh.myhome.activity.MineHomeInitActivity;
import com.belvirix.zzsh.oa.activity.ChangeCompanyActivity;
import com.belvirix.zzsh.oa.activity.OAAnnouncementDetailsActivity;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAEventsDetailsActivity;
import com.belvirix.zzsh.oa.activity.OALogDetailItemActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAOperationRecordListActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAReportDetailsActivity;
import com.belvirix.zzsh.oa.adapter.OANearbyAdapter;
import com.belvirix.zzsh.oa.approve.ui.ApproveDetailsNewActivity;
import com.belvirix.zzsh.oa.approve.ui.LeaveApproveActivity;
import com.belvirix.zzsh.oa.bean.OALogDetailListBean;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.bean.OANearbyListBean;
import com.belvirix.zzsh.oa.biz.GetMasterIndexBiz;
import com.belvirix.zzsh.oa.biz.OANearbyListBiz;
import com.belvirix.zzsh.oa.biz.SetMasterIndexBiz;
import com.belvirix.zzsh.oa.contact.ui.ContactVoteInfoActivity;
import com.belvirix.zzsh.oa.performance.ui.PerformanceAnnouncementDetailActivity;
import com.belvirix.zzsh.setting.activity.SettingRealNameActivity;
import com.belvirix.zzsh.shop.activity.CompanyCreateActivity;
import com.belvirix.zzsh.shop.activity.NewsDetailActivity;
import com.belvirix.zzsh.shop.activity.NewsInitActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.CheckFreeUseBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.ImmersionUtil;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Child fragments live in fields so replaceView can hide the current one and reuse or rebuild the
 * target, instead of creating a new child on every switch.
 */
public class MyMasterIndexFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One cached instance per screen kind. replaceView creates each one lazily and builds it again
     * if the old instance is being removed.
     */
    private OANonStaffFragment mOANonStaffFragment;
    private OANewHomeFragment mOAhomeFragment;
    private GroupHomeFragment mGroupHomeFragment;
    private HomeIndexFragment mHomeIndexFragment;
    private NewsIndexFragment mNewsIndexFragment;
    private MyShopIndexFragment mShopIndexFragment;

    private LinearLayout mTitleView;
    private TextView mRecordtv;
    /**
     * Parsed from the cached master-index JSON in updataview. replaceView and the record button
     * both read it, so they depend on updataview having run with a non-null record.
     */
    private MyShopsBean mShopsBean;
    //新闻模块
    private GetCommunicationWorkNewsBiz mGetCommunicationWorkNewsBiz;

    private GetMasterIndexBiz mGetMasterIndexBiz;
    private SetMasterIndexBiz mSetMasterIndexBiz;

    /**
     * Container for the empty state. It is shown when no master-index record is cached or when the
     * record parses to null.
     */
    private View mEmptyView;
    /**
     * Lists nearby entries while there are any. rlEmpty is the placeholder shown in its place when
     * the list comes back empty.
     */
    private RecyclerView rvEmpty;
    private View rlEmpty;
    private TextView mEmptyChoice;
    private TextView mEmptyCreate;
    private OANearbyAdapter adapterRec;//适配器
    private OANearbyListBiz mOANearbyListBiz;//接口
    /**
     * Backing list shared with adapterRec. It is cleared and refilled in place, so the adapter
     * keeps the same reference. updataview asks for the nearby list only while this is empty.
     */
    private List<OANearbyListBean.StoreListBean> datas = new ArrayList<>();//数据

    private boolean isShowed;
    private ImageView mnewstag;
    private boolean isunread = false;
    /**
     * The child currently shown. replaceView hides it before showing the next one, and returns
     * early when it exists but is not added.
     */
    private Fragment mFragment = null;
    /**
     * Rebuilt at the start of each replaceView call and committed at its end.
     */
    private FragmentTransaction transaction;

    //我购买的商铺套餐数量
    private int mShopcount = 0;
    /**
     * Company and organization package counts from GetMineBuyPackageCountBiz. They stay 0 until
     * that request succeeds, so a tap made earlier leads to the buy-package dialog.
     */
    private int mCompanycount = 0;
    private int mOrganizecount = 0;
    /**
     * Read again from DaoSharedPreferences on each click. Any value other than 1 sends the gated
     * shortcuts to the real-name prompt.
     */
    private int userauth;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        View view = inflater.inflate(R.layout.fragment_my_master_index, container, false);
        return view;
    }

    /**
     * Looks up the views and registers this fragment as the click listener for the title, the
     * record button and the shortcut icons.
     */
    @Override
    protected void findView() {
        mTitleView = (LinearLayout) findViewById(R.id.title_view);
        mnewstag = (ImageView) findViewById(R.id.new_message_tag);
        mRecordtv = (TextView) findViewById(R.id.master_record_tv);
        mEmptyView = findViewById(R.id.ll_empty);
        rvEmpty = (RecyclerView) findViewById(R.id.rv_empty);
        rlEmpty = findViewById(R.id.rl_empty);

        mTitleView.setOnClickListener(this);
        mRecordtv.setOnClickListener(this);

        // These buttons share onClick, which dispatches on the view id. After them the title
        // layout gets a top margin equal to the status bar height, so it sits below the status
        // bar.
        findViewById(R.id.tv_explore).setOnClickListener(this);
        findViewById(R.id.iv_home).setOnClickListener(this);
        findViewById(R.id.iv_news).setOnClickListener(this);
        findViewById(R.id.iv_company).setOnClickListener(this);
        findViewById(R.id.iv_store).setOnClickListener(this);
        findViewById(R.id.iv_org).setOnClickListener(this);
        ((LinearLayout.LayoutParams) this.findViewById(R.id.title_layout).getLayoutParams()).setMargins(0, ImmersionUtil.getStatusBarHeight(this.getContext()), 0, 0);
    }

    /**
     * Builds the nearby list and creates the request helpers. Only the news-count, package-count
     * and free-use requests are sent here. The master index is fetched by onResume, by setrefresh
     * or after a successful set.
     */
    @Override
    protected void initialize() {
        // The adapter receives the same datas list, so the nearby callback only has to refill it
        // and notify.
        rvEmpty.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterRec = new OANearbyAdapter(this.getActivity(), R.layout.item_rv_master_index, datas);
        adapterRec.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // An empty store_type marks a news entry, which opens the news desk detail by
                // news_id. Store types "1" to "4" open the company detail screen. Any other value
                // does nothing.
                OANearbyListBean.StoreListBean bean = datas.get(position);
                if (TextUtils.isEmpty(bean.store_type)) {
                    Intent intent = new Intent(getActivity(), CityNewsDeskDetailActivity.class);
                    intent.putExtra("extra:news_id", bean.news_id);
                    startActivity(intent);
                } else {
                    // type only screens out unknown values and is not passed on. For example,
                    // store_type "7" leaves type at -1 and the click returns without starting
                    // anything.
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
                        default:
                            break;
                    }
                    // 未知类型不跳转
                    if (type == -1) {
                        return;
                    }
                    // Copies the fields the detail screen reads into a MyShopsBean, which travels
                    // as the shop_item extra.
                    MyShopsBean myShopsBean = new MyShopsBean();
                    myShopsBean.name = bean.store_name;
                    myShopsBean.storeId = bean.store_id;
                    myShopsBean.logo = bean.logo;
                    myShopsBean.companyId = bean.company_id;
                    myShopsBean.address = bean.address;
                    Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
                    intent.putExtra("extra:shop_item", myShopsBean);
                    // Types "3" and "4" add a jump hint of 2 and 3. Types "1" and "2" send no
                    // hint, so the detail screen keeps its default.
                    if (bean.store_type.equals("3")) {
                        intent.putExtra("extra:jump_to_home_shop_type", 2);
                    } else if (bean.store_type.equals("4")) {
                        intent.putExtra("extra:jump_to_home_shop_type", 3);
                    }

                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        rvEmpty.setAdapter(adapterRec);
        // Turns off nested scrolling, so this list does not scroll on its own inside the
        // fragment's scrolling layout.
        rvEmpty.setNestedScrollingEnabled(false);

        // The result is cached before updataview runs because updataview reads the record back
        // from DaoSharedPreferences, not from the callback argument.
        mGetMasterIndexBiz = new GetMasterIndexBiz(new GetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess(String result) {
                DaoSharedPreferences.getInstance().setShowMasterIndex(result);
                dismissProgressDialog();
                updataview();
                // One-shot flag. It is cleared before the success screen opens, so that screen
                // appears only once after a company is created.
                if ((boolean) SPUtils.get(App.getInstance(), "is_new_create_company", false)) {
                    SPUtils.put(App.getInstance(), "is_new_create_company", false);
                    Intent intent = new Intent(getActivity(), CreateCompanySuccessActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(String message, int code) {
                dismissProgressDialog();
                // The toast and redraw happen only while the fragment is added, because
                // getActivity is null once it is detached. updataview then falls back to whatever
                // record was cached earlier.
                if (MyMasterIndexFragment.this != null && MyMasterIndexFragment.this.isAdded()) {//代表着 已经依赖的activity
                    ToastUtil.show(getActivity(), message);//程序继续向下走,加载下方,判断需不需要展开图片
                    updataview();
                }
            }
        });
        // The master-index callbacks dismiss this dialog.
        showLoadingProgressDialog();
        // Blank counts and the literal text "null" both become "0" before parsing. A news count
        // above zero shows the unread tag and zero hides it.
        mGetCommunicationWorkNewsBiz = new GetCommunicationWorkNewsBiz(new GetCommunicationWorkNewsBiz.OnGetWorkNewsListener() {
            @Override
            public void onGetSuccess(String fct_num, String news_num, String icon_type, String collect_status) {
                if (TextUtils.isEmpty(fct_num) || "null".equals(fct_num)) {
                    fct_num = "0";
                }
                if (TextUtils.isEmpty(news_num) || "null".equals(news_num)) {
                    news_num = "0";
                }
                int FctNum = Integer.valueOf(fct_num);
                int NewsNum = Integer.valueOf(news_num);
                if (NewsNum > 0) {
                    mnewstag.setVisibility(View.VISIBLE);
                } else {
                    mnewstag.setVisibility(View.GONE);
                }
                // Only the exact string "1" turns each flag on. Both results are saved through
                // SPUtils under center_open_post and center_open_resume.
                boolean openpushicon = !TextUtils.isEmpty(icon_type) && icon_type.equals("1");
                boolean openHousehold = !TextUtils.isEmpty(collect_status) && collect_status.equals("1");
                SPUtils.put(getContext(), "center_open_post", openpushicon);
                SPUtils.put(getContext(), "center_open_resume", openHousehold);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(getActivity(), message);
            }
        });
        // Sends the same arguments, 0 and 50, that setrefresh and onResume use.
        mGetCommunicationWorkNewsBiz.request(0, 50);

        // After a successful set, the index is fetched again so the cached record and the shown
        // child match the server.
        mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess() {
                mGetMasterIndexBiz.request();
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(getActivity(), message);
            }
        });

        //购买套餐数量
        new GetMineBuyPackageCountBiz(new GetMineBuyPackageCountBiz.Callback() {
            @Override
            public void onSuccess(int shopCount, int companyCount, int organizeCount) {
                // Saved for onClick, which compares each count to 0 to choose between the
                // paid-package list and the buy-package dialog.
                mShopcount = shopCount;
                mCompanycount = companyCount;
                mOrganizecount = organizeCount;
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getActivity(), message);
            }
        }).request();

        mOANearbyListBiz = new OANearbyListBiz(new OANearbyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OANearbyListBean bean) {
                // A non-empty list replaces datas in place and shows the list. An empty one shows
                // the placeholder and leaves datas unchanged.
                if (bean.store_list.size() > 0) {
                    rlEmpty.setVisibility(View.GONE);
                    rvEmpty.setVisibility(View.VISIBLE);
                    datas.clear();
                    datas.addAll(bean.store_list);
                    adapterRec.notifyDataSetChanged();
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    rvEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getActivity(), message);
            }
        });

        getCheckFreeUse();
    }

    /**
     * Creates the checker once and reuses it on later calls.
     */
    private void getCheckFreeUse() {
        if (mCheckFreeUseBiz == null) {
            mCheckFreeUseBiz = new CheckFreeUseBiz(mCheckFreeUseCallBack);
        }
        mCheckFreeUseBiz.request();
    }

    /**
     * This is a field initializer, so it already exists when initialize calls getCheckFreeUse.
     */
    CheckFreeUseBiz.OnCreateListener mCheckFreeUseCallBack = new CheckFreeUseBiz.OnCreateListener() {
        @Override
        public void onCreateOk(int type, int times) {
            // Type 1 opens the tip screen offering a free company, unless the App flag or the
            // is_not_show_create_ecompany preference suppresses it. Other types, and any failure,
            // do nothing.
            if (type == 1) {//可以创建一家免费公司
                if (!App.getInstance().isNotShowCreateCompany && !((Boolean) SPUtils.get(getActivity(), "is_not_show_create_ecompany", false))) {
                    Intent intent = new Intent(getActivity(), CustomTipActiivty.class);
                    intent.putExtra(IntentConfig.TYPE, 1);

                    intent.putExtra(IntentConfig.TIP_CONTENT, "Hello");
                    intent.putExtra(IntentConfig.CONTENT, "您可以创建一家免费公司");
                    intent.putExtra(IntentConfig.BUTTON_TIP_CONTNET, "立即创建");
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onCreateFail(String message, int code) {

        }
    };
    /**
     * Created lazily in getCheckFreeUse. The company icon in onClick builds its own separate
     * checker each time.
     */
    private CheckFreeUseBiz mCheckFreeUseBiz;


    /**
     * Works from the cached record rather than a network result, so it runs the same way after a
     * successful fetch and after a failed one. After the screen is chosen, it handles any pending
     * push code.
     */
    private void updataview() {
        String MasterIndex = DaoSharedPreferences.getInstance().getShowMasterIndex();
        if (!TextUtils.isEmpty(MasterIndex)) {
            mShopsBean = new Gson().fromJson(MasterIndex, MyShopsBean.class);
            if (mShopsBean != null) {
                // Looks the empty view up again from getView if the field is still unset.
                if (mEmptyView == null) {
                    mEmptyView = getView().findViewById(R.id.ll_empty);
                }
                mEmptyView.setVisibility(View.GONE);
                // The record's type picks the child: 0 NewsIndexFragment, 1 or 2
                // MyShopIndexFragment, 3 or 5 a company screen, 4 GroupHomeFragment, 6
                // HomeIndexFragment.
                replaceView(mShopsBean.type);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                // The nearby list is requested only while datas is empty. Later calls keep what is
                // already shown.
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
        // The pending code comes from notifydata. Each branch opens its screen only while attached
        // and resets the code to 0, so the next refresh does not open it again. For example,
        // notifydata with code 404 saves it, the set and get requests finish, and this opens
        // OAReportDetailsActivity with the company and source ids, then clears the code.
        if (mJpushCode == 405) {
            if (getActivity() != null) {
                mJpushCode = 0;
                Intent intent = new Intent(getActivity(), OACompanyTaskDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra:company_id", mCompanyId);
                intent.putExtra("extra:id", mSourceId);
                startActivity(intent);
            }
        } else if (mJpushCode == 418) {
            if (getActivity() != null) {
                mJpushCode = 0;
                Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                intent.putExtra(IntentConfig.ID, mSourceId);
                startActivity(intent);
            }

        } else if (mJpushCode == 406) {
            if (getActivity() != null) {
                mJpushCode = 0;
                Intent intent = new Intent(getActivity(), OAMeetingDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                // The meeting detail gets a stub bean built from the source id with fixed title,
                // type and status. It receives the company id separately.
                OAMeetingListBean bean = new OAMeetingListBean();
                bean.id = mSourceId;
                bean.title = "";
                bean.type = 2;
                bean.status = "0";
                // from_archive is true only when a member id was supplied and it differs from the
                // signed-in user's member_id.
                bundle.putBoolean("extra:from_archive", !TextUtils.isEmpty(member_id) && !DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id));
                bundle.putParcelable("extra:bean", bean);
                intent.putExtra("extra:company_id", mCompanyId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (mJpushCode == 407) {
            if (getActivity() != null) {
                mJpushCode = 0;
                Intent intent = new Intent(getActivity(), ContactVoteInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The vote id extra is added only when a source id was given.
                if (!TextUtils.isEmpty(mSourceId)) {
                    intent.putExtra("extra:vote_id", mSourceId);
                }
                startActivity(intent);
            }
        } else if (mJpushCode == 404) {
            if (getActivity() != null) {
                mJpushCode = 0;
                Intent intent = new Intent(getActivity(), OAReportDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra:company_id", mCompanyId);
                intent.putExtra("extra:id", mSourceId);
                startActivity(intent);
            }
        } else if (mJpushCode == 403 || mJpushCode == 920) {
            if (getActivity() != null) {
                mJpushCode = 0;
                Intent intent = new Intent(getActivity(), ApproveDetailsNewActivity.class);
                intent.putExtra("extra:id", mSourceId);
                intent.putExtra("extra:is_recycle_bin", 0);
                intent.putExtra("isApprove", 0);
                startActivity(intent);
            }
        } else if (mJpushCode == 402) {
            if (getActivity() != null) {
                mJpushCode = 0;
                // Opens a single policy item by source id. Code 4021 below opens the policy list
                // instead.
                Intent intent = new Intent(getActivity(), OAPolicyDetailsActivity.class);
                intent.putExtra("extra:id", mSourceId);
                intent.putExtra("extra:title", 3);
                startActivity(intent);
            }

        } else if (mJpushCode == 412 || mJpushCode == 413 || mJpushCode == 414) {
            // Codes 412 to 414 go through toLogDetail, which maps them to log types 1 to 3. Here
            // the code is reset after the call rather than before it.
            if (getActivity() != null) {
                toLogDetail(mJpushCode, mSourceId);
                mJpushCode = 0;
            }
        } else if (mJpushCode == 4021) {
            if (getActivity() != null) {
                mJpushCode = 0;
                Boolean originator = (Boolean) SPUtils.get(getContext(), "originator", false);
                Boolean superManager = (Boolean) SPUtils.get(getContext(), "superManager", false);
                // Opens the policy list with the permission extra set to true and title 3.
                Intent intent = new Intent(getContext(), OAPolicyActivity.class);
                intent.putExtra("extra:permission", true);
                intent.putExtra("extra:title", 3);
                startActivity(intent);
            }
        } else if (mJpushCode == 410) {
            if (getActivity() != null) {
                mJpushCode = 0;
                Intent intent = new Intent(getActivity(), OAEventsDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra:id", mSourceId);
                intent.putExtra("extra:permission", true);
                startActivity(intent);
            }
        } else if (mJpushCode == 1101) {
            if (getActivity() != null) {
                mJpushCode = 0;
                // Opens leave approval with fixed id "2", type id "3" and the notify_out flag. It
                // does not use the source id.
                Intent intent = new Intent(getActivity(), LeaveApproveActivity.class);
                intent.putExtra("id", "2");
                intent.putExtra("extra:type_id", "3");
                intent.putExtra("notify_out", true);
                startActivity(intent);
            }
        } else if (mJpushCode == 401 || mJpushCode == 401401) {
            if (getActivity() != null) {
                Intent intent;
                // 401401 opens the performance announcement detail and 401 opens the general
                // announcement detail. Both pass the source id.
                if (mJpushCode == 401401) {
                    intent = new Intent(getActivity(), PerformanceAnnouncementDetailActivity.class);
                } else {
                    intent = new Intent(getActivity(), OAAnnouncementDetailsActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra:id", mSourceId);
                startActivity(intent);
                mJpushCode = 0;
            }

        } else if (mJpushCode == 1100) {
            // Code 1100 asks the host MainActivity2 to switch to its view 4. The call is wrapped
            // in a try block, so with any other host activity the cast exception is only printed.
            if (getActivity() != null) {
                mJpushCode = 0;
                try {
                    ((MainActivity2) getActivity()).replaceView(4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //正常显示页面
    public synchronized void replaceView(int showId) {
        // Skips the whole switch while the current child exists but is not added, so no
        // transaction starts against it.
        if (mFragment != null) {
            if (!mFragment.isAdded()) {
                return;
            }
        }
        transaction = getChildFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        // Picks the record button's icon. Each case below then sets the button's visibility again,
        // and that later setting wins.
        if (showId == 0) {//显示新闻信息
            mRecordtv.setBackgroundResource(R.drawable.master_xiangqing_icon);
            mRecordtv.setVisibility(View.VISIBLE);
        } else {
            mRecordtv.setBackgroundResource(R.drawable.master_dongtai_icon);
            mRecordtv.setVisibility(View.GONE);
        }
        // The title layout is visible by default. Only the staff company branch hides it.
        findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        switch (showId) {
            // Unlike the other kinds, the news child is always removed and rebuilt from the
            // current bean.
            case 0: {//新闻
                if (mNewsIndexFragment != null) {
                    transaction.remove(mNewsIndexFragment);
                }
                mNewsIndexFragment = NewsIndexFragment.newInstance(mShopsBean);
                transaction.add(R.id.master_index_fragment, mNewsIndexFragment);
                mRecordtv.setVisibility(View.VISIBLE);
                mFragment = mNewsIndexFragment;
            }
            break;
            case 1:
            case 2: {
                // Same pattern as the home, company and group cases: create the child when null,
                // rebuild it when the old instance is not added but is being removed, and
                // otherwise just give the existing instance the new bean.
                if (mShopIndexFragment == null) {
                    mShopIndexFragment = MyShopIndexFragment.newInstance();
                    mShopIndexFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mShopIndexFragment);
                } else if (!mShopIndexFragment.isAdded() && mShopIndexFragment.isRemoving() && !mShopIndexFragment.isVisible()) {
                    // 旧实例正在移除时重新创建
                    mShopIndexFragment = MyShopIndexFragment.newInstance();
                    // A new instance is not added yet, so it is never visible and the bean is
                    // always set here.
                    if (!mShopIndexFragment.isVisible()) {
                        mShopIndexFragment.setmMyShopsBean(mShopsBean);
                    }
                    transaction.add(R.id.master_index_fragment, mShopIndexFragment);
                } else {
                    mShopIndexFragment.setmMyShopsBean(mShopsBean);
                }
                mRecordtv.setVisibility(View.VISIBLE);
                mFragment = mShopIndexFragment;
            }
            break;
            case 6: {
                if (mHomeIndexFragment == null) {
                    mHomeIndexFragment = HomeIndexFragment.newInstance();
                    mHomeIndexFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mHomeIndexFragment);
                } else if (!mHomeIndexFragment.isAdded() && mHomeIndexFragment.isRemoving() && !mHomeIndexFragment.isVisible()) {
                    // 旧实例正在移除时重新创建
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
            break;
            case 3://公司
            // A join_type that is present and not "1" shows the non-staff screen, which gets the
            // bean through its arguments when it is first created. An empty join_type, or "1",
            // shows the company home and hides the title layout.
            case 5: {
                mRecordtv.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mShopsBean.join_type) && !(mShopsBean.join_type.equals("1"))) {
                    if (mOANonStaffFragment == null) {
                        mOANonStaffFragment = new OANonStaffFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("extra:shop_item", mShopsBean);
                        mOANonStaffFragment.setArguments(bundle);
                        transaction.add(R.id.master_index_fragment, mOANonStaffFragment);
                    } else {
                        mOANonStaffFragment.setmMyShopsBean(mShopsBean);
                    }
                    mFragment = mOANonStaffFragment;
                } else {
                    findViewById(R.id.title_layout).setVisibility(View.GONE);
                    if (mOAhomeFragment == null) {
                        mOAhomeFragment = OANewHomeFragment.newInstance();
                        mOAhomeFragment.setmMyShopsBean(mShopsBean);
                        transaction.add(R.id.master_index_fragment, mOAhomeFragment);
                    } else if (!mOAhomeFragment.isAdded() && mOAhomeFragment.isRemoving() && !mOAhomeFragment.isVisible()) {
                        // 旧实例正在移除时重新创建
                        mOAhomeFragment = OANewHomeFragment.newInstance();
                        if (!mOAhomeFragment.isVisible()) {
                            mOAhomeFragment.setmMyShopsBean(mShopsBean);
                        }
                        transaction.add(R.id.master_index_fragment, mOAhomeFragment);
                    } else {
                        mOAhomeFragment.setmMyShopsBean(mShopsBean);
                    }
                    mFragment = mOAhomeFragment;
                }
            }
            break;
            case 4: {
                if (mGroupHomeFragment == null) {
                    mGroupHomeFragment = GroupHomeFragment.newInstance();
                    mGroupHomeFragment.setmMyShopsBean(mShopsBean);
                    transaction.add(R.id.master_index_fragment, mGroupHomeFragment);
                } else if (!mGroupHomeFragment.isAdded() && mGroupHomeFragment.isRemoving() && !mGroupHomeFragment.isVisible()) {
                    // 旧实例正在移除时重新创建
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
            }
            break;
            default: {
            }
            break;
        }
        // Shows whichever child the case stored in mFragment, after the old one was hidden earlier
        // in the same transaction.
        transaction.show(mFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Sends the news-count and master-index requests again. A helper that initialize has not
     * created yet is skipped.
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
     * Forwards hidden changes only to a non-staff, company home, group or shop child. A news or
     * home child does not get the call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mFragment instanceof OANonStaffFragment || mFragment instanceof OANewHomeFragment || mFragment instanceof GroupHomeFragment || mFragment instanceof MyShopIndexFragment) {
            mFragment.onHiddenChanged(hidden);
        }
    }

    /**
     * Pending push target. notifydata sets it and updataview consumes it, and 0 means nothing is
     * pending.
     */
    int mJpushCode;
    String mSourceId;
    String mCompanyId;

    /**
     * Attendance push: no member id and no push code, just the bean's company type and company id.
     */
    public void notifydata(AttendanceJpushBean jpushBean) {
        notifydata("", jpushBean.getCompanytype(), jpushBean.getCompany_id() + "");
    }

    /**
     * Reorders the arguments so that source_id and jpushCode reach the five-argument form.
     */
    public void notifydata(String member_id, int type, String companyId, String source_id, int jpushCode) {
        notifydata(member_id, type, companyId, jpushCode, source_id);
    }


    /**
     * Member id from the latest notifydata call. It is used for the meeting archive flag and for
     * the log detail bean.
     */
    String member_id;

    /**
     * Switches company without a pending push target, since the code 0 matches no branch in
     * updataview.
     */
    public void notifydata(String member_id, int companytype, String companyId) {
        notifydata(member_id, companytype, companyId, 0, "");
    }


    /**
     * Saves the push target first, so it is in place when the refetch triggers updataview. Company
     * type 1 sends kind 1 to the set request, and any other type sends kind 3. If initialize has
     * not run, it builds its own set and get helpers. That get helper does not check the
     * new-company flag.
     */
    public void notifydata(String member_id, int companytype, String companyId, int jpushCode, String source_id) {
        mJpushCode = jpushCode;
        mSourceId = source_id;
        mCompanyId = companyId;
        this.member_id = member_id;
        if (mSetMasterIndexBiz == null) {
            mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
                @Override
                public void onSuccess() {
                    if (mGetMasterIndexBiz == null) {
                        mGetMasterIndexBiz = new GetMasterIndexBiz(new GetMasterIndexBiz.OnListener() {
                            @Override
                            public void onSuccess(String result) {
                                DaoSharedPreferences.getInstance().setShowMasterIndex(result);
                                dismissProgressDialog();
                                updataview();
                            }

                            @Override
                            public void onFail(String message, int code) {
                                ToastUtil.show(getActivity(), message);
                                updataview();
                            }
                        });
                    }
                    mGetMasterIndexBiz.request();
                }

                @Override
                public void onFail(String message, int code) {
                    ToastUtil.show(MyMasterIndexFragment.this.getContext(), message);
                }
            });
        }
        if (companytype == 1) {
            mSetMasterIndexBiz.request(1, companyId);
        } else {
            mSetMasterIndexBiz.request(3, companyId);
        }
    }

    @Override
    public void onClick(View view) {
        //判断用户的认证信息
        userauth = DaoSharedPreferences.getInstance().getAuth();
        // The explore, title and record buttons work for everyone. Every other shortcut needs
        // userauth 1 and otherwise shows the real-name dialog.
        switch (view.getId()) {
            case R.id.title_view://切换主人
                Intent BeTospeech = new Intent(getActivity(), ChangeCompanyActivity.class);
                startActivity(BeTospeech);
                break;
            // Asks the running MainActivity2 to show its discover page.
            case R.id.tv_explore://探索
                ((MainActivity2) App.getCurrentRunningActivity()).replace2Discover();
                break;
            case R.id.master_record_tv://工作动态
                // With the news child shown, opens the news detail for the record's news_id with
                // request code 256. Otherwise it opens the operation record list.
                if (mFragment instanceof NewsIndexFragment) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:news_id", mShopsBean.news_id);
                    startActivityForResult(NewsDetailActivity.class, bundle, 256);
                } else {
                    Intent intentRecord = new Intent(getActivity(), OAOperationRecordListActivity.class);
                    startActivity(intentRecord);
                }

                break;
            // The from_where strings "1", "3" and "4" pick the package list kind. The same numbers
            // go as ints to showBuyPackageDialog when the matching count is 0.
            case R.id.iv_store://门店
                if (userauth == 1) {
                    if (mShopcount > 0) {
                        Intent intentShop = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                        intentShop.putExtra("extra:from_where", "1");
                        startActivity(intentShop);
                    } else {
                        showBuyPackageDialog(1);
                    }
                } else {
                    showRealNameDialog();
                }

                break;
            case R.id.iv_news://邻家新闻
                if (userauth == 1) {
                    Intent intentNews = new Intent(getActivity(), NewsInitActivity.class);
                    startActivity(intentNews);
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.iv_org://机构
                if (userauth == 1) {
                    if (mOrganizecount > 0) {
                        Intent intentOrg = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                        intentOrg.putExtra("extra:from_where", "4");
                        startActivity(intentOrg);
                    } else {
                        showBuyPackageDialog(4);
                    }
                } else {
                    showRealNameDialog();
                }

                break;
            // Asks the server on each tap whether a free company is allowed. If it is, the
            // free-company dialog appears. Otherwise the company package count decides. A failed
            // check does nothing, so the tap has no visible effect.
            case R.id.iv_company://公司
                if (userauth == 1) {
                    new CheckFreeUseBiz(new CheckFreeUseBiz.OnCreateListener() {
                        @Override
                        public void onCreateOk(int isfree, int i) {
                            if (isfree == 1) {//可以创建免费公司
                                showFeeCompanyDialog();
                            } else {
                                if (mCompanycount > 0) {
                                    Intent intentCompany = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                                    intentCompany.putExtra("extra:from_where", "3");
                                    startActivity(intentCompany);
                                } else {
                                    showBuyPackageDialog(3);
                                }
                            }
                        }

                        @Override
                        public void onCreateFail(String s, int code) {

                        }
                    }).request();
                } else {//先实名
                    showRealNameDialog();
                }
                break;
            case R.id.iv_home:
                if (userauth == 1) {
                    Intent intentHome = new Intent(getActivity(), MineHomeInitActivity.class);
                    startActivity(intentHome);
                } else {
                    showRealNameDialog();
                }
                break;

            default:
                break;
        }
    }


    /**
     * 身份实名提示
     */
    private void showRealNameDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("您尚未实名，请前往实名认证！");
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), SettingRealNameActivity.class);
                intent.putExtra("extra:sex", "0");
                startActivityForResult(intent, 148);
            }
        });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 购买套餐
     *
     * @param type
     */
    private void showBuyPackageDialog(int type) {

        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("您未开通套餐，是否前往开通？");
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), MinePackageOpenActivity.class);
                intent.putExtra("extra:from_where", type);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Confirming opens company creation. Declining falls back to the same paid-list or buy-package
     * choice made for a company that is not free.
     */
    private void showFeeCompanyDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("您是否要快速创建免费公司进行体验？");
        builder.setTitle("温馨提示");
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), CompanyCreateActivity.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (mCompanycount > 0) {
                            Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                            intent.putExtra("extra:from_where", "3");
                            startActivity(intent);
                        } else {
                            showBuyPackageDialog(3);
                        }
                    }
                });
        builder.create().show();
    }

    // 跳转到对应的日志详情
    public void toLogDetail(int mJpushCode, String mSourceId) {
        OALogDetailListBean bean = new OALogDetailListBean();
        bean.setId(Integer.parseInt(mSourceId));
        if (!TextUtils.isEmpty(member_id)) {
            bean.setMember_id(Integer.parseInt(member_id));
        }

        if (mJpushCode == 412) {
            bean.setType(1);
        } else if (mJpushCode == 413) {
            bean.setType(2);
        } else if (mJpushCode == 414) {
            bean.setType(3);
        }
        //点击跳转日志
        Bundle bundle = new Bundle();
        bundle.putParcelable("come_from", bean);
        bundle.putString("extra:company_id", mCompanyId);
        Intent intent = new Intent(getActivity(), OALogDetailItemActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Refreshes the news counts and the master index on each resume. The index callbacks also
     * dismiss the loading dialog that initialize showed.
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
