/*
 * Drives a job-seeker search screen: a keyword box, a city picker and two pop-up option lists
 * (industry and salary) feed one paged request, and its results fill a pull-to-refresh list.
 * Initialization loads the three option lists and fires a first, unfiltered search. Picks made in
 * a pop-up are flagged on the shared option beans through isSelect, tagged with beanType and
 * staged in unSureList. The submit button turns them into removable chips; tapping the pop-up
 * background rolls them back. Every search rebuilds comma-joined id strings from the isSelect
 * flags, so the flags, not the chips, decide what is sent.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.HCanDelAdapter;
import com.belvirix.zzsh.adapter.PopSelectAdapter;
import com.belvirix.zzsh.adapter.ResumeAdapter;
import com.belvirix.zzsh.bean.HotJobSeekerBean;
import com.belvirix.zzsh.biz.GetJobTypeNewBiz;
import com.belvirix.zzsh.biz.HotJobSeekerBiz;
import com.belvirix.zzsh.oa.hr.activity.MineResumeDetailActivity;
import com.belvirix.zzsh.oa.hr.bean.HRJobCityBean;
import com.belvirix.zzsh.oa.hr.bean.HRRecruitmentTypeBean;
import com.belvirix.zzsh.oa.hr.biz.GetJobCityBiz;
import com.belvirix.zzsh.oa.hr.biz.GetRecruitmentTypeBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.KeyboardUtil;
import com.lvfq.pickerview.OptionsPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能:搜索热门人才
 */
