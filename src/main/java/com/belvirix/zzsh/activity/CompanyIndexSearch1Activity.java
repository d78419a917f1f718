/*
 * Shows a two-column grid of knowledge posts that starts as a recommended list and becomes a
 * keyword search, which a city chosen in a two-level picker can narrow. initialize reads the type
 * from the intent, loads the city list and fetches the first recommended page. After that the
 * keyword follows the text box, and a send or Enter key, a city pick, a pull-to-refresh or an
 * item's delete callback runs the search from page 0. Load-more moves mPage forward and asks
 * whichever source is active. Both result callbacks use mPage to choose between replacing the grid
 * and appending to it, and on failure they step it back.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.HCanDelAdapter;
import com.belvirix.zzsh.adapter.KnowMainAdapter;
import com.belvirix.zzsh.adapter.PopSelectAdapter;
import com.belvirix.zzsh.bean.KnowHotBoWenBean;
import com.belvirix.zzsh.bean.KnowHotBoWenControlBean;
import com.belvirix.zzsh.biz.HuDongStautsListBiz;
import com.belvirix.zzsh.biz.HuDongStautsSearchListBiz;
import com.belvirix.zzsh.oa.hr.bean.HRJobCityBean;
import com.belvirix.zzsh.oa.hr.bean.HRRecruitmentTypeBean;
import com.belvirix.zzsh.oa.hr.biz.GetJobCityBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.SpaceItemDecoration;
import com.lvfq.pickerview.OptionsPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 公司主页首页搜索
 */
