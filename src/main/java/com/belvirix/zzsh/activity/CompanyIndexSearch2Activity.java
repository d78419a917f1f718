/*
 * Lets the user search companies by keyword and city, shows the results in a two-column grid
 * loaded ten at a time, and opens a company detail screen when one is tapped. findView sets up the
 * views and listeners. initialize then fetches the city list and runs the first search.
 * Pull-to-refresh, the Enter key and picking a city all go through getRefreshStatusRequest, which
 * resets the page to 0 and copies the typed keyword and chosen city into mSearchKeyword and
 * mSearchCityId. Load-more sends the next page with those same copies. A single list callback
 * checks mPage to decide whether to replace or append.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.NearbyEnterpriseAdapter;
import com.belvirix.zzsh.bean.NearbyCompanyBean;
import com.belvirix.zzsh.biz.NearbyCompanyListBiz;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.oa.hr.bean.HRJobCityBean;
import com.belvirix.zzsh.oa.hr.biz.GetJobCityBiz;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.KeyboardUtil;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.SpaceItemDecoration;
import com.lvfq.pickerview.OptionsPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompanyIndexSearch2Activity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private EditText searchContentEt;
    private SmartRefreshLayout smartRefreshLayout;
    private NearbyEnterpriseAdapter mEnterpriseAdapter;
    /**
     * Lets the very first refresh through even with an empty keyword; it is cleared on that pass,
     * so every later refresh needs a keyword.
     */
    private boolean isFirst = true;
    private NearbyCompanyListBiz mNearbyCompanyListBiz;
    /**
     * Zero-based page index sent with each request; the list callback reads it to tell a fresh
     * search (0) from an appended page.
     */
    private int mPage;
    private View emptyView;
    private TextView titleTv;
    private TextView selectAddressTv;
    private GetJobCityBiz mGetJobCityBiz;
    /**
     * Empty until the city request succeeds, so the picker offers nothing if opened before then.
     */
    private List<HRJobCityBean> mCityListbean = new ArrayList<>();
    private String cityId = "";
    /**
     * keyword follows the text field as the user types, while mSearchKeyword and mSearchCityId
     * hold the values last actually sent, so load-more keeps paging the same query even after the
     * field or city changes.
     */
    private String keyword = "";
    private String mSearchKeyword = "";
    private String mSearchCityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_company_index_search);
    }

    @Override
    protected void findView() {
        findViewById(R.id.sureTv).setVisibility(View.GONE);
        searchContentEt = findViewById(R.id.searchContentEt);
        searchContentEt.setHint("请输入关键字搜索...");

        searchContentEt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter searches, so the matching key-up does not send a
                // second request.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    AppUtil.hideSoftInput(CompanyIndexSearch2Activity.this);
                    //请求网络
                    getRefreshStatusRequest();
                }
                // Returning false leaves the key event to the field's default handling as well.
                return false;
            }
        });
        searchContentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so input of only spaces counts as empty in isNotEmptyValue.
                keyword = s.toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        titleTv = findViewById(R.id.mTitleTv);
        selectAddressTv = findViewById(R.id.selectAddressTv);
        emptyView = findViewById(R.id.emptyView);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // 上拉加载更多
                getLoadMoreStatusRequest();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新
                getRefreshStatusRequest();
            }
        });
        mRecyclerView = findViewById(R.id.contentRV);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(this, 5), 2));

        //适配器
        mEnterpriseAdapter = new NearbyEnterpriseAdapter(this);
        mEnterpriseAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<NearbyCompanyBean>() {

            @Override
            public void onItemClick(View view, int position, NearbyCompanyBean bean) {
                // The tapped company is copied into a shop bean for the detail screen, with
                // store_type fixed at "3" and the jump type extra fixed at 2.
                MyShopsBean shopBean = new MyShopsBean();
                shopBean.name = bean.store_name;
                shopBean.storeId = bean.store_id;
                shopBean.logo = bean.logo;
                shopBean.companyId = bean.company_id;
                shopBean.address = bean.address;
                shopBean.store_type = "3";
                Intent intent = new Intent(CompanyIndexSearch2Activity.this, CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", shopBean);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mEnterpriseAdapter);
        mRecyclerView = findViewById(R.id.contentRV);

        selectAddressTv.setVisibility(View.VISIBLE);
        findViewById(R.id.seqLayout).setVisibility(View.GONE);
        setViewsOnClick(this, findViewById(R.id.backTv), findViewById(R.id.clearSearchIv), selectAddressTv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.clearSearchIv:
                // 清空关键字
                keyword = "";
                // Clearing the field also triggers the text watcher, which sets keyword to an
                // empty string again.
                searchContentEt.setText("");
                break;
            case R.id.selectAddressTv:
                AppUtil.hideSoftInput(CompanyIndexSearch2Activity.this);
                // The picker takes an ArrayList, so the list stored by the last city request is
                // cast to one.
                showCitychoice((ArrayList<HRJobCityBean>) mCityListbean);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initialize() {
        titleTv.setText("知名企业");
        getCityInfo();//获取城市列表
        // The first call passes the keyword check through isFirst, so an initial list loads with
        // no keyword and no city.
        getRefreshStatusRequest();//进来之后影藏的关键字点击搜索请求网络数据
    }

    /**
     * //下拉刷新请求网络<br/>
     */
    private void getRefreshStatusRequest() {
        // A refused refresh leaves the page, the sent keyword and the sent city unchanged.
        if (isNotEmptyValue()) {
            mPage = 0;
            // Clears the no-more-data flag that an earlier query may have set, so load-more works
            // again for the new search.
            smartRefreshLayout.setNoMoreData(false);
            //请求网络数据
            if (mNearbyCompanyListBiz == null) {
                // Created once and reused; every request reports to the same callback.
                mNearbyCompanyListBiz = new NearbyCompanyListBiz(mStasusListCallBack);
            }
            mSearchKeyword = keyword;
            mSearchCityId = cityId;
            mNearbyCompanyListBiz.request(mPage, 10, 0, "distance", mSearchKeyword, mSearchCityId);
        }
    }

    /**
     * //上拉加载更多请求网络<br/>
     */
    private void getLoadMoreStatusRequest() {
        // The page is advanced before sending, and the fail callback steps it back. For example,
        // if page 2 fails, mPage returns to 1 and the next load-more asks for 2 again. This relies
        // on a refresh having already created the request object.
        mPage += 1;
        //请求网络
        mNearbyCompanyListBiz.request(mPage, 10, 0, "distance", mSearchKeyword, mSearchCityId);
    }

    /**
     * //判断是否让网络请求
     */
    private boolean isNotEmptyValue() {
        // The keyboard is hidden on every check, whether or not the request is allowed.
        AppUtil.hideSoftInput(CompanyIndexSearch2Activity.this);
        if (isFirst) {
            isFirst = false;
            return true;
        } else if (TextUtils.isEmpty(keyword)) {
            // Both the refresh and load-more indicators are stopped, so a refused pull does not
            // leave a spinner running.
            ToastUtil.show(this, "请输入关键字进行搜索!");
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            return false;
        } else {
            return true;
        }
    }

    NearbyCompanyListBiz.onNearbyPersonCallBackr mStasusListCallBack = new NearbyCompanyListBiz.onNearbyPersonCallBackr() {

        @Override
        public void onNearbyListSuccess(List<NearbyCompanyBean> results) {
            // Page 0 replaces the whole list and shows the empty view only when nothing came back.
            if (mPage == 0) {
                smartRefreshLayout.finishRefresh();
                mEnterpriseAdapter.clear();
                emptyView.setVisibility(results.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                // An empty later page marks the end of the data. For example, if page 3 returns 0
                // items, load-more stays off until the next refresh clears the flag.
                smartRefreshLayout.setNoMoreData(results.size() > 0 ? false : true);
                smartRefreshLayout.finishLoadMore();
            }
            mEnterpriseAdapter.addAll(results);
        }

        @Override
        public void onNearbyListFail(String msg, int code) {
            // Rolls back the increment made in getLoadMoreStatusRequest; page 0 is never taken
            // below zero.
            if (mPage > 0) {
                mPage -= 1;
            }
            // Both indicators are finished because the failed request could have been either a
            // refresh or a load-more.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            ToastUtil.show(CompanyIndexSearch2Activity.this, msg);
        }
    };

    /**showCitychoice
     * 弹出城市选择器
     * @param cityArrayList
     */
    private void showCitychoice(final ArrayList<HRJobCityBean> cityArrayList) {
        // Index-aligned with cityArrayList: entry j holds the cities of group j, forming the
        // picker's second column.
        final ArrayList<ArrayList<HRJobCityBean.CityBean>> options2Items = new ArrayList<>();
        for (int j = 0; j < cityArrayList.size(); j++) {
            options2Items.add(cityArrayList.get(j).getCity());
        }
        OptionsPickerView occupationPicker = new OptionsPickerView<HRJobCityBean>(this);
        occupationPicker.setTitle("请选择");
        occupationPicker.setPicker(cityArrayList, options2Items, true);
        occupationPicker.setCyclic(false);
        occupationPicker.setCancelable(true);
        occupationPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                //返回的分别是三个级别的选中位置
                if (options1 >= options2Items.size() || options2 >= options2Items.get(options1).size()) {
                    return;
                }
                selectAddressTv.setText(options2Items.get(options1).get(options2).getName());
                cityId = options2Items.get(options1).get(options2).getId();
                // With no keyword, a refresh would be refused, so picking a city opens the
                // keyboard for typing instead of searching.
                if (TextUtils.isEmpty(keyword)) {
                    KeyboardUtil.openKeybord(searchContentEt, CompanyIndexSearch2Activity.this);
                } else {
                    //进来之后影藏的关键字点击搜索请求网络数据
                    getRefreshStatusRequest();
                }
            }
        });
        occupationPicker.setTextSize(20);
        occupationPicker.show();
    }

    /**
     * getCityInfo 获取城市信息
     */
    private void getCityInfo() {
        // Created once and reused for later city requests.
        if (mGetJobCityBiz == null) {
            mGetJobCityBiz = new GetJobCityBiz(mGetJobCityCallBack);
        }
        mGetJobCityBiz.request();
    }

    GetJobCityBiz.OnListener mGetJobCityCallBack = new GetJobCityBiz.OnListener() {

        @Override
        public void onSuccess(List<HRJobCityBean> results) {
            // Replaces the stored list; the picker reads whatever is stored at the moment the city
            // button is clicked.
            mCityListbean = results;
        }

        @Override
        public void onFail(String msg, int code) {
            ToastUtil.show(CompanyIndexSearch2Activity.this, msg);
        }
    };

}
