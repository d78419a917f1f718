/*
 * Runs a paged job search that combines a typed keyword, a picked city and four multi-select
 * filter groups: job type, education, salary and experience. The filter groups are loaded once at
 * start-up. Each option's isSelect flag is the live selection state. A popup toggles these flags,
 * unSureList records what to undo if the popup is dismissed, and getAllSelect turns the flags into
 * comma-joined id strings for the request. Refresh asks for page 0 of 20 items and load-more asks
 * for the next page. The result callback decides from mPage whether to replace the list or append
 * to it.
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
import com.belvirix.zzsh.adapter.JobAdapter;
import com.belvirix.zzsh.adapter.PopSelectAdapter;
import com.belvirix.zzsh.bean.HotJoinWorkBean;
import com.belvirix.zzsh.biz.GetJobTypeNewBiz;
import com.belvirix.zzsh.biz.HotJoinWorkBiz;
import com.belvirix.zzsh.oa.hr.activity.OAJobOfferDetailActivity;
import com.belvirix.zzsh.oa.hr.bean.HRJobCityBean;
import com.belvirix.zzsh.oa.hr.bean.HRRecruitmentTypeBean;
import com.belvirix.zzsh.oa.hr.biz.GetJobCityBiz;
import com.belvirix.zzsh.oa.hr.biz.GetRecruitmentTypeBiz;
import com.belvirix.zzsh.utils.KeyboardUtil;
import com.lvfq.pickerview.OptionsPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找公司
 */
