/*
 * Search screen for posts. With no keyword and no city chosen, it pages through a default
 * recommended list. Otherwise it pages through search results filtered by the typed keyword and
 * the picked city. Typing Enter, tapping a history or hot label, choosing a city, pull-to-refresh
 * and item deletion all lead into refreshData, which resets the shared page counter and picks the
 * list. Load-more advances that counter, and the matching callback replaces the list on page 0 and
 * appends to it on later pages. History labels, hot labels and the city list are requested on
 * start through request objects that are created lazily and whose callbacks fill the views.
 */
package com.belvirix.zzsh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.DialogUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.KnowMainAdapter;
import com.belvirix.zzsh.bean.KnowHotBoWenBean;
import com.belvirix.zzsh.bean.KnowHotBoWenControlBean;
import com.belvirix.zzsh.bean.SearchKeywordBean;
import com.belvirix.zzsh.biz.HistorySearchDeleteKeyWordBiz;
import com.belvirix.zzsh.biz.HistorySearchKeyWordBiz;
import com.belvirix.zzsh.biz.HotSearchKeyWordBiz;
import com.belvirix.zzsh.biz.HuDongStautsListBiz;
import com.belvirix.zzsh.biz.HuDongStautsSearchListBiz;
import com.belvirix.zzsh.oa.hr.bean.HRJobCityBean;
import com.belvirix.zzsh.oa.hr.biz.GetJobCityBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.KeyboardUtil;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.SpaceItemDecoration;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.utils.labellistview.IOnItemClickListener;
import com.belvirix.zzsh.utils.labellistview.LabelListView;
import com.belvirix.zzsh.widget.TextWaterFallFlowView;
import com.lvfq.pickerview.OptionsPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:   KnowSearchActivity
 * Description:搜索
 */