public class CompanyIndexSearch1Activity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private EditText searchContentEt;
    private TextView titleTv;
    private RecyclerView mRecyclerView;
    private PopSelectAdapter mPopSelectAdapter;
    private RecyclerView popRecyclerView;
    private TextView selectAddressTv;
    private TextView submitTv;
    private LinearLayout popLayout;
    private View emptyView;
    private KnowMainAdapter knowMainAdapter;
    /**
     * Zero-based page index shared by both list sources. Each result callback reads it to tell a
     * first page from a later one, so it must not change while a request is pending.
     */
    private int mPage;
    /**
     * Type value from the launching intent, or 0 if the extra is absent. Every recommended and
     * search request passes it along.
     */
    private int mType;
    /**
     * Source of the recommended list. initialize creates it, and load-more uses it until the first
     * search runs.
     */
    private HuDongStautsListBiz mStatusListBiz;
    /**
     * Search source, created lazily by the first search that passes the keyword check. Once it
     * exists, load-more always goes through it.
     */
    private HuDongStautsSearchListBiz mStatusBiz;
    /*******************顶部横向列表*******************/
    private RecyclerView mHRecyclerView;
    private HCanDelAdapter mHCanDelAdapter;
    /**
     * Starts as an empty list, so opening the picker before the city request returns shows no
     * choices instead of failing.
     */
    private List<HRJobCityBean> mCityListbean = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_back:
                finish();
                break;
            case R.id.mClearTv:
                // Clearing the text also fires onTextChanged, which empties keyword and turns
                // pull-to-refresh off again.
                searchContentEt.setText("");
                break;
            case R.id.selectAddressTv:
                AppUtil.hideSoftInput(this);
                // Hides the keyboard first so it does not cover the picker. The picker reads
                // whatever city list has arrived by now.
                showCitychoice((ArrayList<HRJobCityBean>) mCityListbean);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_company_index_search);
    }

    @Override
    protected void findView() {
        findViewById(R.id.sureTv).setVisibility(View.GONE);
        searchContentEt = (EditText) findViewById(R.id.mInputET);
        searchContentEt.setHint("请输入关键字搜索...");
        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's send action or a hardware Enter key. The event can be
                // null for editor actions, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    getRefreshStatusRequest();
                    return true;
                }
                return false;
            }
        });
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh starts disabled because an empty box would only trigger the "enter a
        // keyword" toast.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefreshStatusRequest();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLoadMoreStatusRequest();
            }
        });
        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword follows every edit, not only submitted ones. A city pick can
                // therefore search for text that was typed but never sent.
                // Pull-to-refresh is enabled only while the box has text.
                keyword = s.toString();
                if (s.length() > 0) {
                    smartRefreshLayout.setEnableRefresh(true);
                } else {
                    smartRefreshLayout.setEnableRefresh(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        titleTv = (TextView) findViewById(R.id.mTitleTv);
        selectAddressTv = (TextView) findViewById(R.id.selectAddressTv);

        mHCanDelAdapter = new HCanDelAdapter(this);
        mHCanDelAdapter.setOnDelClickListener(mOnDelClick);
        emptyView = findViewById(R.id.emptyLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Two columns. The decoration is given the same column count and 5dp of spacing converted
        // to pixels.
        GridLayoutManager gridManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(this, 5), 2));
        if (knowMainAdapter == null) {
            knowMainAdapter = new KnowMainAdapter(this);
            knowMainAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<KnowHotBoWenBean>() {
                @Override
                public void onItemClick(View v, int pos, KnowHotBoWenBean data) {
                    Intent intent = new Intent(CompanyIndexSearch1Activity.this, KnowDetailActivity.class);
                    intent.putExtra(IntentConfig.MEMBER_ID, data.memberId);
                    intent.putExtra(IntentConfig.ID, data.mid);
                    startActivity(intent);
                }
            });
        }
        mRecyclerView.setAdapter(knowMainAdapter);
        // Deleting an item from the grid re-runs the search from page 0. If the box is empty, this
        // only shows the keyword toast.
        knowMainAdapter.setOnDelClick(mainDelCallBack);

        mHRecyclerView = (RecyclerView) findViewById(R.id.mHRecyclerView);
        LinearLayoutManager hLayoutManager = new LinearLayoutManager(this);
        hLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHRecyclerView.setLayoutManager(hLayoutManager);
        mHRecyclerView.setAdapter(mHCanDelAdapter);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        popRecyclerView = (RecyclerView) findViewById(R.id.rv_pop);
        popRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPopSelectAdapter = new PopSelectAdapter(this);
        mPopSelectAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HRRecruitmentTypeBean>() {
            @Override
            public void onItemClick(View v, int pos, HRRecruitmentTypeBean data) {
                // Toggles the row's selection in place and redraws only that row, so the state
                // lives on the bean itself.
                data.isSelect = !data.isSelect;
                mPopSelectAdapter.notifyItemChanged(pos);

            }
        });
        popRecyclerView.setAdapter(mPopSelectAdapter);
        submitTv = (TextView) findViewById(R.id.submitTv);
        popLayout = (LinearLayout) findViewById(R.id.popLayout);

        selectAddressTv.setVisibility(View.VISIBLE);
        findViewById(R.id.seqLayout).setVisibility(View.GONE);

        // Registers one shared click handler. Only the back, clear and city views have a case in
        // onClick.
        setViewsOnClick(this, findViewById(R.id.tv_titlebar_back),
                findViewById(R.id.mClearTv),
                findViewById(R.id.selectAddressTv),
                popLayout,
                submitTv);

    }

    private void getRefreshStatusRequest() {
        // A pull-to-refresh can call this, so a rejected keyword must stop the spinner, which
        // isNotEmptyValue does.
        AppUtil.hideSoftInput(this);
        if (isNotEmptyValue()) {
            // Resetting to page 0 makes the callback clear the grid. Turning no-more-data back off
            // lets load-more work again after an earlier search reached its end.
            mPage = 0;
            smartRefreshLayout.setNoMoreData(false);
            if (mStatusBiz == null) {
                mStatusBiz = new HuDongStautsSearchListBiz(mStasusListCallBack);
            }
            // Stores the keyword actually sent. Later pages reuse it even if the box has been
            // edited since.
            searchKeyword = keyword;
            // Argument order here is type, page, page size 10, city, keyword. The recommended
            // request instead takes type, size, then page.
            mStatusBiz.request(mType, mPage, 10, cityId, keyword);
        }
    }

    private void getLoadMoreStatusRequest() {
        // The page number goes up before the request. Until a search has run, more pages come from
        // the recommended list. After that, mStatusBiz is never cleared, so every later page comes
        // from the search and uses the current cityId and the last searched keyword.
        mPage++;
        if (mStatusBiz == null) {
            mStatusListBiz.request(mType, 10, mPage);
        } else {
            mStatusBiz.request(mType, mPage, 10, cityId, searchKeyword);
        }
    }

    private boolean isNotEmptyValue() {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, "请输入关键字进行搜索!");
            // Ends both refresh and load-more states, whichever one led here, so no spinner is
            // left running after the toast.
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            return false;
        }
        AppUtil.hideSoftInput(this);
        return true;
    }

    private void showCitychoice(final ArrayList<HRJobCityBean> list) {
        // Builds the second picker column parallel to the first. Index i holds the cities of list
        // entry i, which lets the selection handler index options2Items by the two picked
        // positions.
        final ArrayList<ArrayList<HRJobCityBean.CityBean>> options2Items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ArrayList<HRJobCityBean.CityBean> items = list.get(i).getCity();
            options2Items.add(items);
        }
        final OptionsPickerView mOptionsPickerView = new OptionsPickerView(this);
        mOptionsPickerView.setTitle("请选择");
        mOptionsPickerView.setPicker(list, options2Items, true);
        mOptionsPickerView.setCyclic(false);
        mOptionsPickerView.setCancelable(true);
        mOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Shows the chosen city's name and stores its id. Example: picking entry 1, city 3
                // reads options2Items.get(1).get(3). The search that follows still needs a
                // non-empty keyword, or the pick changes only the filter.
                selectAddressTv.setText(options2Items.get(options1).get(option2).getName());
                // cityId starts as the empty string until the first pick and is never reset. Every
                // later search and search page carries it.
                cityId = options2Items.get(options1).get(option2).getId();
                getRefreshStatusRequest();
            }
        });
        mOptionsPickerView.setTextSize(20);
        mOptionsPickerView.show();
    }

    /**
     * 热门文章集合请求
     */
    private void getFirstRMList() {
        if (mStatusListBiz == null) {
            // Created once and kept, because load-more reuses this same object before any search.
            mStatusListBiz = new HuDongStautsListBiz(firstHuDongStautsCallBack);
        }
        // mPage is still 0 here, so the callback treats this as a first page and clears the grid.
        mStatusListBiz.request(mType, 10, mPage);
    }

    //获取城市信息
    private void getCityInfo() {
        if (mGetJobCityBiz == null) {
            mGetJobCityBiz = new GetJobCityBiz(mGetJobCityCallBack);
        }
        mGetJobCityBiz.request();
    }

    @Override
    protected void initialize() {
        // titleTv must already be assigned by findView, or the next line would throw.
        mType = getIntent().getIntExtra(IntentConfig.TYPE, 0);
        titleTv.setText("猜你喜欢");
        // City loading and the first recommended page run independently, and neither waits for the
        // other.
        getCityInfo();
        getFirstRMList();
    }

    /*******
     * Call back*****************************/
    /**
     * 知识列表Adapter 删除的回调
     */
    KnowMainAdapter.OnDelClickListener mainDelCallBack = new KnowMainAdapter.OnDelClickListener() {
        @Override
        public void setOnDelClick(int pos) {
            getRefreshStatusRequest();
        }
    };


    /**
     * 顶部横向列表的删除回调
     */
    HCanDelAdapter.OnDelClickListener mOnDelClick = new HCanDelAdapter.OnDelClickListener() {
        @Override
        public void setOnDellClick(int pos) {
            // Removes only the tapped chip from the horizontal adapter. The main list is not
            // touched.
            mHCanDelAdapter.remove(pos);
        }
    };

    /**
     * 获取知识集合
     */
    HuDongStautsListBiz.OnCallBackListener firstHuDongStautsCallBack = new HuDongStautsListBiz.OnCallBackListener() {

        @Override
        public void onSuccess(int count, KnowHotBoWenControlBean bean) {
            knowMainAdapter.setIsDelPower(0);
            // Page 0 replaces the grid and shows the empty view when nothing came back. Later
            // pages are appended.
            if (mPage == 0) {
                knowMainAdapter.clear();
                smartRefreshLayout.finishRefresh();
                emptyView.setVisibility(bean.data.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                smartRefreshLayout.finishLoadMore();
                // The end is detected only by an empty page. A short page, for example 4 of 10,
                // still allows one more load, which then returns nothing and sets no-more-data.
                smartRefreshLayout.setNoMoreData(bean.data.size() > 0 ? false : true);
            }
            knowMainAdapter.addAll(bean.data);
        }

        @Override
        public void onFail(String error, int errorCode) {
            ToastUtil.show(CompanyIndexSearch1Activity.this, error);
            if (mPage > 0) {
                // Undoes the increment from load-more so the next attempt asks for the same page.
                // Example: loading page 3 fails, mPage goes back to 2, and the next load-more
                // requests 3 again. Page 0 is never taken below zero.
                mPage--;
            }
            // Both finish calls run because either a refresh or a load-more may be active. Passing
            // false marks the attempt as failed.
            smartRefreshLayout.finishRefresh(false);
            smartRefreshLayout.finishLoadMore(false);
        }
    };

    /**
     * 知识搜索列表回调
     */
    HuDongStautsSearchListBiz.OnCallBackListener mStasusListCallBack = new HuDongStautsSearchListBiz.
            OnCallBackListener() {

        @Override
        public void onSuccess(int count, List<KnowHotBoWenBean> list) {
            knowMainAdapter.setIsDelPower(0);
            // Same replace-or-append rule as the recommended callback. Here the data arrives as a
            // plain list, not wrapped in a bean.
            if (mPage == 0) {
                smartRefreshLayout.finishRefresh();
                knowMainAdapter.clear();
                emptyView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                smartRefreshLayout.setNoMoreData(list.size() > 0 ? false : true);
                smartRefreshLayout.finishLoadMore();
            }
            knowMainAdapter.addAll(list);
        }

        @Override
        public void onFail(String error, int errorCode) {
            ToastUtil.show(CompanyIndexSearch1Activity.this, error);
            // Steps back a failed search page so a retry uses the same number together with the
            // stored keyword and current city.
            if (mPage > 0) {
                mPage--;
            }
            smartRefreshLayout.finishRefresh(false);
            smartRefreshLayout.finishLoadMore(false);
        }
    };

    /************
     * *************BIZ*****************/

    /***************************************
     * 筛选需要的BIZ和赋值*****************************/
    private GetJobCityBiz mGetJobCityBiz;
    private String cityId = "";  //城市ID
    private String keyword = ""; //关键字
    /**
     * Keyword of the last search that passed the check. Unlike keyword, it changes only when a
     * search is sent, so load-more pages stay consistent with what the grid shows.
     */
    private String searchKeyword = "";


    /**
     * 获取城市信息回调
     */
    GetJobCityBiz.OnListener mGetJobCityCallBack = new GetJobCityBiz.OnListener() {

        @Override
        public void onSuccess(List<HRJobCityBean> list) {
            // Replaces the city list the picker will read next time. On failure the previous list,
            // empty at first, stays in place.
            mCityListbean = list;
        }

        @Override
        public void onFail(String error, int errorCode) {
            ToastUtil.show(CompanyIndexSearch1Activity.this, error);
        }
    };
}