public class CompanyIndexSearch4Activity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Zero-based page index shared by refresh and load-more; refresh resets it to 0, and the
     * response callback reads it to choose between replacing and appending rows.
     */
    private int mPage;
    private HotJobSeekerBiz mFindWorkPersonBiz;
    private ResumeAdapter mResumeAdapter;
    private TextView titleTv, selectAddressTv, upTimeTv, createTimeTv, submitTv;
    private View emptyView;
    /**
     * Lets the first search, fired from initialize, skip the rule that demands a keyword or
     * filter; the first check clears it.
     */
    private boolean isFirst = true;
    private EditText searchContentEt;

    private HCanDelAdapter mHCanDelAdapter;
    private RecyclerView mHRecyclerView;
    private LinearLayout popLayout;
    private RecyclerView popRecyclerView;
    /**
     * Category stamped on beans picked in the pop-up: 1 for industry, 2 for salary, 0 before
     * either pop-up has been opened. setNotSelect and the chip delete listener branch on it.
     */
    private int beanType = 0;
    private PopSelectAdapter mPopSelectAdapter;
    /**
     * Staged picks from an open pop-up, kept so they can be undone. getAllSelect also refills it
     * and returns it, so its contents are replaced whenever the ids are rebuilt.
     */
    private List<HRRecruitmentTypeBean> unSureList = new ArrayList<>();//选中的item集合
    private List<HRJobCityBean> mCityListbean = new ArrayList<>();//城市集合
    private List<HRRecruitmentTypeBean> mjobtypelist = new ArrayList<>();//期望行业集合
    private List<HRRecruitmentTypeBean> salaryTypeList = new ArrayList<>();//薪资集合
    /**
     * Citycode from the picker. It is sent with each request, but isNotEmptyValue does not count
     * it, so after the first search a city alone cannot start one.
     */
    private String cityId;
    /**
     * Comma-joined ids rebuilt by getAllSelect before each search; they are empty strings when
     * nothing is flagged.
     */
    private String salaryIds, jobIds;
    private String keyword;

    @Override
    protected void onCreate(Bundle bundle, String tag) {
        setContentView(R.layout.activity_company_index_search4);
    }

    @Override
    protected void findView() {
        findViewById(R.id.sureTv).setVisibility(View.GONE);
        searchContentEt = (EditText) findViewById(R.id.inputContentEt);
        searchContentEt.setHint("请输入关键字搜索...");
        searchContentEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key down starts a search. Returning false leaves the event unconsumed,
                // so the EditText still gets it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    AppUtil.hideSoftInput(CompanyIndexSearch4Activity.this);
                    getRefreshListRequest();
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
                // Keeps keyword in step with the box on every edit, trimmed, so requests never
                // read the EditText. The clear button's setText("") also passes through here.
                keyword = s.toString().trim();//搜索内容
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        titleTv = (TextView) findViewById(R.id.mTitleTv);
        selectAddressTv = (TextView) findViewById(R.id.selectAddressTv);
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);
        emptyView = findViewById(R.id.emptyView);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getLoadMoreListRequest();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getRefreshListRequest();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mResumeAdapter = new ResumeAdapter(this);
        mResumeAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotJobSeekerBean>() {
            @Override
            public void onItemClick(View view, int position, HotJobSeekerBean bean) {
                Intent intent = new Intent(CompanyIndexSearch4Activity.this, MineResumeDetailActivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, bean.memberId);
                intent.putExtra("is_add_pass", true);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mResumeAdapter);

        mHRecyclerView = (RecyclerView) findViewById(R.id.mHRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHRecyclerView.setLayoutManager(layoutManager);
        mHCanDelAdapter = new HCanDelAdapter(this);
        // Chip deletions go to mOnDelClick, which unflags the matching option and searches again.
        mHCanDelAdapter.setOnDelClickListener(mOnDelClick);
        mHRecyclerView.setAdapter(mHCanDelAdapter);

        popRecyclerView = (RecyclerView) findViewById(R.id.rv_pop);
        popRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPopSelectAdapter = new PopSelectAdapter(this);
        mPopSelectAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HRRecruitmentTypeBean>() {
            @Override
            public void onItemClick(View view, int position, HRRecruitmentTypeBean bean) {
                if (bean.isSelect) {//选中需要移除
                    // A bean selected in this session is dropped from unSureList directly. Removal
                    // also matches by id against the beans in mHCanDelAdapter.
                    unSureList.remove(bean);
                    for (HRRecruitmentTypeBean bean1 : mHCanDelAdapter.getList()) {
                        if (bean.getId().equals(bean1.getId())) {
                            unSureList.remove(bean1);//从未确定列表中移除
                            break;
                        }
                    }
                } else {
                    // Tags the bean so setNotSelect and chip deletion know which source list it
                    // belongs to.
                    bean.type = beanType;//设置类型
                    unSureList.add(bean);
                }
                // The toggle comes after the bookkeeping above, which branches on the old state.
                // Notifying only this row redraws just that item.
                bean.isSelect = !bean.isSelect;//反选
                mPopSelectAdapter.notifyItemChanged(position);
            }
        });
        popRecyclerView.setAdapter(mPopSelectAdapter);
        submitTv = (TextView) findViewById(R.id.submitTv);
        popLayout = (LinearLayout) findViewById(R.id.popLayout);

        selectAddressTv.setVisibility(View.VISIBLE);
        findViewById(R.id.seqLayout).setVisibility(View.VISIBLE);
        setViewsOnClick(this, findViewById(R.id.backTv), findViewById(R.id.searchTv), selectAddressTv,
                createTimeTv, upTimeTv, popLayout, submitTv);
    }

    @Override
    protected void initialize() {
        titleTv.setText("热门人才招聘");
        createTimeTv.setText("期望行业");
        upTimeTv.setText("薪资范围");
        getCityInfo();
        getJobType();
        getSalaryType();
        getRefreshListRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.selectAddressTv:
                AppUtil.hideSoftInput(CompanyIndexSearch4Activity.this);
                // The cast needs the field to hold an ArrayList at run time. Until the city
                // request returns, the picker gets the initial empty list.
                showCitychoice((ArrayList<HRJobCityBean>) mCityListbean);
                break;
            case R.id.createTimeTv:
                setSelectTv(createTimeTv);
                // Switching pop-ups keeps pending picks in unSureList. The adapter is refilled
                // with the same bean objects, so their isSelect flags carry over.
                beanType = 1;
                popLayout.setVisibility(View.VISIBLE);
                mPopSelectAdapter.clear();
                mPopSelectAdapter.addAll(mjobtypelist);
                break;
            case R.id.upTimeTv:
                setSelectTv(upTimeTv);
                beanType = 2;
                popLayout.setVisibility(View.VISIBLE);
                mPopSelectAdapter.clear();
                mPopSelectAdapter.addAll(salaryTypeList);
                break;
            case R.id.popLayout://关闭pop
                // Tapping the background cancels: staged picks are toggled back, then the staging
                // list is emptied so they cannot be undone a second time.
                setNotSelect();
                unSureList.clear();
                break;
            case R.id.searchTv://清空
                // Clears keyword directly as well as through the text watcher. If no filter is
                // flagged, isNotEmptyValue then refuses the search with a toast.
                keyword = "";
                searchContentEt.setText("");
                getRefreshListRequest();
                break;
            case R.id.submitTv:
                // Chips are rebuilt from every flagged bean, not only this session's picks.
                // setUnSelectTv must hide the pop-up before the refresh. Otherwise
                // getRefreshListRequest would run setNotSelect over the list getAllSelect just
                // filled and unflag every confirmed pick.
                mHCanDelAdapter.clear();
                mHCanDelAdapter.addAll(getAllSelect());
                setUnSelectTv();
                getRefreshListRequest();
                unSureList.clear();
                break;
        }
    }

    /**
     * 设置选中label
     */
    private void setSelectTv(TextView selectTv) {
        // Clears both labels and hides the pop-up first, so only the tapped label ends up
        // selected.
        setUnSelectTv();
        selectTv.setSelected(true);
    }

    //取消选中,并清空未确定集合
    private void setNotSelect() {
        // Undoes staged picks by toggling each one back. A bean is touched only when it sits in
        // the list that its type tag names.
        for (HRRecruitmentTypeBean bean : unSureList) {
            if (mjobtypelist.contains(bean) && bean.type == 1) {
                bean.isSelect = !bean.isSelect;//反选
            } else if (salaryTypeList.contains(bean) && bean.type == 2) {
                bean.isSelect = !bean.isSelect;//反选
            }
        }
        setUnSelectTv();
    }

    /**
     * 设置不选中
     */
    private void setUnSelectTv() {
        popLayout.setVisibility(View.GONE);
        createTimeTv.setSelected(false);
        upTimeTv.setSelected(false);
    }

    private void getRefreshListRequest() {
        // Rebuilds jobIds and salaryIds from the isSelect flags before sending. An open pop is
        // closed first and its pending picks undone, and unSureList is left empty afterwards.
        if (popLayout.getVisibility() == View.VISIBLE) {
            setNotSelect();
        }
        getAllSelect();
        unSureList.clear();
        // When the search is refused, nothing is sent, and mPage, the no-more-data state and the
        // shown rows stay as they were.
        if (isNotEmptyValue()) {
            mPage = 0;
            smartRefreshLayout.setNoMoreData(false);//恢复非全部加载完成的状态
            if (mFindWorkPersonBiz == null) {
                mFindWorkPersonBiz = new HotJobSeekerBiz(mJobSeekListCallBack);
            }
            // Page size is fixed at 10, and empty id strings are passed when no filter is flagged.
            mFindWorkPersonBiz.request(mPage, 10, cityId, salaryIds, jobIds, keyword);
        }
    }

    /**
     * Only called after a refresh, and the first refresh always passes isNotEmptyValue, so
     * mFindWorkPersonBiz already exists. The page is advanced before any response, and is rolled
     * back if the request fails.
     */
    private void getLoadMoreListRequest() {
        mPage++;
        mFindWorkPersonBiz.request(mPage, 10, cityId, salaryIds, jobIds, keyword);
    }

    /**
     * Always hides the soft keyboard, as well as validating. The first call passes
     * unconditionally. Later calls need a keyword, a salary id or an industry id; a city alone
     * does not count.
     */
    private boolean isNotEmptyValue() {
        AppUtil.hideSoftInput(this);
        if (isFirst) {
            isFirst = false;
            return true;
        }
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(salaryIds) && TextUtils.isEmpty(jobIds)) {
            ToastUtil.show(this, "请输入关键字搜索或选择筛选条件!");
            // A refused search may come from a pull gesture, so both indicators are stopped to
            // keep the spinner from running on.
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            return false;
        }
        return true;
    }

    //获取所有选中的list
    private List<HRRecruitmentTypeBean> getAllSelect() {
        // Empties unSureList, then refills it with every flagged bean, industry before salary,
        // each in list order. Flagged industry ids 3 and 7 with salary id 2 give jobIds "3,7" and
        // salaryIds "2". The returned list is the unSureList field itself.
        unSureList.clear();
        jobIds = "";//期望行业ids
        salaryIds = "";//期望薪资ids
        for (HRRecruitmentTypeBean bean : mjobtypelist) {
            if (bean.isSelect) {
                jobIds = setBeanIds(jobIds, bean.getId());
                unSureList.add(bean);
            }
        }
        for (HRRecruitmentTypeBean bean : salaryTypeList) {
            if (bean.isSelect) {
                salaryIds = setBeanIds(salaryIds, bean.getId());
                unSureList.add(bean);
            }
        }
        return unSureList;
    }

    private String setBeanIds(String existedIds, String beanId) {
        // Adds a comma only after the first id: "" and "5" give "5", then "5" and "9" give "5,9".
        return existedIds.length() == 0 ? beanId : existedIds + "," + beanId;
    }

    /**
     * Removes a chip. It clears isSelect on every bean with the same id in the list its type
     * names, drops the chip, and searches again so the rebuilt ids leave it out. A tag other than
     * 1 or 2 drops only the chip. If this was the last filter and there is no keyword, the search
     * is refused and the old rows stay.
     */
    HCanDelAdapter.OnDelClickListener mOnDelClick = new HCanDelAdapter.OnDelClickListener() {
        @Override
        public void setOnDellClick(int position) {
            HRRecruitmentTypeBean bean = mHCanDelAdapter.getData(position);
            if (bean.type == 1) {
                for (HRRecruitmentTypeBean bean1 : mjobtypelist) {
                    if (bean1.getId().equals(bean.getId())) {
                        bean1.isSelect = false;
                    }
                }
            } else if (bean.type == 2) {
                for (HRRecruitmentTypeBean bean1 : salaryTypeList) {
                    if (bean1.getId().equals(bean.getId())) {
                        bean1.isSelect = false;
                    }
                }
            }
            mHCanDelAdapter.remove(position);
            getRefreshListRequest();
        }
    };

    //热门人才数据请求
    HotJobSeekerBiz.OnCallBackListener mJobSeekListCallBack = new HotJobSeekerBiz.OnCallBackListener() {
        @Override
        public void onSuccess(List<HotJobSeekerBean> list) {
            // Only non-null beans whose isShowHome is 1 are shown.
            List<HotJobSeekerBean> shownBeans = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                HotJobSeekerBean bean = list.get(i);
                if (null != bean && 1 == bean.isShowHome) {
                    shownBeans.add(bean);
                }
            }
            // Page 0 means a refresh: the old rows are dropped, and the empty view follows the
            // filtered count, so it appears when every returned row is filtered out.
            if (mPage == 0) {
                smartRefreshLayout.finishRefresh();
                mResumeAdapter.clear();
                emptyView.setVisibility(shownBeans.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                // The end test uses the raw list size, so a later page whose rows are all filtered
                // out still allows more loading; only an empty response ends it.
                boolean isEnd = list.size() <= 0;
                smartRefreshLayout.setNoMoreData(isEnd);
                smartRefreshLayout.finishLoadMore();
            }
            mResumeAdapter.addAll(shownBeans);
        }

        @Override
        public void onFail(String message, int code) {
            // A failed refresh keeps the old rows on screen.
            if (mPage == 0) {
                smartRefreshLayout.finishRefresh();
            } else {
                mPage--;
                smartRefreshLayout.finishLoadMore();
            }
            ToastUtil.show(CompanyIndexSearch4Activity.this, message);
        }
    };

    /**
     * 城市地域选择器
     */
    private void showCitychoice(ArrayList<HRJobCityBean> options1Items) {
        // The second-level options are each city bean's getCity() result. The selection listener
        // casts the chosen entry to an ArrayList of CityBean, so getCity() must return one.
        final ArrayList options2Items = new ArrayList();
        for (int i = 0; i < options1Items.size(); i++) {
            options2Items.add(options1Items.get(i).getCity());
        }

        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("请选择");
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 picks the outer bean and option2 the city inside it; options3 is not
                // used.
                HRJobCityBean.CityBean cityBean = (HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2);
                selectAddressTv.setText(cityBean.getName());
                cityId = cityBean.getCitycode();
                // Only a non-empty keyword triggers a search here. Otherwise the keyboard opens on
                // the search box instead, even when filters are flagged.
                if (TextUtils.isEmpty(keyword)) {
                    KeyboardUtil.openKeybord(searchContentEt, CompanyIndexSearch4Activity.this);
                } else {
                    getRefreshListRequest();
                }
            }
        });
        pvOptions.setTextSize(20);
        pvOptions.show();
    }

    //获取城市信息
    private void getCityInfo() {
        // Created once and reused; its callback stores the result for the city picker.
        if (mGetJobCityBiz == null) {
            mGetJobCityBiz = new GetJobCityBiz(mGetJobCityCallBack);
        }
        mGetJobCityBiz.request();
    }

    private GetJobCityBiz mGetJobCityBiz;
    GetJobCityBiz.OnListener mGetJobCityCallBack = new GetJobCityBiz.OnListener() {
        @Override
        public void onSuccess(List<HRJobCityBean> cityBeanList) {
            // Replaces the field rather than filling it; the picker reads the field each time it
            // opens.
            mCityListbean = cityBeanList;
        }

        @Override
        public void onFail(String message, int code) {
            ToastUtil.show(CompanyIndexSearch4Activity.this, message);
        }
    };

    //期望行业
    private void getJobType() {
        if (mGetJobTypeBiz == null) {
            mGetJobTypeBiz = new GetJobTypeNewBiz(getJobTypeCallBack);
        }
        mGetJobTypeBiz.request();
    }

    private GetJobTypeNewBiz mGetJobTypeBiz;
    GetJobTypeNewBiz.OnListener getJobTypeCallBack = new GetJobTypeNewBiz.OnListener() {
        @Override
        public void onSuccess(List<HRRecruitmentTypeBean> list) {
            // The isSelect flags live on these bean objects, so getAllSelect and the industry
            // pop-up read whichever list this field holds when they run.
            mjobtypelist = list;
        }

        @Override
        public void onFail(String message, int code) {
            ToastUtil.show(CompanyIndexSearch4Activity.this, message);
        }
    };

    //薪资类型
    private void getSalaryType() {
        if (mGetSalaryTypeBiz == null) {
            mGetSalaryTypeBiz = new GetRecruitmentTypeBiz(getRecruitmentTypCallBack);
        }
        // Requests with argument 1; the success callback ignores the type it gets back.
        mGetSalaryTypeBiz.request(1);
    }

    private GetRecruitmentTypeBiz mGetSalaryTypeBiz;
    GetRecruitmentTypeBiz.OnListener getRecruitmentTypCallBack = new GetRecruitmentTypeBiz.OnListener() {
        @Override
        public void onSuccess(int type, List<HRRecruitmentTypeBean> list) {
            // Both the salary pop-up and getAllSelect read this field, so the new list takes
            // effect the next time the pop-up opens.
            salaryTypeList = list;
        }

        @Override
        public void onFail(String message, int code) {
            ToastUtil.show(CompanyIndexSearch4Activity.this, message);
        }
    };
}