public class CompanyIndexSearch3Activity extends BaseActivity implements View.OnClickListener {
    private EditText searchContentEt;
    private TextView titleTv;
    private TextView selectAddressTv;
    private LinearLayout threeLayout, fourLayout;
    private TextView createTimeTv, threeTv, upTimeTv, fourTv;
    private HotJoinWorkBiz mHotJoinWorkBiz;
    private View emptyView;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private JobAdapter mJobAdapter;
    private LinearLayout popLayout;
    /**
     * Lets the first request run with no criteria at all. isNotEmptyValue clears it the first time
     * it is checked.
     */
    private boolean isFirst = true;
    /**
     * Stamped onto each option toggled on in the popup, so that setNotSelect and the chip delete
     * listener can tell which of the four lists the option belongs to.
     */
    private int beanType = 0;//1:职位类型 2：学历要求 3：薪资范围 4：经验要求
    /**
     * Choices made in the open popup since the last submit.
     */
    private List<HRRecruitmentTypeBean> unSureList = new ArrayList<>();
    /**
     * Starts empty and is replaced when the city lookup succeeds. A picker opened before then has
     * no entries.
     */
    private List<HRJobCityBean> mCityListbean = new ArrayList<>();
    private RecyclerView mHRecyclerView;
    private HCanDelAdapter mHCanDelAdapter;
    private RecyclerView popRecyclerView;
    private PopSelectAdapter mPopSelectAdapter;
    private TextView submitTv;
    /**
     * Each of these four lists starts empty and is replaced by its lookup callback. getAllSelect
     * and the delete listener read selection from the isSelect flags of their options.
     */
    private List<HRRecruitmentTypeBean> mjobtypelist = new ArrayList<>();
    private List<HRRecruitmentTypeBean> eduTypeList = new ArrayList<>();
    private List<HRRecruitmentTypeBean> salaryTypeList = new ArrayList<>();
    private List<HRRecruitmentTypeBean> expTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_company_index_search3);
    }

    @Override
    protected void findView() {
        findViewById(R.id.sureTv).setVisibility(View.GONE);
        searchContentEt = findViewById(R.id.searchContentEt);
        searchContentEt.setHint("请输入关键字搜索...");
        // Enter triggers a search only on ACTION_DOWN, so one key press sends one request.
        // Returning false leaves the key event unconsumed.
        searchContentEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    AppUtil.hideSoftInput(CompanyIndexSearch3Activity.this);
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
                // Keeps keyword equal to the trimmed field text after every edit. Both refresh and
                // load-more send it as it stands.
                keyword = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        titleTv = findViewById(R.id.mTitleTv);
        selectAddressTv = findViewById(R.id.selectAddressTv);
        threeLayout = findViewById(R.id.threeLayout);
        fourLayout = findViewById(R.id.fourLayout);
        createTimeTv = findViewById(R.id.createTimeTv);
        upTimeTv = findViewById(R.id.upTimeTv);
        threeTv = findViewById(R.id.threeTv);
        fourTv = findViewById(R.id.fourTv);
        emptyView = findViewById(R.id.emptyView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        // A pull-down refresh restarts at page 0, and a pull-up asks for the page after mPage.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLoadMoreListRequest();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefreshListRequest();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mJobAdapter = new JobAdapter(this);
        mJobAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotJoinWorkBean>() {
            @Override
            public void onItemClick(View view, int pos, HotJoinWorkBean item) {
                //监听点击事件
                Intent newIntent = new Intent();
                newIntent.setClass(CompanyIndexSearch3Activity.this, OAJobOfferDetailActivity.class);
                // The detail screen receives the clicked job's id and its company id under these
                // two extra keys.
                newIntent.putExtra("extra:id", item.id);
                newIntent.putExtra("extra:company_id", item.companyId);
                startActivity(newIntent);
            }
        });
        mRecyclerView.setAdapter(mJobAdapter);
        //筛选已选条件
        mHRecyclerView = findViewById(R.id.mHRecyclerView);
        // The chosen-filter chips scroll horizontally in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHRecyclerView.setLayoutManager(manager);
        mHCanDelAdapter = new HCanDelAdapter(this);
        mHCanDelAdapter.setOnDelClickListener(mOnDelClick);
        mHRecyclerView.setAdapter(mHCanDelAdapter);
        //筛选条件pop
        popRecyclerView = findViewById(R.id.rv_pop);
        popRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPopSelectAdapter = new PopSelectAdapter(this);
        mPopSelectAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HRRecruitmentTypeBean>() {
            @Override
            public void onItemClick(View view, int pos, HRRecruitmentTypeBean item) {
                // A choice turned on in this popup is no longer pending when turned off again; a
                // submitted one turned off becomes pending, so dismissing the popup turns it back on.
                if (item.isSelect) {
                    // Re-enabling a submitted option that was turned off takes the else branch and
                    // adds it a second time. In setNotSelect it then flips twice, so dismissing
                    // leaves it on, as it was.
                    if (!unSureList.remove(item)) {
                        unSureList.add(item);
                    }
                } else {
                    item.type = beanType;
                    unSureList.add(item);
                }
                item.isSelect = !item.isSelect;
                mPopSelectAdapter.notifyItemChanged(pos);
            }
        });
        popRecyclerView.setAdapter(mPopSelectAdapter);
        submitTv = findViewById(R.id.submitTv);
        popLayout = findViewById(R.id.popLayout);

        selectAddressTv.setVisibility(View.VISIBLE);
        findViewById(R.id.seqLayout).setVisibility(View.VISIBLE);
        // Routes taps on the back, clear, city, four filter headers, popup backdrop and submit
        // views to onClick below.
        setViewsOnClick(this, findViewById(R.id.backIv), findViewById(R.id.shanchu), findViewById(R.id.selectAddressTv),
                createTimeTv, upTimeTv, threeTv, fourTv, popLayout, submitTv);
    }

    /**
     * 已选条件删除监听
     */
    HCanDelAdapter.OnDelClickListener mOnDelClick = new HCanDelAdapter.OnDelClickListener() {
        @Override
        public void setOnDellClick(int pos) {
            // Clears the flag by id in the list matching the chip's type (1 job, 2 education, 3
            // salary, 4 experience). The request id strings are rebuilt from these flags, so
            // clearing the flag is what drops the filter.
            HRRecruitmentTypeBean bean = mHCanDelAdapter.getData(pos);
            if (bean.type == 1) {
                for (HRRecruitmentTypeBean typeBean : mjobtypelist) {
                    if (typeBean.getId().equals(bean.getId())) {
                        typeBean.isSelect = false;
                    }
                }
            } else if (bean.type == 2) {
                for (HRRecruitmentTypeBean typeBean : eduTypeList) {
                    if (typeBean.getId().equals(bean.getId())) {
                        typeBean.isSelect = false;
                    }
                }
            } else if (bean.type == 3) {
                for (HRRecruitmentTypeBean typeBean : salaryTypeList) {
                    if (typeBean.getId().equals(bean.getId())) {
                        typeBean.isSelect = false;
                    }
                }
            } else if (bean.type == 4) {
                for (HRRecruitmentTypeBean typeBean : expTypeList) {
                    if (typeBean.getId().equals(bean.getId())) {
                        typeBean.isSelect = false;
                    }
                }
            }
            mHCanDelAdapter.remove(pos);
            // Rebuilds the id strings and searches again. If that chip was the last criterion,
            // isNotEmptyValue shows its toast and no request is sent.
            getRefreshListRequest();
        }
    };

    @Override
    protected void initialize() {
        titleTv.setText("热门公司招聘");
        threeLayout.setVisibility(View.VISIBLE);
        fourLayout.setVisibility(View.VISIBLE);
        createTimeTv.setText("职位类型");
        upTimeTv.setText("学历要求");
        threeTv.setText("薪资范围");
        fourTv.setText("经验要求");
        // The five lookups and the first search are issued together without waiting for each
        // other. A popup opened before its lookup returns shows whatever the list holds at that
        // moment.
        getCityInfo();
        getJobType();
        getSalaryType();
        getExpTypeList();
        getEduTypeList();
        //默认处理
        getRefreshListRequest();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shanchu:
                // Clearing the keyword leaves city and filters in place. With none of those set,
                // the following refresh is refused with a toast.
                keyword = "";
                searchContentEt.setText("");
                getRefreshListRequest();
                break;
            case R.id.backIv:
                finish();
                break;
            case R.id.selectAddressTv:
                AppUtil.hideSoftInput(CompanyIndexSearch3Activity.this);
                showCitychoice((ArrayList<HRJobCityBean>) mCityListbean);
                break;
            case R.id.popLayout:
                // A tap on the backdrop counts as cancel: every pending toggle is flipped back,
                // and the pending list is emptied so it cannot be undone twice.
                setNotSelect();
                unSureList.clear();
                break;
            case R.id.createTimeTv:
                setSelectTv(createTimeTv);
                beanType = 1;
                // Each header opens the same popup, filled with its own category's options. The
                // existing isSelect flags show as already ticked.
                popLayout.setVisibility(View.VISIBLE);
                mPopSelectAdapter.clear();
                mPopSelectAdapter.addAll(mjobtypelist);
                break;
            case R.id.upTimeTv:
                setSelectTv(upTimeTv);
                beanType = 2;
                popLayout.setVisibility(View.VISIBLE);
                mPopSelectAdapter.clear();
                mPopSelectAdapter.addAll(eduTypeList);
                break;
            case R.id.threeTv:
                setSelectTv(threeTv);
                beanType = 3;
                popLayout.setVisibility(View.VISIBLE);
                mPopSelectAdapter.clear();
                mPopSelectAdapter.addAll(salaryTypeList);
                break;
            case R.id.fourTv:
                setSelectTv(fourTv);
                beanType = 4;
                popLayout.setVisibility(View.VISIBLE);
                mPopSelectAdapter.clear();
                mPopSelectAdapter.addAll(expTypeList);
                break;
            case R.id.submitTv:
                // The chips are rebuilt from every set flag in all four groups, not only the
                // options touched in this popup.
                mHCanDelAdapter.clear();
                mHCanDelAdapter.addAll(getAllSelect());
                setUnSelectTv();
                getRefreshListRequest();
                // The submitted choices are no longer pending.
                unSureList.clear();
                break;
            default:
                break;
        }
    }

    private void setSelectTv(TextView textView) {
        // All headers are cleared first, so only one stays highlighted. Switching headers keeps
        // unSureList, so pending toggles from several categories are undone together on dismiss.
        setUnSelectTv();
        //设置select
        textView.setSelected(true);
    }

    private void setNotSelect() {
        // An entry is flipped only if it is still in its category's current list and carries that
        // category's type stamp. An entry listed twice flips twice and ends unchanged.
        for (HRRecruitmentTypeBean hrRecruitmentTypeBean : unSureList) {
            if (mjobtypelist.contains(hrRecruitmentTypeBean) && hrRecruitmentTypeBean.type == 1) {
                hrRecruitmentTypeBean.isSelect = !hrRecruitmentTypeBean.isSelect;
            } else if (eduTypeList.contains(hrRecruitmentTypeBean) && hrRecruitmentTypeBean.type == 2) {
                hrRecruitmentTypeBean.isSelect = !hrRecruitmentTypeBean.isSelect;
            } else if (salaryTypeList.contains(hrRecruitmentTypeBean) && hrRecruitmentTypeBean.type == 3) {
                hrRecruitmentTypeBean.isSelect = !hrRecruitmentTypeBean.isSelect;
            } else if (expTypeList.contains(hrRecruitmentTypeBean) && hrRecruitmentTypeBean.type == 4) {
                hrRecruitmentTypeBean.isSelect = !hrRecruitmentTypeBean.isSelect;
            }
        }
        setUnSelectTv();
    }

    private void setUnSelectTv() {
        // Hides the popup and un-highlights all four headers. It does not touch flags or the
        // pending list.
        popLayout.setVisibility(View.GONE);
        createTimeTv.setSelected(false);
        upTimeTv.setSelected(false);
        threeTv.setSelected(false);
        fourTv.setSelected(false);
    }

    /**
     * A zero-based page index. Zero tells the result callback to replace the list rather than
     * append to it.
     */
    private int mPage;

    /**
     * 刷新数据
     */
    private void getRefreshListRequest() {
        // Called for its side effect of rebuilding the four id strings from the flags; the
        // returned list is not used here.
        getAllSelect();
        if (isNotEmptyValue() || isFirst) {
            isFirst = false;
            mPage = 0;
            // Re-enables load-more, which an earlier empty page may have switched off.
            smartRefreshLayout.setNoMoreData(false);
            mPage = 0;
            // The client is created on the first refresh. initialize always sends one, so
            // load-more finds the client already set.
            if (mHotJoinWorkBiz == null)
                mHotJoinWorkBiz = new HotJoinWorkBiz(mHotJoinWorkCallBack);
            mHotJoinWorkBiz.request(mPage, 20, cityId, keyword, jobIds, eduIds, salaryIds, expIds);
        }
    }

    /**
     * 加载更多
     */
    private void getLoadMoreListRequest() {
        // The page index moves forward before the request is sent. onFail steps it back if the
        // request fails.
        ++mPage;
        // Sends the criteria fields as they stand. keyword follows the text field live, while the
        // four id strings change only when getAllSelect runs.
        mHotJoinWorkBiz.request(mPage, 20, cityId, keyword, jobIds, eduIds, salaryIds, expIds);
    }

    /**
     * 判断是否符合请求条件
     */
    private boolean isNotEmptyValue() {
        // Also hides the soft keyboard on every check, whether or not the request goes ahead.
        AppUtil.hideSoftInput(this);
        if (isFirst) {
            isFirst = false;
            return true;
        }
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(salaryIds)
                && TextUtils.isEmpty(jobIds) && TextUtils.isEmpty(eduIds)
                && TextUtils.isEmpty(expIds) && TextUtils.isEmpty(cityId)) {
            // Both spinners are stopped because this check can be reached from a pull gesture that
            // already started one of them.
            ToastUtil.show(this, "请输入关键字搜索或选择筛选条件!");
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            return false;
        }
        return true;
    }

    //已选中的条件
    private String cityId = "", keyword = "", jobIds = "", eduIds = "", salaryIds = "", expIds = "";

    /**
     * Appends with a comma only after the first id. For example, "" with "5" gives "5", and "5"
     * with "8" gives "5,8".
     */
    private String setBeanIds(String ids, String id) {
        if (ids.length() == 0) {
            ids = id;
        } else {
            ids = ids + "," + id;
        }
        return ids;
    }

    private List<HRRecruitmentTypeBean> getAllSelect() {
        // Only the four filter id strings are reset; cityId and keyword are kept. The returned
        // chips follow the order job type, education, salary, experience, and then list order
        // within each group.
        List<HRRecruitmentTypeBean> selectList = new ArrayList<>();
        jobIds = "";
        salaryIds = "";
        eduIds = "";
        expIds = "";
        for (HRRecruitmentTypeBean hrRecruitmentTypeBean : mjobtypelist) {
            if (hrRecruitmentTypeBean.isSelect) {
                jobIds = setBeanIds(jobIds, hrRecruitmentTypeBean.getId());
                selectList.add(hrRecruitmentTypeBean);
            }
        }
        for (HRRecruitmentTypeBean hrRecruitmentTypeBean : eduTypeList) {
            if (hrRecruitmentTypeBean.isSelect) {
                eduIds = setBeanIds(eduIds, hrRecruitmentTypeBean.getId());
                selectList.add(hrRecruitmentTypeBean);
            }
        }
        for (HRRecruitmentTypeBean hrRecruitmentTypeBean : salaryTypeList) {
            if (hrRecruitmentTypeBean.isSelect) {
                salaryIds = setBeanIds(salaryIds, hrRecruitmentTypeBean.getId());
                selectList.add(hrRecruitmentTypeBean);
            }
        }
        for (HRRecruitmentTypeBean hrRecruitmentTypeBean : expTypeList) {
            if (hrRecruitmentTypeBean.isSelect) {
                expIds = setBeanIds(expIds, hrRecruitmentTypeBean.getId());
                selectList.add(hrRecruitmentTypeBean);
            }
        }
        return selectList;
    }

    private void showCitychoice(final ArrayList<HRJobCityBean> options1Items) {
        // The second picker level is made by collecting each top-level entry's city list at the
        // same index.
        final ArrayList<List<HRJobCityBean.CityBean>> options2Items = new ArrayList<>();

        for (int i = 0; i < options1Items.size(); i++) {
            options2Items.add(options1Items.get(i).getCity());
        }

        OptionsPickerView pvOptions = new OptionsPickerView(CompanyIndexSearch3Activity.this);
        pvOptions.setTitle("请选择");
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                selectAddressTv.setText(options2Items.get(options1).get(option2).getName());
                cityId = options2Items.get(options1).get(option2).getCitycode();
                // With no keyword typed, picking a city opens the keyboard for a keyword instead
                // of searching. Otherwise the search runs at once with the new cityId.
                if (TextUtils.isEmpty(keyword)) {
                    KeyboardUtil.openKeybord(searchContentEt, CompanyIndexSearch3Activity.this);
                } else {
                    getRefreshListRequest();
                }
            }
        });
        pvOptions.setTextSize(20);
        pvOptions.show();
    }

    /**
     * 获取所有城市信息接口
     */
    private void getCityInfo() {
        if (mGetJobCityBiz == null)
            mGetJobCityBiz = new GetJobCityBiz(mGetJobCityCallBack);
        mGetJobCityBiz.request();
    }

    private GetJobCityBiz mGetJobCityBiz;

    GetJobCityBiz.OnListener mGetJobCityCallBack = new GetJobCityBiz.OnListener() {
        @Override
        public void onSuccess(List<HRJobCityBean> cityBeanList) {
            // Replaces the list reference. The cast in onClick runs on whatever list this assigns.
            mCityListbean = cityBeanList;
        }

        @Override
        public void onFail(String message, int code) {
            ToastUtil.show(CompanyIndexSearch3Activity.this, message);
        }
    };

    private GetJobTypeNewBiz mGetJobTypeBiz;

    private void getJobType() {
        if (mGetJobTypeBiz == null)
            mGetJobTypeBiz = new GetJobTypeNewBiz(getJobTypeCallBack);
        mGetJobTypeBiz.request();
    }

    GetJobTypeNewBiz.OnListener getJobTypeCallBack = new GetJobTypeNewBiz.OnListener() {

        @Override
        public void onSuccess(List<HRRecruitmentTypeBean> data) {
            // A failed job-type lookup is silent and leaves the list empty.
            mjobtypelist = data;
        }

        @Override
        public void onFail(String result, int errorCode) {
        }
    };

    private GetRecruitmentTypeBiz mGetSalaryTypeBiz, mGetExpTypeBiz, mGetEduTypeBiz;

    private void getSalaryType() {
        if (mGetSalaryTypeBiz == null)
            mGetSalaryTypeBiz = new GetRecruitmentTypeBiz(getRecruitmentTypCallBack);
        // All three lookups share one callback, which uses the number passed here to route the
        // result. 1 fills salary, 2 fills experience and 3 fills education. This numbering differs
        // from beanType.
        mGetSalaryTypeBiz.request(1);
    }

    private void getExpTypeList() {
        if (mGetExpTypeBiz == null)
            mGetExpTypeBiz = new GetRecruitmentTypeBiz(getRecruitmentTypCallBack);
        mGetExpTypeBiz.request(2);
    }

    private void getEduTypeList() {
        if (mGetEduTypeBiz == null)
            mGetEduTypeBiz = new GetRecruitmentTypeBiz(getRecruitmentTypCallBack);
        mGetEduTypeBiz.request(3);
    }

    GetRecruitmentTypeBiz.OnListener getRecruitmentTypCallBack = new GetRecruitmentTypeBiz.OnListener() {

        @Override
        public void onSuccess(int pos, List<HRRecruitmentTypeBean> data) {
            if (pos == 1) {
                // Replaces the list wholesale, so flags set on beans in the previous list no
                // longer count in getAllSelect.
                salaryTypeList = data;
            } else if (pos == 2) {
                expTypeList = data;
            } else if (pos == 3) {
                eduTypeList = data;
            }
        }

        @Override
        public void onFail(String result, int errorCode) {
            ToastUtil.show(CompanyIndexSearch3Activity.this, result);
        }
    };

    /**
     * 热门职位
     */
    HotJoinWorkBiz.OnCallBackListener mHotJoinWorkCallBack = new HotJoinWorkBiz.OnCallBackListener() {

        @Override
        public void onSuccess(List<HotJoinWorkBean> data) {
            // Page 0 comes from a refresh, so the old rows are cleared and the empty view shows
            // only when this first page has no items.
            if (mPage == 0) {
                smartRefreshLayout.finishRefresh();
                //清空数据
                mJobAdapter.clear();
                emptyView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                // An empty later page switches load-more off. A short page that is not empty
                // leaves it on.
                smartRefreshLayout.setNoMoreData(!(data.size() > 0));
                smartRefreshLayout.finishLoadMore();
            }
            //添加到列表中
            mJobAdapter.addAll(data);
        }

        @Override
        public void onFail(String result, int errorCode) {
            // The failed page is asked again by the next load-more.
            if (mPage == 0) {
                // Passing false marks the refresh or load as failed, not finished.
                smartRefreshLayout.finishRefresh(false);
            } else {
                // Steps back the index that getLoadMoreListRequest advanced. For example, page 3
                // failing puts mPage back to 2, so the next pull asks for 3 again.
                mPage--;
                smartRefreshLayout.finishLoadMore(false);
            }
            ToastUtil.show(CompanyIndexSearch3Activity.this, result);
        }
    };
}