public class KnowSearchActivity extends BaseActivity implements View.OnClickListener {
    private TextView selectAddressTv;
    private TextView delTv;
    private LinearLayout hotLayout, historyLayout, searchSonLayout;
    private EditText searchContentEt;
    private NestedScrollView mNestedScrollView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mGuessRecyclerView, mKeywrdRecyclerView;
    private KnowMainAdapter guessYourLikeAdapter, mKeyowordAdapter;
    private LabelListView mHotLabel, mHistoryLable;
    private TextView deleteHistoryTv, refeshHotTv;
    /**
     * Content type sent with every list request; set from the launching intent in initialize, and
     * 1 when the extra is absent.
     */
    private int searchType = 1;
    private HuDongStautsSearchListBiz mSearchKeywordBiz;
    private HuDongStautsListBiz mStatusListBiz;
    private HistorySearchKeyWordBiz mHistorySearchBiz;
    private HistorySearchDeleteKeyWordBiz mHistorySearchDeleteBiz;
    private HotSearchKeyWordBiz hotSearchKeyWordBiz;
    private GetJobCityBiz mGetJobCityBiz;
    /**
     * Starts empty so the city picker can open before the city request returns; the request's
     * success callback replaces it as a whole.
     */
    private List<HRJobCityBean> mCityListbean = new ArrayList<>();
    /**
     * keyword mirrors the trimmed edit text or the tapped label, and cityId is set only by the
     * picker. When both are empty, refreshData and loadMoreData use the recommended list instead
     * of the search.
     */
    private String keyword, cityId;
    /**
     * hotSearchPage only grows, by one for each tap on the hot-refresh control. mPage is shared by
     * both result lists and is 0 for a fresh load, so the callbacks read it to decide between
     * replacing and appending.
     */
    private int hotSearchPage = 0, mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_know_search);
    }

    @Override
    protected void findView() {
        findViewById(R.id.seqLayout).setVisibility(View.GONE);
        findViewById(R.id.sureTv).setVisibility(View.GONE);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.mNestedScrollView);
        searchSonLayout = (LinearLayout) findViewById(R.id.searchSonLayout);
        historyLayout = (LinearLayout) findViewById(R.id.historyLayout);
        hotLayout = (LinearLayout) findViewById(R.id.hotLayout);
        selectAddressTv = (TextView) findViewById(R.id.selectAddressTv);
        selectAddressTv.setVisibility(View.VISIBLE);
        delTv = (TextView) findViewById(R.id.delTv);
        searchContentEt = (EditText) findViewById(R.id.searchContentEt);
        searchContentEt.setHint("请输入关键字进行搜索...");
        // Enter searches only on ACTION_DOWN, so one key press does not search twice on down and
        // up. Returning false lets the edit text still handle the key normally.
        searchContentEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    AppUtil.hideSoftInput(KnowSearchActivity.this);
                    refreshData();
                }
                return false;
            }
        });
        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps keyword in step with every edit, trimmed, so a cleared box or one holding
                // only spaces makes keyword empty and sends refreshData back to the recommended
                // list.
                keyword = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        deleteHistoryTv = (TextView) findViewById(R.id.deleteHistoryTv);
        refeshHotTv = (TextView) findViewById(R.id.refeshHotTv);
        mHistoryLable = (LabelListView) findViewById(R.id.mHistoryLabel);
        mHistoryLable.setSize(14);
        mHistoryLable.setStrokeRadius(3);
        // Tapping a history label fills the box and searches; setText also fires the TextWatcher,
        // which stores the trimmed form in keyword.
        mHistoryLable.setOnClickListener(new IOnItemClickListener() {
            @Override
            public void onClick(String message, int order) {
                keyword = message;
                searchContentEt.setText(keyword);
                refreshData();
            }
        });
        mHotLabel = (LabelListView) findViewById(R.id.mHotLabel);
        mHotLabel.setSize(14);
        mHotLabel.setStrokeRadius(3);
        // Hot labels behave exactly like history labels: fill the box, then search.
        mHotLabel.setOnClickListener(new IOnItemClickListener() {
            @Override
            public void onClick(String message, int order) {
                keyword = message;
                searchContentEt.setText(keyword);
                refreshData();
            }
        });
        mGuessRecyclerView = (RecyclerView) findViewById(R.id.mGuessRecyclerView);
        // Uses the non-scrolling two-column grid from initManager, unlike the keyword list below,
        // whose plain GridLayoutManager scrolls.
        mGuessRecyclerView.setLayoutManager(initManager());
        mGuessRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(this, 5), 2));
        guessYourLikeAdapter = new KnowMainAdapter(this);
        // Both adapters share onDeleteCallBack and the same item-click handler, so a delete in
        // either one reloads whichever list the current keyword and city select.
        guessYourLikeAdapter.setOnDelClick(onDeleteCallBack);
        guessYourLikeAdapter.setOnItemClickListener(setOnItemClickListener());
        mGuessRecyclerView.setAdapter(guessYourLikeAdapter);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        // One refresh layout serves both lists: pull-down restarts at page 0, and load-more asks
        // for the next page of whichever list is active.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
        mKeywrdRecyclerView = (RecyclerView) findViewById(R.id.mKeywrdRecyclerView);
        mKeywrdRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mKeywrdRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(this, 5), 2));
        mKeyowordAdapter = new KnowMainAdapter(this);
        mKeyowordAdapter.setOnItemClickListener(setOnItemClickListener());
        mKeyowordAdapter.setOnDelClick(onDeleteCallBack);
        mKeywrdRecyclerView.setAdapter(mKeyowordAdapter);
        // This activity handles clicks on the back, clear-history, next-hot-page, clear-text and
        // city controls; see onClick.
        setViewsOnClick(this, findViewById(R.id.backLayout), deleteHistoryTv, refeshHotTv, delTv, selectAddressTv);
    }

    @Override
    protected void initialize() {
        // searchType must be read before refreshData, because every list request sends it.
        searchType = getIntent().getIntExtra(IntentConfig.TYPE, 1);
        // keyword and cityId are both still empty here, so the first load is page 0 of the
        // recommended list. The other three requests run independently and fill their own views.
        refreshData();
        getHistorySearchList();
        getHotSearchList();
        getCityInfo();
    }

    /**
     * Reloads the active list from page 0 instead of removing the row locally, so the shown rows
     * come from a fresh request.
     */
    KnowMainAdapter.OnDelClickListener onDeleteCallBack = new KnowMainAdapter.OnDelClickListener() {
        @Override
        public void setOnDelClick(int position) {
            refreshData();
        }
    };

    /**
     * Handles a tap on a word in a TextWaterFallFlowView the same way as a label tap.
     */
    TextWaterFallFlowView.OnTextViewOnClickListener onTextViewOnClick = new TextWaterFallFlowView.OnTextViewOnClickListener() {
        @Override
        public void OnTextViewOnClick(View view, String text) {
            keyword = text;
            searchContentEt.setText(keyword);
            refreshData();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.deleteHistoryTv:
                // Clearing all history goes through a confirmation dialog. The labels are emptied
                // only in deleteKeyWordOnCallBack, once the request succeeds.
                DialogUtil.createDialog(this, "是否确认删除历史搜索？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAllHistorySearch();
                    }
                }).show();
                break;
            case R.id.refeshHotTv:
                // Each tap asks for the next page of hot keywords; the counter is never reset or
                // wrapped, so the page sent keeps growing.
                hotSearchPage++;
                getHotSearchList();
                break;
            case R.id.delTv:
                // Clearing the text also empties keyword through the TextWatcher and brings back
                // the suggestion panel. cityId is kept, so the next refresh still searches by
                // city.
                searchContentEt.setText("");
                mNestedScrollView.setVisibility(View.VISIBLE);
                searchSonLayout.setVisibility(View.GONE);
                break;
            case R.id.selectAddressTv:
                AppUtil.hideSoftInput(this);
                // Hides the keyboard first so it does not cover the picker. Until the city request
                // succeeds, the list passed here is empty.
                showCitychoice((ArrayList<HRJobCityBean>) mCityListbean);
                break;
            default:
                break;
        }
    }

    /**
     * 选择工作地点
     */
    private void showCitychoice(final ArrayList<HRJobCityBean> youwantModelArrayList) {
        // 选项1
        final ArrayList<HRJobCityBean> options1Items = youwantModelArrayList;
        // 选项2
        final ArrayList options2Items = new ArrayList<>();
        // The second column holds, for each outer entry, its getCity() value, which
        // onOptionsSelect reads back as a list of CityBean indexed by the second wheel.
        for (int i = 0; i < youwantModelArrayList.size(); i++) {
            options2Items.add(youwantModelArrayList.get(i).getCity());
        }
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("请选择");
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        // 监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 picks the outer entry and option2 the city within it. For example,
                // options1 = 2 and option2 = 0 read the first CityBean of the third entry, whose
                // name is shown and whose id is stored.
                selectAddressTv.setText(((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2)).getName());
                cityId = ((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2)).getId();
                // With no keyword, the keyboard opens to prompt for one instead of searching. With
                // a keyword, the search reruns, filtered by the new city.
                if (TextUtils.isEmpty(keyword)) {
                    KeyboardUtil.openKeybord(searchContentEt, KnowSearchActivity.this);
                } else {
                    refreshData();
                }
            }
        });
        pvOptions.setTextSize(20f);
        pvOptions.show();
    }

    /**
     * Two-column grid that never scrolls by itself, so its rows are laid out in full and scrolling
     * is left to the container around it.
     */
    private GridLayoutManager initManager() {
        return new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    /**
     * Shared by both adapters: opening an item passes its memberId and mid to KnowDetailActivity.
     */
    private EasyRVAdapter.OnItemClickListener setOnItemClickListener() {
        return new EasyRVAdapter.OnItemClickListener<KnowHotBoWenBean>() {
            @Override
            public void onItemClick(View view, int postion, KnowHotBoWenBean bean) {
                Intent intent = new Intent(KnowSearchActivity.this, KnowDetailActivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, bean.memberId);
                intent.putExtra(IntentConfig.ID, bean.mid);
                startActivity(intent);
            }
        };
    }

    /**
     * 获取搜索关键词历史搜索列表
     */
    private void getHistorySearchList() {
        // Each request object is built with its callback on first use and reused afterwards, so
        // repeated calls share one instance. The other getters below follow the same pattern.
        if (mHistorySearchBiz == null) {
            mHistorySearchBiz = new HistorySearchKeyWordBiz(mHistorySearchCallBack);
        }
        mHistorySearchBiz.request();
    }

    /**
     * 删除所有历史搜索
     */
    private void deleteAllHistorySearch() {
        if (mHistorySearchDeleteBiz == null) {
            mHistorySearchDeleteBiz = new HistorySearchDeleteKeyWordBiz(deleteKeyWordOnCallBack);
        }
        mHistorySearchDeleteBiz.request(1);
    }

    /**
     * 获取热搜关键词
     */
    private void getHotSearchList() {
        if (hotSearchKeyWordBiz == null) {
            hotSearchKeyWordBiz = new HotSearchKeyWordBiz(hotSearchKeyWordCallBack);
        }
        // Sends the current hotSearchPage, which is 0 on the first call from initialize.
        hotSearchKeyWordBiz.request(hotSearchPage);
    }

    /**
     * 获取可选择地区城市
     */
    private void getCityInfo() {
        if (mGetJobCityBiz == null) {
            mGetJobCityBiz = new GetJobCityBiz(mGetJobCityCallBack);
        }
        mGetJobCityBiz.request();
    }

    /**
     * 刷新列表
     */
    private void refreshData() {
        // Resets paging to the first page and turns load-more back on after an earlier empty page
        // switched it off. The callbacks then see mPage 0 and replace the list.
        mPage = 0;
        mSmartRefreshLayout.setNoMoreData(false);
        // The recommended list is used only when both keyword and cityId are empty; a city alone
        // is enough to run the search.
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(cityId)) {
            getRefreshGuessList();
        } else {
            refreshKeywordList();
        }
        AppUtil.hideSoftInput(this);
    }

    /**
     * 加载更多列表
     */
    private void loadMoreData() {
        // Advances the page before requesting it, and the callbacks' onFail steps it back. For
        // example, mPage goes from 1 to 2 and the request fails, so mPage returns to 1 and the
        // next load-more asks for 2 again.
        mPage++;
        if (TextUtils.isEmpty(keyword)&&TextUtils.isEmpty(cityId)) {
            getLoadMoreGuessList();
        } else {
            loadMoreKeywordList();
        }
    }

    /**
     * 搜索关键词列表
     */
    private void refreshKeywordList() {
        if (mSearchKeywordBiz == null) {
            mSearchKeywordBiz = new HuDongStautsSearchListBiz(mSearchKeywordBizCallBack);
        }
        // Requests pages of 10 for the current type, page, city and keyword; refresh and load-more
        // differ only in the value of mPage.
        mSearchKeywordBiz.request(searchType, mPage, 10, cityId, keyword);
    }

    /**
     * 搜索关键词列表加载更多
     */
    private void loadMoreKeywordList() {
        if (mSearchKeywordBiz == null) {
            mSearchKeywordBiz = new HuDongStautsSearchListBiz(mSearchKeywordBizCallBack);
        }
        mSearchKeywordBiz.request(searchType, mPage, 10, cityId, keyword);
    }

    /**
     * 猜你喜欢
     */
    private void getRefreshGuessList() {
        if (mStatusListBiz == null) {
            mStatusListBiz = new HuDongStautsListBiz(guessYourLikeListCallBack);
        }
        mStatusListBiz.request(searchType, 10, mPage);
    }

    /**
     * 猜你喜欢加载更多
     */
    private void getLoadMoreGuessList() {
        // Uses the mStatusListBiz that getRefreshGuessList created. The first refreshData from
        // initialize creates it, since keyword and cityId are empty at that point.
        mStatusListBiz.request(searchType, 10, mPage);
    }

    /**
     * 获取搜索关键词历史搜索的结果
     */
    HistorySearchKeyWordBiz.OnCallBackListener mHistorySearchCallBack = new HistorySearchKeyWordBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess(List<SearchKeywordBean> beans) {
            // An empty history hides its section; the labels are set either way.
            if (beans.size() == 0) {
                historyLayout.setVisibility(View.GONE);
            } else {
                historyLayout.setVisibility(View.VISIBLE);
            }
            mHistoryLable.setData(beans);
        }

        @Override
        public void onGetFail(String failMessage, int type) {
        }
    };

    /**
     * 删除筛选历史搜索回调
     */
    HistorySearchDeleteKeyWordBiz.OnCallBackListener deleteKeyWordOnCallBack = new HistorySearchDeleteKeyWordBiz.OnCallBackListener() {
        // Runs only after the server deletion succeeds: it hides the history section and clears
        // its labels.
        @Override
        public void onGetSuccess() {
            historyLayout.setVisibility(View.GONE);
            mHistoryLable.clearAll();
        }

        @Override
        public void onGetFail(String failMessage, int type) {
            ToastUtil.show(KnowSearchActivity.this, failMessage);
        }
    };

    /**
     * 获取热搜结果
     */
    HotSearchKeyWordBiz.OnCallBackListener hotSearchKeyWordCallBack = new HotSearchKeyWordBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess(List<SearchKeywordBean> beans) {
            // Same visibility rule as for history: an empty result hides the hot section.
            if (beans.size() == 0) {
                hotLayout.setVisibility(View.GONE);
            } else {
                hotLayout.setVisibility(View.VISIBLE);
            }
            mHotLabel.setData(beans);
        }

        @Override
        public void onGetFail(String failMessage, int type) {
            ToastUtil.show(KnowSearchActivity.this, failMessage);
        }
    };

    /**
     * 回调 获取工作地点选择 以及地点id 接口回调
     */
    GetJobCityBiz.OnListener mGetJobCityCallBack = new GetJobCityBiz.OnListener() {

        @Override
        public void onSuccess(List<HRJobCityBean> cityList) {
            // Replaces the list the picker reads; a picker opened before this runs shows no
            // cities.
            mCityListbean = cityList;
        }

        @Override
        public void onFail(String failMessage, int type) {
            com.app.library.utils.ToastUtil.show(KnowSearchActivity.this, failMessage);
        }
    };

    /**
     * 搜索关键词回调
     */
    HuDongStautsSearchListBiz.OnCallBackListener mSearchKeywordBizCallBack = new HuDongStautsSearchListBiz.OnCallBackListener() {
        @Override
        public void onSuccess(int status, List<KnowHotBoWenBean> bean) {
            int size = bean.size();
            // Page 0 decides which panel shows. With results, the suggestion scroll view is hidden
            // and the result list is shown. With none, the suggestions stay and a toast explains.
            if (mPage == 0) {
                if (size > 0) {
                    mNestedScrollView.setVisibility(View.GONE);
                    searchSonLayout.setVisibility(View.VISIBLE);
                } else {
                    mNestedScrollView.setVisibility(View.VISIBLE);
                    searchSonLayout.setVisibility(View.GONE);
                    ToastUtil.show(KnowSearchActivity.this, "抱歉！没有搜索到您要的内容哦！");
                }
                // Clearing before the addAll below makes page 0 replace the old results, even when
                // the new page is empty.
                mKeyowordAdapter.clear();
                mSmartRefreshLayout.finishRefresh();
            } else {
                // An empty later page marks no more data, so the footer stops loading; refreshData
                // turns it back on.
                if (size <= 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                mSmartRefreshLayout.finishLoadMore();
            }
            mKeyowordAdapter.addAll(bean);
        }

        @Override
        public void onFail(String failMessage, int type) {
            // Undoes the increment from loadMoreData so the next load-more retries this page,
            // while page 0 stays 0. Both finish calls run because this callback cannot tell
            // whether a refresh or a load-more failed.
            if (mPage > 0) {
                mPage--;
            }
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            ToastUtil.show(KnowSearchActivity.this, failMessage);
        }
    };

    /**
     * 猜你喜欢列表
     */
    HuDongStautsListBiz.OnCallBackListener guessYourLikeListCallBack = new HuDongStautsListBiz.OnCallBackListener() {
        @Override
        public void onSuccess(int status, KnowHotBoWenControlBean bean) {
            // Applies the response's delete-permission flag to the adapter on every page, before
            // the rows are added.
            guessYourLikeAdapter.setIsDelPower(bean.delContorl);
            int size = bean.data.size();
            // On page 0, old rows are cleared only when the new page has rows; an empty first page
            // keeps the previous rows and only shows a toast.
            if (mPage == 0) {
                if (size > 0) {
                    guessYourLikeAdapter.clear();
                } else {
                    ToastUtil.show(KnowSearchActivity.this, "抱歉！没有搜索到您要的内容哦!");
                }
                mSmartRefreshLayout.finishRefresh();
            } else {
                if (size <= 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                mSmartRefreshLayout.finishLoadMore();
            }
            guessYourLikeAdapter.addAll(bean.data);
        }

        @Override
        public void onFail(String failMessage, int type) {
            // Same rollback as in the search callback, so a failed load-more is retried at the
            // same page.
            if (mPage > 0) {
                mPage--;
            }
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            ToastUtil.show(KnowSearchActivity.this, failMessage);
        }
    };
}
